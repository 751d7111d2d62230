/*
 * A ViewGroup that places children left to right and starts a new line when the next child would
 * pass the right padding. In column mode (mColumnCount > 0) each cell gets an equal share of the
 * width, is square, and the horizontal gap is zero. onMeasure and onLayout repeat the same
 * wrapping walk. onMeasure stores the first-item offset in mStartOffsetPixel, which onLayout then
 * reads, so layout relies on a prior measure pass.
 */
package com.midalor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.midalor.R;

public class FlowLayout extends ViewGroup {
	/**
	 * 平行方向的间距(即两个item之间水平方向的间距)
	 */
	private float mItemMargin;
	/**
	 * 上下两个item之间垂直方向间距
	 */
	private float mLineMargin;
	/**
	 * 第一个item预留偏移量
	 */
	private int mStartOffsetPixel, mStartOffsetCount;
	/**
	 * 每行固定的列数
	 */
	private int mColumnCount;
	/**
	 * 已经定制每行显示的列数后，item的高度是否跟item宽度相等,而宽度是根据mColumnCount计算出来的：onLayout()的数据
	 */
	private boolean mWidthEqualHeightInColumnMode = true;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		// 按 R.styleable.FlowLayout 中属性的下标读取
		mItemMargin = ta.getDimensionPixelSize(0, 0);
		mLineMargin = ta.getDimensionPixelSize(1, 0);
		mStartOffsetCount = ta.getInteger(2, 0);
		mColumnCount = ta.getInteger(3, 0);
		// With a fixed column count the gap is forced to 0, so that mColumnCount equal cells fill
		// the whole width.
		if (mColumnCount > 0)
			mItemMargin = 0;
		ta.recycle();
		init();
	}

	private void init() {

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// UNSPECIFIED is handled as AT_MOST for height and EXACTLY for width.
		heightMode = (heightMode == MeasureSpec.UNSPECIFIED) ? MeasureSpec.AT_MOST : heightMode;
		widthMode = (widthMode == MeasureSpec.UNSPECIFIED) ? MeasureSpec.EXACTLY : widthMode;

		// Cell width is widthSize / mColumnCount, so it needs a known exact width.
		if (mColumnCount > 0 && widthMode != MeasureSpec.EXACTLY)
			throw new IllegalArgumentException("When set column count,layout_width should be much_parent or a particular number");

		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int childCount = getChildCount();
		int width = 0;
		int height = 0;
		int lineWidth = 0;
		int lineHeight = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (i == 0) {
				int offset = getFirstOffset(child, widthSize);
				lineWidth += offset;// 第一个item预留偏移量，通过mStartOffsetCount的值计算
				lineWidth += getPaddingLeft();
				height += getPaddingTop();
			}
			// Example: a width of 300 with 3 columns gives a 100-pixel cell, and in square mode a
			// 100-pixel height.
			int childWidth = (mColumnCount > 0) ? (widthSize / mColumnCount) : (child.getMeasuredWidth());
			int childHeight = (mColumnCount > 0 && mWidthEqualHeightInColumnMode) ? childWidth : child.getMeasuredHeight();
			// The first line also carries the start offset, so it wraps sooner than later lines.
			if (lineWidth + childWidth > widthSize - getPaddingRight()) {
				width = Math.max(lineWidth + getPaddingRight(), width);
				lineWidth = 0;
				// A new line starts at the left padding plus this child and the gap. The offset is
				// applied to the first line only.
				lineWidth += childWidth + getPaddingLeft() + mItemMargin;
				// Adds the finished line's height and the line gap. The new line's height starts
				// at this child's height.
				height += lineHeight + mLineMargin;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth + mItemMargin;
				lineHeight = Math.max(childHeight, lineHeight);
			}
		}
		if (childCount > 0) {
			width = Math.max(lineWidth + getPaddingRight(), width);
		}
		height += lineHeight + getPaddingBottom();
		// An AT_MOST dimension takes the computed size and an EXACTLY one takes the spec size.
		// When both are exact, the default measuring is used.
		if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(width, height);
		} else if (widthMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(width, heightSize);
		} else if (heightMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(widthSize, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childCount = getChildCount();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (i == 0) {
				// mStartOffsetPixel was set by getFirstOffset during onMeasure.
				x += getPaddingLeft() + mStartOffsetPixel;
				y += getPaddingTop();
			}
			int measureHeight = child.getMeasuredHeight();
			int measureWidth;
			if (mColumnCount > 0) {
				// This uses the final measured width, which must match the widthSize used while
				// measuring so that both passes wrap at the same children.
				measureWidth = getMeasuredWidth() / mColumnCount;
				if (mWidthEqualHeightInColumnMode)
					measureHeight = measureWidth;
			} else {
				measureWidth = child.getMeasuredWidth();
			}
			if (x + measureWidth > getMeasuredWidth() - getPaddingRight()) {
				x = getPaddingLeft();
				y += lineHeight + mLineMargin;
				lineHeight = measureHeight;
				child.layout(x, y, x + measureWidth, y + measureHeight);
				x += measureWidth + mItemMargin;
			} else {
				child.layout(x, y, x + measureWidth, y + measureHeight);
				x += measureWidth + mItemMargin;
				lineHeight = Math.max(measureHeight, lineHeight);
			}

		}
	}


	private int getFirstOffset(View child,int measureWidth){
		int measureWidth2 = (mColumnCount > 0) ? (measureWidth / mColumnCount) : (child.getMeasuredWidth());
		 // Example: count 2, gap 10 and child width 50 give 2 × (10 + 50) = 120 pixels. In column
		 // mode (gap 0, cell 100) the same count gives 200.
		 mStartOffsetPixel = (int) (mStartOffsetCount* (mItemMargin+measureWidth2)) ;
		return mStartOffsetPixel;
	}
	public void setStartOffsetCount(int mStartOffsetCount) {
		this.mStartOffsetCount = mStartOffsetCount;
		// Re-measures so that the offset is recomputed.
		requestLayout();
	}

	public void setColumnCount(int columnCount) {
		mColumnCount = (columnCount < 0) ? 0 : columnCount;
		// Calling setItemMargin after this replaces the zero gap.
		if (mColumnCount > 0)
			mItemMargin = 0;
		requestLayout();
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	public void setLineMargin(int mLineMargin) {
		// No requestLayout here, so the new gap only shows on the next layout pass.
		this.mLineMargin = mLineMargin;
	}

	public void setItemMargin(int mItemMargin) {
		this.mItemMargin = mItemMargin;
	}
}
