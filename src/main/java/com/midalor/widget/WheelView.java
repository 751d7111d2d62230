/*
 * Draws a vertical list of strings around a fixed centre band and turns drags and flings into
 * changes of the selected index. Touch moves and Scroller frames both feed pixel deltas into
 * moveBy, which shifts mOffset and steps mSelected whenever the offset passes half a row; settle
 * then zeroes the offset and reports endSelect. setData should come before setDefault, since
 * setDefault clamps against the current list.
 */
package com.midalor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * 滚轮选择器: shows five rows of text with the selected one in the middle between two lines.
 * Dragging or flinging moves the rows; the wheel then settles on the nearest row. The listener
 * hears selecting() whenever the middle row changes during the move and endSelect() once it
 * settles, both with the index and text of the middle row.
 */
public class WheelView extends View {

	public interface OnSelectListener {
		void endSelect(View view, int id, String text);

		void selecting(View view, int id, String text);
	}

	private static final int VISIBLE_ITEMS = 5;

	private ArrayList<String> mData = new ArrayList<String>();
	/**
	 * Index of the row drawn at the centre; kept inside the list, and 0 for an empty list.
	 */
	private int mSelected;
	/** 拖动偏移(像素), 正值表示内容向下移动 */
	private float mOffset;
	private float mLastY;
	private int mItemHeight;
	/**
	 * Scroller position already passed to moveBy during a fling; reset to 0 when a fling starts so
	 * each frame sends only the new distance.
	 */
	private int mLastFlingY;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private OnSelectListener mListener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mItemHeight = (int) (40 * density);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(Color.parseColor("#cccccc"));
		mLinePaint.setStrokeWidth(density);
		mScroller = new Scroller(context);
	}

	public void setData(ArrayList<String> data) {
		mData = data == null ? new ArrayList<String>() : data;
		// A shorter new list pulls the selection to its last row; an empty one leaves it at 0.
		if (mSelected >= mData.size()) {
			mSelected = Math.max(0, mData.size() - 1);
		}
		invalidate();
	}

	/** 选中第 index 项(越界时取最近的一项) */
	public void setDefault(int index) {
		// On an empty list min gives -1 and max lifts it to 0; e.g. index 30 on 24 rows selects
		// 23.
		mSelected = Math.max(0, Math.min(index, mData.size() - 1));
		mOffset = 0;
		invalidate();
	}

	public int getSelected() {
		return mSelected;
	}

	public String getSelectedText() {
		return mData.isEmpty() ? "" : mData.get(mSelected);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (h > 0) {
			// Row height follows the granted height, e.g. a 250 px tall view gives 50 px rows, so
			// five rows span the view.
			mItemHeight = h / VISIBLE_ITEMS;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		// i runs from -3 to 3: the five visible rows plus one beyond each edge, which slides into
		// view during a drag.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = mSelected + i;
			if (index < 0 || index >= mData.size()) {
				continue;
			}
			float y = centerY + i * mItemHeight + mOffset;
			// 0 at the centre and 1 at two and a half rows away; text then shrinks from 0.5 to
			// 0.38 of the row height and alpha falls from 255 to 102.
			float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * (VISIBLE_ITEMS / 2f)));
			mPaint.setTextSize(mItemHeight * (0.5f - 0.12f * distance));
			mPaint.setColor(Math.abs(y - centerY) < mItemHeight / 2f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			mPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
			// ascent is negative, so subtracting half of descent plus ascent centres the glyphs
			// vertically on y.
			canvas.drawText(mData.get(index), x, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
		}
		canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
		canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mData.isEmpty()) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mScroller.forceFinished(true);
				mLastY = event.getY();
				// Keeps scrolling parents from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				moveBy(event.getY() - mLastY);
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mVelocityTracker.computeCurrentVelocity(1000);
				int velocity = (int) mVelocityTracker.getYVelocity();
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				// Flings only above three rows per second, e.g. above 360 px/s with 120 px rows;
				// slower releases snap at once.
				if (Math.abs(velocity) > mItemHeight * 3) {
					mLastFlingY = 0;
					// Bounds of plus or minus the whole list's height; moveBy's clamp stops the
					// wheel at the first or last row anyway.
					mScroller.fling(0, 0, 0, velocity, 0, 0, -mItemHeight * mData.size(), mItemHeight * mData.size());
					invalidate();
				} else {
					settle();
				}
				break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (mScroller.isFinished()) {
			return;
		}
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			moveBy(y - mLastFlingY);
			mLastFlingY = y;
			invalidate();
		}
		// Settles only on the frame where the fling ends; later calls return early because settle
		// force-finishes the scroller.
		if (mScroller.isFinished()) {
			settle();
		}
	}

	/** 移动 dy 像素, 中间行越过半行时切换选中项; 两端不能越过首尾项 */
	private void moveBy(float dy) {
		mOffset += dy;
		boolean changed = false;
		// E.g. rows of 100 px and an offset of +130: one step moves the selection one row lower
		// and leaves +30; a fast move can step several rows in one call.
		while (mOffset > mItemHeight / 2f && mSelected > 0) {
			mSelected--;
			mOffset -= mItemHeight;
			changed = true;
		}
		while (mOffset < -mItemHeight / 2f && mSelected < mData.size() - 1) {
			mSelected++;
			mOffset += mItemHeight;
			changed = true;
		}
		// At the first or last row the loops stop stepping, so this clamp keeps the end row within
		// half a row of the centre.
		mOffset = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mOffset));
		if (changed && mListener != null) {
			mListener.selecting(this, mSelected, getSelectedText());
		}
		invalidate();
	}

	private void settle() {
		// Snaps straight to the row without animation; stopping the scroller keeps computeScroll
		// from settling a second time.
		mScroller.forceFinished(true);
		mOffset = 0;
		invalidate();
		if (mListener != null) {
			mListener.endSelect(this, mSelected, getSelectedText());
		}
	}
}
