/*
 * Shows a pull-to-refresh list with a rotating banner header, filled with placeholder data built
 * locally: five empty BannerInfo objects paired with five "url" strings, and six empty Information
 * items. It makes no network requests; showFragment and the header refresh do nothing, and a
 * footer load ends at once. The host must be a TestListActivity, whose ViewPager is handed to the
 * banner flow, and the root view is inflated once and reused.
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

import com.core.fragment.BaseFragment;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.adapter.ViewFlowAdapter;
import com.midalor.bean.BannerInfo;
import com.midalor.v2.act.test.TestDetailsActivity;
import com.midalor.v2.act.test.TestListActivity;
import com.midalor.v2.adapter.TestAdapter;
import com.midalor.v2.bean.Information;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.MyViewFlow;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TestAllFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterLoadListener{
	private View mRootView;
	private TestListActivity mActvity;

    private MyViewFlow mViewFlow;
    private CircleFlowIndicator mIndic;
    private ViewFlowAdapter mViewFlowAdapter;
	private List<BannerInfo> mData = new ArrayList<BannerInfo>();
	private List<String> mUrl = new ArrayList<String>();

	private List<Information> mInfoData = new ArrayList<Information>();
	private TestAdapter mAdapter;
	ListView mListVew;
	PullToRefreshView mPullRefresh;
	
	/**
	 * 获取当前Activity
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException under any other host; initHeaderView needs this field
		// set in order to reach the ViewPager.
		mActvity = (TestListActivity)context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Initialising only on the first call keeps the placeholder data from being added again
		// when the view is recreated.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_test_all,container,false);
			initView();
		}
		// 缓存的rootView已经有parent了，需要先移除
		if(mRootView != null && mRootView.getParent() != null) {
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
	
	/**
	 *  初始化视图方法，对象实例化
	 */
	private void initView() {
		mPullRefresh = (PullToRefreshView) mRootView.findViewById(R.id.pull_refresh);
		mPullRefresh.setOnHeaderRefreshListener(this);
		mPullRefresh.setOnFooterLoadListener(this);
		// Both pull directions are enabled, but onFooterLoad only closes the loading state and
		// adds no rows.
		mPullRefresh.setLoadMoreEnable(true);
		mPullRefresh.setPullRefreshEnable(true);

		mListVew = (ListView) mRootView.findViewById(R.id.fragment_test_all_listview);

		mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 包含列表头部，需经适配器取数据
				Information information = (Information) parent.getAdapter().getItem(position);
				// The details screen is started without extras, unlike Test2Fragment, which passes
				// the id and the bean.
				Intent intent = new Intent(getActivity(), TestDetailsActivity.class);
				startActivity(intent);
			}
		});

		// The header must be added before setAdapter below, because older platform versions reject
		// addHeaderView once an adapter is set.
		initHeaderView();

		// The banner list and the URL list get equal counts so that their indices line up in
		// ViewFlowAdapter.
		for (int i = 0; i < 5; i++) {
			BannerInfo info = new BannerInfo();
			mData.add(info);
		}
		for (int i = 0; i < 5; i++) {
			mUrl.add("url");
		}

		mViewFlowAdapter = new ViewFlowAdapter(getActivity(), mUrl, mData);//数据提供器
		mViewFlow.setAdapter(mViewFlowAdapter);
		mViewFlow.setmSideBuffer(mUrl.size());// 实际图片张数，
		mViewFlow.resetFocus();
		// With 5 URLs this branch runs: count Integer.MAX_VALUE, selection 5000 and a running
		// timer.
		if (mUrl.size() > 1) {
			mViewFlowAdapter.setCount(Integer.MAX_VALUE);
			mViewFlow.setSelection(mUrl.size() * 1000);
			mViewFlow.startAutoFlowTimer();
		} else {
			mViewFlowAdapter.setCount(1);
			mViewFlow.stopAutoFlowTimer();
		}
		// The selection is set again after both branches, so it is 5000 in either case for five
		// URLs.
		mViewFlow.setSelection(mUrl.size() * 1000);

		for (int i = 0; i < 6; i++) {
			Information information = new Information();
			mInfoData.add(information);
		}
		mAdapter = new TestAdapter(getActivity(),mInfoData, R.layout.adapter_test);
		mListVew.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume follows onCreateView, so mViewFlow exists here, and the rotation restarts on
		// every resume.
		mViewFlow.startAutoFlowTimer();
	}

	private void initHeaderView(){
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_viewflow, null);
		headerView.setOnClickListener(this);
		mViewFlow = (MyViewFlow)headerView.findViewById(R.id.viewFlow);
		mIndic = (CircleFlowIndicator)headerView.findViewById(R.id.circleFlowIndicator);
		mViewFlow.setFlowIndicator(mIndic);
		mViewFlow.setTimeSpan(3000L);
		// This needs mActvity from onAttach, and mListVew must already be assigned by initView
		// before this method runs.
		mViewFlow.setViewPager(mActvity.getViewPager());
		mListVew.addHeaderView(headerView);
	}

	/**
	 * 下拉刷新
	 * @param view
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	/**
	 * 上拉加载更多
	 * @param view
	 */
	@Override
	public void onFooterLoad(PullToRefreshView view) {
		// Closes the footer's loading state at once, since no further items are fetched.
		mPullRefresh.onFooterLoadFinish();
	}
}
