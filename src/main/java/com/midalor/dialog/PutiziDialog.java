/*
 * Shows a result dialog with a title, a result text and two buttons, rule and sure, and each
 * button closes the dialog and then calls its own listener. setTitle and setInfo only store
 * strings, which showdialog copies into the views, so they must be called before it. setInfo2 also
 * writes the result view once the dialog has been built. Empty or null strings leave the layout's
 * own text in place.
 */
package com.midalor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class PutiziDialog extends BaseDialog{

	private String mInfo ;
	private TextView mResultTV ;
	private TextView mTitleTV ;
	private LinearLayout mRuleLL ;
	private LinearLayout mSureLL ;
	
	private IPositiveClickListener mRuleListener ;
	private IPositiveClickListener mSureListener ;
	private String mTitle ;
	
	public PutiziDialog(Context context) {
		super(context);
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_putizi_result, 640, 0, Gravity.CENTER);
		mResultTV = (TextView)dialogview.findViewById(R.id.dialog_home_result_TV);
		mTitleTV = (TextView)dialogview.findViewById(R.id.dialog_home_title_TV);
		mRuleLL = (LinearLayout)dialogview.findViewById(R.id.dialog_home_rule_LL);
		mSureLL = (LinearLayout)dialogview.findViewById(R.id.dialog_home_sure_LL);
		if(!TextUtils.isEmpty(mInfo)){
			mResultTV.setText(mInfo) ;
		}
		if(!TextUtils.isEmpty(mTitle)){
			mTitleTV.setText(mTitle);
		}

		mRuleLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is cancelled before the listener check, so the rule button closes the
				// dialog even when no rule listener is set.
				cancel();
				if(mRuleListener != null){
					mRuleListener.onPositiveClick();
				}
			}
		});

		mSureLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancel();
				if(mSureListener != null){
					mSureListener.onPositiveClick();
				}
			}
		});
		show();
	}
	
	public void setInfo(String info){
		mInfo = info ;
	}
	
	public void setTitle(String title){
		mTitle = title ;
	}
	
	public void setInfo2(String info){
		mInfo = info ;
		// mResultTV is null until showdialog runs; before that, only mInfo is stored, and
		// showdialog applies it.
		if(!TextUtils.isEmpty(mInfo) && mResultTV != null){
			mResultTV.setText(mInfo) ;
		}
	}
	@Override
	public void showdialog(Object showdailog, String... callback) {
		
	}
	
	public void setOnRuleListener(IPositiveClickListener clickListener) {
		mRuleListener = clickListener;
	}
	
	public void setOnSureListener(IPositiveClickListener clickListener) {
		mSureListener = clickListener;
	}
}
