/*
 * Shows a list of offline activities under a banner header. Pulling down reloads the first page,
 * and pulling up loads older items. onCreateView inflates and wires the root only once, but it
 * sends the banner and first-page requests every time it runs. The replies come back in the named
 * callback methods, which refill the banner lists or the activity list and notify the adapters.
 * Paging uses the last loaded item's lastTime as the cursor for the next request.
 */
package com.midalor.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideFrameLayout;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.adapter.ViewFlowAdapter;
import com.midalor.bean.Acts;
import com.midalor.bean.BannerInfo;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.activity.OfflineActivitiesDetailsActivity;
import com.midalor.v2.act.activity.OfflineActivitiesListActivity;
import com.midalor.v2.adapter.OfflineActivitiesAdapter;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class OfflineActivitiesFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {
    private static final String TAG = "OfflineActivitiesFragment";
    private OfflineActivitiesListActivity mActivity;
    private View mRootView;

    @BindView(R.id.pull_refresh_course)
    PullToRefreshView mPullRefresh;
    @BindView(R.id.fragment_activities_offline_listview)
    ListView mListVew;
    private ViewFlowAdapter mViewFlowAdapter;
    private ViewFlow mViewFlow;
    private CircleFlowIndicator mIndic;
    private List<BannerInfo> mBannerData = new ArrayList<>();
    private List<String> mUrl = new ArrayList<>();
    private List<Acts> mInfoData = new ArrayList<>();
    private OfflineActivitiesAdapter mAdapter;

    private boolean mIsLoadBanner = false;
    private boolean mIsLoadInfo = false;

    public OfflineActivitiesFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an OfflineActivitiesListActivity host works; the cast throws for any other. The
        // host supplies the network service used by every request.
        this.mActivity = (OfflineActivitiesListActivity) context;
    }

    /**
     * 根视图只创建一次，之后复用并从旧的父布局中移除
     */
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_activities_offline,
                    container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        if (mRootView != null) {
            if (mRootView.getParent() != null) {
                ViewGroup p = (ViewGroup) mRootView.getParent();
                p.removeView(mRootView);
            }
        }

        // Unlike the one-time setup above, both requests go out on every onCreateView, so coming
        // back to this fragment reloads the banner and the first page.
        getOfflineBanner();
        getOfflineList();

        return mRootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void showFragment() {

    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {

        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        // Both pull gestures are on: pulling down reaches onHeaderRefresh, and pulling up reaches
        // onFooterLoad.
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(true);
        initHeaderView();
        mAdapter = new OfflineActivitiesAdapter(getActivity(), mInfoData, R.layout.adapter_offline_activities);
        mListVew.setAdapter(mAdapter);

        mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表第一项是轮播图头部
                Acts acts = mInfoData.get(position - 1);
                // The details screen gets the item's id under primary_key and the whole Acts
                // object under bean. Because the header is at position 0, the first row below it
                // is position 1, which reads mInfoData index 0.
                Intent intent = new Intent(getActivity(), OfflineActivitiesDetailsActivity.class);
                intent.putExtra("primary_key", acts.getId());
                intent.putExtra("bean", acts);
                startActivity(intent);
            }
        });

    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_viewflow, null);
        headerView.setOnClickListener(this);
        mViewFlow = (ViewFlow) headerView.findViewById(R.id.viewFlow);
        mIndic = (CircleFlowIndicator) headerView.findViewById(R.id.circleFlowIndicator);
        mViewFlow.setFlowIndicator(mIndic);
        mViewFlow.setTimeSpan(3000L);
        // Added before initView sets the list adapter, which older Android versions require for
        // header views.
        mListVew.addHeaderView(headerView);
        OverrideFrameLayout bannerFL = (OverrideFrameLayout) headerView.findViewById(R.id.viewFlow_root_fl);
        bannerFL.setLayoutParams();

        mViewFlowAdapter = new ViewFlowAdapter(mActivity, mUrl, mBannerData);
        mViewFlow.setAdapter(mViewFlowAdapter);
        mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片张数
        // Before the first banner reply mUrl is empty, so the else branch runs: count 1, auto-play
        // stopped and selection 0.
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
        mViewFlow.setSelection(mUrl.size() * 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reloads only the first page; the banner is not requested again.
        getOfflineList();
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // The last loaded item's lastTime is sent as the paging cursor; for example, after 10
        // items the request carries item 10's lastTime. With an empty list there is no cursor, so
        // the footer is closed at once instead of waiting for a reply.
        if (mInfoData.size() > 0) {
            Acts acts = mInfoData.get(mInfoData.size() - 1);
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("lastTime", acts.getLastTime());
            mActivity.getNetService().send(mActivity.getCode(), "listNextPage", "getMoreCallBack", this.getClass().getName(), "underActApi", 0, parmas);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    public void getMoreCallBack(Messager mgr) {
        // Closed first so the footer indicator stops on success and failure alike. A non-empty
        // reply is added after the existing items; an empty one changes nothing.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<Acts> data = mgr.getList(Acts.class);
            if (data.size() > 0) {
                mInfoData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    private void getOfflineBanner() {
        mActivity.getNetService().send(mActivity.getCode(), "listAd", "getOfflineBannerCallBack", this.getClass().getName(), "underActApi", 0, null);
    }

    public void getOfflineBannerCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            List<BannerInfo> data = mgr.getList(BannerInfo.class);
            // An empty reply keeps the current banner. A non-empty one refills mUrl with one logo
            // per banner, and refills the lists given to ViewFlowAdapter in place.
            if (data.size() > 0) {
                mUrl.clear();
                for (int i = 0; i < data.size(); i++) {
                    mUrl.add(data.get(i).getLogo());
                }
                mBannerData.clear();
                mBannerData.addAll(data);
                initBanner();
                mIsLoadBanner = true;

            }
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    private void initBanner() {
        // Attaches the adapter again with the new banners so the flow rebuilds its pages, and
        // matches the side buffer to the image count.
        if (mViewFlowAdapter != null && mViewFlow != null) {
            mViewFlow.resetFocus();
            mViewFlowAdapter.setList(mBannerData);
            mViewFlow.setAdapter(mViewFlowAdapter);
            mViewFlow.setmSideBuffer(mUrl.size());
            mViewFlow.setFlowIndicator(mIndic);
        }
        // With more than one image, the count is Integer.MAX_VALUE and the selection is size ×
        // 1000; for example, 3 images start at 3000, far from index 0. With one image, the count
        // is 1 and auto-play is off.
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.setSelection(mUrl.size() * 1000);
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.setSelection(mUrl.size() * 1000);
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
    }

    private void getOfflineList() {
        mActivity.getNetService().send(mActivity.getCode(), "listFirstPage", "getOfflineFirstCallBack", this.getClass().getName(), "underActApi", 0, null);
    }

    public void getOfflineFirstCallBack(Messager mgr) {
        // Called before the response check, so the pull-down indicator ends even on failure. A
        // failed reply keeps the current list and shows no message, unlike the other callbacks.
        mPullRefresh.onHeaderRefreshFinish();
        if (mgr.getResponseCode() == 200) {
            List<Acts> data = mgr.getList(Acts.class);
            mInfoData.clear();
            // The whole first page replaces the list, dropping any items loaded through
            // onFooterLoad.
            mInfoData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }


}
