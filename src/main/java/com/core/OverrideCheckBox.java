/*
 * A CheckBox that rescales itself by the factors in Constant. It scales its text size once at
 * construction. It then scales its layout size, margins and padding once, in that order, on
 * whichever of onMeasure or onVisibilityChanged runs first. The shared isOnMeasure flag is cleared
 * by both hooks and by every scaling method, so later passes do not multiply the values again. The
 * XML onMeasure attribute can turn the automatic pass off, and the public methods return this for
 * chaining.
 */
package com.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.core.constant.Constant;

public class OverrideCheckBox extends CheckBox {

	/**
	 * One-shot guard: true until the first measure, visibility change or direct call of any
	 * scaling method. Calling one of those methods by hand therefore also cancels the automatic
	 * pass.
	 */
	private boolean isOnMeasure = true;
	// TEST CALL ON MEASURE
	private boolean onMeasure = true;

	public OverrideCheckBox(Context context) {
		super(context);
	}

	public OverrideCheckBox(Context context, AttributeSet attrs) {
		// Passes the platform checkbox style as the default, so themed checkbox styling still
		// applies. The one-argument constructor reads no attributes and leaves onMeasure true.
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public OverrideCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Override, defStyle, 0);
		// The flag defaults to true when the attribute is absent.
		this.onMeasure = mTypedArray.getBoolean(
				R.styleable.Override_onMeasure, true);
		mTypedArray.recycle();
		// SetTextSize
		float textSize = getTextSize();
		// Pixels, the same unit getTextSize returns. The cast truncates: 21 px at
		// scaling_y 1.5 gives 31.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Constant.scaling_y * textSize));

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// setLayoutParams requests a new layout, so onMeasure runs again; clearing the flag below
		// keeps that pass from scaling a second time.
		if (isOnMeasure && onMeasure) {
			setLayoutParams();
			setMarginLayoutParams();
			setPadding();
		}
		isOnMeasure = false;
	}

	/**
	 * Scales width by scaling_x and height by scaling_y, but only for positive pixel sizes, so
	 * MATCH_PARENT, WRAP_CONTENT and 0 pass through; width 100 at scaling_x 1.5 becomes 150. With
	 * any other parent type, params stays null and nothing changes.
	 */
	public OverrideCheckBox setLayoutParams() {
		ViewGroup.LayoutParams params = null;
		View parent = (View) this.getParent();
		if (parent instanceof LinearLayout) {
			params = (LinearLayout.LayoutParams) this.getLayoutParams();
		} else if (parent instanceof RelativeLayout) {
			params = (RelativeLayout.LayoutParams) this.getLayoutParams();
		} else if (parent instanceof FrameLayout) {
			params = (FrameLayout.LayoutParams) this.getLayoutParams();
		}

		if (params != null) {
			int height = params.height;
			int width = params.width;

			if (height > 0) {
				params.height = (int) (height * Constant.scaling_y);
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
	 * Horizontal margins use scaling_x and vertical ones scaling_y, each only when positive, and
	 * all four are written back together.
	 */
	public OverrideCheckBox setMarginLayoutParams() {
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
				marginTop = (int) (marginTop * Constant.scaling_y);

			if (marginRight > 0)
				marginRight = (int) (marginRight * Constant.scaling_x);

			if (marginBottom > 0)
				marginBottom = (int) (marginBottom * Constant.scaling_y);
			params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
			this.setLayoutParams(params);
		}

		isOnMeasure = false;
		return this;
	}

	/**
	 * Only padding above 1 px is scaled, so 0 and 1 stay as they are; 10 px at scaling_x 1.5
	 * becomes 15. This step does not depend on the parent type.
	 */
	public OverrideCheckBox setPadding() {
		int paddingLeft = this.getPaddingLeft();
		int paddingTop = this.getPaddingTop();
		int paddingRight = this.getPaddingRight();
		int paddingBottom = this.getPaddingBottom();

		if (paddingLeft > 1)
			paddingLeft = (int) (paddingLeft * Constant.scaling_x);

		if (paddingTop > 1)
			paddingTop = (int) (paddingTop * Constant.scaling_y);

		if (paddingRight > 1)
			paddingRight = (int) (paddingRight * Constant.scaling_x);

		if (paddingBottom > 1)
			paddingBottom = (int) (paddingBottom * Constant.scaling_y);
		this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		isOnMeasure = false;
		return this;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Runs the same guarded pass as onMeasure, so the scaling happens here if visibility
		// changes before the first measure.
		super.onVisibilityChanged(changedView, visibility);
		if (isOnMeasure && onMeasure) {
			setLayoutParams();
			setMarginLayoutParams();
			setPadding();
		}
		isOnMeasure = false;
	}
}
