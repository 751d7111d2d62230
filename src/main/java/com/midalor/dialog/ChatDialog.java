/*
 * Centered action dialog for a chat message with recall and copy entries. Each entry forwards its
 * tap to its own listener and then closes the dialog. setText and the visibility helpers touch
 * views found in showdialog, so they work only after it has run.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class ChatDialog extends BaseDialog {

	/**
	 * The first listener handles recall taps and is set by setPositiveClickListener. The second
	 * handles copy taps and is set by setClickCopyListener.
	 */
	private IPositiveClickListener positiveClickListener,positiveClickListener2;
	private TextView recallTV,copyTV;
	private View lineV;

	public ChatDialog(Context ctx) {
		super(ctx);
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_v5_chat, 0, 0, Gravity.CENTER);
		recallTV = (TextView) dialogview.findViewById(R.id.dialog_chat_recall_TV);
		copyTV = (TextView) dialogview.findViewById(R.id.dialog_chat_copy_TV);
		lineV = dialogview.findViewById(R.id.dialog_chat_line_V);
		recallTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Without a listener the tap neither notifies nor closes the dialog; the copy
				// entry below behaves the same way.
				if (null != positiveClickListener) {
					positiveClickListener.onPositiveClick();
					ChatDialog.this.cancel();
				}
			}
		});
		
		copyTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (null != positiveClickListener2) {
					positiveClickListener2.onPositiveClick();
					ChatDialog.this.cancel();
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
	public void setClickCopyListener(IPositiveClickListener positiveClickListener) {
		this.positiveClickListener2 = positiveClickListener;
	}
	
	public void setText(String text){
		recallTV.setText(text);
	}
	
	/**
	 * Applies one visibility value to each id looked up in the dialog view. An id absent from the
	 * layout yields null from findViewById and throws.
	 */
	public void setVisibility(int visibility,int...ids){
		for(int id:ids){
			dialogview.findViewById(id).setVisibility(visibility);
		}
	}
	/**
	 * The copy entry and the divider line always receive the same visibility here.
	 */
	public void setVisibilityCopy(int visibility){
		copyTV.setVisibility(visibility);
		lineV.setVisibility(visibility);
	}
	
	/**
	 * Unlike setVisibilityCopy, this shows the copy entry while hiding the divider line.
	 */
	public void setVisibilityCopy2(){
		copyTV.setVisibility(View.VISIBLE);
		lineV.setVisibility(View.GONE);
	}
	
	public void setVisibilityRecall(int visibility){
		recallTV.setVisibility(visibility);
	}
}
