/*
 * A share popup inflated from pw_share with five share targets and a cancel button. Each passes
 * its click to one listener, and then the popup closes. showPopupWindow looks up the views and
 * scales the cancel button's height before showing. It must therefore run before setOnAction, hide
 * or show, which all use those fields. setOnAction stores the listener as each view's tag, and
 * onClick runs it through doEvent before dismissing. hide and show let the caller remove chosen
 * targets from the sheet or restore them.
 */
package com.midalor.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.constant.Constant;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;

/**
 * @Description ：分享对话框
 */

public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener {
	

	private LinearLayout mWeChatFriendsLL;			// 微信好友
	private LinearLayout mWeChatCircleLL;			// 微信朋友圈
	private LinearLayout mQQFriendsLL;				// qq好友
	private LinearLayout mQQZoneLL;					// qq空间
	private LinearLayout mMidalorLL;					// 柿秀
	private TextView mCancelShareTV;				// 取消分享

	public SharePopupWindow(Context context, View parent, int gravity, int x, int y) {
		super(context, parent, gravity, x, y);
	}
	
	@Override
	public void showPopupWindow(Object... params) {
		initPopupWindow(R.layout.pw_share);		
		mWeChatFriendsLL = (LinearLayout) contentView.findViewById(R.id.wechat_friends_LL);
		mWeChatCircleLL = (LinearLayout) contentView.findViewById(R.id.wechat_friends_circle_LL);
		mQQFriendsLL = (LinearLayout) contentView.findViewById(R.id.qq_friends_LL);
		mQQZoneLL = (LinearLayout) contentView.findViewById(R.id.qq_zone_LL);
		mMidalorLL = (LinearLayout) contentView.findViewById(R.id.midalor_LL);
		mCancelShareTV = (TextView) contentView.findViewById(R.id.share_cancel_TV);
		LinearLayout.LayoutParams paramsTV = (LinearLayout.LayoutParams) mCancelShareTV.getLayoutParams();
		// The base height of 90 is multiplied by Constant.scaling_y, so a factor of 1.5 gives 135.
		// The int cast drops any fraction.
		paramsTV.height = (int) (90 * Constant.scaling_y);
		mCancelShareTV.setLayoutParams(paramsTV);
		showAtLocation();
	}
	
	@Override
	public void onClick(View v) {
		doEvent(v);
		// Every click dismisses after the listener runs, the cancel button included.
		dismiss();
	}
	
	private void doEvent(View v) {
		Object tag = v.getTag();
		if (tag instanceof OnActionListener) {
			OnActionListener action = (OnActionListener) tag;
			action.onAction(v);
		}
	}
	
	@Override
	public void setOnAction(OnActionListener action) {
		mWeChatCircleLL.setOnClickListener(this);
		mWeChatCircleLL.setTag(action);
		mWeChatFriendsLL.setOnClickListener(this);
		mWeChatFriendsLL.setTag(action);
		mQQFriendsLL.setOnClickListener(this);
		mQQFriendsLL.setTag(action);
		mQQZoneLL.setOnClickListener(this);
		mQQZoneLL.setTag(action);
		mMidalorLL.setOnClickListener(this);
		mMidalorLL.setTag(action);
		mCancelShareTV.setOnClickListener(this);
		mCancelShareTV.setTag(action);
	}
	
	/** 隐藏
	 * @param id */
	public void hide(int id) {
		// Only the WeChat circle entry can be hidden. Other ids reach the default case and change
		// nothing.
		switch (id) {
		case R.id.wechat_friends_circle_LL:
			mWeChatCircleLL.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/** 显示
	 * @param id 
	 * @param visibility */
	public void show(int id, int visibility) {
		// Only the QQ friends, QQ zone and Midalor entries respond. visibility should be a View
		// visibility constant, and any other id does nothing.
		switch (id) {
		case R.id.qq_friends_LL:
			mQQFriendsLL.setVisibility(visibility);
			break;
		case R.id.qq_zone_LL:
			mQQZoneLL.setVisibility(visibility);
			break;
		case R.id.midalor_LL:
			mMidalorLL.setVisibility(visibility);
			break;
		default:
			break;
		}
	}
	
}
