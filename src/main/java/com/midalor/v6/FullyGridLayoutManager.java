package com.midalor.v6;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * GridLayoutManager that measures every row (or column, when horizontal) of its items, so that a
 * RecyclerView inside a ScrollView is as tall as its whole grid instead of one screen or nothing.
 * Each row is as tall as its tallest item; each item gets an equal share of the width.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

	public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
		setAutoMeasureEnabled(false);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		boolean vertical = getOrientation() == VERTICAL;
		int span = getSpanCount();
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);
		int padH = getPaddingLeft() + getPaddingRight();
		int padV = getPaddingTop() + getPaddingBottom();
		// 每个格子在跨度方向上的大小
		int cell = Math.max(0, ((vertical ? widthSize - padH : heightSize - padV)) / span);

		int total = 0;
		int lineSize = 0;
		int count = state.getItemCount();
		int measured = 0;
		for (int i = 0; i < count; i++) {
			// Before an animated change the positions are the old ones; an item being removed is
			// left out.
			if (state.isPreLayout() && recycler.convertPreLayoutPositionToPostLayout(i) < 0) {
				continue;
			}
			View view = recycler.getViewForPosition(i);
			RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
			int marginH = p.leftMargin + p.rightMargin;
			int marginV = p.topMargin + p.bottomMargin;
			int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			if (vertical) {
				view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cell - marginH), View.MeasureSpec.EXACTLY),
						ViewGroup.getChildMeasureSpec(unspecified, marginV, p.height));
				lineSize = Math.max(lineSize, view.getMeasuredHeight() + marginV);
			} else {
				view.measure(ViewGroup.getChildMeasureSpec(unspecified, marginH, p.width),
						View.MeasureSpec.makeMeasureSpec(Math.max(0, cell - marginV), View.MeasureSpec.EXACTLY));
				lineSize = Math.max(lineSize, view.getMeasuredWidth() + marginH);
			}
			recycler.recycleView(view);
			if (++measured % span == 0) {
				total += lineSize;
				lineSize = 0;
			}
		}
		total += lineSize;

		int width = vertical ? widthSize : resolve(total + padH, widthSpec);
		int height = vertical ? resolve(total + padV, heightSpec) : heightSize;
		setMeasuredDimension(width, height);
	}

	private static int resolve(int size, int spec) {
		switch (View.MeasureSpec.getMode(spec)) {
			case View.MeasureSpec.EXACTLY:
				return View.MeasureSpec.getSize(spec);
			case View.MeasureSpec.AT_MOST:
				return Math.min(size, View.MeasureSpec.getSize(spec));
			default:
				return size;
		}
	}
}
