/*
 * An EditText that rescales itself by the factors in Constant. In its two-argument constructor it
 * scales the text size and, on API 16 and up, the minimum height. It then scales its layout size,
 * margins and padding once, on the first onMeasure or onVisibilityChanged. Everything except the
 * minimum height uses scaling_x, vertical values included. The shared isOnMeasure flag stops later
 * passes from scaling again, and the XML onMeasure attribute can disable the automatic pass.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.core.constant.Constant;

public class OverrideEditText extends EditText {

	/**
	 * One-shot guard, cleared by both hooks, by setMarginLayoutParams and setPadding, and by
	 * setLayoutParams when params were found.
	 */
	private boolean isOnMeasure = true;
	// TEST CALL ON MEASURE
	private boolean onMeasure = true;

	public OverrideEditText(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	public OverrideEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Override);
		this.onMeasure = mTypedArray.getBoolean(
				R.styleable.Override_onMeasure, true);
		mTypedArray.recycle();

		// SetTextSize
		float textSize = this.getTextSize();
		// Pixels, matching getTextSize. The cast truncates: 15 px at 1.5 gives 22.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Constant.scaling_x * textSize));

		//SetMinimumHeight
		if (Build.VERSION.SDK_INT > 15) {
			// getMinHeight exists from API 16, hence the SDK check and the NewApi suppression. A
			// minimum of 0 is left alone, while 40 px at scaling_y 1.5 becomes 60. Both the
			// TextView minimum and the View minimum get the same value.
			int minHeight = this.getMinHeight();
			if(minHeight > 0){
				minHeight = (int)(minHeight * Constant.scaling_y);
				this.setMinHeight(minHeight);
				this.setMinimumHeight(minHeight);
			}
		}
	}

	public OverrideEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Both conditions are needed: a view inflated with onMeasure false still has its guard
		// cleared below and is never scaled here.
		if (this.isOnMeasure && this.onMeasure) {
			this.setLayoutParams();
			this.setMarginLayoutParams();
			setPadding();
		}

		this.isOnMeasure = false;
	}

	/**
	 * Returns void, unlike the other scaling methods. Sizes are scaled only above 1 px, so
	 * MATCH_PARENT, WRAP_CONTENT, 0 and 1 pass through; height 48 at scaling_x 1.5 becomes 72.
	 */
	public void setLayoutParams() {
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

			if (height > 1) {
				params.height = (int) (height * Constant.scaling_x);
			}
			if (width > 1) {
				params.width = (int) (width * Constant.scaling_x);
			}
			this.setLayoutParams(params);
			isOnMeasure = false;

		}
	}

	/**
	 * Every positive margin, top and bottom included, is multiplied by scaling_x, and the four are
	 * then written back together.
	 */
	public OverrideEditText setMarginLayoutParams() {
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
	 * Only padding above 1 px is scaled, by scaling_x on all four sides; 8 px at 1.5 becomes 12.
	 */
	public OverrideEditText setPadding() {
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
			setPadding();
		}
		this.isOnMeasure = false;
	}
}
