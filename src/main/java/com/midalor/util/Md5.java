package com.midalor.util;

import com.core.util.Md5Util;

/**
 * MD5 摘要，同 com.core.util.Md5Util。
 */
public class Md5 {

	/**
	 * 32 位小写十六进制 MD5。
	 */
	public static String MD5(String s) {
		return Md5Util.MD5(s);
	}
}
