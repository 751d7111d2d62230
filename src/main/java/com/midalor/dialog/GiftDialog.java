/*
 * Centered gift dialog whose root layout plays the alpha_scale animation as it opens. showdialog
 * starts the animation and shows the dialog, then looks up the close and poster images and wires
 * them. getPostersIV and getCloseIV return null until that point. The poster runs its optional
 * listener and always cancels, and cancel also stops any pending timer.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

import java.util.Timer;
import java.util.TimerTask;

public class GiftDialog extends BaseDialog {

	private IPositiveClickListener positiveClickListener;
	private ImageView closeIV;
	private ImageView postersIV;
	private Context ctx;
	private Object call;
	private Timer timer;
	
	public GiftDialog(Context context) {
		super(context);
		ctx = context;
		// call defaults to the context; setCall replaces it only with a non-null value.
		call = context;
	}

	public void setCall(Object call) {
		if(call != null) {
			this.call = call;
		}
	}
	
	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_gift, 580, 0, Gravity.CENTER);
		LinearLayout parent = (LinearLayout) dialogview.findViewById(R.id.dialog_parent_LL);
		Animation anim = AnimationUtils.loadAnimation(ctx, R.anim.alpha_scale);
		parent.startAnimation(anim);
		show();
		
		closeIV = (ImageView) dialogview.findViewById(R.id.dialog_gift_close_iv);
		ImageView view = (ImageView) dialogview.findViewById(R.id.dialog_gift_join_iv);
		postersIV = (ImageView) dialogview.findViewById(R.id.dialog_gift_posters_iv);
		
		closeIV.setOnClickListener(new OnClickListener() {
			@Override 
			public void onClick(View v) {
				GiftDialog.this.cancel();
			}
		});
		
		postersIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(positiveClickListener != null) {
					positiveClickListener.onPositiveClick();
				}
				
				// Unlike the other buttons in these dialogs, this one closes the dialog even when
				// no listener is set.
				GiftDialog.this.cancel();
			}
		});
	}


	@Override
	public void showdialog(Object showdailog, String... callback) {
	}

	/**
	 * Schedules cancel after delay milliseconds on a new Timer and clears the field once the task
	 * has run.
	 */
	private void cancelDelay(long delay) {
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				GiftDialog.this.cancel();
				timer = null;
			}
		};
		timer.schedule(task, delay);
	}
	
	@Override
	public void cancel() {
		// Stopping the timer after super.cancel drops a pending delayed cancel, so it cannot fire
		// after a manual close.
		super.cancel();
		try {
			if(timer != null) {
				timer.cancel();
			}
		} catch(Exception e) {
			
		}
	}

	public void setPositiveClickListener(
			IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}

	public ImageView getPostersIV() {
		return postersIV;
	}

	public ImageView getCloseIV() {
		return closeIV;
	}

}
