/*
 * A LinearLayout that holds an inflated header container and a progress bar. The container starts
 * at height zero and callers open it directly with setVisiableHeight. setState moves between the
 * three state constants and shows the progress bar only for STATE_REFRESHING. It ignores a
 * repeated state and records the new one last, so its branches can still compare against the
 * previous state.
 */
package com.midalor.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.midalor.R;

public class ChatHeader extends LinearLayout {

	private LinearLayout mContainer;
	private ProgressBar mProgressBar;
	private int mState = STATE_NORMAL;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	
	
	public ChatHeader(Context context) {
		super(context);
		initView(context);
	}

	public ChatHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
	    // Zero height keeps the header collapsed until setVisiableHeight gives it room.
	    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_chat_header, null);
		
		addView(mContainer,lp);
		// Bottom gravity keeps the container anchored to the bottom edge as its height changes.
		setGravity(Gravity.BOTTOM);

		
		mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

	}

	public void setState(int state) {
		if (state == mState) return ;
		
		if (state == STATE_REFRESHING) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mProgressBar.setVisibility(View.INVISIBLE);
		}

		switch(state){
		case STATE_NORMAL:
			if (mState == STATE_READY) {
				
			}
			if (mState == STATE_REFRESHING) {
				
			}
			break;
		case STATE_READY:
			if (mState != STATE_READY) {
				
			}
			break;
		}
		
		mState = state;
	}
	
	public void setVisiableHeight(int height) {
		// A negative height such as -15 becomes 0, so the container never gets a negative layout
		// height.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// This reads the laid-out height, which can lag a value just set until the next layout
		// pass.
		return mContainer.getHeight();
	}
	
}
