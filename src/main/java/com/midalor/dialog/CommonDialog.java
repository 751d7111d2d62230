/*
 * Centered confirm-style dialog with a title and two buttons. showdialog inflates the layout,
 * looks up the three text views, wires each button and shows the dialog. The text setters write
 * into those views, so they only work after showdialog. A button press calls that button's
 * listener and then cancels the dialog. Listeners are read at click time, so they may be set
 * before or after showing.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class CommonDialog extends BaseDialog {

	private TextView mTitleTV;
	private TextView mLeftTV;
	private TextView mRightTV;
	
	private IPositiveClickListener clickLeftListener;
	private IPositiveClickListener clickRightListener;
	
	public CommonDialog(Context context) {
		super(context);
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_common_dialog,0,0,Gravity.CENTER);
		mTitleTV = (TextView) dialogview.findViewById(R.id.dialog_common_title_TV);
		mLeftTV = (TextView) dialogview.findViewById(R.id.dialog_common_left_TV);
		mRightTV = (TextView) dialogview.findViewById(R.id.dialog_common_right_TV);
		mLeftTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a press does nothing and the dialog stays open.
				if(clickLeftListener !=null){
					clickLeftListener.onPositiveClick();
					CommonDialog.this.cancel();
				}
			}
		});
		mRightTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clickRightListener !=null){
					clickRightListener.onPositiveClick();
					CommonDialog.this.cancel();
				}
			}
		});
		
		show();
	}
	
	
	@Override
	public void showdialog(Object showdailog, String... callback) {

	}

	public void setClickLeftListener(IPositiveClickListener clickLeftListener) {
		this.clickLeftListener = clickLeftListener;
	}
	
	public void setClickRightListener(IPositiveClickListener clickRightListener) {
		this.clickRightListener = clickRightListener;

	}
	/**
	 * Returns this so the title and button texts can be chained after showdialog.
	 */
	public CommonDialog setTitle(String title){
		mTitleTV.setText(title);
		return this;
	}
	
	public CommonDialog setLeft(String left){
		mLeftTV.setText(left);
		return this;
	}
	
	public CommonDialog setRight(String right){
		mRightTV.setText(right);
		return this;
	}
	
	/**
	 * Changes the alignment of the title text only.
	 */
	public CommonDialog setGravity(int gravity){
		mTitleTV.setGravity(gravity);
		return this;
	}
	
}
