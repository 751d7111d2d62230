/*
 * A FrameLayout that rescales itself by the factors in Constant. On API 16 and up it scales its
 * minimum height at construction. It then scales its layout width and height, margins and padding
 * once, on whichever of onMeasure or onVisibilityChanged comes first. Only the minimum height uses
 * scaling_y; the rest use scaling_x. The isOnMeasure flag keeps the relayout that setLayoutParams
 * requests from scaling a second time, and the XML onMeasure attribute can turn the automatic pass
 * off.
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

public class OverrideFrameLayout extends FrameLayout {
	/**
	 * Cleared by both hooks and by all three scaling methods, so the automatic pass runs at most
	 * once per instance.
	 */
	private boolean isOnMeasure = true;
	// TEST CALL ON MEASURE
	private boolean onMeasure = true;

	public OverrideFrameLayout(Context context) {
		super(context);
	}
	public OverrideFrameLayout(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0, so attribute reading and minimum-height scaling happen in one
		// place. The one-argument form skips both.
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public OverrideFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);  
		final TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Override, defStyle, 0);
		this.onMeasure = mTypedArray.getBoolean(
				R.styleable.Override_onMeasure, true);
		mTypedArray.recycle();
 
		// SetMinimumHeight
        if (Build.VERSION.SDK_INT > 15) {
			int minHeight = this.getMinimumHeight();
	        if(minHeight > 0){
	        	minHeight = (int)(minHeight * Constant.scaling_y);
				this.setMinimumHeight(minHeight);
	        }   
        }
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This pass measures with the unscaled values; setLayoutParams then requests another
		// layout, in which the scaled values apply.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (this.isOnMeasure && this.onMeasure) {
			this.setLayoutParams();
			this.setMarginLayoutParams();
			this.setPadding();
		}

		this.isOnMeasure = false;
	}

	/**
	 * Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT keep their meaning; width
	 * 200 at scaling_x 1.5 becomes 300. A parent that is not one of the three checked layouts
	 * leaves the params untouched.
	 */
	public OverrideFrameLayout setLayoutParams() {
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

			if (height > 0) {
				params.height = (int) (height * Constant.scaling_x);
			}
			if (width > 0) {
				params.width = (int) (width * Constant.scaling_x);
			}
			this.setLayoutParams(params);
		}
		isOnMeasure = false;
		return this;
	}

	/**
	 * Each positive margin is multiplied by scaling_x, top and bottom included, before all four
	 * are reapplied.
	 */
	public OverrideFrameLayout setMarginLayoutParams() {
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
	/**
	 * Only padding above 1 px is scaled, and it uses scaling_x on every side. Children are laid
	 * out inside this padding, so they shift with it.
	 */
	public OverrideFrameLayout setPadding() {
		int paddingLeft = this.getPaddingLeft();
		int paddingTop = this.getPaddingTop();
		int paddingRight = this.getPaddingRight();
		int paddingBottom = this.getPaddingBottom();

		if (paddingLeft > 1)
			paddingLeft = (int) (paddingLeft * Constant.scaling_x);

		if (paddingTop > 1)
			paddingTop = (int) (paddingTop * Constant.scaling_x);

		if (paddingRight > 1)
			paddingRight = (int) (paddingRight * Constant.scaling_x);

		if (paddingBottom > 1)
			paddingBottom = (int) (paddingBottom * Constant.scaling_x);
		this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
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
			this.setPadding();
		}
		this.isOnMeasure = false;
	}

}
