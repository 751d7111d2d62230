/*
 * Lists the sign-ups for the item whose id comes in the "primary_key" extra, paging through the
 * "listSignUser" call with the current user's id. The first reply, handled in
 * getActSignUsersCallBack, replaces the list and reads the caller's role. Only a COMPERE or
 * TEACHER role gets a title-bar action that opens ContractActivity for the same id. Reaching the
 * footer runs getNext, which asks for rows after the last one held, and getNextCallBack appends
 * them.
 */
package com.midalor.act.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.adapter.JoinLogsAdapter;
import com.midalor.bean.JoinLogs;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v5.RoleCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报名人员列表
 */
public class JoinActLogsActivity extends BaseActivity2 implements
		PullToRefreshView.OnFooterLoadListener {
	@BindView(R.id.act_joinlogs_titlebar_TB)
	ActionBar mTitleBar;
	@BindView(R.id.act_list_pullRefreshView)
	PullToRefreshView mPullRefreshView;
	@BindView(R.id.act_joinlogs_list_lv)
	ListView mListView;
	private JoinLogsAdapter mAdapter;
	private List<JoinLogs> data = new ArrayList<JoinLogs>();
	private int AID;
	private int mEnrance = -1;

	private WaitingDialog waitDialog;
	private RoleCode mRoleCode = RoleCode.USER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(202);
		setContentView(R.layout.activity_act_joinlog);
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initView() {
		mTitleBar.setTitle("报名人员");
		mTitleBar.setBackAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.mipmap.back;
			}

			@Override
			public int getText() {
				return 0;
			}
		});

		mPullRefreshView.setLoadMoreEnable(true);
		mPullRefreshView.setPullRefreshEnable(false);
		mPullRefreshView.setOnFooterLoadListener(this);
		// AID is read in initView, which onCreate runs before initData sends it; it is 0 when the
		// extra is absent.
		AID = getIntent().getIntExtra("primary_key", 0);
		mAdapter = new JoinLogsAdapter(this, data);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				JoinLogs info = (JoinLogs) adapterView.getItemAtPosition(position);
				Intent intent = new Intent(JoinActLogsActivity.this, PersonalCenterActivity.class);
				intent.putExtra("primary_key", info.getCreateUserId());
				startActivity(intent);
			}
		});

		mEnrance = getIntent().getIntExtra("entrance", -1);
	}

	/**
	 * 联系
	 */
	private void contract() {
		// This right action appears only after the role check in getActSignUsersCallBack, so it is
		// absent until the first page arrives.
		mTitleBar.setRightAction(new ActionBar.Action() {
			@Override
			public int getDrawable() {
				return 0;
			}

			@Override
			public int getText() {
				return R.string.contract2;
			}

			@Override
			public void performAction(View view) {
				Intent intent = new Intent(JoinActLogsActivity.this, ContractActivity.class);
				// ContractActivity reads this same "primary_key" extra as the id of its list.
				intent.putExtra("primary_key", AID);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("id", AID);
			// A lastTime of 0 requests the first page; getNext sends the last row's creation time
			// instead.
			map.put("lastTime", 0);

			boolean flag = getNetService().send(getCode(), "listSignUser",
					"getActSignUsersCallBack", this.getClass().getName(),
					"actApi", Preference.acc.getUserId(), map);
			// The dialog is shown only when send reports success; otherwise the callback finds it
			// null.
			if (flag) {
				waitDialog = new WaitingDialog(this);
				waitDialog.setStyle(R.style.dialog);
				waitDialog.setContent(getText(R.string.loadData).toString());
				waitDialog.showdialog(null);
			}
		} finally {
			map.clear();
		}
	}

	public void getActSignUsersCallBack(Messager mgr) {
		if (waitDialog != null) {
			waitDialog.cancel();
			waitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			// The old list is emptied, then data points to the reply's list, which is handed to
			// the adapter with setData; getNext and getNextCallBack then read and grow that new
			// list.
			data.clear();
			data = mgr.getList(JoinLogs.class);
			mAdapter.setData(data);
			// The role comes from the reply's "roleId" parameter and decides whether the contact
			// action is added; any other role leaves mRoleCode set but adds nothing.
			mRoleCode = RoleCode.valueOf(mgr.getParamerInt("roleId"));
			if (mRoleCode == RoleCode.COMPERE || mRoleCode == RoleCode.TEACHER) {
				contract();
			}
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		getNext();
	}

	private void getNext() {
		// An empty list gives no creation time to page from, so the footer is simply finished.
		if (data.size() >= 1) {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", AID);
			// For example, with 15 rows held, the 15th row's creation time is sent as lastTime.
			map.put("lastTime", data.get(data.size() - 1).getCreateTime());
			getNetService().send(
					getCode(),
					"listSignUser",
					"getNextCallBack",
					this.getClass().getName(),
					"actApi",
					Preference.acc.getUserId(), map);
		} else {
			mPullRefreshView.onFooterLoadFinish();
		}
	}

	public void getNextCallBack(Messager mgr) {
		// Finished before the result is checked, so the footer stops loading on errors too.
		mPullRefreshView.onFooterLoadFinish();
		if (mgr.getResponseCode() == 200) {
			List<JoinLogs> list = mgr.getList(JoinLogs.class);
			if (list != null) {
				data.addAll(list);
			}
			// The adapter is notified even when the reply holds no list.
			mAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}
}
