/*
 * Shows a list of recommended items under a header that holds an auto-rotating banner and three
 * entry tiles, and it must be hosted by a Test2ListActivity. The root view is inflated once and
 * reused on later onCreateView calls; initView builds the list adapter and initHeaderView builds
 * the banner from lists that are still empty. showFragment sends two requests through the host's
 * net service, passing this class name and the names of the two public callback methods as
 * strings. Each callback refills a shared list in place, then rebuilds the banner or notifies the
 * list adapter.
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

import com.core.OverrideFrameLayout;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.midalor.R;
import com.midalor.adapter.ViewFlowAdapter;
import com.midalor.bean.BannerInfo;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.test.Test2ListActivity;
import com.midalor.v2.act.test.TestDetailsActivity;
import com.midalor.v2.act.test.TestTypeActivity;
import com.midalor.v2.adapter.TestAdapter;
import com.midalor.v2.bean.Information;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class Test2Fragment extends BaseFragment implements View.OnClickListener{
	private static final String TAG = "Article2Fragment";
	private View mRootView;
	private Test2ListActivity mActivity;
    private View mHeaderView;
    private ViewFlow mViewFlow;
    private CircleFlowIndicator mIndic;
    private LinearLayout mBannerLL;
    private ViewFlowAdapter mViewFlowAdapter;
    private List<BannerInfo> mBannerData = new ArrayList<BannerInfo>();
    private List<String> mUrl = new ArrayList<String>();

	private List<Information> mInfoData = new ArrayList<Information>();
	private TestAdapter mAdapter;
	ListView mListVew;
	
	/**
	 * 获取当前Activity
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the fragment is attached to any other activity;
		// mActivity is later used for intents, the banner adapter and the net service.
		mActivity = (Test2ListActivity)context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating and initialising only the first time keeps the same lists, adapters and header
		// across view recreation.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_listview, container, false);
			initView();
		}
		// 缓存的rootView已经有parent了，需要先移除
		if (mRootView != null && mRootView.getParent() != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			// Detaching from the old parent lets the container add the returned view again without
			// the platform rejecting a child that already has a parent.
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	
	/**
	 * 显示页面
	 * 重新刷新界面
	 */
	@Override
	public void showFragment() {
		// 从网络获取banner数据
		getBanner();
		// 从网络获取数据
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
		// One intent serves all three tiles, and only the "entrance" extra differs (1, 2 or 3);
		// the header view also uses this listener, but its id falls to default and starts nothing.
		Intent intent = new Intent(mActivity, TestTypeActivity.class);
		switch (v.getId()) {
			case R.id.test2_rgxg_LL:
				intent.putExtra("entrance", 1);
				startActivity(intent);
				break;
			case R.id.test2_lxqg_LL:
				intent.putExtra("entrance", 2);
				startActivity(intent);
				break;
			case R.id.test2_tfnl_LL:
				intent.putExtra("entrance", 3);
				startActivity(intent);
				break;

			default:
				break;
		}
	}
	
	/**
	 *  初始化视图方法，对象实例化
	 */
	private void initView() {
		mListVew = (ListView) mRootView.findViewById(R.id.fragment_listview_lv);
		// The header is added before setAdapter below, because on platform versions before KitKat
		// addHeaderView throws once an adapter is set.
		initHeaderView();

		// getListCallBack refills mInfoData in place rather than assigning a new list, then
		// notifies this adapter.
		mAdapter = new TestAdapter(getActivity(),mInfoData, R.layout.adapter_test);
		mListVew.setAdapter(mAdapter);
		mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// With a header present the ListView's adapter is a header-aware wrapper, so
				// getItem(position) already skips the header row; mInfoData.get(position) would be
				// off by one.
				Information info = (Information) parent.getAdapter().getItem(position);
				Intent intent = new Intent(mActivity, TestDetailsActivity.class);
				// Both the id and the whole bean are sent, so Information must be a type putExtra
				// accepts, such as Serializable or Parcelable.
				intent.putExtra("primary_key",info.getId());
				intent.putExtra("bean",info);
				startActivity(intent);
			}
		});
	}

	private void initHeaderView(){
		mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_test2, null);
		mHeaderView.setOnClickListener(this);

        mBannerLL = (LinearLayout) mHeaderView.findViewById(R.id.test2_banner_LL);
		mViewFlow = (ViewFlow)mHeaderView.findViewById(R.id.viewFlow);
		mIndic = (CircleFlowIndicator)mHeaderView.findViewById(R.id.circleFlowIndicator);// 圆点显示
		mViewFlow.setFlowIndicator(mIndic);
		mViewFlow.setTimeSpan(3000L);// 图片轮换间隔时间
		OverrideFrameLayout bannerFL = (OverrideFrameLayout) mHeaderView.findViewById(R.id.viewFlow_root_fl);
		bannerFL.setLayoutParams();

		LinearLayout rgxgLL = (LinearLayout) mHeaderView.findViewById(R.id.test2_rgxg_LL);
		rgxgLL.setOnClickListener(this);
		LinearLayout lxqgLL = (LinearLayout) mHeaderView.findViewById(R.id.test2_lxqg_LL);
		lxqgLL.setOnClickListener(this);
		LinearLayout tfnlLL = (LinearLayout) mHeaderView.findViewById(R.id.test2_tfnl_LL);
		tfnlLL.setOnClickListener(this);

		mListVew.addHeaderView(mHeaderView);

		mViewFlowAdapter = new ViewFlowAdapter(mActivity, mUrl, mBannerData);//Banner适配器
		mViewFlow.setAdapter(mViewFlowAdapter);
		mViewFlow.setmSideBuffer(mUrl.size());// 实际图片张数，
		// At this point mUrl is still empty, so the else branch runs: count 1, no timer, selection
		// 0.
		if (mUrl.size() > 1) {
			mViewFlowAdapter.setCount(Integer.MAX_VALUE);
			mViewFlow.startAutoFlowTimer();
		} else {
			mViewFlowAdapter.setCount(1);
			mViewFlow.stopAutoFlowTimer();
		}
		// The start is size times 1000 (5 images give 5000), which is far from position 0, so a
		// near-endless count can be swiped both ways.
		mViewFlow.setSelection(mUrl.size() * 1000);
	}

	/**
	 * 初始化Banner
	 */
	private void initBanner() {
		// The container is only ever hidden here; no branch makes it visible again.
		if (mUrl.size() < 1) {
            mBannerLL.setVisibility(View.GONE);
        }
		if (mViewFlowAdapter != null && mViewFlow != null) {
			// After setList the adapter is bound again so the flow rebuilds its views for the new
			// banner data and side buffer.
			mViewFlow.resetFocus();
			mViewFlowAdapter.setList(mBannerData);
			mViewFlow.setAdapter(mViewFlowAdapter);
			mViewFlow.setmSideBuffer(mUrl.size());// 实际图片张数，
			mViewFlow.setFlowIndicator(mIndic);// 指示器
		}
		// This repeats the choice made in initHeaderView, now with the fetched count; for example,
		// 3 banners give count Integer.MAX_VALUE, selection 3000 and a running timer.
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
	
	/**
	 * 获取banner列表
	 */	
	private void getBanner(){
		// The callback name and this class name are passed as strings, so renaming
		// getBannerCallBack or moving the class must be matched here.
		mActivity.getNetService().send(mActivity.getCode(),
				"listAd", "getBannerCallBack", this.getClass().getName(), "psychtestApi", 0, null);
	}
	
	/**
	 * 获取banner列表回调函数
	 */
	public void getBannerCallBack(Messager mgr){
		// Only code 200 counts as success; on any other code the server message is toasted and the
		// current banner is left unchanged.
		if (mgr.getResponseCode() == 200) {
			List<BannerInfo> data2 = mgr.getList(BannerInfo.class);
			// mUrl and mBannerData are rebuilt together in the same order, so index i in each
			// refers to the same banner.
			mUrl.clear(); // 清空旧地址，与banner数据保持一致

			for (int i = 0; i < data2.size(); i++) {
				mUrl.add(data2.get(i).getLogo());
			}
			mBannerData.clear();
			mBannerData.addAll(data2);
			// This runs after both lists are filled because initBanner reads mUrl.size().
			initBanner();
		}else {
			ToastUtil.showShortToast(mActivity,mgr.getResponseMsg());
		}
	}

	/**
	 * 获取推荐列表
	 */
	private void getList(){
		// Same request pattern as getBanner, naming getListCallBack as the receiver.
		mActivity.getNetService().send(mActivity.getCode(),
				"listRecommend", "getListCallBack", this.getClass().getName(), "psychtestApi", 0, null);
	}

    /**
     * 获取推荐列表回调函数
     */
    public void getListCallBack(Messager mgr){
		if (mgr.getResponseCode() == 200) {
			List<Information> data = mgr.getList(Information.class);
			// Clearing before adding makes each response replace the list rather than append to
			// it; an empty response empties the list.
			mInfoData.clear();
            mInfoData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }else {
            ToastUtil.showShortToast(mActivity,mgr.getResponseMsg());
        }
    }

}
