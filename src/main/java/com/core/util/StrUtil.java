package com.core.util;

/**
 * 字符串工具.
 */
public class StrUtil {

	/**
	 * null or "null" give ""; anything else is trimmed.
	 */
	public static String parseEmpty(String str) {
		if (str == null || "null".equals(str.trim())) {
			return "";
		}
		return str.trim();
	}
}
