/*
 * Places a colourable View over the status-bar area of a window that uses a translucent status
 * bar. The constructor adds the view to the decor view in a hidden state. setStatusBarTintEnabled
 * shows or hides it, and setStatusBarTintResource sets its background. Both setters do nothing
 * when the constructor returned early, because the view is then still null.
 */
package com.midalor.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏着色：窗口为透明状态栏（FLAG_TRANSLUCENT_STATUS）时，在状态栏位置放一块可着色的 View。
 * 窗口不是透明状态栏时不做任何事。
 */
public class SystemBarTintManager {

	private View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		Window win = activity.getWindow();
		if ((win.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
			return;
		}
		int height = 0;
		// The height comes from the platform's status_bar_height dimension. If it isn't found, the
		// height stays 0 and the tint stays invisible even when enabled.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			height = activity.getResources().getDimensionPixelSize(resId);
		}
		mStatusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		// Gravity.TOP pins the view to the top edge; these are FrameLayout params, matching the
		// decor view they are added to.
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		mStatusBarTintView.setVisibility(View.GONE);
		((ViewGroup) win.getDecorView()).addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (mStatusBarTintView != null) {
			mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setStatusBarTintResource(int res) {
		if (mStatusBarTintView != null) {
			mStatusBarTintView.setBackgroundResource(res);
		}
	}
}
