package com.core.util;

import android.util.Log;

/**
 * 日志工具. A tag may be a String or a Class (its simple name); a message may be any object,
 * a Throwable is logged with its stack trace.
 */
public class LogUtil {

	public static void i(Object tag, Object msg) {
		Log.i(tag(tag), text(msg));
	}

	public static void d(Object tag, Object msg) {
		Log.d(tag(tag), text(msg));
	}

	public static void e(Object tag, Object msg) {
		Log.e(tag(tag), text(msg));
	}

	private static String tag(Object tag) {
		return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
	}

	private static String text(Object msg) {
		return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
	}
}
