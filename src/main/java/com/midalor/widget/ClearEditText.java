package com.midalor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end. The icon is the right compound drawable given in
 * the layout (a platform icon when none is given) and shows only while the field has focus and
 * holds text; tapping it empties the field. Text changes are passed on to the listener set with
 * setTextWatcherClearEditText.
 */
public class ClearEditText extends EditText {

	/** 与 TextWatcher 相同的三个回调 */
	public interface TextWatcherClearEditText {
		void beforeTextChanged(CharSequence s, int start, int count, int after);

		void onTextChanged(CharSequence s, int start, int before, int count);

		void afterTextChanged(Editable s);
	}

	private Drawable mClearDrawable;
	private TextWatcherClearEditText mTextWatcher;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (mTextWatcher != null) {
					mTextWatcher.beforeTextChanged(s, start, count, after);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearIconVisible(hasFocus() && s.length() > 0);
				if (mTextWatcher != null) {
					mTextWatcher.onTextChanged(s, start, before, count);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mTextWatcher != null) {
					mTextWatcher.afterTextChanged(s);
				}
			}
		});
	}

	public void setTextWatcherClearEditText(TextWatcherClearEditText textWatcher) {
		mTextWatcher = textWatcher;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 抬起时落在清除图标上则清空内容
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
					&& event.getX() < getWidth() - getPaddingRight();
			if (onIcon) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
	}
}
