/*
 * Bottom-anchored comment input bar with an emoji panel and a send button. The two-argument
 * showdialog takes an id string, inflates the layout, stretches the window across the screen,
 * wires the listeners and shows the dialog. The emoji panel and the keyboard take turns: the face
 * button opens or closes the panel and hides the keyboard, while touching the input closes the
 * panel. Emoji picks are appended as spans, and a delete removes a whole bracketed token or one
 * character. Send checks login, converts the text, rejects empty input and resets the bar.
 */
package com.midalor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.core.view.dialog.BaseDialog;
import com.emoji.ParseEmojiMsgUtil;
import com.emoji.SelectFaceHelper;
import com.midalor.R;
import com.midalor.act.LoginActivity;
import com.midalor.constant.Preference;
import com.midalor.util.CUtils;
import com.midalor.util.SystemInfoUtil;

import java.util.HashMap;

/**
 * 评论
 */
public class CommentDialog extends BaseDialog implements OnClickListener{
		/**
		 * Kept for system services and for starting the login activity.
		 */
		private Context ctx;
		private EditText mEditMessageEt;
	    private TextView mSendTV;
	    
	    // 底部评论栏
	    private View addFaceToolView;
	    private ImageView mFaceBtn;
	    /**
	     * True while addFaceToolView is visible. Every place that changes the panel's visibility
	     * also updates this flag, so the face button always toggles the right way.
	     */
	    private boolean isVisbilityFace;
	    /**
	     * Created on the first face-button click rather than in showdialog, then reused.
	     */
	    private SelectFaceHelper mFaceHelper;
	    private String sid;
	   
    public CommentDialog(Context context) {
		super(context);
		ctx= context;
	}

	@Override
	public void showdialog(Object showdailog) {
		
	}

	
	@Override
	public void showdialog(Object showdailog, String... callback) {
		// The argument must be a String or null; any other type throws ClassCastException here.
		sid=(String)showdailog;
		initDialog(R.layout.dialog_comment,720,96,Gravity.BOTTOM);
		Window dialogWindow= dialog.getWindow();
		WindowManager.LayoutParams p=dialogWindow.getAttributes();
		// After initDialog the window is set to full width and to its content's height, so the bar
		// spans the bottom edge.
		p.width=WindowManager.LayoutParams.MATCH_PARENT;
		p.height=WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(p);
		addFaceToolView=dialogview.findViewById(R.id.add_tool);
		mEditMessageEt= (EditText)dialogview.findViewById(R.id.comment_act_content_ET);
		mSendTV = (TextView) dialogview.findViewById(R.id.comment_act_comment_TV);
		mFaceBtn=(ImageView) dialogview.findViewById(R.id.comment_act_comment_emoji_IV); 
        mSendTV.setOnClickListener(this);
		mFaceBtn.setOnClickListener(faceClick);
		mEditMessageEt.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the input closes the emoji panel so the keyboard can take its place.
				isVisbilityFace = false;
				addFaceToolView.setVisibility(View.GONE);
				// Returning false lets the EditText still handle the touch for focus and cursor
				// placement.
				return false;
			}
		});
		dialog.setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				// The keyboard is requested once the dialog is showing, when the input view is
				// attached to a window.
				InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEditMessageEt, 0);
			}
		});
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		
		show();
		
		
	}

	/***
     *   表情
     */
	OnClickListener faceClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mFaceHelper == null) {
				mFaceHelper = new SelectFaceHelper(ctx, addFaceToolView);
				mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
			}
			if (isVisbilityFace) {
				isVisbilityFace = false;
				addFaceToolView.setVisibility(View.GONE);
			} else {
				isVisbilityFace = true;
				addFaceToolView.setVisibility(View.VISIBLE);
				// Hiding the keyboard while the panel opens keeps the keyboard and the panel from
				// showing at the same time.
				SystemInfoUtil.hideInputManager(ctx);
			}
		}
	};
	/**
	 * 表情选择与删除
	 */ 
	SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {
		@Override
		public void onFaceSelected(SpannableString spanEmojiStr) {
			if (spanEmojiStr != null) {
				mEditMessageEt.append(spanEmojiStr);
			}
		}
		@Override
		public void onFaceDeleted() {
			int selection = mEditMessageEt.getSelectionStart();
			String text = mEditMessageEt.getText().toString();
			// With the cursor at position 0 there is nothing before it, so nothing is deleted.
			if (selection > 0) {
				String text2 = text.substring(selection - 1, selection);
				int start = text.lastIndexOf("[", selection - 1);
				// A closing bracket just before the cursor removes everything back to the nearest
				// opening bracket. For example, in "ab[smile]" with the cursor at 9, the start is
				// 2 and the range 2..9 is deleted. Any other character is removed alone.
				if ("]".equals(text2) && start >= 0) {
					int end = selection;
					mEditMessageEt.getText().delete(start, end);

				} else {
					mEditMessageEt.getText().delete(selection - 1, selection);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_act_comment_TV:
			// A logged-out user is sent to LoginActivity, and the typed text and the dialog stay
			// as they are.
			if (!CUtils.isLogin(ctx)) {
				Intent in = new Intent(ctx, LoginActivity.class);
				ctx.startActivity(in);
				return;
			}
			CharSequence charSequence = mEditMessageEt.getText();
			// Emoji spans are converted back to message text before the empty check, so the check
			// runs on what would be sent.
			String SEND_MSG = ParseEmojiMsgUtil.convertToMsg(charSequence,ctx);
			if (TextUtils.isEmpty(SEND_MSG)) {
				// Empty converted text only shows a toast. The dialog stays open.
				Toast.makeText(ctx, "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (CUtils.isLogin(ctx) && Preference.acc != null) {
				Preference.acc.getUserId();
			}
			
			HashMap<String, Object> params = new HashMap<String, Object>();
			
			try {
				// 恢复Edittext初始状态
				mEditMessageEt.setText("");
				SystemInfoUtil.hideInputManager(ctx);
				isVisbilityFace = false;
				addFaceToolView.setVisibility(View.GONE);
			} finally {
				params.clear();
			}
			break;

		default:
			break;
		}
		
	}

}
