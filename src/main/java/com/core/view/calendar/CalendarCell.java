package com.core.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * 日历格: one day of a CalendarView month page. Days of the neighbouring months are grey,
 * today is red, the selected day has a round background, a day with a record has a dot.
 */
public class CalendarCell extends View {

	private int year;
	/** 月份, 0-based as in Calendar.MONTH */
	private int month;
	private int day;
	private boolean thisMonth = true;
	private boolean today;
	private boolean hasRecord;
	private boolean checked;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CalendarCell(Context context) {
		this(context, null);
	}

	public CalendarCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				getResources().getDisplayMetrics()));
	}

	/**
	 * Sets the day shown; clears the record mark and the selection.
	 */
	void setDate(int year, int month, int day, boolean thisMonth, boolean today) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.thisMonth = thisMonth;
		this.today = today;
		this.hasRecord = false;
		this.checked = false;
		invalidate();
	}

	void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	/**
	 * 日期 as yyyyMMdd, e.g. "20150901".
	 */
	public String getCurrDataStr() {
		return String.format(Locale.US, "%04d%02d%02d", year, month + 1, day);
	}

	public void setHasRecord(boolean hasRecord) {
		this.hasRecord = hasRecord;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = getMeasuredWidth();
		setMeasuredDimension(w, resolveSize(w * 4 / 5, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(getWidth(), getHeight()) / 2f - 2;
		if (checked) {
			mPaint.setColor(0xff2dab7c);
			canvas.drawCircle(cx, cy, r, mPaint);
		}
		if (checked) {
			mPaint.setColor(Color.WHITE);
		} else if (!thisMonth) {
			mPaint.setColor(0xffbdbdbd);
		} else if (today) {
			mPaint.setColor(0xffea5a59);
		} else {
			mPaint.setColor(0xff333333);
		}
		canvas.drawText(String.valueOf(day), cx, cy - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
		if (hasRecord) {
			mPaint.setColor(checked ? Color.WHITE : 0xfff4a02a);
			canvas.drawCircle(cx, cy + r * 0.7f, r / 8f, mPaint);
		}
	}
}
