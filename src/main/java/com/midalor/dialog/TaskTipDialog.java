/*
 * Shows a centered tip with one acknowledge button that closes the dialog whenever it is tapped.
 * tipTV is assigned only by the one-argument showdialog, so setTip has to follow it. The variadic
 * showdialog calls show alone and does not build the layout.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;

public class TaskTipDialog extends BaseDialog {

	private TextView tipTV;

	public TaskTipDialog(Context context) {
		super(context);
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_task_tip, 0, 0, Gravity.CENTER);
		TextView knowTV = (TextView) dialogview.findViewById(R.id.dialog_know_TV);
		tipTV = (TextView) dialogview.findViewById(R.id.dialog_task_tip_tv);
		knowTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		show();
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {
		show();
	}

	public void setTip(int resId) {
		tipTV.setText(resId);
	}
}
