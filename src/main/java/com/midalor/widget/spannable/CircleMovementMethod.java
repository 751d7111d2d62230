package com.midalor.widget.spannable;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for a TextView that holds ClickableSpans and also has its own click listener.
 * While a finger is on a span, the span gets clickableSpanBgColor behind it and is clicked on
 * release; while it is elsewhere on the text, the whole TextView gets textViewBgColor. isPassToTv()
 * then tells the TextView's click listener whether the last release was off every span, i.e.
 * whether the tap belongs to the TextView.
 */
public class CircleMovementMethod extends BaseMovementMethod {

	private final int mTextViewBgColor;
	private final int mClickableSpanBgColor;
	private ClickableSpan mPressedSpan;
	private BackgroundColorSpan mBgSpan;
	private Drawable mOldBackground;
	private boolean mPressedTv;
	private boolean mPassToTv = true;

	public CircleMovementMethod(int textViewBgColor, int clickableSpanBgColor) {
		mTextViewBgColor = textViewBgColor;
		mClickableSpanBgColor = clickableSpanBgColor;
	}

	/** 最近一次抬起是否不在任何可点击文字上(此时应由 TextView 自己处理点击) */
	public boolean isPassToTv() {
		return mPassToTv;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			mPressedSpan = findSpan(widget, buffer, event);
			if (mPressedSpan != null) {
				mBgSpan = new BackgroundColorSpan(mClickableSpanBgColor);
				buffer.setSpan(mBgSpan, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
			} else {
				mPressedTv = true;
				mOldBackground = widget.getBackground();
				widget.setBackgroundDrawable(new ColorDrawable(mTextViewBgColor));
			}
			return true;
		}
		if (action == MotionEvent.ACTION_MOVE) {
			// 手指移出按下的文字后取消这次点击
			if (mPressedSpan != null && findSpan(widget, buffer, event) != mPressedSpan) {
				mPressedSpan = null;
				clearPressed(widget, buffer);
			}
			return true;
		}
		if (action == MotionEvent.ACTION_UP) {
			mPassToTv = mPressedSpan == null;
			if (mPressedSpan != null) {
				mPressedSpan.onClick(widget);
			}
			mPressedSpan = null;
			clearPressed(widget, buffer);
			return false;
		}
		if (action == MotionEvent.ACTION_CANCEL) {
			mPressedSpan = null;
			clearPressed(widget, buffer);
		}
		return false;
	}

	private void clearPressed(TextView widget, Spannable buffer) {
		if (mBgSpan != null) {
			buffer.removeSpan(mBgSpan);
			mBgSpan = null;
		}
		Selection.removeSelection(buffer);
		if (mPressedTv) {
			mPressedTv = false;
			widget.setBackgroundDrawable(mOldBackground);
			mOldBackground = null;
		}
	}

	/** 触点所在的 ClickableSpan, 没有则为 null */
	private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
		int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
		int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
		Layout layout = widget.getLayout();
		if (layout == null) {
			return null;
		}
		int line = layout.getLineForVertical(y);
		if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
			return null;
		}
		int off = layout.getOffsetForHorizontal(line, x);
		ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
		return spans.length > 0 ? spans[0] : null;
	}
}
