/*
 * Shows a fixed-size centered dialog that plays a scale and fade animation on its root layout. It
 * closes itself four seconds later, or earlier on a tap outside it.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;

import java.util.Timer;
import java.util.TimerTask;

public class LuckDialog extends BaseDialog {

	private Context	ctx;
	private Timer	timer;
	private Object	call;

	public LuckDialog(Context ctx) {
		super(ctx);
		this.ctx = ctx;
		this.call = ctx;
	}

	public void setCall(Object call) {
		if (call != null) {
			this.call = call;
		}
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_luck, 510, 534, Gravity.CENTER);
		this.dialog.setCanceledOnTouchOutside(true);
		LinearLayout parent = (LinearLayout) dialogview.findViewById(R.id.dialog_parent_LL);
		Animation anim = AnimationUtils.loadAnimation(ctx, R.anim.alpha_scale);
		parent.startAnimation(anim);
		show();// 这里显示dialog
		cancelDelay(4000);
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {

	}

	/**
	 * Schedules one cancel on a new Timer. The task runs on the Timer's own thread and calls
	 * cancel(), which also stops this Timer, and then it clears the field.
	 */
	private void cancelDelay(long time) {
		timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				LuckDialog.this.cancel();
				timer = null;
			}
		};
		timer.schedule(task, time);
	}

	@Override
	public void cancel() {
		super.cancel();
		// Stopping the timer here keeps a pending auto-close from firing after a manual cancel.
		// Any exception thrown while stopping it is ignored.
		try {
			if (timer != null) {
				timer.cancel();
			}
		} catch (Exception e) {
		}
	}
}
