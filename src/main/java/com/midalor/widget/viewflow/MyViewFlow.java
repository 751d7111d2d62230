package com.midalor.widget.viewflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewFlow placed inside a page of a ViewPager. From the moment a finger goes down on it the pager
 * set with setViewPager may not take over the touch, so horizontal swipes move the banner instead
 * of the page.
 */
public class MyViewFlow extends ViewFlow {

	private ViewPager mViewPager;

	public MyViewFlow(Context context) {
		this(context, null);
	}

	public MyViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mViewPager != null) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				mViewPager.requestDisallowInterceptTouchEvent(true);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mViewPager.requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
