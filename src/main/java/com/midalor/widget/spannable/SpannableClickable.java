package com.midalor.widget.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text drawn in the given colour without underline; subclasses say what a tap does in
 * onClick(View).
 */
public abstract class SpannableClickable extends ClickableSpan {

	private int mTextColor;

	public SpannableClickable(int textColor) {
		mTextColor = textColor;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(mTextColor);
		ds.setUnderlineText(false);
	}
}
