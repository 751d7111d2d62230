package com.midalor.util;

/**
 * 日志工具，交给 com.core.util.LogUtil：tag 可为 String 或 Class（取简单类名），
 * msg 可为任意对象，Throwable 打印堆栈。
 */
public class LogUtil {

	public static void i(Object tag, Object msg) {
		com.core.util.LogUtil.i(tag, msg);
	}

	public static void d(Object tag, Object msg) {
		com.core.util.LogUtil.d(tag, msg);
	}

	public static void e(Object tag, Object msg) {
		com.core.util.LogUtil.e(tag, msg);
	}
}
