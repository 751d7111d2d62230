/*
 * Shows a centered dialog with a text field and a confirm view. Clicking confirm calls the
 * registered IPositiveClickListener, which can read the typed text through getContent, and only
 * then closes the dialog. Only the single-argument showdialog builds the layout; the other one
 * just calls show.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class VerifyDialog extends BaseDialog {
    private EditText contentET;
    private IPositiveClickListener positiveClickListener;

    public VerifyDialog(Context context) {
        super(context);
    }

    @Override
    public void showdialog(Object showdailog) {
        initDialog(R.layout.dialog_verify, 0,0, Gravity.CENTER);
        contentET = (EditText) dialogview.findViewById(R.id.dialog_verify_content_et);
        TextView joinTV = (TextView) dialogview.findViewById(R.id.dialog_verify_TV);
        joinTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing and the dialog stays open.
                if(positiveClickListener != null){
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

    public String getContent(){
        // contentET is only assigned in showdialog(Object), so calling this earlier throws
        // NullPointerException.
        return contentET.getText().toString();
    }

    public void setHint(String hint){
        // Before showdialog(Object) the field doesn't exist yet, so the hint is silently dropped.
        if(contentET != null){
            contentET.setHint(hint);
        }
    }

    public void setPositiveClickListener(IPositiveClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }
}
