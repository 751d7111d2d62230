/*
 * Shows a centered confirmation dialog whose one delete entry passes the tap to a listener and
 * then closes the dialog. The listener is read only when the entry is tapped, so
 * setPositiveClickListener may be called before or after showdialog.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class ActsDialog extends BaseDialog {

    private IPositiveClickListener positiveClickListener;

    public ActsDialog(Context ctx) {
        super(ctx);
    }

    @Override
    public void showdialog(Object showdailog) {
        initDialog(R.layout.dialog_acts, 0, 0, Gravity.CENTER);
        TextView deletTV = (TextView) dialogview.findViewById(R.id.dialog_acts_delete_TV);
        deletTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing and the dialog stays open, because
                // cancel sits inside the null check.
                if (null != positiveClickListener) {
                    positiveClickListener.onPositiveClick();
                    ActsDialog.this.cancel();
                }
            }
        });
        show();
    }

    /**
     * This overload has an empty body, so calling it builds and shows nothing.
     */
    @Override
    public void showdialog(Object showdailog, String... title) {

    }

    public void setPositiveClickListener(IPositiveClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;

    }

}
