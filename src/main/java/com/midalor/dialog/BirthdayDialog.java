/*
 * Bottom-anchored date-picker dialog. The caller sets an optional title and a positive listener,
 * calls showdialog, and on OK reads the chosen date with getBirthday. Cancel closes the dialog
 * without notifying anyone, while OK notifies the listener but leaves the dialog open.
 */
package com.midalor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.widget.DatePicker;

public class BirthdayDialog extends BaseDialog {

	private TextView mCancelTV, mOKTV;
	private DatePicker mDatePicker;
	private IPositiveClickListener positiveClickListener;
	private String title;

	public BirthdayDialog(Context ctx) {
		super(ctx);
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_birthday, 720, 510,Gravity.BOTTOM);
		TextView titleTV = (TextView) dialogview.findViewById(R.id.dialog_birthday_title_TV);
		// The title is read only here, so setTitle must be called before showdialog to have any
		// effect.
		if (!TextUtils.isEmpty(title)) {
			titleTV.setText(title);
		}
		mDatePicker = (DatePicker) dialogview.findViewById(R.id.dialog_birthday_DP);
		mCancelTV = (TextView) dialogview.findViewById(R.id.dialog_birthday_cancel_TV);
		mOKTV = (TextView) dialogview.findViewById(R.id.dialog_birthday_ok_TV);

		mCancelTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				cancel();
			}
		});
		mOKTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// No cancel follows the listener call, so the dialog stays open after OK.
				if (null != positiveClickListener) {
					positiveClickListener.onPositiveClick();
				}
			}
		});
		show();
	}

	@Override
	public void showdialog(Object showdailog, String... title) {

	}

	public void setPositiveClickListener(IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}

	/**
	 * @return String 选中的日期, 如 2015-09-21
	 */
	public String getBirthday() {
		// Builds the date by swapping the picker's unit suffixes for dashes, and must run after
		// showdialog, which sets mDatePicker. For example, "Y年", "9月", "5日" become "Y-", "9-",
		// which is padded to "09-" because its length 2 already includes the dash, and "5", which
		// is padded to "05", giving "Y-09-05".
		String year = mDatePicker.getYear().replace("年", "-");
		String month = mDatePicker.getMonth().replace("月", "-");
		if (month.length() == 2) {
			month = "0" + month;
		}
		String day = mDatePicker.getDay().replace("日", "");
		if (day.length() == 1) {
			day = "0" + day;
		}
		return year + month + day;
	}
	public void setTitle(String title){
		this.title=  title;
	}
}
