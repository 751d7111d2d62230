/*
 * Checks JPush tag and alias strings against one precompiled pattern, and passes network checks on
 * to SystemInfoUtil.
 */
package com.midalor.util;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 极光推送的标签、别名检查。
 */
public class JPushUtil {

	/** 标签、别名只能含汉字、字母、数字和 _!@#$&*+=.| */
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

	/**
	 * Both null and empty strings fail, because the pattern needs at least one allowed character.
	 */
	public static boolean isValidTagAndAlias(String s) {
		return s != null && TAG_ALIAS.matcher(s).matches();
	}

	/** 是否有可用网络，同 SystemInfoUtil.isNetworkAvailable */
	public static boolean isConnected(Context context) {
		return SystemInfoUtil.isNetworkAvailable(context);
	}
}
