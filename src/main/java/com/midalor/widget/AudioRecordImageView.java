package com.midalor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 按住录音按钮: an ImageView that tells its DispatchTouchEventListener when a press starts, before
 * the touch reaches the view's OnTouchListener. The screens use it to ask for the recording
 * permissions right when the user presses.
 */
public class AudioRecordImageView extends ImageView {

	public interface DispatchTouchEventListener {
		/** @param isDown 按下时为 true */
		void dispatchTouchEvent(boolean isDown);
	}

	private DispatchTouchEventListener mListener;

	public AudioRecordImageView(Context context) {
		this(context, null);
	}

	public AudioRecordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDispatchTouchEventListener(DispatchTouchEventListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
			mListener.dispatchTouchEvent(true);
		}
		return super.dispatchTouchEvent(event);
	}
}
