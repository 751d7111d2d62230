/*
 * Shows a centered tip dialog with a quick-go button that runs the listener from
 * setPositiveClickListener and then closes the dialog. The one-argument showdialog builds the
 * layout and looks up tipTV, so setTip works only after it. The two-argument variant just calls
 * show without building anything. A tap with no listener set leaves the dialog open.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class TaskTip2Dialog extends BaseDialog {

	private IPositiveClickListener positiveClickListener;
	private TextView tipTV;

	public TaskTip2Dialog(Context context) {
		super(context);
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_task_tip2, 0, 0, Gravity.CENTER);
		TextView quickGoTV = (TextView) dialogview
				.findViewById(R.id.dialog_quick_go_TV);
		tipTV = (TextView) dialogview.findViewById(R.id.dialog_task_tip_tv);
		quickGoTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (positiveClickListener != null) {
					positiveClickListener.onPositiveClick();
					cancel();
				}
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

	public void setPositiveClickListener(
			IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}
}
