/*
 * Throttles reloads per key: isRefresh is true once more than ten seconds have passed since save
 * stored the time, and on first use, because an unset key reads as 0.
 */
package com.midalor.util;

import com.core.constant.Constant;

public class Refresh {

	public static boolean isRefresh(String key) {
		long now = System.currentTimeMillis();
		long time = CUtils.getPreLong(Constant.CONTEXT, key, 0);
		return now - time > 10 * 1000;
	}

	public static void save(String key) {
		long now = System.currentTimeMillis();
		CUtils.setPreLong(Constant.CONTEXT, key, now);
	}
}
