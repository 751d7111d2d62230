/*
 * Shows one online activity's details in a list header and lists its comments as the rows below
 * it. Both are fetched through the hosting activity's network service. onCreateView sets up the
 * views once, then sends a detail request and a first-page comment request; each request names its
 * callback method as a string, and the replies land in the public CallBack methods. The detail
 * callback stores the signing fields before setTextInfo hands the Acts to HeaderView.loadData,
 * which reads those fields. Reaching the list footer pages in further comments, keyed on the
 * createTime of the last loaded comment.
 */
package com.midalor.v2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.view.CircleImageView;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.bean.Acts;
import com.midalor.bean.Comment;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;
import com.midalor.v2.act.activity.OnlineActivitiesDetailsActivity;
import com.midalor.v2.adapter.CommentAdapter;
import com.midalor.widget.VListView;
import com.midalor.widget.WebViewProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线上活动详情
 */

@Deprecated
public class OnlineDetailsFragment extends BaseFragment implements PullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "OnlineDetailsFragment";

    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefreshView;

    @BindView(R.id.listview)
    VListView mListview;

    private CommentAdapter mAdapter;

    private View mRootView;

    /**
     * This same list instance is handed to mAdapter. It is changed in place and then
     * notifyDataSetChanged is called, so the adapter sees every change.
     */
    private List<Comment> mData = new ArrayList<>();

    private OnlineActivitiesDetailsActivity mActivity;

    private Acts mInfo;

    private WaitingDialog mWaitDialog;

    /**
     * Set from the loaded Acts in setTextInfo.
     */
    private int mId;
    /**
     * Set by the detail reply. loadData only attaches the creator-detail click handler when this
     * is non-empty, and userDetail appends it to RESOURCE_URL.
     */
    private String mCreateUserIntroduce;

    /**
     * Holds the reply's isSign value and stays 0 until a detail reply succeeds.
     */
    private int mIsSign = 0;
    private String mSign;
    private HeaderView mHeaderView;
    /**
     * The last visibleItemCount reported by onScroll; a ListView counts header rows in this. It
     * stays 0 until the first scroll event.
     */
    private int mVisibleItemCount;
    /**
     * Relative path of the sign page. detail() shows mSignUrlWV only when this is non-empty.
     */
    private String mSignUrl;

    public OnlineDetailsFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // host.
        mActivity = (OnlineActivitiesDetailsActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached across view re-creation, so only the first call inflates, binds
        // and builds the header and adapter.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_listview_pull_refresh, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        if (mRootView != null) {
            // A cached root can still belong to its previous container. It is detached here
            // because a view that already has a parent cannot be added again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // Both requests go out on every onCreateView, including re-creations that reuse the cached
        // root. The comment list is then replaced, not appended.
        getOnlineDetail();
        getCommentFirst();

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
    public void showFragment() {

    }

    @Override
    public void showNetWorkError() {

    }

    private void initView() {
        // The header is added before setAdapter. On older ListView versions, addHeaderView after
        // setAdapter is rejected.
        initHeaderView();
        mPullRefreshView.setOnFooterLoadListener(this);
        mPullRefreshView.setLoadMoreEnable(true);
        // Only footer loading is enabled, and that drives onFooterLoad and getCommentNext.
        mPullRefreshView.setPullRefreshEnable(false);

        mAdapter = new CommentAdapter(mActivity, mData, R.layout.adapter_comment, 2);
        mListview.setAdapter(mAdapter);
        // The scroll listener only records the visible row count for getVisibleItemCount.
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mVisibleItemCount = visibleItemCount;
                LogUtil.i("MIDALOR", TAG + ">>>visibleItemCount=" + visibleItemCount);
            }
        });
    }

    private void initHeaderView() {
        // The header is inflated without a parent, so addHeaderView supplies its layout params.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_online_details, null);
        mHeaderView = new HeaderView();
        mHeaderView.initView(headerView);
        mListview.addHeaderView(headerView);
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        getCommentNext();
    }

    public void setTextInfo(Acts info) {
        mId = info.getId();
        mHeaderView.loadData(info);
    }

    public void getOnlineDetail() {
        // The user id is 0 unless the user is logged in and Preference.acc is present.
        final int uid = CUtils.isLogin(mActivity) && null != Preference.acc ? Preference.acc.getUserId() : 0;
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("id", mActivity.getId());

        mActivity.getNetService().send(mActivity.getCode(),
                "detail", "getOnlineDetailCallBack", getClass().getName(), "onlineActApi", uid, parmas);

        // The dialog is shown after the request is sent and is dismissed in the callback, or here
        // when a newer request replaces it.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
        }
        mWaitDialog = new WaitingDialog(mActivity);
        mWaitDialog.setStyle(R.style.dialog);
        mWaitDialog.setContent(getText(R.string.loadData).toString());
        mWaitDialog.showdialog(null);
    }

    public void getOnlineDetailCallBack(Messager mgr) {
        // The wait dialog is dismissed before the response code is checked, so a failed reply also
        // clears it.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {// 获取数据成功
            Acts info = mgr.getObject(Acts.class);
            // These parameters are stored before setTextInfo runs, because loadData and its
            // helpers read mSign, mCreateUserIntroduce and mSignUrl.
            mCreateUserIntroduce = mgr.getParamer("createUserIntroduce");
            mSign = mgr.getParamer("sign");
            mIsSign = mgr.getParamerInt("isSign");
            mSignUrl = mgr.getParamer("signUrl");
            mInfo = info;
            // This runs on any 200 reply, even when the parsed Acts is null.
            mActivity.wxThumbImage();
            if (mInfo != null) {
                setTextInfo(mInfo);
                LogUtil.i("MIDALOR", TAG + ">>>" + mInfo.toString());
            }
        }

    }

    public void getCommentFirst() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("id", mActivity.getId());

        // Comment requests pass user id 0, whatever the login state.
        mActivity.getNetService().send(mActivity.getCode(),
                "listFirstComment", "getCommentFirstCallBack", getClass().getName(), "onlineActApi", 0, parmas);

    }

    public void getCommentFirstCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getCommentFirstCallBack");
        if (mgr.getResponseCode() == 200) {
            int count = mgr.getParamerInt("count");
            // The header count comes from the reply's count parameter; for example, 5 gives
            // "评论（5）". The hosting activity receives the same number.
            mHeaderView.commentNumberTv.setText("评论（" + count + "）");
            mActivity.setCommentNumber(count);
            List<Comment> data = mgr.getList(Comment.class);
            // The first page replaces the list rather than appending to it, so repeated loads do
            // not duplicate comments.
            mData.clear();
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getCommentNext() {
        // Paging uses the last loaded comment as its cursor. With 10 comments loaded, the
        // createTime of mData.get(9) is sent.
        if (mData.size() > 0) {
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("id", mActivity.getId());
            parmas.put("createTime", mData.get(mData.size() - 1).getCreateTime());

            mActivity.getNetService().send(mActivity.getCode(),
                    "listNextComment", "getCommentNextCallBack", getClass().getName(), "onlineActApi", 0, parmas);
        } else {
            // With nothing loaded there is no cursor, so the footer is finished at once instead of
            // being left in its loading state.
            mPullRefreshView.onFooterLoadFinish();
        }
    }

    public void getCommentNextCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getCommentNextCallBack");
        // The footer is finished before the code check, so a failed page still ends the loading
        // state.
        mPullRefreshView.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<Comment> data = mgr.getList(Comment.class);
            // The next page is appended after the existing comments, keeping the order the server
            // returned.
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    public Acts getActInfo() {
        return mInfo;
    }

    public void refreshPraise(final int position) {
        // position indexes mData directly, and indexes at or past its size are ignored. For
        // example, a comment with praiseNum 3 becomes 4 and the list redraws.
        if (mData.size() > position) {
            Comment data = mData.get(position);
            int num = data.getPraiseNum();
            num++;
            data.setPraiseNum(num);
            mAdapter.notifyDataSetChanged();
        }
    }

    public ListView getListView() {
        return mListview;
    }

    public int getVisibleItemCount() {
        return mVisibleItemCount;
    }

    /**
     * Holds the header's bound views. As an inner class it reads the fragment's mSign,
     * mCreateUserIntroduce and mSignUrl directly.
     */
    class HeaderView {
        @BindView(R.id.online_details_user_head_iv)
        CircleImageView userHeadIv;
        @BindView(R.id.online_details_create_user_name_tv)
        OverrideTextView userNameTv;
        @BindView(R.id.online_details_user_desc_tv)
        OverrideTextView userDescTv;
        @BindView(R.id.online_details_user_arrow_iv)
        OverrideImageView userArrowIv;
        @BindView(R.id.online_details_user_arrow_ll)
        OverrideLinearLayout userArrowLl;
        @BindView(R.id.online_details_user_details_wv)
        WebViewProgressBar userDetailsWv;
        @BindView(R.id.online_details_photo_iv)
        OverrideImageView photoIv;
        @BindView(R.id.online_details_title_tv)
        OverrideTextView titleTv;
        @BindView(R.id.online_details_publish_time_tv)
        OverrideTextView publishTimeTv;
        @BindView(R.id.online_details_browse_tv)
        OverrideTextView browseTv;
        @BindView(R.id.online_details_time_tv)
        OverrideTextView timeTv;
        @BindView(R.id.online_details_now_nmber_tv)
        OverrideTextView nowNmberTv;
        @BindView(R.id.online_details_limit_number_tv)
        OverrideTextView limitNumberTv;
        @BindView(R.id.online_details_introduce_tv)
        OverrideTextView introduceTv;
        @BindView(R.id.online_details_comment_number_tv)
        OverrideTextView commentNumberTv;
        @BindView(R.id.online_details_signUrl_wv)
        WebViewProgressBar mSignUrlWV;
        @BindView(R.id.online_details_price_tip_tv)
        OverrideTextView mPriceTipTV;
        @BindView(R.id.online_details_price_tv)
        OverrideTextView mPriceTV;
        @BindView(R.id.online_details_host_tv)
        OverrideTextView mHostTV;
        @BindView(R.id.online_details_detail_wv)
        WebViewProgressBar mDetailsWV;
        @BindView(R.id.online_details_arrow_iv)
        OverrideImageView mArrow2IV;
        @BindView(R.id.online_details_sign_nmber_rl)
        RelativeLayout mSignNumberRL;

        private void initView(View view) {
            // Fills the annotated fields from the header view; this must come before loadData.
            ButterKnife.bind(this, view);
        }

        /** Fills the header from the detail reply, as OfflineDetailsFragment's header does (it was left empty). */
        private void loadData(final Acts info) {
            userDescTv.setText(mSign);
            if (!TextUtils.isEmpty(mCreateUserIntroduce)) {
                userArrowLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userDetail(info);
                    }
                });
            }
            // Setting the tag to "0" makes the following detail() call take its expand branch. So
            // the details web view, and the sign page when mSignUrl is set, load as soon as data
            // arrives.
            mArrow2IV.setTag("0");
            detail(info);
            // The logo path is relative and is prefixed with RESOURCE_URL.
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + info.getLogo(), photoIv, new ImageLoaderUtil(photoIv));
            titleTv.setText(info.getTitle());
            browseTv.setText(info.getBrowseNum() + "");
            // The start and end times are joined with " 至 ", for example "A 至 B".
            timeTv.setText(info.getStartTime() + " 至 " + info.getEndTime());
            nowNmberTv.setText(info.getSignNum() + "");
            introduceTv.setText(info.getIntroduce());
            // A free activity (getFree() == 0) shows "免费" in the tip view. Otherwise the price
            // view shows "￥" followed by getPrice().
            if (info.getFree() == 0) {
                mPriceTipTV.setText("免费");
            } else {
                mPriceTV.setText("￥" + info.getPrice());
            }
        }

        // Tag "0": collapsed, "1": expanded
        private void userDetail(Acts info) {
            // A tag that is neither "0" nor "1", including null, leaves the section unchanged.
            String tag = (String) userArrowIv.getTag();
            if ("0".equals(tag)) {
                userArrowIv.setImageResource(R.mipmap.arrow_gray_top);
                userDetailsWv.setVisibility(View.VISIBLE);
                // The "?t=" millisecond timestamp makes every expand request a distinct URL, so
                // the page is fetched again rather than served from cache.
                userDetailsWv.loadUrl(BaseConfig.RESOURCE_URL + mCreateUserIntroduce + "?t=" + new Date().getTime());
                userArrowIv.setTag("1");
            } else if ("1".equals(tag)) {
                userArrowIv.setImageResource(R.mipmap.arrow_gray_bottom);
                userDetailsWv.setVisibility(View.GONE);
                userArrowIv.setTag("0");
            }
        }

        private void detail(Acts info) {
            String tag = (String) mArrow2IV.getTag();
            if ("0".equals(tag)) {
                mArrow2IV.setImageResource(R.mipmap.arrow_gray_top);
                mDetailsWV.setVisibility(View.VISIBLE);
                mDetailsWV.loadUrl(BaseConfig.RESOURCE_URL + info.getUrl() + "?t=" + new Date().getTime());

                // The sign page is only loaded when a sign URL came with the reply. Collapsing
                // hides it either way.
                if (!TextUtils.isEmpty(mSignUrl)) {
                    mSignUrlWV.setVisibility(View.VISIBLE);
                    mSignUrlWV.loadUrl(BaseConfig.RESOURCE_URL + mSignUrl + "?t=" + new Date().getTime());
                }

                mArrow2IV.setTag("1");
            } else if ("1".equals(tag)) {
                mArrow2IV.setImageResource(R.mipmap.arrow_gray_bottom);
                mDetailsWV.setVisibility(View.GONE);
                // Collapsing hides both web views but keeps their loaded content; expanding again
                // reloads them with a new timestamp.
                mSignUrlWV.setVisibility(View.GONE);
                mArrow2IV.setTag("0");
            }
        }
    }
}
