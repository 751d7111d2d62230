/*
 * Shows the activities screen inside MainTabActivity: a list of recommended activities under a
 * header holding an auto-playing banner carousel and two entries, for online and offline activity
 * lists. The root view is inflated and bound once and then reused on later onCreateView calls.
 * showFragment asks the host's network service for banner and recommendation data, each only when
 * its refresh key is due. The named callback methods refill the lists shared with the banner
 * adapter and the list adapter, then refresh those adapters. Tapping a row opens the online or
 * offline details screen according to the activity's type.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideFrameLayout;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.MainTabActivity;
import com.midalor.adapter.ViewFlowAdapter;
import com.midalor.bean.Acts;
import com.midalor.bean.BannerInfo;
import com.midalor.util.Refresh;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.activity.OfflineActivitiesDetailsActivity;
import com.midalor.v2.act.activity.OfflineActivitiesListActivity;
import com.midalor.v2.act.activity.OnlineActivitiesDetailsActivity;
import com.midalor.v2.act.activity.OnlineActivitiesListActivity;
import com.midalor.v2.adapter.Activities2Adapter;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动
 */
@Deprecated
public class Activities2Fragment extends BaseFragment implements
        View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

    // 当前Activity的引用
    private MainTabActivity mActivity;
    // 根布局
    private View mRootView;
    /**
     * Filled by the ViewBinder during ButterKnife.bind in onCreateView and nulled by its unbinder;
     * these fields stay package-visible so that binder can assign them.
     */
    @BindView(R.id.fragment_activities_titlebar)
    ActionBar mTitlebar;
    @BindView(R.id.fragment_activities_listview_LV)
    ListView mListview;
    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefresh;
    private Activities2Adapter mAdapter;
    private ViewFlow mViewFlow;//轮播
    private ViewFlowAdapter mViewFlowAdapter;
    private CircleFlowIndicator mIndic;//小点点
    /**
     * mUrl and mBannerData are kept index-aligned: entry i of mUrl is the logo of banner i in
     * mBannerData.
     */
    private List<BannerInfo> mBannerData = new ArrayList<BannerInfo>();//banner数据源
    private List<String> mUrl = new ArrayList<String>();//轮播图地址
    /**
     * The same list instance is handed to Activities2Adapter; getActRecommendCallBack refills it
     * in place instead of replacing it.
     */
    private List<Acts> mInfoData = new ArrayList<>();//活动列表页信息数据源


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainTabActivity, otherwise this cast throws ClassCastException; its
        // network service and code are used for every request.
        mActivity = (MainTabActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and initView run only while no root is cached, so the header view is
        // added to the list just once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_activities2, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        // 缓存的mRootView需要判断是否已被加载过parent， 如果有则需要从它的parent中删除。
        if (mRootView != null && mRootView.getParent() != null) {
            // A view can have only one parent, so the cached root is detached from its old
            // container before it is returned; adding it again while still attached would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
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
        //获取banner;
        if (Refresh.isRefresh("activity_banner")) {
            // The third argument matches the public callback method below that receives the
            // response, and the key checked here is the one that callback saves.
            mActivity.getNetService().send(mActivity.getCode(), "listAd", "getActBannerCallBack", getClass().getName(), "actApi", 0, null);
        }
        if (Refresh.isRefresh("activity_recommend")) {
            mActivity.getNetService().send(mActivity.getCode(), "listRecommend", "getActRecommendCallBack", getClass().getName(), "actApi", 0, null);
        }
    }

    @Override
    public void hideFragment() {
    }

    @Override
    public void showNetWorkError() {
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Clicks from views with ids other than the two entries fall through and start nothing.
        switch (v.getId()) {
            case R.id.online_activities_LL://线上活动列表
                intent = new Intent(getActivity(), OnlineActivitiesListActivity.class);
                startActivity(intent);
                break;
            case R.id.offline_activities_LL://线下活动列表
                intent = new Intent(getActivity(), OfflineActivitiesListActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initView() {
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        // Both listeners are registered, but pull refresh and load-more are switched off right
        // afterwards, so neither gesture is available.
        mPullRefresh.setLoadMoreEnable(false);
        mPullRefresh.setPullRefreshEnable(false);

        mTitlebar.setTitle("活动");
        // Must run before the banner setup below, because it assigns mViewFlow and mIndic.
        initHeaderView();
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据不同类型，进入 线下活动详情页、线上活动详情页
                Acts data= (Acts) parent.getAdapter().getItem(position);
                Intent intent=null;
                // Type 2 opens offline details and type 21 opens online details; any other type
                // leaves intent null and the tap does nothing.
                int type= data.getActType();
                if (type==2){
                    //线下
                    intent = new Intent(getActivity(), OfflineActivitiesDetailsActivity.class);
                } else if (type==21){
                    //线上
                    intent = new Intent(getActivity(), OnlineActivitiesDetailsActivity.class);
                }
                if (intent != null) {
                    // The details screen gets both the activity id and the whole Acts object.
                    intent.putExtra("primary_key", data.getId());
                    intent.putExtra("bean", data);
                    startActivity(intent);
                }
            }
        });
        //轮播
        mViewFlowAdapter = new ViewFlowAdapter(mActivity, mUrl, mBannerData);//mUrl是图片地址，mBannerData是数据实体类bean
        mViewFlow.setAdapter(mViewFlowAdapter);
        mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片数量
        // While mUrl is still empty this takes the single-item branch: count 1 and the timer
        // stopped. initBanner repeats this setup once banner data arrives.
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
        // The start position is a multiple of the image count; 3 images give 3000, leaving room to
        // scroll back as well as forward. With no images it is 0.
        mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置，1000*图片张数，实现无限轮播

        //列表
        mAdapter = new Activities2Adapter(getActivity(), mInfoData, R.layout.adapter_activities2);
        mListview.setAdapter(mAdapter);
    }
    private void initHeaderView() {
        View headerViewtemp = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_activities2, null);
        headerViewtemp.setOnClickListener(this);
        mViewFlow = (ViewFlow) headerViewtemp.findViewById(R.id.banner_viewflow);//轮播
        mIndic = (CircleFlowIndicator) headerViewtemp.findViewById(R.id.home_viewflowindic);//小点点
        mViewFlow.setFlowIndicator(mIndic);
        // Autoplay interval of 3000 ms, which is 3 seconds per banner.
        mViewFlow.setTimeSpan(3000L);
        //线上
        LinearLayout onLineLL = (LinearLayout) headerViewtemp.findViewById(R.id.online_activities_LL);
        onLineLL.setOnClickListener(this);
        //线下
        LinearLayout offLineLL = (LinearLayout) headerViewtemp.findViewById(R.id.offline_activities_LL);
        offLineLL.setOnClickListener(this);


        OverrideFrameLayout bannerFL = (OverrideFrameLayout) headerViewtemp.findViewById(R.id.activities2_banner_fl);
        bannerFL.setLayoutParams();
        // The header is added here, before initView calls setAdapter on the list.
        mListview.addHeaderView(headerViewtemp);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {

    }


    //获取活动版块banner
    public void getActBannerCallBack(Messager mgr) {
        // The key is saved before the response code is checked, so it is recorded on error
        // responses as well.
        Refresh.save("activity_banner");
        if (mgr.getResponseCode() == 200) {
            List<BannerInfo> data = mgr.getList(BannerInfo.class);
            mUrl.clear();
            // Copies each banner's logo in order, keeping mUrl aligned with mBannerData.
            for (int i = 0; i < data.size(); i++) {
                mUrl.add(data.get(i).getLogo());
            }
            // Refilled in place, because these are the list objects given to the ViewFlowAdapter
            // constructor.
            mBannerData.clear();
            mBannerData.addAll(data);
            initBanner();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }
    private void initBanner() {
        //轮播
        if (mViewFlowAdapter != null && mViewFlow != null) {
            mViewFlow.resetFocus();//重置焦点为第一位置
            mViewFlowAdapter.setList(mBannerData);
            mViewFlow.setAdapter(mViewFlowAdapter);
            mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片数量
            mViewFlow.setFlowIndicator(mIndic);
        }
        // With 2 or more images the count becomes Integer.MAX_VALUE and autoplay starts; 4 images
        // start at 4000. With 0 or 1 image the count is 1, autoplay stops, and the selection is 0
        // or 1000.
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置，1000*图片张数，实现无限轮播
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置，1000*图片张数，实现无限轮播
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
    }

    public void getActRecommendCallBack(Messager mgr) {
        // Saved before the response is checked, so a failed request is recorded too.
        Refresh.save("activity_recommend");
        if (mgr.getResponseCode() == 200) {
            List<Acts> data = mgr.getList(Acts.class);
            // Cleared and refilled in place, because Activities2Adapter holds this same list;
            // notifyDataSetChanged then redraws the rows.
            mInfoData.clear();
            mInfoData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }
}
