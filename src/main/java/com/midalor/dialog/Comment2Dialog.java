/*
 * Centered comment-entry dialog. The send entry is enabled only while the text field holds text,
 * the soft keyboard is requested once the dialog appears, and a send tap notifies the listener and
 * then closes the dialog. getCommentContent reads the field created in showdialog, so it needs
 * showdialog first.
 */
package com.midalor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class Comment2Dialog extends BaseDialog {

	private EditText mEditMessageEt;
	private TextView mSendTV;
	private IPositiveClickListener positiveClickListener;
	private Context ctx;
	private String sid;

	public Comment2Dialog(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_comment2, 720, 0, Gravity.CENTER);
		mEditMessageEt = (EditText) dialogview.findViewById(R.id.comment_content_ET);
		mSendTV = (TextView) dialogview.findViewById(R.id.comment_send_TV);
		// The check uses raw length, so a lone space enables send. The watcher fires only on
		// edits, so the enabled state before the first keystroke comes from the layout.
		mEditMessageEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					mSendTV.setEnabled(true);
				} else {
					mSendTV.setEnabled(false);
				}
			}
		});
		// The keyboard request waits for onShow so the field is attached and visible when
		// showSoftInput runs.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEditMessageEt, 0);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		mSendTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The listener runs before cancel, so it can read the typed text with
				// getCommentContent.
				if (null != positiveClickListener) {
					positiveClickListener.onPositiveClick();
					Comment2Dialog.this.cancel();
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
	 * Returns the text as typed, without trimming.
	 */
	public String getCommentContent() {
		return mEditMessageEt.getText().toString();
	}
}
