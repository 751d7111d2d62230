/*
 * A SeekBar that scales its own size, margins and padding once, using Constant.scaling_x for
 * horizontal values and Constant.scaling_y for vertical ones. The first onMeasure or
 * onVisibilityChanged call runs setLayoutParams, setMarginLayoutParams and setPadding in that
 * order, then clears isOnMeasure so no later pass scales again. The Override_onMeasure attribute
 * can turn that first pass off.
 */
package com.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.core.constant.Constant;

public class OverrideSeekBar extends SeekBar {

	/**
	 * isOnMeasure stops repeat scaling and is cleared by every setter and both callbacks.
	 * onMeasure is read from XML and defaults to true.
	 */
	private boolean isOnMeasure = true, onMeasure = true;

	public OverrideSeekBar(Context context) {
		// This path reads no attributes, so automatic scaling stays enabled.
		super(context);
	}

	public OverrideSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Override, defStyle, 0);
		onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure, true);
		mTypedArray.recycle();
	}

	public OverrideSeekBar(Context context, AttributeSet attrs) {
		// The platform seekBarStyle is passed as the default style, so an inflated instance keeps
		// the standard seek bar look. The same style is used when looking up the Override
		// attribute.
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs only on the first call with the attribute enabled. The layout request that
		// setLayoutParams causes then measures again without rescaling.
		if (isOnMeasure && onMeasure) {
			setLayoutParams();
			setMarginLayoutParams();
			setPadding();
		}
		isOnMeasure = false;
	}

	public OverrideSeekBar setLayoutParams() {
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
				// Height uses scaling_y and width uses scaling_x. For example, scaling_x at 2 and
				// scaling_y at 1.5 turn 200 by 40 into 400 by 60, while MATCH_PARENT and
				// WRAP_CONTENT are negative and are skipped.
				params.height = (int) (height * Constant.scaling_y);
			}

			if (width > 0) {
				params.width = (int) (width * Constant.scaling_x);
			}
			setLayoutParams(params);
		}
		isOnMeasure = false;
		return this;
	}

	public OverrideSeekBar setMarginLayoutParams() {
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
				// Top and bottom margins follow scaling_y, and left and right margins follow
				// scaling_x. Zero or negative margins are kept.
				top = (int) (top * Constant.scaling_y);
			}

			int right = params.rightMargin;
			if (right > 0) {
				right = (int) (right * Constant.scaling_x);
			}

			int bottom = params.bottomMargin;
			if (bottom > 0) {
				bottom = (int) (bottom * Constant.scaling_y);
			}

			params.setMargins(left, top, right, bottom);
			setLayoutParams(params);
		}
		isOnMeasure = false;
		return this;
	}

	public OverrideSeekBar setPadding() {
		int left = getPaddingLeft();
		// Padding of 0 or 1 pixel is kept. Larger horizontal padding uses scaling_x and larger
		// vertical padding uses scaling_y.
		if (left > 1) {
			left  = (int) (left * Constant.scaling_x);
		}
		
		int top = getPaddingTop();
		if (top > 1) {
			top  = (int) (top * Constant.scaling_y);
		}
		
		int right = getPaddingRight();
		if (right > 1) {
			right  = (int) (right * Constant.scaling_x);
		}
		
		int bottom = getPaddingBottom();
		if (bottom > 1) {
			bottom  = (int) (bottom * Constant.scaling_y);
		}
		setPadding(left, top, right, bottom);
		isOnMeasure = false;
		return this;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// A visibility change before the first measure performs the same one-time scaling.
		super.onVisibilityChanged(changedView, visibility);
		if (isOnMeasure && onMeasure) {
			setLayoutParams();
			setMarginLayoutParams();
			setPadding();
		}
		isOnMeasure = false;
	}
}
