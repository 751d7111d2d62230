/*
 * Shows a bottom-aligned time picker with cancel and OK buttons and lets the caller read the
 * chosen time as text. A title set before showdialog replaces the layout's title. The picker and
 * buttons are also looked up in showdialog, so getTime needs showdialog to have run.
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
import com.midalor.widget.TimePicker;

public class TimeDialog extends BaseDialog {
    
    private TimePicker mDatePicker;
    private TextView mCancelTV;
    private TextView mOKTV;
    private String title;

    private IPositiveClickListener positiveClickListener;
    
    public TimeDialog(Context context) {
        super(context);
    }

    @Override
    public void showdialog(Object showdailog) {
        initDialog(R.layout.dialog_time, 720, 510, Gravity.BOTTOM);
        TextView titleTV = (TextView) dialogview.findViewById(R.id.dialog_birthday_title_TV);
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }
        mDatePicker = (TimePicker) dialogview.findViewById(R.id.dialog_birthday_DP);
        mCancelTV = (TextView) dialogview.findViewById(R.id.dialog_birthday_cancel_TV);
        mOKTV = (TextView) dialogview.findViewById(R.id.dialog_birthday_ok_TV);
        mCancelTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mOKTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // OK only notifies the listener and leaves the dialog open; closing it is up to
                // the listener, which can read getTime first.
                if (positiveClickListener != null) {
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

    public String getTime() {
        // Strips the hour and minute unit characters and joins what remains with a colon, so
        // picker values 8时 and 30分 give 8:30.
        String hour = mDatePicker.getHour().replace("时", "");
        String minute = mDatePicker.getMinute().replace("分", "");
        String time = hour + ":" + minute;
        return time;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

}
