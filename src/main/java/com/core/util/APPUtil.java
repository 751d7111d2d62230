package com.core.util;

import android.content.Context;

import com.midalor.util.SystemInfoUtil;

/**
 * 应用工具.
 */
public class APPUtil {

	/**
	 * Whether an active network is available (see SystemInfoUtil.isNetworkAvailable).
	 */
	public static boolean isNetworkAvailable(Context context) {
		return SystemInfoUtil.isNetworkAvailable(context);
	}
}
