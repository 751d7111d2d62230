/*
 * Prepares a local image for upload in three steps. A bounds-only decode picks a power-of-two
 * subsample. Exact scaling then brings the long side within MAX_SIDE. SdPicTranUtil applies the
 * EXIF rotation, and PictureUtils writes the result as a JPEG into the cache folder.
 */
package com.midalor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

/**
 * 上传前压缩图片。
 */
public class ImageCompress {

	/** 压缩后长边不超过的像素数 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 把 file:// Uri 指向的图片按 EXIF 方向摆正、长边缩到 1280 以内，存为缓存目录下的 JPEG 并返回；
	 * gif 或解码失败时返回原文件。
	 */
	public static File scal(Uri uri) {
		String path = uri.getPath();
		File src = new File(path);
		if (path.toLowerCase().endsWith(".gif")) {
			return src;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Keeps halving until the long side is at most twice MAX_SIDE. For example, 6000 px
		// becomes sample 4, or 1500 px, and the exact scale does the rest.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE * 2) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return src;
		}
		// Clamping to 1 means images already within the limit are never enlarged. A 1500 px long
		// side gives a scale of 1280/1500 ≈ 0.853.
		float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		// Rounding could reach 0 on a very thin image, so each side is kept at least 1 px.
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		bitmap = SdPicTranUtil.resizeImage(bitmap, w, h, SdPicTranUtil.readPictureDegree(path));
		File out = new File(PictureUtils.getSdCardCacheDir(), "scal_" + System.nanoTime() + ".jpg");
		PictureUtils.writeBitmap2File(bitmap, out);
		return out.isFile() && out.length() > 0 ? out : src;
	}
}
