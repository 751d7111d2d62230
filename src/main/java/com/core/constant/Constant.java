package com.core.constant;

import android.content.Context;

/**
 * 全局状态: 应用上下文, 存储根目录, 屏幕尺寸与缩放比例, 网络状态.
 * Screen values are filled by ViewUtil.screenSize / getDeviceRealHeight on the first
 * BaseActivity; layouts are designed for 720 x 1280 px.
 */
public class Constant {

	/**
	 * Application context, set in APP.onCreate.
	 */
	public static Context CONTEXT;

	/**
	 * 存储根目录 (with a trailing separator), set in APP.onCreate.
	 */
	public static String ROOT;

	/**
	 * 屏幕宽高(px); a width of 0 means not yet measured.
	 */
	public static int width;
	public static int height;

	/**
	 * Real display height including system decorations (px).
	 */
	public static float height2;

	/**
	 * 缩放比例: width / 720 and height / 1280. 1 until the screen is measured.
	 */
	public static float scaling_x = 1f;
	public static float scaling_y = 1f;

	/**
	 * 状态栏高度 and 导航栏高度 (px).
	 */
	public static int sbarheight;
	public static int navigationheight;

	/**
	 * 网络状态: -1 no network, 0 connected.
	 */
	public static int NET_WORK_STATE = 0;
}
