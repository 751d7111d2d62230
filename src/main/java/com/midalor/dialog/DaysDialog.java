/*
 * Bottom-anchored dialog holding a DaysPicker with cancel and OK buttons. The caller sets the
 * title and listener, calls showdialog, and on OK reads the picked value through getDays. The
 * picker exists only after showdialog.
 */
package com.midalor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.widget.DaysPicker;

public class DaysDialog extends BaseDialog {

	private TextView mCancelTV;
	private TextView mOKTV;
	private DaysPicker mDatePicker;
	private IPositiveClickListener positiveClickListener;
	private String title;
	
	public DaysDialog(Context context) {
		super(context);
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_days,720,510,Gravity.BOTTOM);
		TextView titleTV = (TextView) dialogview.findViewById(R.id.dialog_birthday_title_TV);
		// The title is applied only here, so setTitle must come before showdialog. A null or empty
		// title keeps the layout's text.
		if(!TextUtils.isEmpty(title)) {
			titleTV.setText(title);
		}
		mDatePicker = (DaysPicker) dialogview.findViewById(R.id.dialog_birthday_DP);
		mCancelTV= (TextView) dialogview.findViewById(R.id.dialog_birthday_cancel_TV);
		mOKTV=(TextView) dialogview.findViewById(R.id.dialog_birthday_ok_TV);
        mCancelTV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				DaysDialog.this.cancel();
				
			}});
		mOKTV.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// OK leaves the dialog open; closing is left to the listener, which can read
				// getDays first.
				if(positiveClickListener !=null){
					positiveClickListener.onPositiveClick();
				}
				
			}
			
		});
		
		show();
	}
	
	
	@Override
	public void showdialog(Object showdailog, String... callback) {

	}

	public void setPositiveClickListener(IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;

	}
	
	public String getDays(){
		// mDatePicker is null until showdialog runs.
		String days = mDatePicker.getDays();
		return days;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

}
