/*
 * Builds three equal-width wheels in a row for year, month and day, each shown with its unit
 * suffix. A wheel's selected index maps straight to a value by an offset. When the year or month
 * wheel stops, the day list is rebuilt to the length of that month, so a day like 31 cannot stay
 * on a 30-day month. The getters return the labelled texts, not numbers.
 */
package com.midalor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日期选择器: three WheelViews for year, month and day, labelled like "2015年", "9月", "21日"
 * (month and day not zero-padded). It starts on today; the day wheel follows the length of the
 * chosen month.
 */
public class DatePicker extends LinearLayout implements WheelView.OnSelectListener {

	/**
	 * Year index 0 is this year, so index i means FIRST_YEAR + i; for example 2015 sits at index
	 * 95.
	 */
	private static final int FIRST_YEAR = 1920;

	private WheelView mYearWV, mMonthWV, mDayWV;

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		Calendar today = Calendar.getInstance();
		int thisYear = today.get(Calendar.YEAR);

		ArrayList<String> years = new ArrayList<String>();
		// Runs to ten years past the current one; in 2025 that gives 1920 through 2035, 116
		// entries.
		for (int y = FIRST_YEAR; y <= thisYear + 10; y++) {
			years.add(y + "年");
		}
		ArrayList<String> months = new ArrayList<String>();
		for (int m = 1; m <= 12; m++) {
			months.add(m + "月");
		}
		mYearWV = addWheel(context, years, thisYear - FIRST_YEAR);
		// Calendar.MONTH is zero-based, like the wheel index: January is index 0, shown as "1月".
		mMonthWV = addWheel(context, months, today.get(Calendar.MONTH));
		// Starts empty; updateDays fills it from the year and month just selected above.
		mDayWV = addWheel(context, null, 0);
		updateDays();
		// DAY_OF_MONTH starts at 1 while indexes start at 0; the 21st is index 20. This must
		// follow updateDays so the list exists.
		mDayWV.setDefault(today.get(Calendar.DAY_OF_MONTH) - 1);
		mYearWV.setOnSelectListener(this);
		mMonthWV.setOnSelectListener(this);
	}

	private WheelView addWheel(Context context, ArrayList<String> data, int selected) {
		WheelView wheel = new WheelView(context);
		wheel.setData(data);
		wheel.setDefault(selected);
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/** 按选中的年月重建日列表, 已选的日超过当月天数时取当月最后一天 */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// Clearing drops the current time fields so only the year, month and day 1 set next count;
		// February 2016 then gives a maximum of 29.
		c.clear();
		c.set(FIRST_YEAR + mYearWV.getSelected(), mMonthWV.getSelected(), 1);
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		ArrayList<String> days = new ArrayList<String>();
		for (int d = 1; d <= max; d++) {
			days.add(d + "日");
		}
		// Read before setData replaces the list, so the same index is selected again afterwards.
		int selected = mDayWV.getSelected();
		mDayWV.setData(days);
		mDayWV.setDefault(selected);
	}

	@Override
	public void endSelect(View view, int id, String text) {
		// Only the year and month wheels have this listener, so a day change never rebuilds the
		// days.
		updateDays();
	}

	@Override
	public void selecting(View view, int id, String text) {
	}

	public String getYear() {
		return mYearWV.getSelectedText();
	}

	public String getMonth() {
		return mMonthWV.getSelectedText();
	}

	public String getDay() {
		return mDayWV.getSelectedText();
	}
}
