/*
 * Shows the information tab: a list with recommended items, under a header that holds an
 * auto-scrolling banner and shortcut entries. The root view is inflated and wired once in
 * onCreateView. Inside initView, initHeaderView must run before the banner adapter is attached,
 * because it creates mViewFlow. showFragment sends the requests through the host's network service
 * and names getInformationCallBack and getRecommendCallBack as the receivers. Those callbacks
 * refill the lists the adapters were built with, then refresh the views. Header taps go to
 * onClick; row taps open a details screen chosen by the item's type.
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
import com.midalor.bean.BannerInfo;
import com.midalor.util.Refresh;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.article.Article2ListActivity;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.test.Test2ListActivity;
import com.midalor.v2.act.test.TestDetailsActivity;
import com.midalor.v2.adapter.Information2Adapter;
import com.midalor.v2.adapter.InformationAdapter;
import com.midalor.v2.bean.Information;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {
    private MainTabActivity mActivity;
    private View mRootView;

    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefresh;
    @BindView(R.id.fragment_information_titlebar)
    ActionBar mTitlebar;
    @BindView(R.id.fragment_information_listview_LV)
    ListView mListVew;
    private ViewFlowAdapter mViewFlowAdapter;
    private ViewFlow mViewFlow;
    private CircleFlowIndicator mIndic;
    private List<BannerInfo> mBannerData = new ArrayList<>();
    private List<String> mUrl = new ArrayList<>();
    private List<Information> mInfoData = new ArrayList<>();
    private InformationAdapter mAdapter;
    private Information2Adapter mAdapter2;

    public InformationFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to a MainTabActivity host; any other host makes onAttach
        // throw ClassCastException. The activity supplies the network service and the code used
        // for every request.
        this.mActivity = (MainTabActivity) context;
    }

    /**
     * 根视图只创建一次，之后复用并从旧的父布局中移除
     */
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // Binding and initView run only on the first inflation, so listeners and the list header
        // are added once, even when the view is requested again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_information,
                    container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        if (mRootView != null) {
            // A view can have only one parent. Adding the reused root to a new container while it
            // is still attached to the old one would throw IllegalStateException.
            if (mRootView.getParent() != null) {
                ViewGroup p = (ViewGroup) mRootView.getParent();
                p.removeView(mRootView);
            }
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
    public void hideFragment() {

    }

    @Override
    public void showFragment() {
        //顶部广告
        if (Refresh.isRefresh("information_banner")) {
            // Each request is sent only when Refresh.isRefresh allows it for that key. The third
            // argument names the method in this class that takes the reply, so renaming a callback
            // means changing this string too.
            mActivity.getNetService().send(mActivity.getCode(), "listAd", "getInformationCallBack", this.getClass().getName(), "informationApi", 0, null);
        }
        //资讯列表
        if (Refresh.isRefresh("information_recommend")) {
            mActivity.getNetService().send(mActivity.getCode(), "listRecommend", "getRecommendCallBack", this.getClass().getName(), "informationApi", 0, null);
        }
    }

    @Override
    public void showNetWorkError() {

    }


    public void getInformationCallBack(Messager mgr) {
        // Saved before the response code is checked, so the key is recorded even when the request
        // failed.
        Refresh.save("information_banner");
        if (mgr.getResponseCode() == 200) {
            List<BannerInfo> data = mgr.getList(BannerInfo.class);
            // The lists passed to ViewFlowAdapter in initView are cleared and refilled in place
            // rather than replaced. mUrl gets one logo per banner, in the same order as
            // mBannerData.
            mUrl.clear();
            for (int i = 0; i < data.size(); i++) {
                mUrl.add(data.get(i).getLogo());
            }
            mBannerData.clear();
            mBannerData.addAll(data);
            initBanner();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    public void getRecommendCallBack(Messager mgr) {
        Refresh.save("information_recommend");
        if (mgr.getResponseCode() == 200) {
            List<Information> data = mgr.getList(Information.class);
            // mInfoData is the list given to InformationAdapter, so refilling it and calling
            // notifyDataSetChanged redraws the rows. An empty reply empties the list.
            mInfoData.clear();
            mInfoData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Only the article and test entries open screens. Any other id, including the header
        // itself and the course entry that also use this listener, falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.information_article_LL:
                //资讯-文章列表
                intent = new Intent(getActivity(), Article2ListActivity.class);
                startActivity(intent);
                break;
            case R.id.information_test_LL:
                //资讯-测验列表
                intent = new Intent(getActivity(), Test2ListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initView() {

        // The listeners are registered but both pull gestures are switched off, which is why
        // onHeaderRefresh and onFooterLoad can stay empty.
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setLoadMoreEnable(false);
        mPullRefresh.setPullRefreshEnable(false);

        mTitlebar.setTitle("资讯");
        // Must run before the banner setup below, because it assigns mViewFlow and mIndic.
        initHeaderView();

        mViewFlowAdapter = new ViewFlowAdapter(mActivity, mUrl, mBannerData);
        mViewFlow.setAdapter(mViewFlowAdapter);
        mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片张数
        // When mUrl is empty, as it is before any banner reply, the else branch runs: count 1,
        // timer stopped and selection 0. The banner is set up again in initBanner once data
        // arrives.
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
        mViewFlow.setSelection(mUrl.size() * 1000);

        mAdapter = new InformationAdapter(getActivity(), mInfoData, R.layout.adapter_information);
        mListVew.setAdapter(mAdapter);

        mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = null;
                // With a header present, getAdapter() returns the list's wrapping adapter, which
                // accounts for the header row. So position maps to the right Information without
                // subtracting one.
                Information info = (Information) adapterView.getAdapter().getItem(position);
                int type = info.getInfoType();
                // Type 3 opens article details and type 10 opens test details. Any other type
                // leaves intent null, and nothing starts.
                switch (type) {
                    //文章
                    case 3:
                        intent = new Intent(mActivity, ArticleDetails2Activity.class);
                        break;
                    //测验
                    case 10:
                        intent = new Intent(mActivity, TestDetailsActivity.class);
                        break;
                }
                if (intent != null) {
                    intent.putExtra("primary_key", info.getId());
                    intent.putExtra("bean", info);
                    startActivity(intent);
                }
            }
        });

    }

    private void initBanner() {
        // When both banner views exist, the adapter gets the new banner list and is attached again
        // so the flow rebuilds its pages, with the side buffer matched to the image count.
        if (mViewFlowAdapter != null && mViewFlow != null) {
            mViewFlow.resetFocus();
            mViewFlowAdapter.setList(mBannerData);
            mViewFlow.setAdapter(mViewFlowAdapter);
            mViewFlow.setmSideBuffer(mUrl.size());
            mViewFlow.setFlowIndicator(mIndic);
        }
        // With more than one image, the count becomes Integer.MAX_VALUE and the selection starts
        // at size × 1000. That is a multiple of the image count far from index 0; for example, 4
        // images start at 4000. Otherwise the count is 1 and auto-play stops.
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

    private void initHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_information, null);
        // The header is built from its own layout and added as a list header, so the banner and
        // shortcuts scroll with the rows.
        headerView.setOnClickListener(this);
        mViewFlow = (ViewFlow) headerView.findViewById(R.id.banner_viewflow);
        mIndic = (CircleFlowIndicator) headerView.findViewById(R.id.home_viewflowindic);
        mViewFlow.setFlowIndicator(mIndic);
        mViewFlow.setTimeSpan(3000L);
        OverrideFrameLayout bannerFL = (OverrideFrameLayout) headerView.findViewById(R.id.information_banner_fl);
        bannerFL.setLayoutParams();
        LinearLayout articleLL = (LinearLayout) headerView.findViewById(R.id.information_article_LL);
        articleLL.setOnClickListener(this);
        LinearLayout testLL = (LinearLayout) headerView.findViewById(R.id.information_test_LL);
        testLL.setOnClickListener(this);
        LinearLayout courseLL = (LinearLayout) headerView.findViewById(R.id.information_course_LL);
        courseLL.setOnClickListener(this);

        // Added before initView calls setAdapter on the list, which older Android versions require
        // for header views.
        mListVew.addHeaderView(headerView);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {

    }
}
