/*
 * An ImageView that rescales its layout width and height and its margins once by the factors in
 * Constant. This happens on whichever of onMeasure or onVisibilityChanged runs first; padding is
 * not scaled. With the isCircle attribute, width and height share the smaller factor so their
 * ratio is kept. The isOnMeasure flag is cleared by both hooks and both scaling methods, which
 * keeps later passes from scaling again.
 */
package com.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.core.constant.Constant;

public class OverrideImageView extends ImageView {

	private boolean isOnMeasure = true;
	// TEST CALL ON MEASURE
	private boolean onMeasure = true;

	// SET ISCIRCLE
	private boolean isCircle = false;

	public OverrideImageView(Context context) {
		super(context);
	}

	/**
	 * This is the only constructor that reads onMeasure and isCircle; the other two leave them at
	 * true and false.
	 */
	public OverrideImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Override);
		this.onMeasure = mTypedArray.getBoolean(
				R.styleable.Override_onMeasure, true);
		this.isCircle = mTypedArray.getBoolean(R.styleable.Override_isCircle,
				false);
		mTypedArray.recycle();
	}

	public OverrideImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (this.isOnMeasure && this.onMeasure) {
			this.setLayoutParams();
			this.setMarginLayoutParams();
		}

		this.isOnMeasure = false;
	}

	public OverrideImageView setLayoutParams() {
		ViewGroup.LayoutParams params = null;
		View parent = (View) this.getParent();
		if (parent instanceof LinearLayout) {
			params = (LinearLayout.LayoutParams) this.getLayoutParams();
		} else if (parent instanceof RelativeLayout) {
			params = (android.widget.RelativeLayout.LayoutParams) this
					.getLayoutParams();
		} else if (parent instanceof FrameLayout) {
			params = (FrameLayout.LayoutParams) this.getLayoutParams();
		}

		if (params != null) {
			int height = params.height;
			int width = params.width;

			// Both sides use the smaller factor, and only when both are positive pixel sizes. For
			// example, 80×80 at scaling_x 1.5 and scaling_y 1.2 becomes 96×96 rather than 120×96.
			// If either side is MATCH_PARENT or WRAP_CONTENT, neither changes.
			if (isCircle) {
				float scaling = Math.min(Constant.scaling_x,
						Constant.scaling_y);
				if (height > 0 && width > 0) {
					params.height = (int) (height * scaling);
					params.width = (int) (width * scaling);
				}
			} else {
				// Otherwise each positive size is scaled independently, both by scaling_x.
				if (height > 0) {
					params.height = (int) (height * Constant.scaling_x);
				}
				if (width > 0) {
					params.width = (int) (width * Constant.scaling_x);
				}
			}
			this.setLayoutParams(params);
		}
		isOnMeasure = false;
		return this;
	}

	/**
	 * Each positive margin is multiplied by scaling_x, top and bottom included, and all four are
	 * written back together.
	 */
	public OverrideImageView setMarginLayoutParams() {
		ViewGroup.MarginLayoutParams params = null;
		View parent = (View) this.getParent();
		if (parent instanceof LinearLayout) {
			params = (LinearLayout.MarginLayoutParams) this.getLayoutParams();
		} else if (parent instanceof RelativeLayout) {
			params = (RelativeLayout.MarginLayoutParams) this.getLayoutParams();
		} else if (parent instanceof FrameLayout) {
			params = (FrameLayout.MarginLayoutParams) this.getLayoutParams();
		}
		if (params != null) {
			int marginLeft = params.leftMargin;
			int marginTop = params.topMargin;
			int marginRight = params.rightMargin;
			int marginBottom = params.bottomMargin;
			if (marginLeft > 0)
				marginLeft = (int) (marginLeft * Constant.scaling_x);

			if (marginTop > 0)
				marginTop = (int) (marginTop * Constant.scaling_x);

			if (marginRight > 0)
				marginRight = (int) (marginRight * Constant.scaling_x);

			if (marginBottom > 0)
				marginBottom = (int) (marginBottom * Constant.scaling_x);
			params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
			this.setLayoutParams(params);
		}

		this.isOnMeasure = false;
		return this;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Runs the same guarded pass as onMeasure, so the scaling happens here if visibility
		// changes before the first measure.
		super.onVisibilityChanged(changedView, visibility);
		if (this.isOnMeasure && this.onMeasure) {
			this.setLayoutParams();
			this.setMarginLayoutParams();
		}
		this.isOnMeasure = false;
	}
}
