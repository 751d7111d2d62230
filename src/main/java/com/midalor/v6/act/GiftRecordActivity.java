/*
 * Lists the logged-in user's gift exchange records from the giftApi service. onCreate binds the
 * views, initView sets up the title bar and attaches mAdapter to the list, and then initData sends
 * one selecGiftUserList request. Its selecGiftUserListCallBack appends the returned UserGift items
 * and refreshes the adapter.
 */
package com.midalor.v6.act;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.util.ToastUtil;
import com.midalor.v6.adapter.GiftRecordAdapter;
import com.midalor.v6.bean.UserGift;
import com.midalor.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftRecordActivity extends BaseActivity2 implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterLoadListener {
	private static final String TAG = GiftRecordActivity.class.getSimpleName();

	@BindView(R.id.titleBar)
	ActionBar mTitleBar;
	@BindView(R.id.listView)
	VListView mListView;
	@BindView(R.id.pull_refresh)
	PullToRefreshView mPullRefresh;

	/**
	 * Handed to GiftRecordAdapter in initView and filled in place by the callback.
	 */
	private List<UserGift> mData = new ArrayList<>();
	private GiftRecordAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_v6_gift_record);
		ButterKnife.bind(this);

		initView();
		initData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {

	}

	private void initView() {
		mPullRefresh.setOnHeaderRefreshListener(this);
		mPullRefresh.setOnFooterLoadListener(this);
		// Pull-to-refresh and load-more are both off, so the records are fetched once, from
		// initData.
		mPullRefresh.setLoadMoreEnable(false);
		mPullRefresh.setPullRefreshEnable(false);

		mTitleBar.setTitle("兑换记录");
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

		mAdapter = new GiftRecordAdapter(this, mData, R.layout.activity_v6_gift_record);
		mListView.setAdapter(mAdapter);
	}

	private void initData() {
		selecGiftUserList();
	}

	private void selecGiftUserList() {
		LogUtil.i("MIDALOR", "GiftRecordActivity>>>selecGiftUserList");
		Map<String, Object> params = new HashMap<>();
		// Requires Preference.acc to be non-null; GiftExchangeActivity opens this screen only
		// after confirming a login and a cached account.
		params.put("userId", Preference.acc.getUserId());
		// Unlike the exchange screen, this ignores send's result and shows no waiting dialog.
		getNetService().send(getCode(), "selecGiftUserList",
				"selecGiftUserListCallBack", this.getClass().getName(), "giftApi",
				Preference.acc.getUserId(), params);
	}

	public void selecGiftUserListCallBack(Messager mgr) {
		LogUtil.i("MIDALOR", "GiftRecordActivity>>>selecGiftUserListCallBack");
		if (mgr.getResponseCode() == 200) {
			List<UserGift> list = mgr.getList(UserGift.class);
			// Items are appended without clearing first; since the request is sent once per
			// onCreate, each record appears once.
			mData.addAll(list);
			mAdapter.notifyDataSetChanged();
		} else {
			// On failure, the list stays as it was and the server message is toasted.
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}
}
