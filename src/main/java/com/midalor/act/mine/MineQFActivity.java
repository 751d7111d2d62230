/*
 * Lists blessing records fetched from "cliffordApi" in a pull-to-refresh list, either the user's
 * own (entrance 0) or those for a date passed in the intent (entrance 1). onCreate binds the
 * views, and initView sets the title, refresh listeners and adapter, then calls loadData. Each
 * request names a handler method by string (getFirstListCallBack, getMoreCallBack,
 * reachCliffordCallBack), and those handlers update the shared data list and notify mAdapter. A
 * pull-down repeats the first load, a pull-up fetches the next page, and tapping an item opens
 * MineQfDetailActivity.
 */
package com.midalor.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.bean.MyQFInfo;
import com.midalor.constant.Preference;
import com.midalor.util.CUtils;
import com.midalor.util.ToastUtil;
import com.midalor.v2.adapter.MineBlessAdapter;
import com.midalor.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineQFActivity extends BaseActivity2 implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener{

	@BindView(R.id.titlebar)
	ActionBar mTitleBar;

	@BindView(R.id.listView)
	VListView mListView;

	@BindView(R.id.pull_refresh)
	PullToRefreshView mPullRefresh;
	@BindView(R.id.root_LL)
	LinearLayout mRootLL;
	@BindView(R.id.no_data_IV)
	OverrideImageView mNoDataIV;
	/**
	 * Backing list shared with mAdapter; it is replaced on the first load, appended on paging and
	 * edited in place by reachCliffordCallBack, each time followed by notifyDataSetChanged.
	 */
	private List<MyQFInfo> data = new ArrayList<>();
	private MineBlessAdapter mAdapter;
	private String mTime;
	/**
	 * Read from the "entrance" intent extra with default 0, and any value other than 1 takes the
	 * "my blessings" path.
	 */
	private int mEntrance = 0; //入口 0-我的祈福 1-日期点击

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(101);
		setContentView(R.layout.activity_mine_qf);
		// Binding must come after setContentView so the views exist, and before initView, which
		// uses the fields.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		mTime = getIntent().getStringExtra("time");
		mEntrance = getIntent().getIntExtra("entrance",0);
		if (mEntrance == 1) {
			mTitleBar.setTitle("祈福");
		}else {
			mTitleBar.setTitle("我的祈福");
		}
		mRootLL.setBackgroundResource(R.color.gray_f6f6f6);
		mTitleBar.setBackAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				MineQFActivity.this.onBackPressed();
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
		mPullRefresh.setOnHeaderRefreshListener(this);
		mPullRefresh.setOnFooterLoadListener(this);
		mPullRefresh.setLoadMoreEnable(true);
		mPullRefresh.setPullRefreshEnable(true);
		mAdapter = new MineBlessAdapter(this, data, R.layout.adapter_mine_qf2);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The item comes through the list's adapter, and a null item opens nothing.
				MyQFInfo info = (MyQFInfo)mListView.getItemAtPosition(i);
				if(info != null){
					Intent in = new Intent(MineQFActivity.this, MineQfDetailActivity.class);
					// The id is sent as a String by concatenation, matching getStringExtra("id")
					// in the detail page.
					in.putExtra("id", "" + info.getCliffordId());
					in.putExtra("content", info.getContent());
					startActivity(in);
				}
			}
		});
		loadData();
	}

	private void loadData() {
		// uid stays 0 when the user is not logged in or no account is cached, and the request is
		// still sent with 0.
		int uid = 0;
		if (CUtils.isLogin(this) && Preference.acc != null) {
			uid = Preference.acc.getUserId();
		}
		if (mEntrance == 1) {//根据日期传入的时间查询
			getDayBless(mTime);
		}else {//我的祈福
			// Names getFirstListCallBack as the handler and passes null for the extra parameters,
			// unlike the date query.
			getNetService().send(getCode(), "listFirstMyClifford", "getFirstListCallBack", getClass().getName(), "cliffordApi", uid, null);
		}

	}

	public void getFirstListCallBack(Messager mgr) {
		// The header spinner is stopped first so it ends on both the success and the error path.
		mPullRefresh.onHeaderRefreshFinish();
		if (mgr.getResponseCode() == 200) {
			List<MyQFInfo> list = mgr.getList(MyQFInfo.class);
			// An empty or null result hides the whole refresh view and shows the no-data image,
			// and data keeps its earlier items.
			if (list == null || list.size() == 0) {
				mPullRefresh.setVisibility(View.GONE);
				mNoDataIV.setVisibility(View.VISIBLE);
			} else{
				// A non-empty first page replaces the list instead of being appended to it.
				data.clear();
				data.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
		} else{
			Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 日期点击获取祈福信息
	 * @param time 日期
	 */
	private void getDayBless(String time){
		Map<String,Object> params = new HashMap<>();
		params.put("date",time);
		int uid = 0;
		if (CUtils.isLogin(this) && Preference.acc != null) {
			uid = Preference.acc.getUserId();
		}
		// Shares getFirstListCallBack with the "my blessings" request, so both entrances fill the
		// list the same way.
		getNetService().send(getCode(), "listByDate", "getFirstListCallBack", getClass().getName(), "cliffordApi", uid, params);
	}

	public void reachClifford(int cliffordId){
		int uid = 0;
		// A userId only counts when it is positive, so zero or negative ids are sent as 0.
		if (CUtils.isLogin(this) && Preference.acc != null && Preference.acc.getUserId() > 0) {
			uid = Preference.acc.getUserId();
		}
		HashMap<String, Object> params = new HashMap<>();
		try{
			params.put("cliffordId", cliffordId);
			getNetService().send(getCode(), "reachClifford", "reachCliffordCallBack", getClass().getName(), "cliffordApi", uid,
					params);
		}finally{
			params.clear();
		}
	}
	public void reachCliffordCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			// Reads cliffordId back from the response's parameters and marks every item with that
			// id as reached (reach = 1).
			int cliffordId = mgr.getParamerInt("cliffordId");
			for (MyQFInfo info : data) {
				if (info.getCliffordId() == cliffordId) {
					info.setReach(1);
				}
			}
			mAdapter.notifyDataSetChanged();
		} else{
			Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
		}

	}

	private void getMoreList(){
		int uid = 0;
		if (CUtils.isLogin(this) && Preference.acc != null) {
			uid = Preference.acc.getUserId();
		}
		// The paging cursor is the createTime of the last loaded item. With nothing loaded, no
		// request is sent and only the footer spinner is stopped, so it does not keep spinning.
		if (data.size() > 0) {
			MyQFInfo info = data.get(data.size() - 1);
			Map<String,Object> parmas = new HashMap<>();
			parmas.put("createTime", info.getCreateTime());
			getNetService().send(getCode(), "listNextMyClifford", "getMoreCallBack", getClass().getName(), "cliffordApi", uid,
					parmas);
		} else {
			mPullRefresh.onFooterLoadFinish();
		}
	}

	public void getMoreCallBack(Messager mgr) {
		mPullRefresh.onFooterLoadFinish();
		if (mgr.getResponseCode() == 200) {
			List<MyQFInfo> list = mgr.getList(MyQFInfo.class);
			// Results are appended after the existing items, and a null list still triggers a
			// redraw.
			if (list != null) {
				data.addAll(list);
			}
			mAdapter.notifyDataSetChanged();
		} else{
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reruns loadData, so a pull-down uses the same entrance-based query as the first load.
		loadData();
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		// The next page is always requested with "listNextMyClifford", whichever entrance opened
		// the screen.
		getMoreList();
	}
}
