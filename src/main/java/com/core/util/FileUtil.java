package com.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.core.constant.Constant;

import java.io.InputStream;

/**
 * 文件工具.
 */
public class FileUtil {

	/**
	 * Decodes an image packed with the code (class path resource such as "image/search.png"),
	 * else from the app's assets. Null when neither has it.
	 */
	public static Bitmap getBitmapFromSrc(String src) {
		InputStream in = null;
		try {
			in = FileUtil.class.getClassLoader().getResourceAsStream(src);
			if (in == null && Constant.CONTEXT != null) {
				in = Constant.CONTEXT.getAssets().open(src);
			}
			return in == null ? null : BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
