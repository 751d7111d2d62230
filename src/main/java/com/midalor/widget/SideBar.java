/*
 * Draws the index letters in equal bands down the view. dispatchTouchEvent maps each touch height
 * to a band and reports the letter to the listener. It also puts the letter in the overlay
 * TextView, but only when the band changes. Lifting or cancelling clears the highlight and hides
 * the overlay. mChoose, shared by drawing and touch handling, marks the highlighted band.
 */
package com.midalor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条: A–Z and "#" stacked top to bottom. Touching or sliding over a letter reports it
 * to the listener and shows it in the overlay TextView given by setTextView; the overlay is
 * hidden again when the finger lifts.
 */
public class SideBar extends View {

	/** 触摸的字母改变时回调 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	/**
	 * Array order is top-to-bottom order: index i is the i-th band, which both onDraw and
	 * dispatchTouchEvent rely on.
	 */
	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private OnTouchingLetterChangedListener mListener;
	/**
	 * -1 means no letter touched, so none is highlighted and the first touched band always counts
	 * as a change.
	 */
	private int mChoose = -1;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView mTextDialog;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textDialog) {
		mTextDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Each letter gets an equal band; a 540 px view gives 540 / 27 = 20 px per letter.
		float cell = getHeight() / (float) LETTERS.length;
		// 80% of the smaller of band height and view width, so letters fit both ways.
		mPaint.setTextSize(Math.min(cell * 0.8f, width * 0.8f));
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#2dab7c") : Color.parseColor("#555555"));
			mPaint.setFakeBoldText(i == mChoose);
			// Shifts the baseline by half of ascent plus descent (ascent is negative) to centre
			// the glyph in its band.
			float y = cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, y, mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Band under the finger; at y 130 on a 540 px view, 130 / 540 × 27 = 6.5, truncated to 6,
		// which is "G".
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			mChoose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			// Every event is consumed, so the view keeps getting the moves of a drag that started
			// on it.
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			// A translucent dark background while the finger is down.
			setBackgroundColor(0x22000000);
		}
		// Reports once per band: sliding inside one letter sends nothing more, and bands outside
		// the letters are ignored.
		if (c != mChoose && c >= 0 && c < LETTERS.length) {
			if (mListener != null) {
				mListener.onTouchingLetterChanged(LETTERS[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(LETTERS[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			mChoose = c;
			invalidate();
		}
		return true;
	}
}
