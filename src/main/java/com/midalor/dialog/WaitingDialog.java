/*
 * Shows a loading dialog with a rotating image and optional text. A Timer closes it after delay ms
 * (10000 by default) unless it was shown explicitly non-cancelable. Static showDialog manages one
 * shared instance: showing again first cancels the previous one, and show=false cancels it. Each
 * shown instance is tracked until cancel, so cancelFor can close those tied to a given context.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 等待弹窗
 *
 *
 */
public class WaitingDialog extends BaseDialog {
	private TextView mContentTV;
	private String content;
	/**
	 * Only the instance created by static showDialog; instances created directly are not stored
	 * here.
	 */
	private static WaitingDialog mDialog;
	/**
	 * The dialogs shown and not cancelled yet, so that a screen being destroyed can close its own
	 * (cancelFor). The auto-close timer cancels from its own thread.
	 */
	private static final List<WaitingDialog> mShowing = new CopyOnWriteArrayList<WaitingDialog>();
	private Context context;
	/**
	 * Auto-close delay in milliseconds; setDelay only has an effect before showdialog, where the
	 * timer is scheduled.
	 */
	private int delay = 10000;
	private Timer timer = null;

	public WaitingDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void setDelay(int delay){
		this.delay = delay;
	}
	@Override
	public void showdialog(Object showdailog) {
		this.initDialog(R.layout.dialog_waiting, 469, 150, Gravity.CENTER);
		// 点击其他区域不取消
		setCanceledOnTouchOutside(false);
		ImageView animIV = (ImageView) dialogview.findViewById(R.id.dialog_waiting_IV);
		mContentTV = (TextView) dialogview.findViewById(R.id.dialog_waiting_TV);
		// setContent already rejects "", so this check mostly guards null; either way the layout's
		// own text stays.
		if (null != content && !content.equals("")) {
			mContentTV.setText(content);
		}

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_lording_anim);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		animIV.startAnimation(anim);
		show();
		mShowing.add(this);
		cancelDelay(delay);
	}

	public void showdialog(Object showdialog, boolean...cancelable){
		this.initDialog(R.layout.dialog_waiting, 469, 144, Gravity.CENTER);
		// 点击其他区域不取消
		setCanceledOnTouchOutside(false);
		// Only the first flag is read; with no flag, cancelability is left as the base class sets
		// it.
		if(cancelable.length > 0){
			dialog.setCancelable(cancelable[0]);
		}
		ImageView animIV = (ImageView) dialogview.findViewById(R.id.dialog_waiting_IV);
		mContentTV = (TextView) dialogview.findViewById(R.id.dialog_waiting_TV);
		if (null != content && !content.equals("")) {
			mContentTV.setText(content);
		}

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_lording_anim);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		animIV.startAnimation(anim);
		show();
		mShowing.add(this);
		// 只有明确指定cancelable为false时不设置定时取消
		if(cancelable.length <= 0 || cancelable[0]){
			cancelDelay(delay);
		}
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {
		
	}

	public void setContent(String content) {
		if (null == content || content.equals("")) {
			return;
		}
		this.content = content;
	}

	public static void showDialog(Context context, boolean show, String content){
		// Defaults to cancelable, so the auto-close timer applies.
		WaitingDialog.showDialog(context, show, content, true);
	}
	
	public static void showDialog(Context context, boolean show, String content, boolean cancelable) {
		if (show) {
			if (null != mDialog){
				mDialog.cancel();
				mDialog = null;
			}
			
			mDialog = new WaitingDialog(context);
			mDialog.setContent(content);
			// The boolean argument selects the boolean-varargs overload.
			mDialog.showdialog(null, cancelable);
		}else {
			if (null != mDialog){
				mDialog.cancel();
				mDialog = null;
			}
		}
	}
	
	@Override
	public void cancel() {
		super.cancel();
		// Stopping the timer here drops any pending auto-close once the dialog is closed another
		// way; errors from timer.cancel are ignored.
		mShowing.remove(this);
		try {
			if (null != timer) {
				timer.cancel();
			}
		}catch (Exception e){
		}
	}

	/**
	 * Cancels the waiting dialogs shown on this context, so that their windows don't outlive a
	 * screen that is destroyed while a request is pending.
	 */
	public static void cancelFor(Context context) {
		for (WaitingDialog d : mShowing) {
			if (d.context == context) {
				d.cancel();
			}
		}
	}

	// 延时自动关闭弹窗
	private void cancelDelay(long delay){
		// Each call starts a new Timer thread, and the task calls cancel on that thread rather
		// than the UI thread.
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				WaitingDialog.this.cancel();
				timer = null;
			}
		};
		timer.schedule(task, delay);
	}
}
