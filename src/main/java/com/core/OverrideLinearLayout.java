/*
 * A RelativeLayout that, once, multiplies its own pixel size, margins and padding by
 * Constant.scaling_x. The first onMeasure or onVisibilityChanged call runs setLayoutParams,
 * setMarginLayoutParams and setPadding in that order, then clears isOnMeasure so later calls leave
 * the values alone. The Override_onMeasure XML attribute can switch the automatic pass off. Every
 * public setter also clears isOnMeasure, so calling one by hand before the first measure cancels
 * the automatic pass.
 */
package com.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.core.constant.Constant;

public class OverrideLinearLayout extends LinearLayout {

	/**
	 * isOnMeasure starts true and is set false by both callbacks and all three setters, so scaling
	 * happens at most once automatically. onMeasure holds the Override_onMeasure attribute, which
	 * defaults to true.
	 */
	private boolean isOnMeasure = true, onMeasure = true;

	/**
	 * Built from code, no attributes are read, so onMeasure keeps its default of true and scaling
	 * still runs.
	 */
	public OverrideLinearLayout(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	public OverrideLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The attribute is looked up with the same defStyle passed to super, and the TypedArray is
		// recycled as soon as the one boolean has been read.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Override, defStyle, 0);
		onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure, true);
		mTypedArray.recycle();
		
		if (Build.VERSION.SDK_INT > 15) {
			
		}
	}

	public OverrideLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring happens first. The scaled params set below go through setLayoutParams, which
		// requests a new layout, and the cleared flag stops that next pass from scaling a second
		// time.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (isOnMeasure && onMeasure) {
			setLayoutParams();
			setMarginLayoutParams();
			setPadding();
		}
		isOnMeasure = false;
	}

	/**
	 * Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through
	 * unchanged. With scaling_x at 1.5, a width of 100 becomes 150, and a height of 33 becomes 49
	 * because the cast truncates 49.5. If the parent is not one of the three listed types, nothing
	 * changes.
	 */
	public OverrideLinearLayout setLayoutParams() {
		View parent = (View) getParent();
		ViewGroup.LayoutParams params = null;
		if (parent instanceof LinearLayout) {
			params = (LinearLayout.LayoutParams) getLayoutParams();
		} else if (parent instanceof RelativeLayout) {
			params = (RelativeLayout.LayoutParams) getLayoutParams();
		} else if (parent instanceof FrameLayout) {
			params = (FrameLayout.LayoutParams) getLayoutParams();
		}

		if (params != null) {
			int height = params.height;
			int width = params.width;
			if (height > 0) {
				// Height is also multiplied by scaling_x, so width and height grow by the same
				// factor.
				params.height = (int) (height * Constant.scaling_x);
			}
			
			if (width > 0) {
				params.width = (int) (width * Constant.scaling_x);
			}
			setLayoutParams(params);
		}
		isOnMeasure = false;
		return this;
	}

	/**
	 * Each margin above zero is scaled, and zero or negative margins are kept. All four margins
	 * are then written back at once through setMargins.
	 */
	public OverrideLinearLayout setMarginLayoutParams() {
		View parent = (View) getParent();
		ViewGroup.MarginLayoutParams params = null;
		if (parent instanceof LinearLayout) {
			params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		} else if (parent instanceof RelativeLayout) {
			params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		} else if (parent instanceof FrameLayout) {
			params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		}

		if (params != null) {
			int left = params.leftMargin;
			if (left > 0) {
				left = (int) (left * Constant.scaling_x);
			}

			int top = params.topMargin;
			if (top > 0) {
				top = (int) (top * Constant.scaling_x);
			}

			int right = params.rightMargin;
			if (right > 0) {
				right = (int) (right * Constant.scaling_x);
			}

			int bottom = params.bottomMargin;
			if (bottom > 0) {
				bottom = (int) (bottom * Constant.scaling_x);
			}

			params.setMargins(left, top, right, bottom);
			setLayoutParams(params);
		}
		isOnMeasure = false;
		return this;
	}

	public OverrideLinearLayout setPadding() {
		int left = getPaddingLeft();
		// A padding of 0 or 1 pixel is kept unscaled, whereas for margins only values of 0 and
		// below are skipped.
		if (left > 1) {
			left  = (int) (left * Constant.scaling_x);
		}
		
		int top = getPaddingTop();
		if (top > 1) {
			top  = (int) (top * Constant.scaling_x);
		}
		
		int right = getPaddingRight();
		if (right > 1) {
			right  = (int) (right * Constant.scaling_x);
		}
		
		int bottom = getPaddingBottom();
		if (bottom > 1) {
			bottom  = (int) (bottom * Constant.scaling_x);
		}
		setPadding(left, top, right, bottom);
		isOnMeasure = false;
		return this;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (isOnMeasure && onMeasure) {
			setLayoutParams();
			setMarginLayoutParams();
			setPadding();
		}
		isOnMeasure = false;
	}
}
