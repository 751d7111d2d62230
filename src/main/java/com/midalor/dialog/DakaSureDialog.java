/*
 * Centered confirmation dialog with a title, a count, a confirm button and a close icon.
 * showdialog keeps the title and count views in fields, so setText must come after it. The close
 * icon always cancels. The confirm button cancels only after running a listener that has been set.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class DakaSureDialog extends BaseDialog {

	private IPositiveClickListener positiveClickListener;
	private TextView daysTV;
	private TextView titleTV;

	public DakaSureDialog(Context context) {
		super(context);
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_v4_daka_sure, 518, 0, Gravity.CENTER);
		daysTV = (TextView) dialogview.findViewById(R.id.dialog_content_days_tv);
		titleTV = (TextView) dialogview.findViewById(R.id.dialog_content_title_tv);
		TextView sureTV = (TextView) dialogview.findViewById(R.id.dialog_content_right_tv);
		ImageView cancelIV = (ImageView) dialogview.findViewById(R.id.dialog_content_cancel_iv);
		
		cancelIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DakaSureDialog.this.cancel();
			}
		});
		
		sureTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, confirm does nothing and the dialog stays open.
				if(positiveClickListener != null) {
					positiveClickListener.onPositiveClick();
					DakaSureDialog.this.cancel();
				}
			}
		});
		
		show();
	}


	@Override
	public void showdialog(Object showdailog, String... callback) {
	}

	public void setPositiveClickListener(
			IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}

	/**
	 * Wraps the title in quotation marks and formats the count; for example, title Read and days 3
	 * give “Read” and 第3次.
	 */
	public void setText(String title, int days){
		titleTV.setText(String.format("“%s”", title));
		daysTV.setText(String.format("第%d次", days));
	}

}
