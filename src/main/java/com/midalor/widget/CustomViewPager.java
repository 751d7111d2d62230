/*
 * A ViewPager whose swipe paging can be switched off: while disabled, both touch handlers report
 * the event as not handled, so the pager neither intercepts nor consumes gestures. Any
 * IllegalArgumentException raised by the superclass touch handling is caught and treated as not
 * handled.
 */
package com.midalor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean enabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag;
		try {
			if (this.enabled) {
				flag = super.onTouchEvent(event);
			} else {
				flag = false;
			}
		} catch (IllegalArgumentException e) {
			flag = false;
		}
		return flag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean flag;
		try {
			if (this.enabled) {
				flag = super.onInterceptTouchEvent(event);
			} else {
				flag = false;
			}
		} catch (IllegalArgumentException e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Checked on every touch event. Only touch handling reads this flag, so page changes made from
	 * code still work while it is off.
	 */
	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
