// Stand-in for the chat input's face (emoji) helper ParseEmojiMsgUtil. A face is its text code "[name]"
// shown as an emoji through a span; convertToMsg turns the spans back into their text codes.
package com.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

public class ParseEmojiMsgUtil {

	/** Pairs of text code and the emoji drawn for it, in picker order. */
	static final String[][] FACES = {
		{ "[微笑]", "\uD83D\uDE42" }, { "[大笑]", "\uD83D\uDE04" }, { "[害羞]", "\uD83D\uDE0A" },
		{ "[眨眼]", "\uD83D\uDE09" }, { "[色]", "\uD83D\uDE0D" }, { "[亲亲]", "\uD83D\uDE18" },
		{ "[调皮]", "\uD83D\uDE1B" }, { "[得意]", "\uD83D\uDE0E" }, { "[流泪]", "\uD83D\uDE22" },
		{ "[大哭]", "\uD83D\uDE2D" }, { "[发怒]", "\uD83D\uDE20" }, { "[惊讶]", "\uD83D\uDE2E" },
		{ "[难过]", "\uD83D\uDE1E" }, { "[疑问]", "\uD83E\uDD14" }, { "[睡]", "\uD83D\uDE34" },
		{ "[尴尬]", "\uD83D\uDE05" }, { "[鼓掌]", "\uD83D\uDC4F" }, { "[强]", "\uD83D\uDC4D" },
		{ "[弱]", "\uD83D\uDC4E" }, { "[握手]", "\uD83E\uDD1D" }, { "[合十]", "\uD83D\uDE4F" },
		{ "[爱心]", "\u2764\uFE0F" }, { "[玫瑰]", "\uD83C\uDF39" }, { "[花]", "\uD83C\uDF38" },
		{ "[太阳]", "\u2600\uFE0F" }, { "[月亮]", "\uD83C\uDF19" },
	};

	/**
	 * The face at the index as its code text carrying a span that draws the emoji.
	 */
	static SpannableString face(int index) {
		String code = FACES[index][0];
		SpannableString text = new SpannableString(code);
		text.setSpan(new FaceSpan(code, FACES[index][1]), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/**
	 * The message text to send: every face span becomes its text code, the rest is kept as it is.
	 */
	public static String convertToMsg(CharSequence text, Context context) {
		if (text == null) {
			return "";
		}
		if (!(text instanceof Spanned)) {
			return text.toString();
		}
		Spanned spanned = (Spanned) text;
		StringBuilder out = new StringBuilder();
		int pos = 0;
		while (pos < spanned.length()) {
			int next = spanned.nextSpanTransition(pos, spanned.length(), FaceSpan.class);
			FaceSpan[] spans = spanned.getSpans(pos, next, FaceSpan.class);
			FaceSpan span = null;
			for (FaceSpan s : spans) {
				if (spanned.getSpanStart(s) == pos) {
					span = s;
				}
			}
			if (span != null) {
				out.append(span.code);
				pos = Math.max(spanned.getSpanEnd(span), pos + 1);
			} else {
				out.append(spanned, pos, next);
				pos = next;
			}
		}
		return out.toString();
	}

	/**
	 * Draws an emoji in place of its code.
	 */
	static class FaceSpan extends ReplacementSpan {

		final String code;
		final String emoji;

		FaceSpan(String code, String emoji) {
			this.code = code;
			this.emoji = emoji;
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			if (fm != null) {
				paint.getFontMetricsInt(fm);
			}
			return (int) Math.ceil(paint.measureText(emoji));
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
				Paint paint) {
			canvas.drawText(emoji, x, y, paint);
		}
	}
}
