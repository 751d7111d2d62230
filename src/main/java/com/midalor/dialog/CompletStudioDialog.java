/*
 * Centered dialog built from its layout with two buttons, each tied to its own listener.
 * showdialog builds and shows the view. A press on the left button runs positiveClickListener and
 * a press on the right runs positiveClickListener2; the dialog then cancels.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class CompletStudioDialog extends BaseDialog {

	private IPositiveClickListener positiveClickListener;
	private IPositiveClickListener positiveClickListener2;

	public CompletStudioDialog(Context context) {
		super(context);
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_complet_studio, 580, 0, Gravity.CENTER);
		TextView leftTV = (TextView) dialogview.findViewById(R.id.dialog_content_left_tv);
		TextView rightTV = (TextView) dialogview.findViewById(R.id.dialog_content_right_tv);
		TextView contentTV = (TextView) dialogview.findViewById(R.id.dialog_content_cont_tv);
		
		leftTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes only when the matching listener is set; otherwise the press is
				// ignored.
				if(positiveClickListener != null) {
					positiveClickListener.onPositiveClick();
					CompletStudioDialog.this.cancel();
				}
			}
		});
		
		rightTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(positiveClickListener2 != null) {
					positiveClickListener2.onPositiveClick();
					CompletStudioDialog.this.cancel();
				}
			}
		});
		
		show();
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {
	}

	/**
	 * Listeners are read when a button is pressed, so setting them before or after showdialog both
	 * work.
	 */
	public void setPositiveClickListener(IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}

	/**
	 * Binds the right-hand button.
	 */
	public void setPositiveClickListener2(IPositiveClickListener positiveClickListener) {
		this.positiveClickListener2 = positiveClickListener;
	}

}
