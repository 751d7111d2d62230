/*
 * A RelativeLayout that scales its own pixel size, margins and padding by Constant.scaling_x a
 * single time, on whichever comes first of onMeasure or onVisibilityChanged. The three public
 * setters run in order and each clears isOnMeasure, so nothing is scaled again afterwards. The
 * Override_onMeasure attribute can disable that pass. Separately, the constructor scales the
 * minimum height from XML no matter what that attribute says.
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

public class OverrideRelativeLayout extends RelativeLayout {

	/**
	 * isOnMeasure is the once-only guard that each setter and both callbacks set to false.
	 * onMeasure is the XML switch, true unless the layout sets it otherwise.
	 */
	private boolean isOnMeasure = true, onMeasure = true;

	public OverrideRelativeLayout(Context context) {
		// This code path does not read attributes and does not scale the minimum height, but the
		// measure-time scaling still applies.
		super(context);
	}

	@SuppressLint("NewApi")
	public OverrideRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Override, defStyle, 0);
		onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure, true);
		mTypedArray.recycle();
		
		if (Build.VERSION.SDK_INT > 15) {
			// getMinimumHeight exists only from API 16, which is why the SDK check is needed. A
			// positive minimum height is scaled here, before any measuring. For example, 50 with
			// scaling_x at 1.2 becomes 60.
			int minHeight = getMinimumHeight();
			if (minHeight > 0) {
				minHeight = (int) (minHeight * Constant.scaling_x);
				setMinimumHeight(minHeight);
			}
		}
	}

	public OverrideRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Both flags must be true. Once this runs, the layout request caused by setLayoutParams
		// leads to a second measure pass, and that pass skips scaling.
		if (isOnMeasure && onMeasure) {
			setLayoutParams();
			setMarginLayoutParams();
			setPadding();
		}
		isOnMeasure = false;
	}

	/**
	 * Scales only explicit pixel sizes, so negative values such as MATCH_PARENT and WRAP_CONTENT
	 * are left alone. For example, with scaling_x at 0.75, a height of 81 becomes 60 (60.75
	 * truncated).
	 */
	public OverrideRelativeLayout setLayoutParams() {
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
	 * Margins are read from the current params. Only positive values are scaled, and all four are
	 * written back together.
	 */
	public OverrideRelativeLayout setMarginLayoutParams() {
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

	public OverrideRelativeLayout setPadding() {
		int left = getPaddingLeft();
		// Padding up to 1 pixel stays as it is. For example, with scaling_x at 2, a left padding
		// of 1 remains 1 while 2 becomes 4.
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
