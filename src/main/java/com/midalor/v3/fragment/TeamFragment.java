/*
 * Runs the group tab inside MainTabActivity: a ListView whose header is an auto-scrolling banner
 * carousel and whose rows are teams split into two sections by status, each under a title row.
 * showFragment sends two requests through the activity's net service, one for banners and one for
 * all teams. Each reply lands in the public callback named in its send call, which refills the
 * shared lists and notifies the adapters. Joining goes from the adapter's participate listener
 * through a login check to joinTeam, and a successful join reloads the team list. onResume also
 * reloads once when a "join_team" preference flag is set, then clears the flag.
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
import android.widget.ListView;

import com.core.OverrideFrameLayout;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.fragment.BaseFragment;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.LoginActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.adapter.ViewFlowAdapter;
import com.midalor.bean.BannerInfo;
import com.midalor.constant.Preference;
import com.midalor.dialog.VerifyDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v3.adapter.TeamAdapter;
import com.midalor.v3.bean.TeamBean;
import com.midalor.v5.act.TeamDetailV5Activity;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both pull directions are disabled in initView and their handlers are empty, so the list changes
 * only through the network callbacks and onResume.
 */
public class TeamFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "TeamFragment";
    private View mRootView;
    private ListView mListView;
    private PullToRefreshView mPullRefresh;
    private TeamAdapter mAdapter;
    /**
     * Rows actually bound to TeamAdapter; getAllTeamCallBack rebuilds it from the two partitions
     * below, each preceded by its title row.
     */
    private List<TeamBean> mData = new ArrayList<>();
    private MainTabActivity mActivity;
    private ActionBar mTitleBar;
    /**
     * Beans with status 1, retyped to 1, with a type-3 title at index 0 once the list is
     * non-empty.
     */
    private List<TeamBean> mMyTeamData = new ArrayList<>();
    /**
     * Beans with any other status, retyped to 0, headed by a type-2 title.
     */
    private List<TeamBean> mRecoTeamData = new ArrayList<>();

    /**
     * Banner logo URLs, one per entry of mBannerData in the same order; its size drives the
     * carousel's count, side buffer and start position.
     */
    private List<String> mUrl = new ArrayList<>();
    private ViewFlow mViewFlow;
    private ViewFlowAdapter mViewFlowAdapter;
    private List<BannerInfo> mBannerData = new ArrayList<>();
    private CircleFlowIndicator mIndic;
    private View mHeaderView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment works only inside MainTabActivity, which supplies
        // getNetService and getCode for every request.
        mActivity = (MainTabActivity) context;
        LogUtil.i("MIDALOR", "TeamFragment>>>" + mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across view recreation, so initView and its listeners run once
        // per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_v3_team, container, false);
            initView(mRootView);
        }
        // A reused root may still be attached to its old container; detaching it avoids the
        // IllegalStateException Android throws when a view that already has a parent is added
        // again.
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listView);
        // Runs before setAdapter so the banner header is added before the list has an adapter,
        // which older ListView versions require.
        initHeaderView();
        mPullRefresh = (PullToRefreshView) view.findViewById(R.id.pull_refresh);
        mTitleBar = (ActionBar) view.findViewById(R.id.titleBar);
        mTitleBar.setTitle("小组");
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setLoadMoreEnable(false);
        mPullRefresh.setPullRefreshEnable(false);
        mAdapter = new TeamAdapter(mData, mActivity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header view, so getItemAtPosition is used instead of
                // indexing mData; for the banner header it yields null, which the check below
                // filters out.
                TeamBean info = (TeamBean) parent.getItemAtPosition(position);
                // Only team rows (type 1 or 0) open the detail screen; title rows of type 2 and 3
                // do nothing when tapped.
                if (info != null && (info.getType() == 1 || info.getType() == 0)) {
                    Intent intent = new Intent(mActivity, TeamDetailV5Activity.class);
                    intent.putExtra("primary_key", info.getId());
                    startActivity(intent);
                }


            }
        });
        mAdapter.setParticipateListener(new TeamAdapter.ParticipateListener() {
            @Override
            public void onParticipate(TeamBean data) {
                LogUtil.i("MIDALOR", "TeamFragment>>>onParticipate>>>");
                // joinTeam reads Preference.acc without checking it, so both conditions are
                // required; otherwise the user is sent to LoginActivity.
                if (CUtils.isLogin(mActivity) && Preference.acc != null) {
                    joinTeam(data);
                } else {
                    Intent in = new Intent(mActivity, LoginActivity.class);
                    startActivity(in);
                }
            }
        });
    }

    @Override
    public void showFragment() {
        // Banners and teams are requested independently, and each callback touches only its own
        // lists, so the replies may arrive in either order.
        getBanner();
        getAllTeam();
    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {

    }

    private void getAllTeam() {
        LogUtil.i("MIDALOR", "TeamFragment>>>getAllTeam>>>");
        // Without an account there is no user id to send, so the list keeps whatever it last
        // showed.
        if (Preference.acc == null) {
            return;
        }
        // The third argument names the public handler below; keep the two in step when renaming.
        mActivity.getNetService().send(mActivity.getCode(), "listAllTeam", "getAllTeamCallBack", getClass().getName(), "teamApi", Preference.acc.getUserId(), null);
    }

    public void getAllTeamCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamFragment>>>getAllTeamCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<TeamBean> list = mgr.getList(TeamBean.class);
            LogUtil.i("MIDALOR", "TeamFragment>>>getAllTeamCallBack>>>DATA>>>" + list);
            // An empty reply leaves mData and the screen unchanged rather than clearing them.
            if (list.size() > 0) {
                mMyTeamData.clear();
                mRecoTeamData.clear();
                mData.clear();
                // Example: statuses 1, 0, 0 give mData = [type-3 title, type-1 bean, type-2 title,
                // type-0 bean, type-0 bean], five rows; with no status-1 bean the type-3 title is
                // left out.
                for (TeamBean bean : list) {
                    if (bean.getStatus() == 1) {
                        // Any type sent by the server is overwritten here; the click handler
                        // relies on these values.
                        bean.setType(1);
                        mMyTeamData.add(bean);
                    } else {
                        bean.setType(0);
                        mRecoTeamData.add(bean);
                    }
                }
                if (mMyTeamData.size() > 0) {
                    TeamBean title = new TeamBean();
                    title.setType(3);
                    mMyTeamData.add(0, title);
                    mData.addAll(mMyTeamData);
                }
                if (mRecoTeamData.size() > 0) {
                    TeamBean title = new TeamBean();
                    title.setType(2);
                    mRecoTeamData.add(0, title);
                    mData.addAll(mRecoTeamData);
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    private void joinTeam(final TeamBean data) {
        LogUtil.i("MIDALOR", "TeamFragment>>>joinTeam>>>");
        // A verify value of 1 sends the text typed into VerifyDialog as remark; any other value
        // joins with just the team id.
        if (data.getVerify() == 1) {   //需要验证
            final VerifyDialog dialog = new VerifyDialog(mActivity);
            dialog.setStyle(R.style.dialog);
            dialog.setPositiveClickListener(new IPositiveClickListener() {

                @Override
                public void onPositiveClick() {
                    String content = dialog.getContent();
                    // Empty text sends no request and shows the team's tips as a toast instead.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showShortToast(mActivity, data.getTips());
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", data.getId());
                        params.put("remark", content);
                        // Both branches reply to joinTeamCallBack.
                        mActivity.getNetService().send(mActivity.getCode(), "joinTeam", "joinTeamCallBack", getClass().getName(), "teamApi", Preference.acc.getUserId(), params);
                    }
                }
            });
            dialog.showdialog(null);
            dialog.setHint(data.getTips());
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("id", data.getId());
            mActivity.getNetService().send(mActivity.getCode(), "joinTeam", "joinTeamCallBack", getClass().getName(), "teamApi", Preference.acc.getUserId(), params);
        }
    }

    public void joinTeamCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamFragment>>>joinTeamCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            // Success reloads the full list instead of patching the clicked bean locally.
            getAllTeam();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A one-shot signal kept in preferences: it is read, the list is reloaded, and the flag is
        // reset to false so later resumes skip the reload.
        boolean fresh = CUtils.getPreBoolean(Constant.CONTEXT, "join_team", false);
        if (fresh) {
            getAllTeam();
            CUtils.setPreBoolean(Constant.CONTEXT, "join_team", false);
        }
    }

    /**
     * 初始化广告
     */
    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.include_viewflow, null);
        mViewFlow = (ViewFlow) mHeaderView.findViewById(R.id.viewFlow);
        mIndic = (CircleFlowIndicator) mHeaderView.findViewById(R.id.circleFlowIndicator);
        mViewFlow.setFlowIndicator(mIndic);
        mViewFlow.setTimeSpan(3000);
        OverrideFrameLayout bannerFL = (OverrideFrameLayout) mHeaderView.findViewById(R.id.viewFlow_root_fl);
        bannerFL.setLayoutParams();
        mListView.addHeaderView(mHeaderView);
        mViewFlowAdapter = new ViewFlowAdapter(mActivity, mUrl, mBannerData);
        mViewFlow.setAdapter(mViewFlowAdapter);
        // No banner reply has arrived yet, so mUrl is empty here: the else branch sets count 1 and
        // stops the timer, and the selection below is 0. initBanner repeats this setup with real
        // data.
        mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片张数
        //check the flow count.if count is great than 1,can flow
        if (mUrl.size() > 1) {
            // With more than one image the adapter reports Integer.MAX_VALUE items so the carousel
            // can keep scrolling forward.
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.startAutoFlowTimer();
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.stopAutoFlowTimer();
        }
        // Starts far from position 0 on a multiple of the image count; for example, 4 images give
        // 4000, a multiple of 4, with thousands of positions to scroll backwards.
        mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置
    }

    /**
     * 初始化广告
     */
    private void initBanner() {
        // With no banner images, the header is taken out of the list; it is put back once banners arrive.
        if (mUrl.size() < 1) {
            mListView.removeHeaderView(mHeaderView);
        } else if (mListView.getHeaderViewsCount() == 0) {
            // The header-count check before this add keeps repeated banner replies from adding the
            // header twice.
            mListView.addHeaderView(mHeaderView);
        }
        if (mViewFlowAdapter != null && mViewFlow != null) {
            mViewFlow.resetFocus();
            // The adapter gets the new banner list and is set again so the ViewFlow rebuilds from
            // it; the indicator is reattached after the adapter change.
            mViewFlowAdapter.setList(mBannerData);
            mViewFlow.setAdapter(mViewFlowAdapter);
            mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片张数
            mViewFlow.setFlowIndicator(mIndic);
        }

        // Same rule as initHeaderView, now applied to the received count: more than one image
        // loops and auto-scrolls, and zero or one stays still.
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置
            mViewFlow.startAutoFlowTimer();
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置
            mViewFlow.stopAutoFlowTimer();
        }

    }

    private void getBanner() {
        // Unlike getAllTeam this does not check Preference.acc, so banners load even without an
        // account.
        mActivity.getNetService().send(mActivity.getCode(), "listAd",
                "getBannerCallBack", getClass().getName(), "actApi", 0, null);
    }

    public void getBannerCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamFragment>>>getBannerCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<BannerInfo> data = mgr.getList(BannerInfo.class);
            // mUrl and mBannerData are both replaced by the response.
            mUrl.clear();

            // One logo per banner in response order, so index i of mUrl matches index i of
            // mBannerData.
            for (int i = 0; i < data.size(); i++) {
                mUrl.add(data.get(i).getLogo());
            }

            mBannerData.clear();
            mBannerData.addAll(data);
            // Called only after both lists are filled, since initBanner reads the size of mUrl to
            // decide whether the header is shown and whether the carousel loops.
            initBanner();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }
}
