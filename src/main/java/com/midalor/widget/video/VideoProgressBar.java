package com.midalor.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频录制进度: a ring round the record button that fills clockwise from the top as setProgress
 * rises to MAX_PROGRESS (one step per 100 ms, so ten seconds). Reaching the end calls the
 * OnProgressEndListener once. setCancel(true) clears the ring until the next setProgress.
 */
public class VideoProgressBar extends View {

	public interface OnProgressEndListener {
		void onProgressEndListener();
	}

	public static final int MAX_PROGRESS = 100;

	private int mProgress;
	private boolean mCancel = true;
	private boolean mEnded;
	private float mStrokeWidth;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();
	private OnProgressEndListener mListener;

	public VideoProgressBar(Context context) {
		this(context, null);
	}

	public VideoProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mStrokeWidth = 4 * getResources().getDisplayMetrics().density;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mStrokeWidth);
		mPaint.setColor(Color.parseColor("#2dab7c"));
	}

	public void setOnProgressEndListener(OnProgressEndListener listener) {
		mListener = listener;
	}

	/** true 时清空进度圈(停止或放弃录制) */
	public void setCancel(boolean cancel) {
		mCancel = cancel;
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		mCancel = false;
		if (progress < MAX_PROGRESS) {
			mEnded = false;
		} else if (!mEnded) {
			mEnded = true;
			if (mListener != null) {
				mListener.onProgressEndListener();
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCancel || mProgress <= 0) {
			return;
		}
		float half = mStrokeWidth / 2;
		mRect.set(half, half, getWidth() - half, getHeight() - half);
		float sweep = 360f * Math.min(mProgress, MAX_PROGRESS) / MAX_PROGRESS;
		canvas.drawArc(mRect, -90, sweep, false, mPaint);
	}
}
