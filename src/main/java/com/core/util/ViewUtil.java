package com.core.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.core.constant.Constant;

/**
 * 屏幕与视图工具. Layouts are designed for 720 x 1280 px and scaled by Constant.scaling_x.
 */
public class ViewUtil {

	private static final float DESIGN_WIDTH = 720f;
	private static final float DESIGN_HEIGHT = 1280f;

	/**
	 * Fills Constant.width, height, scaling_x, scaling_y and sbarheight from the display.
	 */
	public static void screenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Constant.width = dm.widthPixels;
		Constant.height = dm.heightPixels;
		Constant.scaling_x = dm.widthPixels / DESIGN_WIDTH;
		Constant.scaling_y = dm.heightPixels / DESIGN_HEIGHT;
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			Constant.sbarheight = context.getResources().getDimensionPixelSize(id);
		}
	}

	/**
	 * Fills Constant.height2 with the real display height and Constant.navigationheight with what
	 * it exceeds Constant.height by.
	 */
	public static void getDeviceRealHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getRealMetrics(dm);
		Constant.height2 = dm.heightPixels;
		Constant.navigationheight = Math.max(0, dm.heightPixels - Constant.height);
	}

	public static float dip2px(Context context, float dipValue) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Scales the view and all its descendants by Constant.scaling_x: positive sizes and
	 * margins, padding above 1 and text sizes (as the Override* views do).
	 */
	public static void scaleContentView(ViewGroup contentView) {
		scaleView(contentView);
	}

	private static void scaleView(View view) {
		float s = Constant.scaling_x;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			if (lp.width > 0) {
				lp.width = (int) (lp.width * s);
			}
			if (lp.height > 0) {
				lp.height = (int) (lp.height * s);
			}
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
				mp.setMargins(scale(mp.leftMargin, 0), scale(mp.topMargin, 0), scale(mp.rightMargin, 0),
						scale(mp.bottomMargin, 0));
			}
			view.setLayoutParams(lp);
		}
		view.setPadding(scale(view.getPaddingLeft(), 1), scale(view.getPaddingTop(), 1),
				scale(view.getPaddingRight(), 1), scale(view.getPaddingBottom(), 1));
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (tv.getTextSize() * s));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				scaleView(group.getChildAt(i));
			}
		}
	}

	private static int scale(int value, int min) {
		return value > min ? (int) (value * Constant.scaling_x) : value;
	}
}
