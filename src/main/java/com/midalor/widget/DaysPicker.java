/*
 * A compound view holding one wheel of day-count labels. After inflation it inflates its layout
 * into itself, fills the wheel and selects the first entry. getDays reads the wheel's current
 * text. The wheel exists only once onFinishInflate has run, so getDays must not be called before
 * then. Both selection callbacks do nothing.
 */
package com.midalor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.midalor.R;

import java.util.ArrayList;

public class DaysPicker extends LinearLayout implements WheelView.OnSelectListener {
	private WheelView mWheelDays;

	public DaysPicker(Context context) {
		this(context, null);
	}

	public DaysPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.days_picker, this);
		mWheelDays = (WheelView) findViewById(R.id.days_wv);
		mWheelDays.setData(getHourData());
		mWheelDays.setDefault(0);
		mWheelDays.setOnSelectListener(this);
	}

	/**
	 * Labels are in ascending order, each the number followed by a day suffix, so index 0 (the
	 * number 5) is the default selection.
	 */
	private ArrayList<String> getHourData() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(String.format("%d天", 5));
		list.add(String.format("%d天", 7));
		list.add(String.format("%d天", 10));
		list.add(String.format("%d天", 14));
		list.add(String.format("%d天", 15));
		list.add(String.format("%d天", 20));
		list.add(String.format("%d天", 21));
		list.add(String.format("%d天", 25));
		list.add(String.format("%d天", 28));
		list.add(String.format("%d天", 30));
		return list;
	}

	@Override
	public void endSelect(View view, int id, String text) {
	}

	@Override
	public void selecting(View view, int id, String text) {

	}

	/**
	 * Returns the label text, not a number, so callers must strip the suffix to get the count.
	 */
	public String getDays(){
		return mWheelDays.getSelectedText();
	}
}
