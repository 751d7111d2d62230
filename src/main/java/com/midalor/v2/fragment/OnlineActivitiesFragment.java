/*
 * Shows a list of online activities under a banner carousel header, with both filled from the
 * server through the host activity's net service. onCreateView inflates the layout once, binds the
 * views and wires the list, then requests the banners and the first page. Pulling down reloads the
 * first page, and pulling up appends the next page keyed by the last item's lastTime. Each request
 * names a public callback below by string, and those callbacks replace or extend mInfoData,
 * mBannerData and mUrl before refreshing the adapters. The host must be an
 * OnlineActivitiesListActivity.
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
import com.midalor.v2.act.activity.OnlineActivitiesDetailsActivity;
import com.midalor.v2.act.activity.OnlineActivitiesListActivity;
import com.midalor.v2.adapter.OnlineActivitiesAdapter;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线上活动
 */
@Deprecated
public class OnlineActivitiesFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

    private static final String TAG = OnlineActivitiesFragment.class.getSimpleName();
    @BindView(R.id.fragment_activities_online_listview)
    ListView mListVew;
    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefresh;

    private View mRootView;
    private OnlineActivitiesAdapter mAdapter;
    private OnlineActivitiesListActivity mActivity;


    /**
     * 轮播图
     */
    private ViewFlow mViewFlow;
    private CircleFlowIndicator mIndic;
    private ViewFlowAdapter mViewFlowAdapter;

    /**
     * 轮播图数据源
     */
    private List<BannerInfo> mBannerData = new ArrayList<>();

    /**
     * Banner logo values, one per entry of mBannerData in the same order; its size drives the
     * carousel's side buffer, item count and start position.
     */
    private List<String> mUrl = new ArrayList<>();

    /**
     * 数据源
     */
    private List<Acts> mInfoData = new ArrayList<>();


    private boolean mIsLoadBanner = false;
    private boolean mIsLoadInfo = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity; every request below depends
        // on mActivity's net service and code.
        mActivity = (OnlineActivitiesListActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept when the view is recreated, so inflation, binding and initView
        // happen only the first time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_activities_online, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        // A reused root may still sit in its old container, and a View can have only one parent,
        // so returning it while attached would make the framework's add call throw.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // Both requests fire on every onCreateView, including when the cached root is reused, so
        // the banners and the first page are fetched again each time.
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
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(true);

        // initHeaderView adds the header before setAdapter below, which is the order ListView
        // required on older Android releases.
        initHeaderView();
        mAdapter = new OnlineActivitiesAdapter(getActivity(), mInfoData, R.layout.adapter_offline_activities);
        mListVew.setAdapter(mAdapter);
        mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The banner header occupies list position 0, so position 1 maps to mInfoData
                // index 0.
                Acts data = mInfoData.get(position - 1);
                Intent intent = new Intent(getActivity(), OnlineActivitiesDetailsActivity.class);
                intent.putExtra("primary_key", data.getId());
                intent.putExtra("bean", data);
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
        mViewFlow.setTimeSpan(3000);

        mListVew.addHeaderView(headerView);

        OverrideFrameLayout bannerFL = (OverrideFrameLayout) headerView.findViewById(R.id.viewFlow_root_fl);
        bannerFL.setLayoutParams();

        mViewFlowAdapter = new ViewFlowAdapter(mActivity, mUrl, mBannerData);
        mViewFlow.setAdapter(mViewFlowAdapter);
        // When this runs, mUrl is still empty, so the carousel starts with count 1, its timer
        // stopped and selection 0 until banners arrive.
        mViewFlow.setmSideBuffer(mUrl.size());
        // With more than one banner, the count is made effectively endless so the carousel can
        // keep auto-scrolling; with one banner or none, it shows a single static page.
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.startAutoFlowTimer();
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.stopAutoFlowTimer();
        }
        mViewFlow.setSelection(mUrl.size() * 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling down does not reload the banners; only the first page is requested again.
        getOfflineList();
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // With nothing loaded there is no lastTime to page from, so the footer is closed at once
        // without a request.
        if (mInfoData.size() > 0) {
            Acts acts = mInfoData.get(mInfoData.size() - 1);
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("lastTime", acts.getLastTime());
            // Asks for the page after the last item's lastTime; the reply goes to getMoreCallBack,
            // whose name must match the string passed here.
            mActivity.getNetService().send(mActivity.getCode(),
                    "listNextPage",
                    "getMoreCallBack",
                    getClass().getName(),
                    "onlineActApi",
                    0,
                    parmas);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    /**
     * 获取线上活动banner
     */
    private void getOfflineBanner() {
        mActivity.getNetService().send(mActivity.getCode(),
                "listAd",
                "getOnlineBannerCallBack",
                getClass().getName(),
                "onlineActApi",
                0,
                null);
    }

    public void getOnlineBannerCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            List<BannerInfo> data = mgr.getList(BannerInfo.class);
            // An empty banner list leaves the previous banners and the carousel untouched.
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

    /**
     * 初始化广告
     */
    private void initBanner() {
        // The carousel objects come from initHeaderView; the count and selection steps after this
        // check also rely on it having run.
        if (mViewFlowAdapter != null && mViewFlow != null) {
            mViewFlow.resetFocus();
            mViewFlowAdapter.setList(mBannerData);
            mViewFlow.setAdapter(mViewFlowAdapter);
            mViewFlow.setmSideBuffer(mUrl.size());
            mViewFlow.setFlowIndicator(mIndic);
        }

        // Example: three banners give count Integer.MAX_VALUE and selection 3000, a multiple of
        // three and far from both ends of the range; a single banner gets count 1 and no timer.
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.setSelection(mUrl.size() * 1000);
            mViewFlow.startAutoFlowTimer();
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.setSelection(mUrl.size() * 1000);
            mViewFlow.stopAutoFlowTimer();
        }

    }

    private void getOfflineList() {
        mActivity.getNetService().send(mActivity.getCode(),
                "listFirstPage",
                "getOnlineFirstCallBack",
                getClass().getName(),
                "onlineActApi",
                0,
                null);
    }


    public void getOnlineFirstCallBack(Messager mgr) {
        // The refresh indicator is closed before the status check, so it stops on failures too; a
        // failed first page shows no toast and keeps the old list.
        mPullRefresh.onHeaderRefreshFinish();
        if (mgr.getResponseCode() == 200) {
            List<Acts> data = mgr.getList(Acts.class);
            // A successful reply replaces the list rather than appending to it, so pulling down
            // discards any pages loaded through the footer.
            mInfoData.clear();
            mInfoData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void getMoreCallBack(Messager mgr) {
        // On success an empty page changes nothing; otherwise items are appended after the current
        // last one, and the new last item becomes the next lastTime anchor.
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
}
