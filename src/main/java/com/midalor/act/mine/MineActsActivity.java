/*
 * Shows the signed-in user's own activities in a list and opens a detail screen for supported
 * entries. onCreate sets the layout, wires the title bar and list adapter in initView, then
 * initData sends the "listMyAct" request. The response arrives in listMyActCallBack, which closes
 * the waiting dialog and replaces the list contents. cancel and cancelCallBack follow the same
 * send-then-callback pattern to delete the entry at mPostion.
 */
package com.midalor.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.communication.http.spi.Messager;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.adapter.mine.MineActsAdapter;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.ToastUtil;
import com.midalor.v2.bean.MyActs;
import com.midalor.v5.act.ActivityDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineActsActivity extends BaseActivity2 implements View.OnClickListener {

	@InjectView(id = R.id.acts_titlebar)
	private ActionBar mTitleBar;
	@InjectView(id = R.id.mine_acts_listview)
	private ListView mListView;
	private List<MyActs> data = new ArrayList<MyActs>();
	private MineActsAdapter mAdapter;
	private int mPostion = 0;
	private WaitingDialog waitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(202);
		setContentView(R.layout.activity_mine_acts);
		initView();
		initData();
	}
	
	private void initView(){
		mTitleBar.setTitle("我的活动");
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
		// The adapter wraps the list while it is still empty, so nothing shows until
		// listMyActCallBack delivers data.
		mAdapter = new MineActsAdapter(this, data);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = null;
				MyActs order = (MyActs) mListView.getItemAtPosition(position);
				int type = order.getType();
				// Only types 2 and 21 open the detail screen. For any other type, such as 3, the
				// intent stays null and the tap does nothing.
				if (type == 2 || type == 21) {
					intent = new Intent(MineActsActivity.this, ActivityDetailActivity.class);
				}
				if (intent != null) {
					// The detail screen receives the item's id under the "primary_key" extra.
					intent.putExtra("primary_key", order.getId());
					startActivity(intent);
				}
			}
		});
	}
	
	@Override
	public void onClick(View view) {
	}
	
	
	private void cancel(int id) {
		// The user id stays 0 unless the user is logged in and an account object is cached.
		int userId = 0;
		if (CUtils.isLogin(this) && Preference.acc != null) {
			userId = Preference.acc.getUserId();
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);

		// The callback is named by the string "cancelCallBack", so renaming that public method
		// means changing this string too.
		getNetService().send(getCode(), "removeMyDraw", "cancelCallBack", this.getClass().getName(), "drawApi", userId, params);
	}

	/**
	 * 取消兑奖回调
	 * @param mgr
	 */
	public void cancelCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			data.remove(mPostion);
			mAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.showShortToast(MineActsActivity.this, mgr.getResponseMsg());
		}
	}

	/**
	 * 获取我的活动
	 */
	private void initData() {
		HashMap<String, Object> params = new HashMap<>();
		try {
			int userId = 0;
			if (CUtils.isLogin(this) && Preference.acc != null) {
				userId = Preference.acc.getUserId();
			}
			boolean test = getNetService().send(getCode(), "listMyAct", "listMyActCallBack", this.getClass().getName(), "userApi", userId, params);
			// The dialog appears only when send returns true, so a send that returns false leaves
			// no spinner on screen.
			if (test) {
				waitDialog = new WaitingDialog(this);
				waitDialog.setStyle(R.style.dialog);
				waitDialog.setContent(getText(R.string.loadData).toString());
				waitDialog.showdialog(null);
			}
		} finally {
			params.clear();
		}
	}

	public void listMyActCallBack(Messager mgr) {
		// The null check covers the case where no dialog was created, and clearing the field
		// avoids cancelling the same dialog twice.
		if (waitDialog != null) {
			waitDialog.cancel();
			waitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			data.clear();
			// The field now points at the parsed response list, and that same list is handed to
			// the adapter.
			data = mgr.getList(MyActs.class);
			mAdapter.setData(data);
		} else {
			ToastUtil.showLongToast(MineActsActivity.this, mgr.getResponseMsg());
		}
	}
}
