/*
 * A plain View whose layout width, height and margins are rescaled once by the factors in
 * Constant, on whichever of onMeasure or onVisibilityChanged runs first. Horizontal values use
 * scaling_x and vertical ones scaling_y. Values of 1 px or less are left as they are, so a 1 px
 * thickness or offset keeps its size. The isOnMeasure flag, cleared by both hooks and both scaling
 * methods, stops repeated scaling, and the XML onMeasure attribute can turn the automatic pass
 * off.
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

import com.core.constant.Constant;

public class OverrideLineView extends View {

	private boolean isOnMeasure = true;
	// TEST CALL ON MEASURE
	private boolean onMeasure = true;

	public OverrideLineView(Context context) {
		super(context);
	}

	public OverrideLineView(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0 so the attribute is read in one place; the one-argument form
		// keeps onMeasure true.
		this(context, attrs, 0);
	}

	public OverrideLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Override, defStyle, 0);
		this.onMeasure = mTypedArray.getBoolean(
				R.styleable.Override_onMeasure, true);
		mTypedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// setLayoutParams requests another layout; the flag cleared below keeps that pass from
		// scaling again.
		if (this.isOnMeasure && this.onMeasure) {
			this.setLayoutParams();
			this.setMarginLayoutParams();
		}
		this.isOnMeasure = false;
	}

	public OverrideLineView setLayoutParams() {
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

			// A height of 1 stays 1, while a width of 300 at scaling_x 1.5 becomes 450.
			// MATCH_PARENT and WRAP_CONTENT are negative and pass through.
			if (height > 1) {
				params.height = (int) (height * Constant.scaling_y);
			}
			if (width > 1) {
				params.width = (int) (width * Constant.scaling_x);
			}
			this.setLayoutParams(params);
		}
		isOnMeasure = false;
		return this;
	}

	public OverrideLineView setMarginLayoutParams() {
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
			// The same 1 px threshold applies to margins, so a margin of 1 stays 1, while 4 at
			// scaling_y 1.5 becomes 6 for top or bottom.
			if (marginLeft > 1)
				marginLeft = (int) (marginLeft * Constant.scaling_x);

			if (marginTop > 1)
				marginTop = (int) (marginTop * Constant.scaling_y);

			if (marginRight > 1)
				marginRight = (int) (marginRight * Constant.scaling_x);

			if (marginBottom > 1)
				marginBottom = (int) (marginBottom * Constant.scaling_y);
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
