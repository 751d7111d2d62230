/*
 * Centered two-button dialog built from its layout. showdialog wires the first button to
 * positiveClickListener and the second to positiveClickListener2, then shows the dialog. Each
 * press runs its listener and cancels the dialog.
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

public class DakaDialog extends BaseDialog {

	private IPositiveClickListener positiveClickListener;
	private IPositiveClickListener positiveClickListener2;

	public DakaDialog(Context context) {
		super(context);
	}
	
	
	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_v4_daka, 0, 0, Gravity.CENTER);
		TextView deletTV = (TextView) dialogview.findViewById(R.id.dialog_delete_TV);
		TextView settingTV = (TextView) dialogview.findViewById(R.id.dialog_setting_TV);
		
		deletTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the press is ignored and the dialog stays open.
				if(positiveClickListener != null) {
					positiveClickListener.onPositiveClick();
					DakaDialog.this.cancel();
				}
			}
		});
		
		settingTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(positiveClickListener2 != null) {
					positiveClickListener2.onPositiveClick();
					DakaDialog.this.cancel();
				}
			}
		});
		
		show();
	}


	@Override
	public void showdialog(Object showdailog, String... callback) {
	}

	/**
	 * Listeners are read at click time, so they can be set before or after showdialog.
	 */
	public void setPositiveClickListener(
			IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}


	public void setPositiveClickListener2(
			IPositiveClickListener positiveClickListener2) {
		this.positiveClickListener2 = positiveClickListener2;
	}

}
