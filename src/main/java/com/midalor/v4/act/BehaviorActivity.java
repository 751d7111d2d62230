/*
 * Lets the user pick a behaviour name by category and hands it back to the caller as an activity
 * result. On creation it binds views, sets up the list and requests the full node list from the
 * server. The response is kept in mAllData and filtered by parent id into mData, the list the
 * adapter shows. Tapping a category row refilters mData and highlights that row through selector.
 * Tapping a list item returns its title under the key "name" with RESULT_OK and closes the screen.
 */
package com.midalor.v4.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.util.ToastUtil;
import com.midalor.v4.adapter.BehaviorAdapter;
import com.midalor.v4.bean.BehaviorBean;
import com.midalor.widget.VListView;

import java.util.ArrayList;
import java.util.List;

public class BehaviorActivity extends BaseActivity2 {
	
	/**
	 * Each category row has an icon, a label and a clickable container; the containers route to
	 * onClick.
	 */
	@BindView(R.id.daka_back_ll)
	OverrideLinearLayout mBackLl;
	@BindView(R.id.behavior_v4_yujia_iv)
	OverrideImageView mYujiaIv;
	@BindView(R.id.behavior_v4_yujia_tv)
	OverrideTextView mYujiaTv;
	@BindView(R.id.behavior_v4_yujia_ll)
	OverrideLinearLayout mYujiaLl;
	@BindView(R.id.behavior_v4_aijiu_iv)
	OverrideImageView mAijiuIv;
	@BindView(R.id.behavior_v4_aijiu_tv)
	OverrideTextView mAijiuTv;
	@BindView(R.id.behavior_v4_aijiu_ll)
	OverrideLinearLayout mAijiuLl;
	@BindView(R.id.behavior_v4_bigu_iv)
	OverrideImageView mBiguIv;
	@BindView(R.id.behavior_v4_bigu_tv)
	OverrideTextView mBiguTv;
	@BindView(R.id.behavior_v4_bigu_ll)
	OverrideLinearLayout mBiguLl;
	@BindView(R.id.behavior_v4_guoxue_iv)
	OverrideImageView mGuoxueIv;
	@BindView(R.id.behavior_v4_guoxue_tv)
	OverrideTextView mGuoxueTv;
	@BindView(R.id.behavior_v4_guoxue_ll)
	OverrideLinearLayout mGuoxueLl;
	@BindView(R.id.behavior_v4_other_iv)
	OverrideImageView mOtherIv;
	@BindView(R.id.behavior_v4_other_tv)
	OverrideTextView mOtherTv;
	@BindView(R.id.behavior_v4_other_ll)
	OverrideLinearLayout mOtherLl;
	
	@BindView(R.id.listView)
	VListView mListView;
	private BehaviorAdapter mAdapter;
	/**
	 * Passed to the adapter. refreshData clears and refills this same instance rather than
	 * replacing it, then notifies the adapter.
	 */
	private List<BehaviorBean> mData = new ArrayList<BehaviorBean>();
	
	/**
	 * Every entry from the server, unfiltered; mData is filled from it by parent id.
	 */
	private List<BehaviorBean> mAllData = new ArrayList<BehaviorBean>();

	private int[][] mIdArr = {{R.id.behavior_v4_yujia_iv, R.id.behavior_v4_yujia_tv},
			{R.id.behavior_v4_aijiu_iv, R.id.behavior_v4_aijiu_tv},
			{R.id.behavior_v4_bigu_iv, R.id.behavior_v4_bigu_tv},
			{R.id.behavior_v4_guoxue_iv, R.id.behavior_v4_guoxue_tv},
			{R.id.behavior_v4_other_iv, R.id.behavior_v4_other_tv}};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register(770);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_v4_behavior);
		
		// Must follow setContentView, because binding looks up views in the inflated layout.
		ButterKnife.bind(this);
		
		// initView runs first because the server callback calls refreshData, which needs mAdapter.
		initView();
		initData();
	}

	private void initView(){
		
		mAdapter = new BehaviorAdapter(BehaviorActivity.this, mData, R.layout.adapter_v4_behavior_name);
		mListView.setAdapter(mAdapter);
		//item点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item comes from the adapter at the tapped position, so it belongs to the
				// category being shown.
				BehaviorBean info = (BehaviorBean) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("name", info.getTitle());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	private void initData(){
		listSystemNode();
	}
	private void listSystemNode(){
		// The callback is named by string and matches listSystemNodeCallBack below, so the two
		// must be renamed together. The user id comes from Preference.acc.
		getNetService().send(getCode(), "listSystemNode", "listSystemNodeCallBack", getClass().getName(), "nodeApi", Preference.acc.getUserId(), null);
	}
	public void listSystemNodeCallBack(Messager mgr){
		// On 200 the entries are appended, so each successful response adds to what is already
		// held. The list then shows parent id 3, the first row's category. Any other code only
		// shows the server's message.
		if (mgr.getResponseCode() == 200) {
			List<BehaviorBean> list = mgr.getList(BehaviorBean.class);
			mAllData.addAll(list);
			
			refreshData(3);
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}
	@OnClick({R.id.behavior_v4_yujia_ll, R.id.behavior_v4_aijiu_ll, R.id.behavior_v4_bigu_ll, R.id.behavior_v4_guoxue_ll, R.id.behavior_v4_other_ll, R.id.daka_back_ll})
	public void onClick(View v) {
		// Maps each row to a parent id: first row 3, second 5, third 4, fourth 6, fifth 7. The
		// second and third rows are not in ascending order, and refreshData and selector get the
		// same id.
		switch (v.getId()) {
		case R.id.daka_back_ll:
			onBackPressed();
			break;
		case R.id.behavior_v4_yujia_ll:
			refreshData(3);
			selector(3);
			
			break;
		case R.id.behavior_v4_aijiu_ll:
			refreshData(5);
			selector(5);
			
			break;
		case R.id.behavior_v4_bigu_ll:
			refreshData(4);
			selector(4);
			
			break;
		case R.id.behavior_v4_guoxue_ll://国学
			refreshData(6);
			selector(6);
			break;
		case R.id.behavior_v4_other_ll://其他
			refreshData(7);
			selector(7);
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * A linear scan of mAllData; an id with no matches leaves the list empty.
	 */
	private void refreshData(int parentId){
		mData.clear();
		for(BehaviorBean bean:mAllData){
			if(bean.getParentId() == parentId){
				mData.add(bean);
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Resets every icon and label to its unselected look first, then highlights the row for type.
	 * A type outside 3 to 7 leaves all rows unselected.
	 */
	private void selector(int type){
		mYujiaIv.setImageResource(R.mipmap.daka_yujia);
		mAijiuIv.setImageResource(R.mipmap.daka_aijiu);
		mBiguIv.setImageResource(R.mipmap.daka_bigu);
		mGuoxueIv.setImageResource(R.mipmap.daka_guoxue);
		mOtherIv.setImageResource(R.mipmap.daka_qita);
		
		mYujiaTv.setTextColor(getResources().getColor(R.color.gray_94e4c6));
		mAijiuTv.setTextColor(getResources().getColor(R.color.gray_94e4c6));
		mBiguTv.setTextColor(getResources().getColor(R.color.gray_94e4c6));
		mGuoxueTv.setTextColor(getResources().getColor(R.color.gray_94e4c6));
		mOtherTv.setTextColor(getResources().getColor(R.color.gray_94e4c6));
		
		switch (type) {
		case 3:
			mYujiaIv.setImageResource(R.mipmap.daka_yujia2);
			mYujiaTv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 4:
			mBiguIv.setImageResource(R.mipmap.daka_bigu2);
			mBiguTv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 5:
			mAijiuIv.setImageResource(R.mipmap.daka_aijiu2);
			mAijiuTv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 6:
			mGuoxueIv.setImageResource(R.mipmap.daka_guoxue2);
			mGuoxueTv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 7:
			mOtherIv.setImageResource(R.mipmap.daka_qita2);
			mOtherTv.setTextColor(getResources().getColor(R.color.white));
			break;
		}
		
	}
}
