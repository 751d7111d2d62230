/*
 * Bitmap helpers for network loading and drawing. getBitmap opens an HttpURLConnection and decodes
 * the response. loadImage fills Universal Image Loader's disk cache through ImagerLoaderHelper.
 * The scaling and rounding methods return a new bitmap rather than drawing onto the input.
 */
package com.midalor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.core.imageloader.core.ImagerLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片与位图处理。getBitmap、loadImage 会联网，只能在后台线程调用。
 */
public class ImageUtil {

	/**
	 * 下载并解码网络图片，失败返回null。
	 */
	public static Bitmap getBitmap(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// These timeouts limit how long a background thread can block: 10 s to connect and 30
			// s for each read.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(30 * 1000);
			in = conn.getInputStream();
			// decodeStream returns null for data that isn't an image, and that null is passed
			// through as the failure result.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			LogUtil.e(ImageUtil.class, e);
			return null;
		} finally {
			FUtils.closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 缩放到 width x height；宽或高不大于0时原样返回。
	 */
	public static Bitmap getScaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		// The last argument turns on filtering. The aspect ratio is not kept when width and height
		// don't match the source.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 预先下载图片到 ImageLoader 的磁盘缓存，之后可由 getDiskCache().get(url) 取到文件。
	 */
	public static void loadImage(String url) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
		try {
			// The returned bitmap is thrown away; only the disk-cache side effect matters here.
			ImagerLoaderHelper.getImageLoader().loadImageSync(url, options);
		} catch (Exception e) {
			LogUtil.e(ImageUtil.class, e);
		}
	}

	/**
	 * 取图片中心的正方形裁成圆形。
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int d = Math.min(w, h);
		Bitmap output = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The circle is drawn first as the destination. SRC_IN then keeps bitmap pixels only where
		// the circle is opaque.
		canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centres the square crop. A 300x200 bitmap gives d = 200 and a source rect of (50, 0,
		// 250, 200).
		Rect src = new Rect((w - d) / 2, (h - d) / 2, (w - d) / 2 + d, (h - d) / 2 + d);
		canvas.drawBitmap(bitmap, src, new Rect(0, 0, d, d), paint);
		return output;
	}
}
