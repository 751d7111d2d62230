/*
 * Shows another user's profile: a header with avatar, name, counts and a follow button sits above
 * one ListView whose adapter switches between trends, followed users and fans. Requests go out
 * through the host PersonalCenterActivity's net service, which is given this class name and a
 * callback method name as strings. getUserInfoCallBack fills the header and then sends the trends,
 * fans and followed-user requests, and each matching callback replaces or extends its backing list
 * and notifies that list's adapter. The lists are created here and handed to the adapters once, so
 * callbacks change them in place and never reassign them.
 */
package com.midalor.v3.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.LogUtil;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.util.BUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.ImageBrowserActivity;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v3.act.team.TrendsDetailsActivity;
import com.midalor.v3.adapter.FansAdapter;
import com.midalor.v3.adapter.FocusAdapter;
import com.midalor.v3.adapter.TrendsAdapter;
import com.midalor.v3.bean.FansBean;
import com.midalor.v3.bean.PersonalCenterBean;
import com.midalor.v3.bean.ReplyBean;
import com.midalor.v3.bean.TrendsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralUserFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

    private final static String TAG = "GeneralUserFragment";
    private View mRootView;
    private PullToRefreshView mPullRefresh;
    private ListView mListView;
    private PersonalCenterActivity mActivity;
    private List<TrendsBean> mTrendsList = new ArrayList<TrendsBean>();
    private List<FansBean> mFocusList = new ArrayList<FansBean>();
    private List<FansBean> mFansList = new ArrayList<FansBean>();
    private TrendsAdapter mTrendsAdapter;
    private FocusAdapter mFocusAdapter;
    private FansAdapter mFansAdapter;
    private HeaderView mHeaderView;
    /**
     * Comments for every loaded trend, extended page by page together with mTrendsList and passed
     * whole to the trends adapter after each load.
     */
    private List<ReplyBean> mReplyData = new ArrayList<ReplyBean>();
    /**
     * Fan count shown on the fans tab; set from the profile data and moved by one after each
     * successful follow or unfollow.
     */
    private int mFansNum;
    private int mUserId;

    @Override
    public void onAttach(Context con) {
        super.onAttach(con);
        // The host must be a PersonalCenterActivity, otherwise this cast throws; its getUserId,
        // getCode and getNetService are used by every request below.
        mActivity = (PersonalCenterActivity) con;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated and set up only once and reused when the view is created
        // again, so list data and header state survive.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_v3_general_user, container, false);
            initView(mRootView);
        }
        if (mRootView != null) {
            // A reused root view may still sit in its old container; it is detached first because
            // a view can have only one parent.
            if (mRootView.getParent() != null) {
                ViewGroup p = (ViewGroup) mRootView.getParent();
                p.removeView(mRootView);
            }
        }
        return mRootView;
    }

    private void initView(View rootView) {
        mListView = (ListView) rootView.findViewById(R.id.listView);
        mPullRefresh = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        // Load-more starts on and pull-down refresh off because the trends tab is shown first and
        // only trends are paged.
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(false);
        mTrendsAdapter = new TrendsAdapter(mActivity, mTrendsList);
        mFocusAdapter = new FocusAdapter(mActivity, mFocusList, R.layout.adapter_v3_focus);
        mFansAdapter = new FansAdapter(mActivity, mFansList, R.layout.adapter_v3_fans);
        // The header is added before setAdapter, since ListView on older platform versions rejects
        // addHeaderView once an adapter is set.
        initHeaderView();
        mListView.setAdapter(mTrendsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row, so taps on it are ignored; the item lookups
                // below use the same position on the adapter the list holds, which accounts for
                // the header.
                if (position < mListView.getHeaderViewsCount()) {
                    return;
                }
                Intent intent = null;
                // The checked tab decides the row type, matching the adapter the tab listener set:
                // trends rows are TrendsBean, focus and fans rows are FansBean.
                if (mHeaderView.mTrendsRB.isChecked()) {
                    TrendsBean data = (TrendsBean) parent.getAdapter().getItem(position);
                    intent = new Intent(mActivity, TrendsDetailsActivity.class);
                    intent.putExtra("primary_key", data.getId());
                    intent.putExtra("type", data.getType());
                } else if (mHeaderView.mFocusRB.isChecked() || mHeaderView.mFansRB.isChecked()) {
                    FansBean data = (FansBean) parent.getItemAtPosition(position);
                    intent = new Intent(mActivity, PersonalCenterActivity.class);
                    intent.putExtra("primary_key", data.getUserId());
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    private void initHeaderView() {
        // Inflated with no parent because ListView takes it as a header row rather than as a child
        // of a container.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_v3_personal_center, null);
        mHeaderView = new HeaderView();
        mHeaderView.initView(headerView);
        mListView.addHeaderView(headerView);
    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showFragment() {

    }

    /**
     * Receives the user-info response: the header is filled first, then the three lists are
     * requested one after another without waiting. Bundle.getInt yields 0 when "userId" is absent.
     */
    public void getUserInfoCallBack(Messager mgr) {
        mHeaderView.loadData(mgr);
        Bundle mBundle = this.getArguments();//取得从上一个页面传递过来的bundle
        if (mBundle != null) {
            mUserId = mBundle.getInt("userId");
            LogUtil.i("DEVTAG", "GeneralUserFragment>>>userId=" + mUserId);
        }
        getFirstTrends();
        listFans();
        listFriend();
    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // The footer indicator is finished here and again when the page arrives, since the request
        // below answers through getMoreTrendsCallBack.
        mPullRefresh.onFooterLoadFinish();
        getMoretTrends();
    }

    /**
     * Holds the header's bound views; as an inner class it reaches the fragment's list, adapters
     * and mFansNum directly.
     */
    class HeaderView {
        @BindView(R.id.personal_center_head_iv)
        ImageView mHeadIV;
        @BindView(R.id.personal_center_name_TV)
        TextView mNameTV;
        @BindView(R.id.personal_center_tab_switcher_rg)
        RadioGroup mTabSwitcherRG;
        @BindView(R.id.personal_center_trends_rb)
        RadioButton mTrendsRB;
        @BindView(R.id.personal_center_fans_rb)
        RadioButton mFansRB;
        @BindView(R.id.personal_center_focus_rb)
        RadioButton mFocusRB;
        @BindView(R.id.personal_center_focus_IV)
        ImageView mFocusIV;
        @BindView(R.id.personal_center_BV_iv)
        ImageView mBVIV;
        @BindView(R.id.personal_center_gender_IV)
        ImageView mGenderIV;
        @BindView(R.id.personal_center_money_TV)
        TextView mMoneyTV;
        @BindView(R.id.personal_center_address_TV)
        TextView mAddressTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            // Each tab swaps the list's adapter; only trends support load-more, so it is switched
            // off for the focus and fans tabs.
            mTabSwitcherRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.personal_center_trends_rb:
                            mListView.setAdapter(mTrendsAdapter);
                            mPullRefresh.setLoadMoreEnable(true);
                            break;
                        case R.id.personal_center_focus_rb:
                            mListView.setAdapter(mFocusAdapter);
                            mPullRefresh.setLoadMoreEnable(false);
                            break;
                        case R.id.personal_center_fans_rb:
                            mListView.setAdapter(mFansAdapter);
                            mPullRefresh.setLoadMoreEnable(false);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        private void loadData(Messager mgr) {
            PersonalCenterBean data = mgr.getObject(PersonalCenterBean.class);
            final String icon = data.getPhoto();
            // Values starting with "http" are used as they are; any other value, including an
            // empty one, is treated as a path under BaseConfig.RESOURCE_URL.
            if (!TextUtils.isEmpty(icon) && icon.startsWith("http")) {
                ImagerLoaderHelper.getImageLoader().displayImage(icon, mHeadIV, new ImageLoaderUtil(mHeadIV, 1));
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + icon, mHeadIV, new ImageLoaderUtil(mHeadIV, 1));
            }
            // The gender icon is shown only for sex 1 or 2; for 2 its image is replaced, for 1 the
            // image from the layout stays.
            if (data.getSex() == 1) {
                mGenderIV.setVisibility(View.VISIBLE);
            } else if (data.getSex() == 2) {
                mGenderIV.setVisibility(View.VISIBLE);
                mGenderIV.setImageResource(R.mipmap.women);
            }
            String name = data.getNickName();
            // Mask the middle digits when the nickname is a mobile number
            if (BUtils.isMobile(name) && name.length() == 11) {
                // Keeps the first 3 and last 4 characters of an 11-character number: "12345678901"
                // becomes "123****8901".
                name = name.substring(0, 3) + "****" + name.substring(7, name.length());
            }
            mNameTV.setText(name);
            // Only a value of 1 switches the button to the "quxiaoguanzhu" tag and the followed
            // image; any other value leaves the tag from the layout.
            int isMyFriend = mgr.getParamerInt("isMyFriend");
            if (isMyFriend != 0) {
                if (isMyFriend == 1) {
                    mFocusIV.setTag("quxiaoguanzhu");
                    mFocusIV.setImageResource(R.mipmap.btn_yiguanzhu);
                }
            }
            mFansNum = data.getFansNum();
            // Each tab shows its count, a line break, then its label.
            mTrendsRB.setText(String.format("%d\n动态", data.getVigourNum()));
            mFocusRB.setText(String.format("%d\n关注", data.getFriendNum()));
            mFansRB.setText(String.format("%d\n粉丝", data.getFansNum()));
            // The follow button is hidden when the profile is the signed-in user's own; the check
            // is skipped when no account is signed in.
            if (Preference.acc != null) {
                if (data.getUserId() == Preference.acc.getUserId()) {
                    mFocusIV.setEnabled(false);
                    mFocusIV.setVisibility(View.GONE);
                }
            }
            // The tag holds the current follow state of the button
            mFocusIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read at click time, so it reflects the changes made by
                    // addFriendCallBack and removeFriendCallBack; other tags, or no signed-in
                    // account, do nothing.
                    String tag = v.getTag().toString();
                    if (Preference.acc == null) {
                        return;
                    }
                    if ("guanzhu".equals(tag)) {
                        addFriend();
                    } else if ("quxiaoguanzhu".equals(tag)) {
                        removeFriend();
                    }
                }
            });
            mHeadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty photo value opens nothing; otherwise the full path is built the
                    // same way as for the avatar load above.
                    if (!TextUtils.isEmpty(icon)) {
                        Intent intent = new Intent(mActivity, ImageBrowserActivity.class);
                        if (icon.startsWith("http")) {
                            intent.putExtra("phto_path", icon);
                        } else {
                            intent.putExtra("phto_path", BaseConfig.RESOURCE_URL + icon);
                        }
                        startActivity(intent);
                    }
                }
            });
            mMoneyTV.setText(String.format("菩提子%d", data.getBodhiNum()));
            // An empty city falls back to a fixed placeholder text.
            mAddressTV.setText(TextUtils.isEmpty(data.getCity()) ? "未知城市" : data.getCity()); //城市
        }
    }

    /**
     * The first page replaces both the trends and the comments, so a repeated call does not
     * duplicate rows.
     */
    public void getFirstTrendsCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "GeneralUserFragment>>>listVigourCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<TrendsBean> list = mgr.getList(TrendsBean.class);
            List<ReplyBean> rlist = mgr.getList("commentList", ReplyBean.class);
            mReplyData.clear();
            mReplyData.addAll(rlist);
            mTrendsList.clear();
            mTrendsList.addAll(list);

            LogUtil.i("MIDALOR", "GeneralUserFragment>>>getFirstTrendsCallBack>>>rlist>>>" + rlist);
            LogUtil.i("MIDALOR", "GeneralUserFragment>>>getFirstTrendsCallBack>>>" + list);
            mTrendsAdapter.setReplyData(mReplyData);
            mTrendsAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    /**
     * Later pages are appended to both lists, and the adapter is given the whole comment list
     * again.
     */
    public void getMoreTrendsCallBack(Messager mgr) {
        mPullRefresh.onFooterLoadFinish();
        LogUtil.i("MIDALOR", "GeneralUserFragment>>>getMoreTrendsCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<TrendsBean> list = mgr.getList(TrendsBean.class);
            List<ReplyBean> rlist = mgr.getList("commentList", ReplyBean.class);
            mReplyData.addAll(rlist);
            mTrendsList.addAll(list);
            LogUtil.i("MIDALOR", "GeneralUserFragment>>>getMoreTrendsCallBack>>>rlist>>>" + rlist);
            LogUtil.i("MIDALOR", "GeneralUserFragment>>>getMoreTrendsCallBack>>>" + list);
            mTrendsAdapter.setReplyData(mReplyData);
            mTrendsAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    private void getFirstTrends() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        // The callback name string must match a public method of this class, so renaming a
        // callback means changing its string too; Preference.acc must be set, as its user id is
        // read here.
        mActivity.getNetService().send(mActivity.getCode(), "listVigour", "getFirstTrendsCallBack", getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
    }

    private void getMoretTrends() {
        // The next page is requested with the createTime of the last loaded trend as its cursor;
        // with no trends loaded there is no cursor and nothing is sent.
        if (mTrendsList.size() >= 1) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", mActivity.getUserId());
            params.put("lastTime", mTrendsList.get(mTrendsList.size() - 1).getCreateTime());
            mActivity.getNetService().send(mActivity.getCode(), "listVigour", "getMoreTrendsCallBack", getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
        }
    }

    public void listFans() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        mActivity.getNetService().send(mActivity.getCode(), "listFans", "listFansCallBack", getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
    }

    /**
     * Replaces the fans list; also called after follow and unfollow so the fans tab shows the
     * change.
     */
    public void listFansCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "GeneralUserFragment>>>listFansCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<FansBean> list = mgr.getList(FansBean.class);
            mFansList.clear();
            mFansList.addAll(list);
            mFansAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    private void listFriend() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        mActivity.getNetService().send(mActivity.getCode(), "listFriend", "listFriendCallBack", getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
    }

    /**
     * Replaces mFocusList, which backs the focus tab.
     */
    public void listFriendCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "GeneralUserFragment>>>listFansCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<FansBean> list = mgr.getList(FansBean.class);
            mFocusList.clear();
            mFocusList.addAll(list);
            mFocusAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    private void addFriend() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        mActivity.getNetService().send(mActivity.getCode(), "addFriend", "addFriendCallBack", getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
    }

    public void addFriendCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "GeneralUserFragment>>>addFriendCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            // The count is adjusted locally instead of reloaded, so 10 fans becomes 11, while the
            // fans list is fetched again.
            mFansNum++;
            mHeaderView.mFansRB.setText(mFansNum + "\n粉丝");
            listFans();
            // Tag and image change together so the next click on the button calls removeFriend.
            mHeaderView.mFocusIV.setTag("quxiaoguanzhu");
            mHeaderView.mFocusIV.setImageResource(R.mipmap.btn_yiguanzhu);
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    private void removeFriend() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        mActivity.getNetService().send(mActivity.getCode(), "removeFriend", "removeFriendCallBack", getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
    }

    public void removeFriendCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "GeneralUserFragment>>>removeFriendCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            // Mirrors addFriendCallBack: 11 fans becomes 10.
            mFansNum--;
            mHeaderView.mFansRB.setText(mFansNum + "\n粉丝");
            listFans();
            // Switching the tag back to "guanzhu" makes the next click call addFriend.
            mHeaderView.mFocusIV.setTag("guanzhu");
            mHeaderView.mFocusIV.setImageResource(R.mipmap.btn_guanzhu1);
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    /**
     * Raises the praise count of the trend at this position by one, e.g. 4 becomes 5, locally and
     * without a request; positions at or past the end are ignored.
     */
    public void refreshLove(int position) {
        if (mTrendsList.size() > position) {
            TrendsBean data = mTrendsList.get(position);
            int num = data.getPraiseNum() + 1;
            data.setPraiseNum(num);
            mTrendsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as refreshLove but for the enjoy count, e.g. 2 becomes 3.
     */
    public void refreshEnjoyNume(int position) {
        if (mTrendsList.size() > position) {
            TrendsBean data = mTrendsList.get(position);
            int num = data.getEnjoyNum() + 1;
            data.setEnjoyNum(num);
            mTrendsAdapter.notifyDataSetChanged();
        }
    }
}
