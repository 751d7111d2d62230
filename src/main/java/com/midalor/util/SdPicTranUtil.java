/*
 * Reads a photo's EXIF orientation and applies it, together with a resize, in a single Matrix
 * transform. ImageCompress feeds readPictureDegree straight into resizeImage.
 */
package com.midalor.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 相机照片的方向与尺寸处理。
 */
public class SdPicTranUtil {

	/**
	 * 圆角头像，同 PictureUtils.toRounded。
	 */
	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
		return PictureUtils.toRounded(bitmap);
	}

	/**
	 * 读取照片 EXIF 中的旋转角度：0、90、180 或 270。
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing tag defaults to ORIENTATION_NORMAL. Mirrored and any other orientations
			// also fall to 0, so only plain rotations are corrected.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			LogUtil.e(SdPicTranUtil.class, e);
			return 0;
		}
	}

	/**
	 * 缩放到 w x h 后顺时针旋转 degree 度。
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h, int degree) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		// postScale followed by postRotate scales first and rotates second. createBitmap shifts
		// the rotated bounds back to the origin, so a 90° turn with a 400x300 target gives a
		// 300x400 bitmap.
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
