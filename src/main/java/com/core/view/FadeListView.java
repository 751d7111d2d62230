package com.core.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Reports the list's scroll offset to OnScrollFadeListener on every touch event. After the finger
 * lifts, it keeps polling every 5 ms until the value stops changing.
 */
public class FadeListView extends ListView {

	private int lastScrollY;

	public FadeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FadeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FadeListView(Context context) {
		super(context);
	}

	// 滚动的接口
	public interface OnScrollFadeListener {
		public void onScroll(int scrollY);
	}

	public interface OnScrollChangedListener {
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private OnScrollChangedListener onScrollChangedListener;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void setOnScrollChangedListener(
			OnScrollChangedListener onScrollChangedListener) {
		this.onScrollChangedListener = onScrollChangedListener;
	}

	private OnScrollFadeListener onScrollFadeListener;

	public void setOnScrollFadeListener(
			OnScrollFadeListener onScrollFadeListener) {
		this.onScrollFadeListener = onScrollFadeListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollFadeListener != null) {
			lastScrollY = getListScrollY();
			onScrollFadeListener.onScroll(lastScrollY);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Starts the polling loop in handler, so movement that continues after the touch ends
			// is still reported.
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
			break;
		}
		return super.onTouchEvent(ev);
	}

	// A ListView moves its rows and keeps its own scrollY at 0, so the offset is taken from the
	// first visible row, counting the rows above it at its height.
	private int getListScrollY() {
		View first = getChildAt(0);
		if (first == null) {
			return 0;
		}
		return getFirstVisiblePosition() * first.getHeight() - first.getTop();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = getListScrollY();
			// 对比上一次的滚动的距离，来判断是否处于滚动状态
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (onScrollFadeListener != null) {
				onScrollFadeListener.onScroll(scrollY);
			}
		}
	};
}
