/*
 * Shows one offline activity's details as a header above a paged comment list, fetching both
 * through the hosting activity's network service. onCreateView inflates and binds the layout once
 * and adds a HeaderView whose fields are bound separately. On every call it also sends two
 * requests: one for the details and one for the first comment page. Responses arrive in the
 * callback methods named by string in each send, and the detail callback stores the introduce,
 * sign and sign-up URL strings in fragment fields that HeaderView.loadData then reads, so those
 * fields must be set before loadData runs. Reaching the footer requests the next page keyed on the
 * last loaded comment's createTime, which appends to the shared mData list behind the adapter.
 */
package com.midalor.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.StrUtil;
import com.core.view.CircleImageView;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.activities.JoinActLogsActivity;
import com.midalor.bean.Acts;
import com.midalor.bean.Comment;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.v2.act.activity.OfflineActivitiesDetailsActivity;
import com.midalor.v2.adapter.CommentAdapter;
import com.midalor.widget.VListView;
import com.midalor.widget.WebViewProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线下活动详情Fragment
 */
@Deprecated
public class OfflineDetailsFragment extends BaseFragment implements PullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "OfflineDetailsFragment";
    /**
     * Set in onAttach by casting the context, so attaching to any other activity type throws
     * ClassCastException. Every request and dialog below depends on it.
     */
    private OfflineActivitiesDetailsActivity mActivity;
    /**
     * Kept across onCreateView calls so the layout is inflated and bound only once per fragment
     * instance.
     */
    private View mRootView;
    @BindView(R.id.listview)
    VListView mListview;
    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefreshView;

    /**
     * Backing list shared with mAdapter: the first-page callback replaces its contents, the
     * next-page callback appends to it, and refreshPraise edits items in place. Each change is
     * followed by notifyDataSetChanged.
     */
    private List<Comment> mData = new ArrayList<Comment>();
    private CommentAdapter mAdapter;
    /**
     * 头布局
     */
    private HeaderView mHeaderView;

    /**
     * 线下活动信息
     */
    private Acts mInfo;
    /**
     * listView 可见 item 个数
     */
    private int mVisibleItemCount;

    /**
     * These three strings are filled from the detail response and read by HeaderView. They stay
     * null until the first successful detail callback.
     */
    private String mCreateUserIntroduce;
    private String mSign;
    private String mSignUrl;
    /**
     * 是否提交表单
     */
    private int mIsSign = 0;
    /**
     * Copied from the loaded Acts in setTextInfo.
     */
    private int mId;
    /**
     * 我的智慧果余额
     */
    private int mMyBodhiBalance;
    /**
     * 加载数据提示
     */
    private WaitingDialog mWaitDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (OfflineActivitiesDetailsActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call the cached view is reused and inflation, binding and initView are
        // skipped, so listeners and the header are not added twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_listview_pull_refresh, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        if (mRootView != null) {
            // A reused root may still be attached to its previous container. Android refuses to
            // add a view that already has a parent, so the root is detached before being returned.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // 获取线下活动详情
        getOfflineDetail();
        // 获取第一页评论
        getCommentFirst();
        // Both requests above are sent on every onCreateView, including when the cached root is
        // reused, so coming back to this fragment reloads the details and replaces the first
        // comment page.
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void hideFragment() {

    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void showFragment() {

    }

    /**
     * Must run after ButterKnife.bind, since it uses mListview and mPullRefreshView. The header is
     * added before setAdapter, which older ListView versions require.
     */
    private void initView() {
        initHeaderView();

        mPullRefreshView.setOnFooterLoadListener(this);
        mPullRefreshView.setLoadMoreEnable(true);
        // Only footer loading is enabled: pulling down does nothing, while reaching the footer
        // calls onFooterLoad.
        mPullRefreshView.setPullRefreshEnable(false);

        mAdapter = new CommentAdapter(mActivity, mData, R.layout.adapter_comment, 3);
        mListview.setAdapter(mAdapter);

        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stored for getVisibleItemCount. The count includes the header row while it is on
                // screen.
                mVisibleItemCount = visibleItemCount;
                LogUtil.i("MIDALOR", TAG + ">>>visibleItemCount=" + visibleItemCount);
            }
        });
    }

    private void initHeaderView() {
        // Inflated with a null parent, so the root element's layout parameters are not resolved at
        // inflation time.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_offline_details, null);
        mHeaderView = new HeaderView();
        mHeaderView.initView(headerView);
        mListview.addHeaderView(headerView);
    }


    /**
     * In this code it is called only from the detail callback, after a 200 response with a
     * non-null Acts. It requires initView to have created mHeaderView.
     */
    public void setTextInfo(Acts info) {


        mId = info.getId();

        mHeaderView.loadData(info);
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // 获取评论下一页
        getCommentNext();
    }

    /**
     * A non-static inner class, so its methods can read the fragment's mSign,
     * mCreateUserIntroduce, mSignUrl and mActivity and can call startActivity and getResources.
     */
    class HeaderView {
        /**
         * 头像
         */
        @BindView(R.id.offline_details_user_head_iv)
        CircleImageView mUserHeadIV;
        /**
         * 用户名
         */
        @BindView(R.id.offline_details_user_name_tv)
        OverrideTextView mUserNameTV;
        /**
         * 个性签名
         */
        @BindView(R.id.offline_details_user_desc_tv)
        OverrideTextView mUserDescTV;
        /**
         * 展开收起个人详情 LinearLayout
         */
        @BindView(R.id.offline_details_user_arrow_ll)
        LinearLayout mArrowLL;
        /**
         * 展开收起个人详情 ImageView
         * tag 0 收起状态，tag 1 展开状态
         */
        @BindView(R.id.offline_details_user_arrow_iv)
        OverrideImageView mArrowIV;
        /**
         * 个人介绍
         */
        @BindView(R.id.offline_details_user_details_wv)
        WebViewProgressBar mUserDetailsWV;
        /**
         * 活动头像
         */
        @BindView(R.id.offline_details_photo_iv)
        OverrideImageView mPhotoIV;
        /**
         * 活动标题
         */
        @BindView(R.id.offline_details_title_tv)
        OverrideTextView mTitleTV;
        /**
         * 活动发布时间 暂时不显示
         */
        @BindView(R.id.offline_details_publish_time_tv)
        OverrideTextView mPublishTimeTV;
        /**
         * 活动浏览量
         */
        @BindView(R.id.offline_details_browse_tv)
        OverrideTextView mBrowseNumTV;
        /**
         * 活动时间
         */
        @BindView(R.id.offline_details_time_tv)
        OverrideTextView mTimeTV;
        /**
         * 地址RelativeLayout
         */
        @BindView(R.id.offline_details_address_rl)
        RelativeLayout mAddressRL;
        /**
         * 活动地址
         */
        @BindView(R.id.offline_details_address_tv)
        OverrideTextView mAddressTV;
        /**
         * 费用
         */
        @BindView(R.id.offline_details_price_tv)
        OverrideTextView mPriceTV;
        @BindView(R.id.offline_details_price_tip_tv)
        OverrideTextView mPriceTipTV;
        /**
         * 现在人数
         */
        @BindView(R.id.offline_details_now_nmber_tv)
        OverrideTextView mSignNumberTV;
        /**
         * 限制人数
         */
        @BindView(R.id.offline_details_limit_number_tv)
        OverrideTextView mLimitNumberTV;
        /**
         * 活动详情
         */
        @BindView(R.id.offline_details_details_wv)
        WebViewProgressBar mDetailsWV;
        /**
         * 展开收起活动详情
         * tag 0 收起状态，tag 1 展开状态
         */
        @BindView(R.id.offline_details_arrow_iv)
        OverrideImageView mArrow2IV;
        @BindView(R.id.offline_details_introduce_tv)
        OverrideTextView mIntroduceTV;
        /**
         * 评论数量
         */
        @BindView(R.id.offline_details_comment_number_tv)
        OverrideTextView mCommentNumberTV;
        /**
         * 参与表单设计 webview url 不为空时显示
         */
        @BindView(R.id.offline_details_signUrl_wv)
        WebViewProgressBar mSignUrlWV;
        /**
         * 主办人
         */
        @BindView(R.id.offline_details_host_tv)
        OverrideTextView mHostTV;
        /**
         * 现在人数 跳转到参与活动记录页面
         */
        @BindView(R.id.offline_details_now_nmber_rl)
        RelativeLayout mSignNumberRL;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(final Acts info) {
            mUserDescTV.setText(mSign);
            // The listeners that open the owner's details are attached only when an introduce URL
            // exists; otherwise tapping the arrow does nothing.
            if (!TextUtils.isEmpty(mCreateUserIntroduce)) {
                mArrowLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userDetail(info);
                    }
                });
                mArrowIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userDetail(info);
                    }
                });

            }
            // Each call toggles the details section. An already open section is closed first, so
            // a second loadData for the same header reopens it with the new data.
            if ("1".equals(mArrow2IV.getTag())) {
                detail(info);
            }
            // If the tag is neither "0" nor "1", for example unset in the layout, both detail
            // calls leave the section unchanged. With "0", this single call opens it.
            detail(info);

            mTitleTV.setText(info.getTitle());
            // 活动头像 ImageView

            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + info.getLogo(), mPhotoIV, new ImageLoaderUtil(mPhotoIV));

            // 活动浏览量 OverrideTextView
            mBrowseNumTV.setText(info.getBrowseNum() + "");
            // 活动时间 OverrideTextView
            mTimeTV.setText(StrUtil.parseEmpty(info.getStartTime()) + " 至 " + StrUtil.parseEmpty(info.getEndTime()));
            // 活动地址，为空时显示城市名
            mAddressTV.setText(TextUtils.isEmpty(info.getAddress()) ? info.getCity() : info.getAddress());
            // 地址点击暂无操作
            mAddressRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // 现在人数 点击跳转到参与活动记录界面
            mSignNumberRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity id is passed as primary_key, with entrance 0, to
                    // JoinActLogsActivity. Each loadData sets a new listener in place of the old
                    // one.
                    Intent intent = new Intent(mActivity, JoinActLogsActivity.class);
                    intent.putExtra("primary_key", info.getId());
                    intent.putExtra("entrance", 0);
                    startActivity(intent);
                }
            });

            // A free activity writes only the tip view and leaves mPriceTV untouched. A paid one
            // writes only mPriceTV, as ￥ followed by String.valueOf of the price, and the tip text
            // stays as the layout or an earlier load left it.
            if (info.getFree() == 0) {
                mPriceTipTV.setText("免费");
                mPriceTipTV.setTextColor(getResources().getColor(R.color.yellow_f4a02a));
            } else {
                mPriceTV.setText("￥" + String.valueOf(info.getPrice()));
            }

        }

        /**
         * 展开收起主办人详情
         * tag 0 收起状态，tag 1 展开状态
         */
        private void userDetail(Acts info) {
            // The cast assumes the tag is a String or null. A null tag matches neither branch, so
            // the toggle does nothing.
            String tag = (String) mArrowIV.getTag();
            if ("0".equals(tag)) {
                mArrowIV.setImageResource(R.mipmap.arrow_gray_top);
                mUserDetailsWV.setVisibility(View.VISIBLE);
                // A millisecond timestamp is appended as t, so each opening requests a distinct
                // URL rather than a cached page.
                mUserDetailsWV.loadUrl(BaseConfig.RESOURCE_URL + mCreateUserIntroduce + "?t=" + new Date().getTime());
                mArrowIV.setTag("1");
            } else if ("1".equals(tag)) {
                mArrowIV.setImageResource(R.mipmap.arrow_gray_bottom);
                mUserDetailsWV.setVisibility(View.GONE);
                mArrowIV.setTag("0");
            }
        }

        /**
         * 展开收起活动详情
         * tag 0 收起状态，tag 1 展开状态
         */
        private void detail(Acts info) {
            // Opening shows the activity details and, when mSignUrl is non-empty, the sign-up
            // form. Closing hides both web views in every case.
            String tag = (String) mArrow2IV.getTag();
            if ("0".equals(tag)) {
                mArrow2IV.setImageResource(R.mipmap.arrow_gray_top);
                // 活动详情
                mDetailsWV.setVisibility(View.VISIBLE);
                mDetailsWV.loadUrl(BaseConfig.RESOURCE_URL + info.getUrl() + "?t=" + new Date().getTime());
                if (!TextUtils.isEmpty(mSignUrl)) {
                    // 报名详情
                    mSignUrlWV.setVisibility(View.VISIBLE);
                    mSignUrlWV.loadUrl(BaseConfig.RESOURCE_URL + mSignUrl + "?t=" + new Date().getTime());
                }
                mArrow2IV.setTag("1");
            } else if ("1".equals(tag)) {
                mArrow2IV.setImageResource(R.mipmap.arrow_gray_bottom);
                mDetailsWV.setVisibility(View.GONE);
                mSignUrlWV.setVisibility(View.GONE);
                mArrow2IV.setTag("0");
            }
        }
    }

    /**
     * 获取线下活动详情
     */
    public void getOfflineDetail() {

        // Stays 0 unless the user is logged in and Preference.acc is set, so anonymous requests
        // send uid 0.
        int uid = 0;
        if (CUtils.isLogin(mActivity)) {
            if (Preference.acc != null) {
                uid = Preference.acc.getUserId();
            }
        }

        Map<String, Object> parmas = new HashMap<>();
        parmas.put("id", mActivity.getId());
        // The callback method is named by the string getOfflineDetailCallBack together with this
        // class's name, so renaming that method means changing this string too.
        mActivity.getNetService().send(mActivity.getCode(), "detail", "getOfflineDetailCallBack", getClass().getName(), "underActApi", uid, parmas);


        // The dialog is created after send. An earlier one still showing is cancelled first.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
        }
        mWaitDialog = new WaitingDialog(mActivity);
        mWaitDialog.setStyle(R.style.dialog);
        mWaitDialog.setContent(getText(R.string.loadData).toString());
        mWaitDialog.showdialog(null);
    }

    /**
     * 获取线下活动详情 CallBack
     */
    public void getOfflineDetailCallBack(Messager mgr) {
        // The dialog is cancelled before the response code is checked, so it closes on failures
        // too. A non-200 response leaves all stored fields unchanged.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            Acts info = mgr.getObject(Acts.class);
            mCreateUserIntroduce = mgr.getParamer("createUserIntroduce");// 创建人信息 web url
            mSign = mgr.getParamer("sign");// 个性签名
            mIsSign = mgr.getParamerInt("isSign");// 是否提交表单
            mSignUrl = mgr.getParamer("signUrl");// 参与表单设计 webview url 不为空时显示
            mInfo = info;
            // Called on every 200 response, before the null check on mInfo.
            mActivity.wxThumbImage();

            if (mInfo != null) {
                setTextInfo(mInfo);
                LogUtil.i("MIDALOR", TAG + ">>>" + mInfo.toString());
            }
        }
    }

    /**
     * 获取第一页评论
     */
    public void getCommentFirst() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("id", mActivity.getId());
        mActivity.getNetService().send(mActivity.getCode(), "listFirstComment", "getCommentFirstCallBack", getClass().getName(), "underActApi", 0, parmas);
    }

    /**
     * 获取第一页评论 CallBack
     */
    public void getCommentFirstCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getCommentFirstCallBack");
        if (mgr.getResponseCode() == 200) {
            // The total comes from a separate parameter rather than the size of the returned list,
            // so the header can show more comments than are loaded.
            int count = mgr.getParamerInt("count");// 评论总数量
            mHeaderView.mCommentNumberTV.setText("评论（" + count + "）");
            // 同步评论数到 Activity
            mActivity.setCommentNumber(count);
            List<Comment> data = mgr.getList(Comment.class);
            // Replacing rather than appending keeps a repeated first-page load, such as one from a
            // second onCreateView, from duplicating comments.
            mData.clear();
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 获取评论下一页
     */
    private void getCommentNext() {
        // Paging is keyed on the createTime of the last loaded comment, so mData must stay in the
        // order the server sent. With nothing loaded there is no key, and the footer is released
        // at once.
        if (mData.size() > 0) {
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("id", mActivity.getId());
            parmas.put("createTime", mData.get(mData.size() - 1).getCreateTime());
            mActivity.getNetService().send(mActivity.getCode(), "listNextComment", "getCommentNextCallBack", getClass().getName(), "underActApi", 0, parmas);
        } else {
            mPullRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * 获取评论下一页 CallBack
     */
    public void getCommentNextCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getCommentNextCallBack");
        // The footer is released before the code check, so the loading state ends on failure as
        // well. An empty page appends nothing and leaves the list unchanged.
        mPullRefreshView.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<Comment> data = mgr.getList(Comment.class);
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    public Acts getActInfo() {
        return mInfo;
    }


    /**
     * Adds one to the praise count of the comment at position in mData, locally and without a
     * request. A position at or past the list size is ignored.
     */
    public void refreshPraise(int position) {
        if (mData.size() > position) {
            Comment data = mData.get(position);
            int num = data.getPraiseNum() + 1;
            data.setPraiseNum(num);
            mAdapter.notifyDataSetChanged();
        }
    }

    public ListView getListView() {
        return mListview;
    }

    /**
     * Returns the last value recorded by the scroll listener, which is 0 until the first onScroll.
     */
    public int getVisibleItemCount() {
        return mVisibleItemCount;
    }
}
