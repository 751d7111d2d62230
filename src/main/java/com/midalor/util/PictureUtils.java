/*
 * Gathers the app's external-storage folders and its common bitmap operations. Every getSdCard*Dir
 * method goes through getDir, which creates the folder on demand, so callers can write into the
 * returned File at once. writeBitmap2File is the shared save routine used by savePhoto here and by
 * FileUtil and ImageCompress. savePhoto adds a worker thread and a media-scanner broadcast.
 * getImagePathFromUri and getPathByUri4kitkat turn picker Uris into file paths, and getDataColumn
 * reads the _data column through the ContentResolver.
 */
package com.midalor.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.core.constant.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储目录与图片工具。所有目录都在外部存储的 midalor/ 下（与 SettingsActivity、CleanCacheActivity
 * 计算缓存大小时用的路径一致），取目录时不存在会先创建。
 */
public class PictureUtils {

	private static File getDir(String name) {
		// mkdirs also creates the midalor/ parent the first time any of these folders is
		// requested.
		File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "midalor", name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 图片缓存目录（清理缓存时的“图片”） */
	public static File getSdCardCacheDir() {
		return getDir("cache");
	}

	/** 头像目录 */
	public static File getSdCardFaceDir() {
		return getDir("face");
	}

	/** 保存到本地的图片目录 */
	public static File getSdCardImageDir() {
		return getDir("image");
	}

	/** 视频和语音的播放缓存目录 */
	public static File getSdCardMediaDir() {
		return getDir("media");
	}

	/** 拍照、分享用的临时文件目录 */
	public static File getSdCardTmpDir() {
		return getDir("tmp");
	}

	/** 录制的视频目录 */
	public static File getSdCardVideoDir() {
		return getDir("video");
	}

	/** 视频缩略图目录 */
	public static File getSdCardVideoThumbnailDir() {
		return getDir("thumbnail");
	}

	/** 录音目录 */
	public static File getSdCardVoiceDir() {
		return getDir("voice");
	}

	/**
	 * 解码图片文件，文件不存在或解码失败返回null。
	 */
	public static Bitmap getBitmap(File file) {
		// isFile rejects both missing paths and directories before any decoding is attempted.
		if (file == null || !file.isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * 圆角图片，圆角半径为短边的1/8。
	 */
	public static Bitmap toRounded(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, w, h);
		// The radius is an eighth of the shorter side. A 400x240 image gives a radius of 30 on
		// both axes.
		float r = Math.min(w, h) / 8f;
		canvas.drawRoundRect(new RectF(rect), r, r, paint);
		// SRC_IN keeps the bitmap only where the rounded rectangle drawn just before it is opaque.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 拼接两张图片。horizontal为false时second接在first下方，宽度缩放到与first相同；
	 * 为true时接在右边，高度缩放到与first相同。
	 */
	public static Bitmap mergeBitmap(Bitmap first, Bitmap second, boolean horizontal) {
		if (first == null) {
			return second;
		}
		if (second == null) {
			return first;
		}
		int w1 = first.getWidth();
		int h1 = first.getHeight();
		Bitmap scaled;
		Bitmap output;
		if (horizontal) {
			// Integer math keeps the second image's aspect ratio. A 300x150 second image next to a
			// first of height 200 becomes 400x200. max(1, …) prevents a zero width.
			int w2 = Math.max(1, second.getWidth() * h1 / second.getHeight());
			scaled = Bitmap.createScaledBitmap(second, w2, h1, true);
			output = Bitmap.createBitmap(w1 + w2, h1, Bitmap.Config.ARGB_8888);
		} else {
			// The same scaling on the other axis. A 200x100 second image under a first that is 400
			// wide becomes 400x200.
			int h2 = Math.max(1, second.getHeight() * w1 / second.getWidth());
			scaled = Bitmap.createScaledBitmap(second, w1, h2, true);
			output = Bitmap.createBitmap(w1, h1 + h2, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(output);
		// A new ARGB_8888 bitmap starts fully transparent, so this fills it with opaque white
		// before either image is drawn.
		canvas.drawColor(0xffffffff);
		canvas.drawBitmap(first, 0, 0, null);
		canvas.drawBitmap(scaled, horizontal ? w1 : 0, horizontal ? 0 : h1, null);
		return output;
	}

	/**
	 * 把图片写入文件：文件名以 .png 结尾存PNG，否则存JPEG。失败只打印日志。
	 */
	public static void writeBitmap2File(Bitmap bitmap, File file) {
		if (bitmap == null || file == null) {
			return;
		}
		FileOutputStream fos = null;
		try {
			File parent = file.getParentFile();
			// Creating missing parent folders lets a file be written into a directory that doesn't
			// exist yet.
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			fos = new FileOutputStream(file);
			boolean png = file.getName().toLowerCase().endsWith(".png");
			// The format follows the name's extension. The PNG encoder ignores the quality value,
			// and JPEG is written at quality 90.
			bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, fos);
			fos.flush();
		} catch (IOException e) {
			LogUtil.e(PictureUtils.class, e);
		} finally {
			FUtils.closeQuietly(fos);
		}
	}

	/**
	 * 把网络图片（或本地图片路径）保存到 getSdCardImageDir()，并通知媒体库。在后台线程进行。
	 */
	public static void savePhoto(final String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// Only http and https prefixes go to the network; any other string is read as a
				// local file path.
				Bitmap bitmap = url.startsWith("http://") || url.startsWith("https://")
						? ImageUtil.getBitmap(url) : BitmapFactory.decodeFile(url);
				if (bitmap == null) {
					return;
				}
				// Takes the last path segment and drops any query string, so …/a/b.png?x=1 →
				// b.png.
				String name = url.substring(url.lastIndexOf('/') + 1);
				int q = name.indexOf('?');
				if (q >= 0) {
					name = name.substring(0, q);
				}
				if (!name.toLowerCase().endsWith(".png")) {
					// A name that doesn't end in .png is replaced by the hex of url.hashCode()
					// plus .jpg. writeBitmap2File then writes JPEG, and the same URL always maps
					// to the same file, which overwrites an earlier copy.
					name = Integer.toHexString(url.hashCode()) + ".jpg";
				}
				File file = new File(getSdCardImageDir(), name);
				writeBitmap2File(bitmap, file);
				if (Constant.CONTEXT != null) {
					// The scan broadcast lets the gallery pick up the new file. It is skipped when
					// no global context has been set.
					Constant.CONTEXT.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
				}
			}
		}.start();
	}

	/**
	 * Uri 对应的文件路径：file:// 直接取路径，其他交给 getPathByUri4kitkat。
	 */
	public static String getImagePathFromUri(Uri uri) {
		if (uri == null) {
			return null;
		}
		// file Uris are resolved without a context; every other scheme relies on Constant.CONTEXT
		// being set.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return getPathByUri4kitkat(Constant.CONTEXT, uri);
	}

	/**
	 * 从相册、文件选择器返回的 Uri 取文件路径，包括 4.4 起的 DocumentsProvider Uri。取不到返回null。
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPathByUri4kitkat(Context context, Uri uri) {
		if (context == null || uri == null) {
			return null;
		}
		// Document Uris exist only from API 19. Short-circuit evaluation keeps isDocumentUri from
		// being called on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			String authority = uri.getAuthority();
			String docId = DocumentsContract.getDocumentId(uri);
			// Document ids take the form type:value, for example primary:DCIM/a.jpg or image:42.
			String[] split = docId.split(":");
			if ("com.android.externalstorage.documents".equals(authority)) {
				// Only the primary volume is mapped, so primary:DCIM/a.jpg becomes <external
				// storage>/DCIM/a.jpg. Ids for other volumes reach the final return null.
				if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				// A download id can carry a file path after raw:, and that path is returned as is.
				// A numeric id is looked up through the public downloads provider, and any other
				// id gives null.
				if (docId.startsWith("raw:")) {
					return docId.substring(4);
				}
				try {
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			} else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
				Uri contentUri = null;
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				if (contentUri != null) {
					// The part after the colon is the row _id in the matching MediaStore table.
					return getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
				}
			}
			return null;
		}
		// Content Uris that aren't documents are queried directly for their _data column.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Reads the _data column of the first matching row. An empty result or an error both give
	 * null, and the cursor is closed on every path.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws when a provider lacks _data. The catch below logs
				// it, and the method returns null.
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			LogUtil.e(PictureUtils.class, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
