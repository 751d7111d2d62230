// Stand-in for the Highlight library's HighLight (first-run tip overlay). show() lays a dimmed overlay over
// the activity's window (its decor view) with each highlighted view left clear and its tip layout placed by
// its position callback; a tap on the overlay calls the click callback and removes the overlay.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

public class HighLight {

	/**
	 * Where a tip goes for a highlighted view: returns {left, top} in the overlay's coordinates.
	 */
	public interface OnPosCallback {
		float[] getPos(RectF viewRect);
	}

	/**
	 * The clear shape left around a highlighted view.
	 */
	public interface LightShape {
		void addTo(Path path, RectF viewRect);
	}

	private static final int DIM_COLOR = 0xaa000000;

	private final Context context;
	private View anchor;
	private HighLightInterface.OnClickCallback clickCallback;
	private final List<Item> items = new ArrayList<Item>();
	private Overlay overlay;

	public HighLight(Context context) {
		this.context = context;
	}

	public HighLight anchor(View anchor) {
		this.anchor = anchor;
		return this;
	}

	public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
		this.clickCallback = callback;
		return this;
	}

	public HighLight addHighLight(View view, int tipLayoutId, OnPosCallback position, LightShape shape) {
		items.add(new Item(view, tipLayoutId, position, shape));
		return this;
	}

	public HighLight show() {
		if (overlay != null) {
			return this;
		}
		ViewGroup root;
		if (context instanceof Activity) {
			root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
		} else if (anchor != null) {
			root = (ViewGroup) anchor.getRootView();
		} else {
			return this;
		}
		overlay = new Overlay(context);
		for (Item item : items) {
			item.tip = LayoutInflater.from(context).inflate(item.tipLayoutId, overlay, false);
			overlay.addView(item.tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickCallback != null) {
					clickCallback.onClick();
				}
				remove();
			}
		});
		root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return this;
	}

	public void remove() {
		if (overlay != null && overlay.getParent() instanceof ViewGroup) {
			((ViewGroup) overlay.getParent()).removeView(overlay);
		}
		overlay = null;
	}

	private static class Item {
		final View view;
		final int tipLayoutId;
		final OnPosCallback position;
		final LightShape shape;
		View tip;

		Item(View view, int tipLayoutId, OnPosCallback position, LightShape shape) {
			this.view = view;
			this.tipLayoutId = tipLayoutId;
			this.position = position;
			this.shape = shape;
		}
	}

	private class Overlay extends FrameLayout {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Overlay(Context context) {
			super(context);
			setWillNotDraw(false);
			paint.setColor(DIM_COLOR);
		}

		/** The highlighted view's bounds in this overlay's coordinates. */
		private RectF rectOf(View view) {
			int[] at = new int[2];
			int[] own = new int[2];
			view.getLocationInWindow(at);
			getLocationInWindow(own);
			float left = at[0] - own[0];
			float top = at[1] - own[1];
			return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);
			for (Item item : items) {
				float[] pos = item.position.getPos(rectOf(item.view));
				int left = (int) pos[0];
				int top = (int) pos[1];
				item.tip.layout(left, top, left + item.tip.getMeasuredWidth(), top + item.tip.getMeasuredHeight());
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Path path = new Path();
			path.setFillType(Path.FillType.EVEN_ODD);
			path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
			for (Item item : items) {
				item.shape.addTo(path, rectOf(item.view));
			}
			canvas.drawPath(path, paint);
		}
	}
}
