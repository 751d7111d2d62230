/*
 * Shows an article feed made of a banner carousel, added as the list header, above a
 * pull-to-refresh list of articles. The host must be an ArticleListActivity, because its network
 * service, code and view pager are used throughout. Each time the view is created, the banner and
 * first-page requests are sent unless an earlier response already filled that data. Each request
 * names a public callback method below, which rebuilds the shared lists and notifies the adapters
 * that wrap them. Pulling down reloads the first page, and pulling up asks for the next page,
 * using the last item's lastTime as the cursor.
 */
package com.midalor.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.OverrideFrameLayout;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.adapter.ViewFlowAdapter;
import com.midalor.bean.BannerInfo;
import com.midalor.util.LogUtil;
import com.midalor.util.Refresh;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.article.ArticleListActivity;
import com.midalor.v2.adapter.Article2Adapter;
import com.midalor.v2.bean.Information;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.MyViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯首页
 */
@Deprecated
public class ArticleAllFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {
    private static final String TAG = "ArticleAllFragment";
    /**
     * Cached across onCreateView calls, so the views, adapters and header are built only once for
     * the life of the fragment instance.
     */
    private View mRootView;
    /**
     * Set in onAttach by an unchecked cast; a host of any other activity type throws
     * ClassCastException there.
     */
    private ArticleListActivity mActivity;
    ListView mListVew;
    PullToRefreshView mPullRefresh;

    private List<BannerInfo> mBannerData = new ArrayList<>();
    /**
     * Logo strings that parallel mBannerData entry for entry; both lists are handed to
     * ViewFlowAdapter, and the callback refills them in place.
     */
    private List<String> mUrl = new ArrayList<>();
    private List<Information> mInfoData = new ArrayList<>();
    private Article2Adapter mAdapter;
    private MyViewFlow mViewFlow;
    private ViewFlowAdapter mViewFlowAdapter;
    private CircleFlowIndicator mIndic;

    /**
     * Read from the arguments and logged, but every request below sends typeId 0 rather than this
     * value.
     */
    private int mType = 0;
    /**
     * Each flag is set only after a successful response, and with the banner only when it returned
     * at least one item. An empty banner reply is therefore requested again on the next view
     * creation.
     */
    private boolean mIsLoadBanner = false;
    private boolean mIsLoadInfo = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (ArticleListActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_article_all, container, false);
            initView();
        }
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned for reuse.
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
        // Runs on every view creation, so the flags are the only thing that stops repeated network
        // requests.
        getParams();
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
        LogUtil.i("JDOE", TAG + ">>>showFragment>>>");
    }

    @Override
    public void hideFragment() {
    }

    @Override
    public void showNetWorkError() {
    }

    private void getParams() {
        Bundle bundle = getArguments();
        String title;
        if (bundle != null) {
            mType = bundle.getInt("typeId");
            title = bundle.getString("title");
            Log.i("JDOE", TAG + ">>>getParams>>>" + mType + "; title>>>" + title);
        }
        // The banner request carries no parameters; its reply is delivered to
        // getArticleBannerCallBack.
        if (!mIsLoadBanner)
            mActivity.getNetService().send(mActivity.getCode(), "listAd", "getArticleBannerCallBack", this.getClass().getName(), "articleApi", 0, null);
        if (!mIsLoadInfo) {
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("typeId", 0);
            mActivity.getNetService().send(mActivity.getCode(), "listFirstPage", "getArticleAllCallBack", this.getClass().getName(), "articleApi", 0, parmas);
        }
    }

    public void getArticleAllCallBack(Messager mgr) {
        // The header spinner is stopped before the result is checked, so it also ends on an error
        // response.
        mPullRefresh.onHeaderRefreshFinish();
        Refresh.save("article_all");
        if (mgr.getResponseCode() == 200) {
            List<Information> data = mgr.getList(Information.class);
            // Replaces the whole list rather than appending, because this callback serves both the
            // first load and pull-down refresh.
            mInfoData.clear();
            mInfoData.addAll(data);
            mAdapter.notifyDataSetChanged();
            mIsLoadInfo = true;
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    public void getArticleBannerCallBack(Messager mgr) {
        LogUtil.i("JDOE", TAG + ">>>getArticleBannerCallBack");
        Refresh.save("article_banner");
        if (mgr.getResponseCode() == 200) {
            List<BannerInfo> data = mgr.getList(BannerInfo.class);
            // An empty banner list leaves the previous banners on screen and mIsLoadBanner false.
            if (data.size() > 0) {
                mUrl.clear();
                // Copies each logo in order, so 3 banners give mUrl entries 0 to 2, matching
                // mBannerData.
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
        if (null != mViewFlowAdapter && null != mViewFlow) {
            mViewFlow.resetFocus();
            mViewFlowAdapter.setList(mBannerData);
            mViewFlow.setAdapter(mViewFlowAdapter);
            mViewFlow.setmSideBuffer(mUrl.size());
            mViewFlow.setFlowIndicator(mIndic);
        }
        // With several banners the count is made Integer.MAX_VALUE for endless looping. The start
        // position is the size times 1000 (3 banners give 3000), a multiple of the count far from
        // both ends, so the user can swipe either way. The timer then cycles the banners
        // automatically.
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.setSelection(mUrl.size() * 1000);
            mViewFlow.startAutoFlowTimer();
        } else {
            // A single banner gets a count of 1 and no auto-advance.
            mViewFlowAdapter.setCount(1);
            mViewFlow.setSelection(mUrl.size() * 1000);
            mViewFlow.stopAutoFlowTimer();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        mPullRefresh = (PullToRefreshView) mRootView.findViewById(R.id.pull_refresh_view);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(true);
        mListVew = (ListView) mRootView.findViewById(R.id.fragment_article_all_listview);
        mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Positions include the header, so tapping the third visible article (position 3)
            // opens mInfoData.get(2).
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the banner header
                Information data = mInfoData.get(position - 1);
                Intent intent = new Intent(getActivity(), ArticleDetails2Activity.class);
                intent.putExtra("primary_key", data.getId());
                startActivity(intent);
            }
        });
        // Must run before the next lines, because it assigns mViewFlow and mIndic. It also adds
        // the header before setAdapter, which older ListView versions require.
        initHeaderView();
        // mUrl is normally still empty here, so the count is 1 and the timer is stopped;
        // initBanner redoes this setup once banner data arrives.
        mViewFlowAdapter = new ViewFlowAdapter(mActivity, mUrl, mBannerData);
        mViewFlow.setAdapter(mViewFlowAdapter);
        mViewFlow.setmSideBuffer(mUrl.size());
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.startAutoFlowTimer();
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.stopAutoFlowTimer();
        }
        mViewFlow.setSelection(mUrl.size() * 1000);

        // The adapter wraps mInfoData itself, so the callbacks only change that list and call
        // notifyDataSetChanged.
        mAdapter = new Article2Adapter(getActivity(), mInfoData, R.layout.adapter_article2);
        mListVew.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_viewflow, null);
        headerView.setOnClickListener(this);
        mViewFlow = (MyViewFlow) headerView.findViewById(R.id.viewFlow);
        mIndic = (CircleFlowIndicator) headerView.findViewById(R.id.circleFlowIndicator);
        mViewFlow.setFlowIndicator(mIndic);
        // Auto-advance interval of 3000 ms between banners.
        mViewFlow.setTimeSpan(3000L);
        // The host's view pager is passed to the carousel.
        mViewFlow.setViewPager(mActivity.getViewPager());
        mListVew.addHeaderView(headerView);

        OverrideFrameLayout bannerFL = (OverrideFrameLayout) headerView.findViewById(R.id.viewFlow_root_fl);
        bannerFL.setLayoutParams();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Sends the same request as getParams, but without checking mIsLoadInfo, so a pull always
        // reloads the first page.
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("typeId", 0);
        mActivity.getNetService().send(mActivity.getCode(), "listFirstPage", "getArticleAllCallBack", this.getClass().getName(), "articleApi", 0, parmas);
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // The lastTime of the last loaded article is the paging cursor. With no articles there is
        // no cursor, so the footer is finished at once instead of waiting for a response that
        // never comes.
        if (mInfoData.size() > 0) {
            Information info = mInfoData.get(mInfoData.size() - 1);
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("typeId", 0);
            parmas.put("lastTime", info.getLastTime());
            mActivity.getNetService().send(mActivity.getCode(), "listNextPage", "getMoreAllCallBack", this.getClass().getName(), "articleApi", 0, parmas);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    public void getMoreAllCallBack(Messager mgr) {
        // The footer indicator is cleared first, so it stops whether the page succeeds, comes back
        // empty or fails.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<Information> data = mgr.getList(Information.class);
            // New items are appended after the existing ones; an empty page leaves the list
            // unchanged.
            if (data.size() > 0) {
                mInfoData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }
}
