/*
 * Lays out two WheelView columns side by side, hours 0 to 23 and minutes 0 to 59, each preselected
 * from the clock read once in the constructor; getHour and getMinute return the selected row's
 * full text, suffix included.
 */
package com.midalor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间选择器: two WheelViews for hour ("00时"–"23时") and minute ("00分"–"59分"), zero-padded so
 * that TimeDialog's "hour:minute" reads like "08:05". It starts on the current time.
 */
public class TimePicker extends LinearLayout {

	private WheelView mHourWV, mMinuteWV;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		Calendar now = Calendar.getInstance();
		mHourWV = addWheel(context, "%02d时", 24, now.get(Calendar.HOUR_OF_DAY));
		mMinuteWV = addWheel(context, "%02d分", 60, now.get(Calendar.MINUTE));
	}

	private WheelView addWheel(Context context, String format, int count, int selected) {
		ArrayList<String> data = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// Each row is the format applied to its index, e.g. "%02d分" with i = 5 gives "05分", so
			// a row's index and its value always coincide.
			data.add(String.format(format, i));
		}
		WheelView wheel = new WheelView(context);
		wheel.setData(data);
		wheel.setDefault(selected);
		// Width 0 with weight 1 splits the row equally between the two wheels.
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	public String getHour() {
		return mHourWV.getSelectedText();
	}

	public String getMinute() {
		return mMinuteWV.getSelectedText();
	}
}
