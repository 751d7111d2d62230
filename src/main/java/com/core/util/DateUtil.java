package com.core.util;

/**
 * 日期工具.
 */
public class DateUtil {

	/**
	 * Formats a time in milliseconds with the pattern (see GMTime.convert).
	 */
	public static String getStringByFormat(long milliseconds, String format) {
		return GMTime.convert(milliseconds, format);
	}
}
