/*
 * Shows a pull-to-refresh list of Information items for one type, with an auto-scrolling banner as
 * the list header. showFragment sends two requests through the host activity's net service: a
 * banner request and a first-page request, both carrying mType as typeId. Each send names the
 * handler method that takes the reply (getBannerCallBack, getListCallBack or getMoreAllCallBack),
 * so those public methods must keep their names. Replies refill the shared lists in place and
 * redraw: mUrl and mBannerData feed the banner, and mInfoData feeds the list adapter. The footer
 * load pages by the last item's lastTime.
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

import com.core.OverrideFrameLayout;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.adapter.ViewFlowAdapter;
import com.midalor.bean.BannerInfo;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.test.TestDetailsActivity;
import com.midalor.v2.act.test.TestTypeActivity;
import com.midalor.v2.adapter.TestAdapter;
import com.midalor.v2.bean.Information;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host must be a TestTypeActivity, because onAttach casts to it and every request goes through
 * its getNetService and getCode.
 */
@Deprecated
public class TestTypeFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {
    private static final String TAG = "TestTypeFragment";

    private TestTypeActivity mActivity;
    private View mRootView;
    private View mHeaderView;
    PullToRefreshView mPullRefresh;
    ListView mListVew;
    private TestAdapter mAdapter;
    private ViewFlow mViewFlow;
    private CircleFlowIndicator mIndic;
    private ViewFlowAdapter mViewFlowAdapter;
    /**
     * Parallel to mUrl: entry i here is the banner whose logo is mUrl[i], and getBannerCallBack
     * refills both together.
     */
    private List<BannerInfo> mBannerData = new ArrayList<BannerInfo>();
    /**
     * The size of mUrl decides whether the header stays, whether the banner loops, and where it
     * starts.
     */
    private List<String> mUrl = new ArrayList<String>();
    /**
     * Handed to TestAdapter and only changed in place (clear, addAll) before notifyDataSetChanged,
     * so the list object is never replaced.
     */
    private List<Information> mInfoData = new ArrayList<Information>();

    /**
     * Sent as typeId on every request, so setType must run before showFragment or a refresh for it
     * to take effect.
     */
    private int mType = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (TestTypeActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls, so initView runs once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_listview_pull_refresh, container, false);
            initView();
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned again.
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void showFragment() {
        getBanner();
        getList();
    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void initView() {
        // mListVew is looked up before initHeaderView, which adds the header to it, and the header
        // is added before setAdapter.
        mPullRefresh = (PullToRefreshView) mRootView.findViewById(R.id.pull_refresh);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(true);
        mListVew = (ListView) mRootView.findViewById(R.id.listview);
        initHeaderView();
        mAdapter = new TestAdapter(getActivity(), mInfoData, R.layout.adapter_test);
        mListVew.setAdapter(mAdapter);
        mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter, not mAdapter, because with a
                // header view the position includes the header row.
                Information bean = (Information) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mActivity, TestDetailsActivity.class);
                intent.putExtra("primary_key", bean.getId());
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }

    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.include_viewflow, null);
        mHeaderView.setOnClickListener(this);
        mViewFlow = (ViewFlow) mHeaderView.findViewById(R.id.viewFlow);
        mIndic = (CircleFlowIndicator) mHeaderView.findViewById(R.id.circleFlowIndicator);
        mViewFlow.setFlowIndicator(mIndic);
        mViewFlow.setTimeSpan(3000);

        OverrideFrameLayout bannerFL = (OverrideFrameLayout) mHeaderView.findViewById(R.id.viewFlow_root_fl);
        bannerFL.setLayoutParams();

        mListVew.addHeaderView(mHeaderView);

        mViewFlowAdapter = new ViewFlowAdapter(mActivity, mUrl, mBannerData);
        mViewFlow.setAdapter(mViewFlowAdapter);
        // At this point mUrl is still empty, so this sets a side buffer of 0, a count of 1 and
        // selection 0; the real setup happens in initBanner.
        mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片张数
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
        mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置
    }

    private void initBanner() {
        // A reply with no banners takes the header out of the list.
        if (mUrl.size() < 1) {
            mListVew.removeHeaderView(mHeaderView);
        }
        if (mViewFlowAdapter != null && mViewFlow != null) {
            mViewFlow.resetFocus();
            // The adapter already holds mUrl and mBannerData; setAdapter is called again so the
            // ViewFlow rebuilds its pages from the refilled lists.
            mViewFlowAdapter.setList(mBannerData);
            mViewFlow.setAdapter(mViewFlowAdapter);
            mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片张数
            mViewFlow.setFlowIndicator(mIndic);

        }
        if (mUrl.size() > 1) {
            // A count of Integer.MAX_VALUE makes the banner scroll endlessly. The start position
            // is a multiple of the banner count, far from both ends: with 3 banners it is 3000,
            // which is 0 modulo 3.
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
        } else {
            // With one banner the count is 1 and the timer is stopped; the selection becomes 1000
            // for one banner or 0 for none.
            mViewFlowAdapter.setCount(1);
            mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // The next page is keyed by the lastTime of the last loaded item. With nothing loaded
        // there is no key, so the footer is closed at once.
        if (mInfoData.size() > 0) {
            Information bean = mInfoData.get(mInfoData.size() - 1);
            Map<String, Object> parmas = new HashMap<String, Object>();
            parmas.put("typeId", mType);
            parmas.put("lastTime", bean.getLastTime());
            mActivity.getNetService().send(mActivity.getCode(), "listNextPage", "getMoreAllCallBack",
                    this.getClass().getName(), "psychtestApi", 0, parmas);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("typeId", mType);
        mActivity.getNetService().send(mActivity.getCode(), "listFirstPage", "getListCallBack",
                this.getClass().getName(), "psychtestApi", 0, params);
    }

    private void getBanner() {
        Map<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("typeId", mType);
        mActivity.getNetService().send(mActivity.getCode(), "listAdByType", "getBannerCallBack",
                this.getClass().getName(), "psychtestApi", 0, parmas);
    }

    public void getBannerCallBack(Messager mgr) {
        // On any code other than 200 the server message is shown, and mUrl and mBannerData keep
        // their old contents.
        if (mgr.getResponseCode() == 200) {
            List<BannerInfo> data = mgr.getList(BannerInfo.class);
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

    private void getList() {
        Map<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("typeId", mType);
        mActivity.getNetService().send(mActivity.getCode(), "listFirstPage", "getListCallBack",
                this.getClass().getName(), "psychtestApi", 0, parmas);
    }

    public void getListCallBack(Messager mgr) {
        // A pull-down ends here too, so its header is closed on any reply.
        mPullRefresh.onHeaderRefreshFinish();
        if (mgr.getResponseCode() == 200) {
            List<Information> data = mgr.getList(Information.class);
            // A first page replaces the list rather than appending, so a pull-down does not
            // duplicate items.
            mInfoData.clear();
            mInfoData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    public void getMoreAllCallBack(Messager mgr) {
        // The footer is closed on every reply. An empty page leaves the list and the next lastTime
        // key unchanged.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<Information> data = mgr.getList(Information.class);
            if (data.size() > 0) {
                mInfoData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }
}
