/*
 * Draws a centred row of small dots, one per unit of the ViewFlow's mSideBuffer, and highlights
 * the dot for the current adapter position. The dot count is read live from the ViewFlow when
 * measuring and drawing; onSwitched also requests a new layout when that count has changed.
 */
package com.midalor.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图圆点指示器: one dot per real picture (the ViewFlow's mSideBuffer), centred in a row; the
 * dot of the shown picture (adapter position modulo the dot count) is white, the others are
 * half-transparent white.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private ViewFlow mViewFlow;
	private int mCurrent;
	private int mCount;
	private float mRadius;
	private Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 3 * getResources().getDisplayMetrics().density;
		mActivePaint.setColor(Color.WHITE);
		mInactivePaint.setColor(0x80FFFFFF);
	}

	private int getCount() {
		// No ViewFlow, or a negative buffer, gives no dots.
		return mViewFlow == null ? 0 : Math.max(0, mViewFlow.getmSideBuffer());
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		mCount = getCount();
		requestLayout();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		mCurrent = position;
		// 图片张数可能已随 setmSideBuffer 改变
		if (mCount != getCount()) {
			mCount = getCount();
			requestLayout();
		}
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// 圆点只在切换完成时移动
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// count dots of diameter 2r with gaps of 2r between them; e.g. r = 6 px and 3 dots give 36
		// + 24 = 60 px plus padding.
		int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * 2 * mRadius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count <= 0) {
			return;
		}
		float step = 4 * mRadius;
		// Centre of the first dot: the row spans count * 4r - 2r; with r = 6, 3 dots and a 100 px
		// width, (100 - 60) / 2 + 6 = 26.
		float left = (getWidth() - (count * step - 2 * mRadius)) / 2f + mRadius;
		float cy = getHeight() / 2f;
		// Wraps positions of an adapter longer than the dot count, e.g. position 7 with 3 dots
		// lights dot 1.
		int active = mCurrent % count;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, mRadius, i == active ? mActivePaint : mInactivePaint);
		}
	}
}
