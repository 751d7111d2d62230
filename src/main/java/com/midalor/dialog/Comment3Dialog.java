/*
 * Bottom-anchored, full-width reply bar whose send entry passes the current text to a
 * CommentListener. Sending neither closes the dialog nor clears the field, so the caller closes it
 * or resets the text through setContent. setReplyName must come before showdialog for the hint to
 * appear, and getContent and setContent need the field that showdialog looks up.
 */
package com.midalor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;

public class Comment3Dialog extends BaseDialog {

	private EditText mEditMessageEt;
	private TextView mSendTV;
	private CommentListener commentListener;
	private Context ctx;
	private String sid, replyName;

	public Comment3Dialog(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_v3_comment, 720, 96, Gravity.BOTTOM);
		// 对话框宽度充满屏幕
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The height follows the content instead of the 96 given to initDialog.
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(p);

		mSendTV = (TextView) dialogview.findViewById(R.id.comment_act_comment_TV);
		mEditMessageEt = (EditText) dialogview.findViewById(R.id.comment_act_content_ET);
		// A null or empty reply name keeps the layout's own hint.
		if (!TextUtils.isEmpty(replyName)) {
			mEditMessageEt.setHint(replyName);
		}
		// Returning false leaves the touch to the EditText's normal handling, such as focus and
		// cursor placement.
		mEditMessageEt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// Both the show and dismiss listeners have empty bodies, and setting them replaces any
		// listener set on the dialog earlier.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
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
				// The text is passed untrimmed with no length check, so the listener also receives
				// empty input.
				if (null != commentListener) {
					commentListener.onComment(mEditMessageEt.getText().toString());
				}
			}
		});
		show();
	}

	@Override
	public void showdialog(Object showdailog, String... title) {
	}

	public void setCommentListener(CommentListener commentListener) {
		this.commentListener = commentListener;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public String getContent() {
		return mEditMessageEt.getText().toString();
	}

	public void setContent(String content) {
		mEditMessageEt.setText(content);
	}

	/**
	 * Callback for a send tap, receiving the field's text at that moment.
	 */
	public interface CommentListener {
		void onComment(String content);
	}
}
