/*
 * Shows a list of activities under a banner header and a row of four filter tabs. The banner, the
 * first page and the filter options are requested through getNetService, and each reply arrives in
 * the matching public callback method. Choosing a row in one of the four dropdown lists re-queries
 * with that row's key in the matching parameter and records it in mCondition and mConditionType;
 * onFooterLoad then pages with the same filter and the last item's create time. The tabs exist
 * twice, once as a header inside the list and once as a floating bar, so label, colour and arrow
 * changes go to both copies through mFilterArr. Dropdown rows appear only after a tab click hands
 * that tab's list to the shared ConditionAdapter.
 */
package com.midalor.v6.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideFrameLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.util.ViewUtil;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.adapter.ViewFlowAdapter;
import com.midalor.bean.Acts;
import com.midalor.bean.BannerInfo;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.SearchActivity;
import com.midalor.v5.act.ActivityDetailActivity;
import com.midalor.v5.adapter.ActivityAdapter;
import com.midalor.v6.FilterType;
import com.midalor.v6.adapter.ConditionAdapter;
import com.midalor.v6.bean.Filter;
import com.midalor.widget.VListView;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.ViewFlow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 活动列表
 */
public class ActivityListActivity extends BaseActivity2 implements
		PullToRefreshView.OnFooterLoadListener {

	/**
	 * Values for setArrow. Selected gives the green arrow and green text, unselected gives the
	 * plain arrow and dark text; any other value changes nothing.
	 */
	private static final int ARROW_SELECTED = 0;
	private static final int ARROW_UNSELECTED = 1;
	private static final String TAG = "ActivityListActivity";
	@BindView(R.id.titleBar)
	ActionBar mTitleBar;

	@BindView(R.id.listView)
	VListView mListView;

	@BindView(R.id.pull_refresh)
	PullToRefreshView mPullRefresh;

	@BindView(R.id.activity_list_tab_ll)
	LinearLayout mTabLl;

	@BindView(R.id.condition_all_tv)
	OverrideTextView mAllTv;
	/**
	 * This and the other HVTv fields are the tab labels inside the list header. They are found in
	 * initHeaderView rather than bound, and they pair with the floating-bar labels in mFilterArr.
	 */
	TextView mAllHVTv;
	@BindView(R.id.condition_theme_tv)
	OverrideTextView mThemeTv;
	TextView mThemeHVTv;
	@BindView(R.id.condition_price_tv)
	OverrideTextView mPriceTv;
	TextView mPriceHVTv;
	@BindView(R.id.condition_time_tv)
	OverrideTextView mTimeTv;
	TextView mTimeHVTv;

	@BindView(R.id.condition_all_listView)
	ListView mAllListView;
	@BindView(R.id.condition_theme_listView)
	ListView mThemeListView;
	@BindView(R.id.condition_price_listView)
	ListView mPriceListView;
	@BindView(R.id.condition_time_listView)
	ListView mTimeListView;
	@BindView(R.id.condition_container_ll)
	LinearLayout mConditionContainerLl;

	private ViewFlow mViewFlow;
	private CircleFlowIndicator mIndic;
	private View mHeaderView;
	private ViewFlowAdapter mViewFlowAdapter;
	private List<String> mUrl = new ArrayList<String>();// viewflow逐个所需的图片地址
	private List<BannerInfo> mBannerData = new ArrayList<BannerInfo>();
	private View mHeadViewTab;

	private ActivityAdapter mAdapterAct;
	private List<Acts> mDataAct = new ArrayList<Acts>();

	/**
	 * The tab whose dropdown was last toggled. The dropdown row handlers pass it to
	 * setFilterSelectedChanged.
	 */
	private FilterType mFilterType = FilterType.ALL;
	/**
	 * Vertical offset that places the dropdown under the in-list tabs. It starts at 400 times the
	 * screen scale, is resampled from mHeadViewTab's top each time scrolling stops, and is reset
	 * by the banner and activity callbacks.
	 */
	private int mSrolledY = (int) (400 * Constant.scaling_x);
	/**
	 * Filter options for each tab. These start empty so the shared adapter has a list before the
	 * reply, and getFilterCallBack replaces them with new lists.
	 */
	List<Filter> mAllData;
	List<Filter> mThemeData;
	List<Filter> mPriceData;
	List<Filter> mTimeData;

	private ConditionAdapter mConditionAdapter;
	/**
	 * Row i holds the floating-bar label and the header label of tab i, ordered ALL, THEME, PRICE,
	 * TIME by initArr. Loops over 0 to 3 assume that FilterType.getValue uses the same order.
	 */
	private TextView[][] mFilterArr = new TextView[4][2];
	private ListView[] mListViewArr = new ListView[4];
	private WaitingDialog mWaitDialog;
	/**
	 * Key of the last chosen filter row. onFooterLoad sends it in the slot for mConditionType, with
	 * the other three filters as 0.
	 */
	private int mCondition;
	/**
	 * Tab of the last chosen row; onFooterLoad uses it to decide which argument slot receives
	 * mCondition.
	 */
	private FilterType mConditionType = FilterType.ALL;
	/**
	 * Same tab order as mFilterArr. It is filled only in getFilterCallBack, so it is null before
	 * that reply.
	 */
	private List<Filter>[] mDataArr = new List[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		register(202);

		setContentView(R.layout.activity_v6_activity_list);

		// Must follow setContentView, since every bound view is required, and precede initView,
		// which uses those fields.
		ButterKnife.bind(this);

		initView();
		initData();
	}

	private void initView() {

		mTitleBar.setTitle("活动");

		mTitleBar.setBackAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
			}

			@Override
			public int getText() {
				return 0;
			}

			@Override
			public int getDrawable() {
				return R.mipmap.back;
			}
		});

		mTitleBar.setRightAction(new ActionBar.Action() {

			@Override
			public int getDrawable() {
				return R.mipmap.search;
			}

			@Override
			public int getText() {
				return 0;
			}

			@Override
			public void performAction(View view) {
				Intent intent = new Intent(ActivityListActivity.this,
						SearchActivity.class);
				startActivity(intent);
			}
		});

		// 上拉
		mPullRefresh.setOnFooterLoadListener(this);
		// Only footer paging is enabled. With pull-down refresh off, the list is replaced only by
		// the initial load and by filter picks.
		mPullRefresh.setLoadMoreEnable(true);
		mPullRefresh.setPullRefreshEnable(false);

		// 本体内容区ListView头部
		initHeaderView();

		// 本体内容区ListView
		mAdapterAct = new ActivityAdapter(this, mDataAct,
				R.layout.adapter_v5_activity);
		mListView.setAdapter(mAdapterAct);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Reading through parent.getAdapter() uses the header-aware wrapper, because
				// position counts the two header views. A tap on a header returns null, which the
				// check ignores.
				Acts data = (Acts) parent.getAdapter().getItem(position);
				if (data != null) {
					Intent intent = new Intent(ActivityListActivity.this,
							ActivityDetailActivity.class);
					if (intent != null) {
						intent.putExtra("primary_key", data.getId());
						startActivity(intent);
					}
				}
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Sampling only when scrolling stops keeps mSrolledY at the tab header's top
				// within the list. When that header sits at or above the list top, the value is
				// zero or negative, and notifyFilterChanged falls back to a plain 50dp margin.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mSrolledY = mHeadViewTab.getTop();
					LogUtil.e("SUNYI", "ActivityListActivity>>>scrolledY="
							+ mSrolledY);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

				// Header views count as items. With the banner present, item 0 is the banner, so
				// the floating bar shows once the banner is fully gone; if initBanner removed the
				// banner, the bar shows once the in-list tabs have left.
				if (firstVisibleItem >= 1) {
					mTabLl.setVisibility(View.VISIBLE);
				} else {
					mTabLl.setVisibility(View.GONE);
				}
			}
		});

		// 数据
		mAllData = new ArrayList<Filter>();
		mThemeData = new ArrayList<Filter>();
		mPriceData = new ArrayList<Filter>();
		mTimeData = new ArrayList<Filter>();

		// 下拉菜单
		mConditionAdapter = new ConditionAdapter(this, mAllData,
				R.layout.adapter_v6_condition);
		// One adapter serves all four dropdowns. Tab clicks swap its list with setData before a
		// dropdown opens, so only the visible dropdown's rows are current.
		mAllListView.setAdapter(mConditionAdapter);
		mThemeListView.setAdapter(mConditionAdapter);
		mPriceListView.setAdapter(mConditionAdapter);
		mTimeListView.setAdapter(mConditionAdapter);

		mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Marks the tapped row and closes the dropdown before the request. This key goes
				// into the status slot; the handlers below put theirs in the teamId, bodhi and
				// days slots.
				setFilterSelectedChanged(mFilterType, position);

				Filter entity = (Filter) parent.getAdapter().getItem(position);

				mCondition = entity.getKey();
				getActivity(0, 0, 0, entity.getKey(), "", 0);
			}
		});

		mThemeListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						setFilterSelectedChanged(mFilterType, position);

						Filter entity = (Filter) parent.getAdapter().getItem(
								position);

						mCondition = entity.getKey();
						getActivity(entity.getKey(), 0, 0, 0, "", 0);
					}
				});

		mPriceListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						setFilterSelectedChanged(mFilterType, position);

						Filter entity = (Filter) parent.getAdapter().getItem(
								position);

						mCondition = entity.getKey();
						// The third argument of getActivity is sent as bodhi.
						getActivity(0, 0, entity.getKey(), 0, "", 0);
					}
				});

		mTimeListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						setFilterSelectedChanged(mFilterType, position);

						Filter entity = (Filter) parent.getAdapter().getItem(
								position);

						mCondition = entity.getKey();
						// The second argument of getActivity is sent as days.
						getActivity(0, entity.getKey(), 0, 0, "", 0);
					}
				});

		// Must run after initHeaderView has found the header labels, or the second column of
		// mFilterArr would stay null.
		initArr();
	}

	@SuppressWarnings("deprecation")
	private void setFilterSelectedChanged(FilterType type, int position) {

		// Closes both the dropdown container and the floating bar, then records the tab so later
		// paging uses the same parameter slot.
		mConditionContainerLl.setVisibility(View.GONE);
		mTabLl.setVisibility(View.GONE);
		mConditionType = type;

		for (int i = 0; i < 4; i++) {

			if (i == type.getValue()) {

				// The chosen tab's labels take the tapped row's text in green. position indexes
				// mDataArr directly because the dropdown lists have no headers. The other tabs
				// turn dark and keep their current text, since a null name leaves the text
				// unchanged.
				setTextColor(mFilterArr[i], mDataArr[i].get(position)
						.getValue(), R.color.green_2dab7c);

				mListViewArr[i].setVisibility(View.GONE);

				// Exactly one row of the chosen list gets state 1 and the rest get 0. For example,
				// tapping position 2 of four rows yields states 0, 0, 1, 0.
				for (int j = 0; j < mDataArr[i].size(); j++) {

					if (position == j) {
						mDataArr[i].get(j).setState(1);
					} else {
						mDataArr[i].get(j).setState(0);
					}
				}
			} else {
				setTextColor(mFilterArr[i], null, R.color.black_232323);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void setTextColor(TextView[] filter, String name, int colorId) {

		// The plain arrow is used for every tab, including the chosen one, so a row pick replaces
		// the green arrow that setArrow set.
		Drawable drawable = getResources()
				.getDrawable(R.mipmap.jiantou);

		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}

		if (filter[0] != null) {

			filter[0].setTextColor(getResources().getColor(colorId));

			// An empty or null name keeps the current text, which is how the unselected tabs keep
			// their labels.
			if (!TextUtils.isEmpty(name)) {
				filter[0].setText(name);
			}

			if (drawable != null) {
				filter[0].setCompoundDrawables(null, null, drawable, null);
			}

		}

		if (filter[1] != null) {

			filter[1].setTextColor(getResources().getColor(colorId));

			if (!TextUtils.isEmpty(name)) {
				filter[1].setText(name);
			}

			if (drawable != null) {
				filter[1].setCompoundDrawables(null, null, drawable, null);
			}
		}
	}

	private void initArr() {

		mFilterArr[0][0] = mAllTv;
		mFilterArr[0][1] = mAllHVTv;
		mFilterArr[1][0] = mThemeTv;
		mFilterArr[1][1] = mThemeHVTv;
		mFilterArr[2][0] = mPriceTv;
		mFilterArr[2][1] = mPriceHVTv;
		mFilterArr[3][0] = mTimeTv;
		mFilterArr[3][1] = mTimeHVTv;

		mListViewArr[0] = mAllListView;
		mListViewArr[1] = mThemeListView;
		mListViewArr[2] = mPriceListView;
		mListViewArr[3] = mTimeListView;
	}

	private void initData() {

		// 广告头
		getBanner();

		// 活动列表
		getActivity(0, 0, 0, 0, "", 0);

		// 筛选
		getFilter();
	}

	private void initHeaderView() {

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent so that it can be added as a list header below.
		mHeaderView = inflater.inflate(R.layout.include_viewflow, null);

		mViewFlow = (ViewFlow) mHeaderView.findViewById(R.id.viewFlow);
		mIndic = (CircleFlowIndicator) mHeaderView
				.findViewById(R.id.circleFlowIndicator);
		mViewFlow.setFlowIndicator(mIndic);
		mViewFlow.setTimeSpan(3000);

		OverrideFrameLayout bannerFL = (OverrideFrameLayout) mHeaderView
				.findViewById(R.id.viewFlow_root_fl);
		bannerFL.setLayoutParams();

		mListView.addHeaderView(mHeaderView);

		// 广告

		mViewFlowAdapter = new ViewFlowAdapter(this, mUrl, mBannerData);
		mViewFlow.setAdapter(mViewFlowAdapter);
		// mUrl is still empty here, so the side buffer is 0, the count is 1, the timer is stopped
		// and the selection is 0. initBanner repeats this setup once the banner reply arrives.
		mViewFlow.setmSideBuffer(mUrl.size());

		if (mUrl.size() > 1) {
			mViewFlowAdapter.setCount(Integer.MAX_VALUE);
			mViewFlow.startAutoFlowTimer();
		} else {
			mViewFlowAdapter.setCount(1);
			mViewFlow.stopAutoFlowTimer();
		}

		mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置

		mHeadViewTab = inflater.inflate(
				R.layout.header_view_v6_activity_list_tab, null);

		mAllHVTv = (TextView) mHeadViewTab.findViewById(R.id.condition_all_tv);
		mThemeHVTv = (TextView) mHeadViewTab
				.findViewById(R.id.condition_theme_tv);
		mPriceHVTv = (TextView) mHeadViewTab
				.findViewById(R.id.condition_price_tv);
		mTimeHVTv = (TextView) mHeadViewTab.findViewById(R.id.condition_time_tv);

		mAllHVTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFilterType = FilterType.ALL;
				notifyFilterChanged(mFilterType);
				mConditionAdapter.setData(mAllData);
				mConditionAdapter.notifyDataSetChanged();
			}
		});

		mThemeHVTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFilterType = FilterType.THEME;
				notifyFilterChanged(mFilterType);
				mConditionAdapter.setData(mThemeData);
				mConditionAdapter.notifyDataSetChanged();
			}
		});

		mPriceHVTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFilterType = FilterType.PRICE;
				notifyFilterChanged(mFilterType);
				mConditionAdapter.setData(mPriceData);
				mConditionAdapter.notifyDataSetChanged();
			}
		});

		mTimeHVTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFilterType = FilterType.TIME;
				notifyFilterChanged(mFilterType);
				mConditionAdapter.setData(mTimeData);
				mConditionAdapter.notifyDataSetChanged();
			}
		});

		// Added after the banner, so the header order is banner then tabs, which the
		// firstVisibleItem check in the scroll listener depends on.
		mListView.addHeaderView(mHeadViewTab);

	}

	private void initBanner() {

		// With no banner URLs, the banner header is removed and the tab header becomes item 0.
		if (mUrl.size() < 1) {
			mListView.removeHeaderView(mHeaderView);
		}

		if (mViewFlowAdapter != null && mViewFlow != null) {
			mViewFlow.resetFocus();
			mViewFlowAdapter.setList(mBannerData);
			mViewFlow.setAdapter(mViewFlowAdapter);
			mViewFlow.setmSideBuffer(mUrl.size());
			mViewFlow.setFlowIndicator(mIndic);
		}

		// With two or more images, the count becomes Integer.MAX_VALUE so the flow loops. The
		// start position is a multiple of the image count: 3 images start at 3000, which leaves
		// room to swipe backwards. With one image the selection is 1000 and with none it is 0; in
		// both cases the count is 1 and the timer stops.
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

	/*******************************
	 * 获取广告
	 ******************************/
	private void getBanner() {
		// The callback is passed by name as a string, so renaming getBannerCallBack means changing
		// this literal. The slot that carries the user id in the other requests is 0 here, and no
		// parameters are sent.
		getNetService().send(getCode(), "listAd", "getBannerCallBack",
				getClass().getName(), "actApi", 0, null);
	}

	public void getBannerCallBack(Messager mgr) {

		LogUtil.i("MIDALOR", "ActivityListActivity>>>getBannerCallBack>>>");

		// Only code 200 counts as success. Any other code shows the server message and leaves the
		// banner state as it was.
		if (mgr.getResponseCode() == 200) {

			List<BannerInfo> data = mgr
					.getList(BannerInfo.class);

			// The response replaces the URLs. An empty one also sets mSrolledY to 0, so the
			// dropdown opens 50dp from the top until the next scroll sample.
			mUrl.clear();
			if (data.size() == 0) {
				mSrolledY = 0;
			}

			for (int i = 0; i < data.size(); i++) {
				mUrl.add(data.get(i).getLogo());
			}

			mBannerData.clear();
			mBannerData.addAll(data);
			initBanner();

		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}

	}

	/*******************************
	 * 获取筛选条件
	 ******************************/
	private void getFilter() {
		getNetService().send(getCode(), "listJsonParam", "getFilterCallBack",
				getClass().getName(), "actApi", Preference.acc.getUserId(),
				null);
	}

	public void getFilterCallBack(Messager mgr) {

		if (mgr.getResponseCode() == 200) {

			// The options arrive as a JSON string whose keys status, teamId, bodhi and days match
			// the parameter names that getActivity sends.
			String jsonStr = mgr.getParamer("jsonParam");

			if (!TextUtils.isEmpty(jsonStr)) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					Gson gson = new Gson();
					Type listType = new TypeToken<List<Filter>>() {
					}.getType();

					// The fields are assigned one by one. If a key is missing, getString throws
					// after the earlier fields have been replaced, and the catch skips filling
					// mDataArr and the labels.
					mAllData = gson.fromJson(jsonObject.getString("status"),
							listType);
					mThemeData = gson.fromJson(jsonObject.getString("teamId"),
							listType);
					mPriceData = gson.fromJson(jsonObject.getString("bodhi"),
							listType);
					mTimeData = gson
							.fromJson(jsonObject.getString("days"), listType);

					LogUtil.i("SUNYI", "ALL=" + mAllData + "\nTheme="
							+ mThemeData + "\nPrice=" + mPriceData + "\nTime="
							+ mTimeData);

					mDataArr[0] = mAllData;
					mDataArr[1] = mThemeData;
					mDataArr[2] = mPriceData;
					mDataArr[3] = mTimeData;

					// Each tab label starts as its list's first entry. mCondition starts as the
					// first ALL key, so paging before any pick sends that key in the status slot.
					if (mAllData != null && mAllData.size() > 0) {

						if (mFilterArr[0][0] != null) {
							mFilterArr[0][0].setText(mAllData.get(0).getValue());
						}
						if (mFilterArr[0][1] != null) {
							mFilterArr[0][1].setText(mAllData.get(0).getValue());
						}
						mCondition = mAllData.get(0).getKey();
					}
					if (mThemeData != null && mThemeData.size() > 0) {

						mFilterArr[1][0].setText(mThemeData.get(0).getValue());
						mFilterArr[1][1].setText(mThemeData.get(0).getValue());
					}
					if (mPriceData != null && mPriceData.size() > 0) {

						mFilterArr[2][0].setText(mPriceData.get(0).getValue());
						mFilterArr[2][1].setText(mPriceData.get(0).getValue());
					}
					if (mTimeData != null && mTimeData.size() > 0) {

						mFilterArr[3][0].setText(mTimeData.get(0).getValue());
						mFilterArr[3][1].setText(mTimeData.get(0).getValue());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}

	}

	/*******************************
	 * 获取活动列表
	 ******************************/
	private void getActivity(int theme, int time, int price, int status,
			String keyword, long lastTime) {
		// Every call sends all six parameters; callers pass zero in a filter slot or an empty
		// keyword when they do not filter on it.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("teamId", theme);
		paramMap.put("days", time);
		paramMap.put("bodhi", price);
		paramMap.put("status", status);
		paramMap.put("keyword", keyword);
		paramMap.put("lastTime", lastTime);

		getNetService().send(getCode(), "listAct", "getActivityCallBack",
				getClass().getName(), "actApi", Preference.acc.getUserId(),
				paramMap);

		// A new waiting dialog is shown for each request and dismissed in getActivityCallBack.
		mWaitDialog = new WaitingDialog(this);
		mWaitDialog.setStyle(R.style.dialog);
		mWaitDialog.setContent(getText(R.string.loadData).toString());
		mWaitDialog.showdialog(null);

	}

	public void getActivityCallBack(Messager mgr) {
		// The dialog closes before the response code is checked, so failed replies also dismiss
		// it.
		if (mWaitDialog != null) {
			mWaitDialog.cancel();
			mWaitDialog = null;
		}

		LogUtil.i("MIDALOR", "ActivityListActivity>>>getActivityCallBack>>>");

		if (mgr.getResponseCode() == 200) {

			List<Acts> data = mgr.getList(Acts.class);
			LogUtil.i("MIDALOR", "ActivityListActivity>>>getActivityCallBack>>>"
					+ data);

			// A reply replaces the whole list rather than appending to it, which also resets the
			// paging cursor that onFooterLoad reads.
			mDataAct.clear();
			mDataAct.addAll(data);
			mAdapterAct.notifyDataSetChanged();

			if (data.size() == 0) {
				mSrolledY = (int) (400 * Constant.scaling_x);
			}

		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}

	}

	/*******************************
	 * 上拉请求
	 ******************************/
	private void getMore(int theme, int time, int price, int status,
			long lastTime) {
		// Same parameters as getActivity without the keyword. lastTime carries the create time of
		// the last loaded item as the cursor for the next page.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("teamId", theme);
		paramMap.put("days", time);
		paramMap.put("bodhi", price);
		paramMap.put("status", status);
		paramMap.put("lastTime", lastTime);
		getNetService().send(getCode(), "listAct", "getMoreCallBack",
				getClass().getName(), "actApi", Preference.acc.getUserId(),
				paramMap);
	}

	public void getMoreCallBack(Messager mgr) {
		// The footer is finished first, so it resets whether the request succeeded or failed.
		mPullRefresh.onFooterLoadFinish();

		LogUtil.i("MIDALOR", "ActivityListActivity>>>getMoreCallBack>>>");

		if (mgr.getResponseCode() == 200) {

			List<Acts> data = mgr.getList(Acts.class);
			LogUtil.i("MIDALOR", "ActivityListActivity>>>getMoreCallBack>>>"
					+ data);
			// An empty page adds nothing, so further footer loads at the end send the same cursor
			// again.
			if (data.size() > 0) {
				mDataAct.addAll(data);
				mAdapterAct.notifyDataSetChanged();
			}

		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}

	}

	/** ***********PullToRefreshView FooterLoad******************** */
	@Override
	public void onFooterLoad(PullToRefreshView view) {
		// With no items there is no last create time to page from, so the footer finishes at once.
		// For example, after picking a time row with key 7, mConditionType is TIME and paging
		// sends getMore(0, 7, 0, 0, t), where t is the last item's create time.
		if (mDataAct.size() >= 1) {
			switch (mConditionType) {
				case ALL:
					// mCondition goes into the argument slot of mConditionType, in the
					// same theme, time, price, status order as getActivity.
					getMore(0, 0, 0, mCondition, mDataAct.get(mDataAct.size() - 1)
							.getCreateTime());
					break;
				case THEME:
					getMore(mCondition, 0, 0, 0, mDataAct.get(mDataAct.size() - 1)
							.getCreateTime());
					break;
				case PRICE:
					getMore(0, 0, mCondition, 0, mDataAct.get(mDataAct.size() - 1)
							.getCreateTime());
					break;
				case TIME:
					getMore(0, mCondition, 0, 0, mDataAct.get(mDataAct.size() - 1)
							.getCreateTime());
					break;
				default:
					break;
			}
		} else {
			mPullRefresh.onFooterLoadFinish();
		}
	}

	/** ****************** switch for press ***************************** */

	@SuppressWarnings("deprecation")
	@OnClick({R.id.condition_all_tv, R.id.condition_theme_tv,
			R.id.condition_price_tv, R.id.condition_time_tv,
			R.id.condition_container_ll})
	public void onClick(View v) {

		// The four floating-bar labels toggle their dropdown and load its list into the shared
		// adapter, just as the header labels do in initHeaderView. A click on the container
		// re-toggles the open tab, which closes it.
		switch (v.getId()) {
			case R.id.condition_all_tv:
				mFilterType = FilterType.ALL;
				notifyFilterChanged(mFilterType);
				mConditionAdapter.setData(mAllData);
				mConditionAdapter.notifyDataSetChanged();
				break;
			case R.id.condition_theme_tv:
				mFilterType = FilterType.THEME;
				notifyFilterChanged(mFilterType);
				mConditionAdapter.setData(mThemeData);
				mConditionAdapter.notifyDataSetChanged();
				break;
			case R.id.condition_price_tv:
				mFilterType = FilterType.PRICE;
				notifyFilterChanged(mFilterType);
				mConditionAdapter.setData(mPriceData);
				mConditionAdapter.notifyDataSetChanged();
				break;
			case R.id.condition_time_tv:
				mFilterType = FilterType.TIME;
				notifyFilterChanged(mFilterType);
				mConditionAdapter.setData(mTimeData);
				mConditionAdapter.notifyDataSetChanged();
				break;
			case R.id.condition_container_ll:
				notifyFilterChanged(mFilterType);
				break;
			default:
				break;

		}

	}

	/** ****************** end for press ***************************** */

	// set CompoundDrawables
	@SuppressWarnings("deprecation")
	private void setArrow(TextView[] filter, int arrow) {
		// For an arrow value other than the two constants, drawable stays null and neither label
		// is touched.
		Drawable drawable = null;
		int colorId = 0;
		if (arrow == ARROW_SELECTED) {
			drawable = getResources()
					.getDrawable(R.mipmap.lvjiantou);
			colorId = R.color.green_2dab7c;
		} else if (arrow == ARROW_UNSELECTED) {
			drawable = getResources()
					.getDrawable(R.mipmap.jiantou);
			colorId = R.color.black_232323;
		}

		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());

			if (filter[0] != null) {
				filter[0].setCompoundDrawables(null, null, drawable, null);
				filter[0].setTextColor(getResources().getColor(colorId));
			}

			if (filter[1] != null) {
				filter[1].setCompoundDrawables(null, null, drawable, null);
				filter[1].setTextColor(getResources().getColor(colorId));
			}
		}

	}

	/**
	 * Toggles the given tab's dropdown and closes the other three, so at most one dropdown is
	 * visible after each call.
	 */
	private void notifyFilterChanged(FilterType filter) {

		for (int i = 0; i < 4; i++) {

			if (i == filter.getValue()) {

				// A second click on an open tab closes both its list and the container.
				if (mListViewArr[i].getVisibility() == View.VISIBLE) {

					setArrow(mFilterArr[i], ARROW_UNSELECTED);

					mListViewArr[i].setVisibility(View.GONE);
					mConditionContainerLl.setVisibility(View.GONE);

				} else {

					setArrow(mFilterArr[i], ARROW_SELECTED);

					mListViewArr[i].setVisibility(View.VISIBLE);
					mConditionContainerLl.setVisibility(View.VISIBLE);

					// The cast requires the container's parent in the layout to be a FrameLayout.
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mConditionContainerLl
							.getLayoutParams();

					// While the floating bar shows, the dropdown sits 50dp from the top, just
					// under the bar. Otherwise it is pushed down by mSrolledY so that it opens
					// under the in-list tabs: mSrolledY of 300 with 50dp at 150px gives a top
					// margin of 450px, while mSrolledY of 0 or less gives just the 50dp.
					if (mTabLl.getVisibility() == View.VISIBLE) {
						layoutParams.topMargin = (int) ViewUtil.dip2px(this, 50.0F);
					} else {
						if (mSrolledY > 0) {
							layoutParams.topMargin = (int) (mSrolledY + ViewUtil.dip2px(this, 50.0F));
						} else {
							layoutParams.topMargin = (int) ViewUtil.dip2px(this, 50.0F);
						}
					}

					mConditionContainerLl.setLayoutParams(layoutParams);
				}

			} else {

				setArrow(mFilterArr[i], ARROW_UNSELECTED);

				mListViewArr[i].setVisibility(View.GONE);
			}

		}

	}

}
