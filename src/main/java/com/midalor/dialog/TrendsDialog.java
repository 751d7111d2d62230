/*
 * Shows a centered dialog with a delete action that runs the listener from
 * setPositiveClickListener and then closes the dialog. The listener field is read at tap time, so
 * it may be set before or after showdialog; while it is null, a tap does nothing and the dialog
 * stays open. The variadic showdialog is empty, so only the one-argument form displays anything.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class TrendsDialog extends BaseDialog {
    
    private IPositiveClickListener positiveClickListener;

    public TrendsDialog(Context context) {
        super(context);
    }

    @Override
    public void showdialog(Object showdailog) {
        initDialog(R.layout.dialog_v5_trends, 0, 0, Gravity.CENTER);
        TextView deleteTV = (TextView) dialogview.findViewById(R.id.dialog_trends_delete_TV);
        deleteTV.setOnClickListener(new View.OnClickListener() {
            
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
        
    }
    
    public void setPositiveClickListener(IPositiveClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }
}
