/*
 * Builds the grid once in the constructor and only relabels it afterwards. rebuildCalendar walks a
 * Calendar one day per cell across the fixed list of 42 cells. Each cell's click listener updates
 * the selection across that same list and reports the cell's index. Callers use the index with
 * getCalendarCells() to read a date, mark records, or rebuild for another month.
 */
package com.core.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历: a week-day header and 6 rows of 7 CalendarCells. A page starts on the Sunday on or
 * before the 1st of the month, so the second row always lies in the month shown.
 */
public class CalendarView extends LinearLayout {

	/**
	 * Header labels run from Sunday to Saturday. The array length also sets the seven columns,
	 * which matches the Sunday-first walk in rebuildCalendar.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Six weeks fit any month: at most six leading days from the previous month plus 31 days is 37
	 * cells, which is under 42.
	 */
	private static final int ROWS = 6;

	private final LinearLayout mHeader;
	private final List<CalendarCell> mCells = new ArrayList<CalendarCell>();
	private AbOnItemClickListener mListener;

	/**
	 * 日历格点击监听
	 */
	public interface AbOnItemClickListener {
		/**
		 * @param position index of the cell in getCalendarCells()
		 */
		void onClick(int position);
	}

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = new LinearLayout(context);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		for (String w : WEEK) {
			TextView tv = new TextView(context);
			tv.setText(w);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.GRAY);
			tv.setPadding(0, pad, 0, pad);
			mHeader.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int r = 0; r < ROWS; r++) {
			LinearLayout row = new LinearLayout(context);
			for (int c = 0; c < WEEK.length; c++) {
				final CalendarCell cell = new CalendarCell(context);
				// The index is taken before the add, so it equals this cell's position in mCells
				// and in getCalendarCells().
				final int position = mCells.size();
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Keeps a single selection: the clicked cell is checked and every other
						// cell is unchecked before the listener runs.
						for (CalendarCell other : mCells) {
							other.setChecked(other == cell);
						}
						if (mListener != null) {
							mListener.onClick(position);
						}
					}
				});
				mCells.add(cell);
				row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		// Starts on the current month, so the cells carry dates before any caller rebuilds.
		rebuildCalendar(Calendar.getInstance());
	}

	/**
	 * Shows the month of the given date; record marks and the selection are cleared.
	 */
	public void rebuildCalendar(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		// clear() drops the current time fields, so only year, month and day 1 are set.
		c.clear();
		c.set(year, month, 1);
		// Calendar.SUNDAY is 1, so a 1st that falls on a Wednesday (4) moves back 3 days to the
		// preceding Sunday; a 1st on a Sunday stays put.
		c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
		for (CalendarCell cell : mCells) {
			int y = c.get(Calendar.YEAR);
			int m = c.get(Calendar.MONTH);
			int d = c.get(Calendar.DAY_OF_MONTH);
			boolean today = y == now.get(Calendar.YEAR) && m == now.get(Calendar.MONTH)
					&& d == now.get(Calendar.DAY_OF_MONTH);
			// The in-month test compares the year as well, so spill-over days at a year change
			// still count as another month.
			cell.setDate(y, m, d, y == year && m == month, today);
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/**
	 * The 42 cells of the page, row by row.
	 */
	public List<CalendarCell> getCalendarCells() {
		// Returns the field itself, so callers see the same cells that rebuildCalendar relabels.
		return mCells;
	}

	public void setHeaderBackgroundColor(int color) {
		mHeader.setBackgroundColor(color);
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		mListener = listener;
	}
}
