/*
 * Centered dialog built from its layout with one action button. Pressing the button runs
 * positiveClickListener and then cancels the dialog.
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

public class DrawLotsDialog extends BaseDialog {

	private IPositiveClickListener positiveClickListener;
	
	public DrawLotsDialog(Context context) {
		super(context);
	}
	
	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_draw_lots,0,0,Gravity.CENTER);
		
		TextView deletTV = (TextView) dialogview.findViewById(R.id.dialog_delete_TV);
		
		deletTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the press does nothing and the dialog stays open.
				if(positiveClickListener != null) {
					positiveClickListener.onPositiveClick();
					DrawLotsDialog.this.cancel();
				}
			}
		});
		
		show();
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {
		
	}

	/**
	 * Read at click time, so it may be set before or after showdialog.
	 */
	public void setPositiveClickListener(
			IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}

}
