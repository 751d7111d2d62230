package com.midalor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 纵向列表: a plain ListView used as the scrolling child of PullToRefreshView, with header and
 * footer views added by the screens. Over-scroll glow is off so the pull container alone shows
 * the pull.
 */
public class VListView extends ListView {

	public VListView(Context context) {
		this(context, null);
	}

	public VListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}
}
