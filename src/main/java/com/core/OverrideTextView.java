/*
 * A TextView that scales its text size in the constructor and then, once, scales its own size,
 * margins and padding, all by Constant.scaling_x. The first onMeasure or onVisibilityChanged call
 * runs setLayoutParams, setMarginLayoutParams and setPadding in that order and clears isOnMeasure,
 * so layout scaling never repeats. The Override_onMeasure attribute disables only the layout
 * scaling, not the text size scaling.
 */
package com.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.constant.Constant;

public class OverrideTextView extends TextView {

	/**
	 * isOnMeasure is the once-only guard cleared by every setter and both callbacks. onMeasure
	 * comes from XML and defaults to true.
	 */
	private boolean isOnMeasure = true, onMeasure = true;

	public OverrideTextView(Context context) {
		// Instances built here keep their unscaled text size, because only the attribute
		// constructor scales it. Layout scaling still runs.
		super(context);
	}

	@SuppressLint("NewApi")
	public OverrideTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Override, defStyle, 0);
		onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure, true);
		mTypedArray.recycle();

		// getTextSize returns pixels, so the size is set back in COMPLEX_UNIT_PX to avoid a second
		// density conversion. With scaling_x at 1.5, 24 px becomes 36 px, and 15 px becomes 22 px
		// after the int cast.
		float textSize = getTextSize();
		setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textSize * Constant.scaling_x));

		if (Build.VERSION.SDK_INT > 15) {
		}
	}

	public OverrideTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Text size has already been scaled by this point. This pass scales only the layout
		// values, and the flag keeps the re-measure triggered by setLayoutParams from scaling them
		// again.
		if (isOnMeasure && onMeasure) {
			setLayoutParams();
			setMarginLayoutParams();
			setPadding();
		}
		isOnMeasure = false;
	}

	/**
	 * Only positive sizes are multiplied, so wrap and match values keep their meaning. For
	 * example, with scaling_x at 1.25, a width of 120 becomes 150.
	 */
	public OverrideTextView setLayoutParams() {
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
	 * Every positive margin is scaled by scaling_x, vertical ones included, and the four results
	 * are applied together with setMargins.
	 */
	public OverrideTextView setMarginLayoutParams() {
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

	public OverrideTextView setPadding() {
		int left = getPaddingLeft();
		// Padding of 1 pixel or less stays unscaled. Larger padding is multiplied and truncated,
		// so 10 with scaling_x at 1.25 becomes 12.
		if (left > 1) {
			left = (int) (left * Constant.scaling_x);
		}

		int top = getPaddingTop();
		if (top > 1) {
			top = (int) (top * Constant.scaling_x);
		}

		int right = getPaddingRight();
		if (right > 1) {
			right = (int) (right * Constant.scaling_x);
		}

		int bottom = getPaddingBottom();
		if (bottom > 1) {
			bottom = (int) (bottom * Constant.scaling_x);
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
