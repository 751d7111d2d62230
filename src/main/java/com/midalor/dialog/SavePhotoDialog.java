/*
 * Shows a centered dialog with a single save-photo action that calls the listener set by
 * setPositiveClickListener. The click handler reads the field at tap time, so the listener can be
 * set before or after showdialog. While it is null, a tap is ignored and the dialog stays open.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class SavePhotoDialog extends BaseDialog {
    
    private IPositiveClickListener positiveClickListener;
    private IPositiveClickListener positiveClickListener2;
    
    public SavePhotoDialog(Context context) {
        super(context);
    }

    @Override
    public void showdialog(Object showdailog) {
        initDialog(R.layout.dialog_v5_save_photo, 0, 0, Gravity.CENTER);
        TextView deletTV = (TextView) dialogview.findViewById(R.id.dialog_save_photo_TV);
        deletTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // cancel runs only inside the null check, after the listener has returned.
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
