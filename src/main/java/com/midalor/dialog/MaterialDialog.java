/*
 * Shows a centered two-button dialog whose left button text comes from the DialogInfo passed in.
 * Each button runs its own listener and then closes the dialog.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.bean.DialogInfo;
import com.midalor.listener.IPositiveClickListener;

public class MaterialDialog extends BaseDialog {

	public MaterialDialog(Context activity) {
		super(activity);
	}

	/**
	 * Listener for the delete button. The handler reads this field at click time, so it only needs
	 * to be set before the user taps.
	 */
	private IPositiveClickListener	positiveClickListener;
	private IPositiveClickListener	positiveClickListener2;

	@Override
	public void showdialog(Object showdailog) {
		DialogInfo info = (DialogInfo) showdailog;
		/**
		 * 初始化布局文件
		 */
		initDialog(R.layout.dialog_v4_material, 0, 0, Gravity.CENTER);
		TextView deletTV = (TextView) this.dialogview.findViewById(R.id.dialog_delete_TV);
		TextView settingTV = (TextView) this.dialogview.findViewById(R.id.dialog_setting_TV);

		deletTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// With no listener set, the tap does nothing and the dialog stays open, because
				// cancel() sits inside the null check.
				if (positiveClickListener != null) {
					positiveClickListener.onPositiveClick();
					cancel();
				}
			}
		});
		settingTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				if (positiveClickListener2 != null) {
					positiveClickListener2.onPositiveClick();
					cancel();
				}
			}
		});
		// Only the left button's text is taken from info; the setting button keeps its layout
		// text.
		deletTV.setText(info.getLeftBtnText());
		this.show();
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {

	}

	public void setPositiveClickListener(IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}

	public void setPositiveClickListener2(IPositiveClickListener positiveClickListener2) {
		this.positiveClickListener2 = positiveClickListener2;
	}
}
