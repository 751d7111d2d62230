/*
 * A popup built from the pw_qc layout with a list, an input box, a hint and a send button, all
 * forwarding clicks to one shared listener. showPopupWindow must run before setOnAction, because
 * the view fields are only looked up there. setOnAction stores the listener as the tag of four
 * views, and doEvent reads it back on each click. Callers reach the input and hint views through
 * the two getters.
 */
package com.midalor.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;

public class QCPopupWindow extends BasePopupWindow implements View.OnClickListener{
	
	private TextView mBackTV;								// 直播间
	private ListView mListView;								// 列表
	private EditText mContentET;							// 编辑
	private TextView mHintTV;								// 提示
	private ImageView mSendIV;								// 发送
	
	public QCPopupWindow(Context context, View parent, int gravity, int x, int y) {
		super(context, parent, gravity, x, y);
	}
	
	@Override
	public void showPopupWindow(Object... params) {
		// Inflates contentView, which the lookups below read from.
		initPopupWindow(R.layout.pw_qc);
		mBackTV = (TextView) contentView.findViewById(R.id.pw_qc_zhibojian_tv);
		mListView = (ListView) contentView.findViewById(R.id.pw_qc_listView);
		mContentET = (EditText) contentView.findViewById(R.id.pw_qc_content_et);
		mHintTV = (TextView) contentView.findViewById(R.id.pw_qc_hint_tv);
		mSendIV = (ImageView) contentView.findViewById(R.id.pw_qc_send_iv);
		showAtLocation();
	}
	
	@Override
	public void setOnAction(OnActionListener action) {
		mSendIV.setOnClickListener(this);
		mSendIV.setTag(action);
		
		mBackTV.setOnClickListener(this);
		mBackTV.setTag(action);
		
		mContentET.setOnClickListener(this);
		mContentET.setTag(action);
		
		mHintTV.setOnClickListener(this);
		mHintTV.setTag(action);
	}
	
	@Override
	public void onClick(View v) {
		doEvent(v);
	}
	
	private void doEvent(View v) {
		Object tag = v.getTag();
		// A null or non-listener tag fails this check, and the click does nothing.
		if (tag instanceof OnActionListener) {
			OnActionListener action = (OnActionListener) tag;
			action.onAction(v);
		}
	}
	
	public TextView getHintTV() {
		return mHintTV;
	}
	
	public EditText getContentET() {
		return mContentET;
	}

}
