/*
 * Shows the members of one team, picked by the int extra primary_key, as a list grouped by role
 * with a header row before each group. onCreate binds the views, initView sets up the title bar,
 * footer-only loading and item clicks, and initData reads the id and requests the first page. Both
 * response handlers pass rows to dealData, which tags and groups them and appends them to mData,
 * the list the adapter shows. mLastRow, set from each non-empty page, is the cursor getNext sends
 * for the following page.
 */
package com.midalor.v3.act.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v3.TeamRole;
import com.midalor.v3.adapter.MemberAdapter;
import com.midalor.v3.bean.MemberBean;
import com.midalor.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamMembersActivity extends BaseActivity2 implements PullToRefreshView.OnFooterLoadListener {

	private static final String TAG = "TeamMembersActivity";
	@BindView(R.id.titleBar)
	ActionBar mTitleBar;
	@BindView(R.id.listView)
	VListView mListView;
	@BindView(R.id.pull_refresh)
	PullToRefreshView mPullRefresh;
	@BindView(R.id.no_data_IV)
	OverrideImageView mNoDataIV;

	private MemberAdapter mAdapter;
	/**
	 * The adapter is built on this same list, so dealData only appends here and then notifies the
	 * adapter.
	 */
	private List<MemberBean> mData = new ArrayList<MemberBean>();
	private MemberBean mLastRow;
	/**
	 * Team id from the intent; -1 when the extra is absent, and it is sent unchanged in that case.
	 */
	private int mId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(740);
		setContentView(R.layout.activity_v3_team_members);
		ButterKnife.bind(TeamMembersActivity.this);
		initView();
		initData();
	}

	private void initView() {
		mTitleBar.setTitle("成员列表");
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

		mPullRefresh.setOnFooterLoadListener(this);
		mPullRefresh.setLoadMoreEnable(true);
		// Only the footer load is on: pull-down refresh is off, so rows come from the first
		// request and then from onFooterLoad.
		mPullRefresh.setPullRefreshEnable(false);
		mAdapter = new MemberAdapter(this, mData);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MemberBean info = (MemberBean) parent.getItemAtPosition(position);
				// Types 0, 2 and 4 are the member rows tagged by dealData; 1, 3 and 5 are header
				// rows with no user, so tapping them does nothing.
				if (info.getType() == 0 || info.getType() == 2 || info.getType() == 4) {
					Intent intent = new Intent(TeamMembersActivity.this, PersonalCenterActivity.class);
					intent.putExtra("primary_key", info.getUserId());
					startActivity(intent);
				}
			}
		});
	}

	private void initData() {
		mId = getIntent().getIntExtra("primary_key", -1);
		getMembers();
	}

	/**
	 * 获取成员信息
	 */
	private void getMembers() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", mId);
		map.put("lastTime", 0);
		// The handler is named here as a string, so renaming getMembersCallBack means changing
		// this argument too. lastTime 0 asks for the first page.
		getNetService().send(getCode(), "listTeamUser", "getMembersCallBack", getClass().getName(), "teamApi", 0, map);
	}

	/**
	 * 获取成员信息回调
	 */
	public void getMembersCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			List<MemberBean> list = mgr.getList(MemberBean.class);
			LogUtil.i("MIDALOR", TAG + ">>>getMembersCallBack>>>" + list);

			dealData(list, true);
		} else {
			ToastUtil.showShortToast(TeamMembersActivity.this, mgr.getResponseMsg());
		}
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		getNext();
	}

	/**
	 * 获取下一页信息
	 */
	private void getNext() {
		// With no rows yet there is no cursor, so the footer spinner is closed without a request.
		if (mData.size() >= 1) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", mId);
			// The cursor is the last row of the most recent non-empty page, taken before the rows
			// were regrouped by role.
			map.put("lastTime", mLastRow.getCreateTime());
			getNetService().send(getCode(), "listTeamUser", "getNextCallBack", getClass().getName(), "teamApi", 0, map);
		} else {
			mPullRefresh.onFooterLoadFinish();
		}
	}

	/**
	 * 获取下一页回调
	 */
	public void getNextCallBack(Messager mgr) {
		// The footer is closed first so it stops loading on both success and error responses.
		mPullRefresh.onFooterLoadFinish();
		if (mgr.getResponseCode() == 200) {
			List<MemberBean> list = mgr.getList(MemberBean.class);
			LogUtil.i("MIDALOR", TAG + ">>>getNextCallBack>>>" + list);
			dealData(list, false);
		} else {
			ToastUtil.showShortToast(TeamMembersActivity.this, mgr.getResponseMsg());
		}
	}

	/**
	 * Example: a first page of [user A, leader B, user C] yields header 1, B (type 0), header 3, A
	 * and C (both type 2), with mLastRow = C. Later pages (isFirst false) get no headers, so their
	 * rows are grouped within that page and appended after everything already shown.
	 */
	private void dealData(List<MemberBean> list, boolean isFirst) {
		List<MemberBean> listLv = new ArrayList<MemberBean>();
		List<MemberBean> listTeacher = new ArrayList<MemberBean>();
		List<MemberBean> listMember = new ArrayList<MemberBean>();

		int size = list.size();
		if (size > 0) {
			mLastRow = list.get(size - 1);
			for (MemberBean info : list) {
				int roleId = info.getRoleId();
				TeamRole role = TeamRole.valueOf(roleId);
				// Roles not listed in these cases are neither tagged nor added, so they never
				// appear in the list.
				switch (role) {
					case TEAM_LEADER:
						info.setType(0);
						listLv.add(info);
						break;
					case TEAM_JIGOU:
					case TEAM_BV:
					case TEAM_DR:
						info.setType(4);
						listTeacher.add(info);
						break;
					case TEAM_USER:
						info.setType(2);
						listMember.add(info);
						break;
				}
			}
		}

		if (listLv.size() > 0 && isFirst) {
			MemberBean title = new MemberBean();
			title.setType(1);
			listLv.add(0, title);
		}

		if (listTeacher.size() > 0 && isFirst) {
			MemberBean title = new MemberBean();
			title.setType(5);
			listTeacher.add(0, title);
		}

		if (listMember.size() > 0 && isFirst) {
			MemberBean title = new MemberBean();
			title.setType(3);
			listMember.add(0, title);
		}

		mData.addAll(listLv);
		mData.addAll(listTeacher);
		mData.addAll(listMember);

		mAdapter.notifyDataSetChanged();
	}

}
