/*
 * Decodes images from streams and closes the stream it is given in every case. getFaceBitmap first
 * reads the whole stream into a byte array, because it decodes the same bytes twice: once for
 * bounds only, then again with a subsample.
 */
package com.midalor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从流解码图片，解码后关闭流。
 */
public class BitmapFingerUtil {

	public static Bitmap getBitmap(InputStream in) {
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			FUtils.closeQuietly(in);
		}
	}

	/**
	 * 按 2 的幂缩小解码，使结果不小于 width x height 的同时尽量少占内存。
	 */
	public static Bitmap getFaceBitmap(InputStream in, int width, int height) {
		byte[] data;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int len;
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			data = out.toByteArray();
		} catch (IOException e) {
			LogUtil.e(BitmapFingerUtil.class, e);
			return null;
		} finally {
			FUtils.closeQuietly(in);
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		int sample = 1;
		// The sample keeps doubling while one more halving would still meet both targets. For
		// example, a 1000x800 image with a 200x200 target goes 1 → 2 → 4, giving 250x200. It stops
		// before 8, which would give 125x100.
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}
}
