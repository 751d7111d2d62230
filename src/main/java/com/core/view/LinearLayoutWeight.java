/*
 * Builds a horizontal layout holding three empty LinearLayouts with weights 1, 2.5 and 1. Each
 * matches the parent's height and has its own background color, so the share of width each one
 * receives is visible.
 */
package com.core.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 左中右三栏按权重分配的布局控件
 */
public class LinearLayoutWeight extends LinearLayout {

	private LinearLayout.LayoutParams mLeftLP , mCenterLP , mRightLP ; // left , center , right
	private LinearLayout mLeftLL , mCenterLL , mRightLL ;//容器
	
	public LinearLayoutWeight(Context context) {
		super(context);
		init(context);
	}

	public LinearLayoutWeight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LinearLayoutWeight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	
	private void init(Context context){
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		mLeftLL = new LinearLayout(context);
		// With no content, each child measures 0 wide, so the weights split nearly the whole
		// width: a 900 px row gives about 200, 500 and 200 px.
		mLeftLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		
		mCenterLL = new LinearLayout(context);
		mCenterLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 2.5f);
		
		mRightLL = new LinearLayout(context);
		mRightLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		
		addView(mLeftLL, mLeftLP);
		addView(mCenterLL, mCenterLP);
		addView(mRightLL, mRightLP);
		
		mLeftLL.setBackgroundColor(Color.rgb(255, 25, 33));
		mCenterLL.setBackgroundColor(Color.rgb(255, 255, 255));
		mRightLL.setBackgroundColor(Color.rgb(66, 66, 66));
		
	}

}
