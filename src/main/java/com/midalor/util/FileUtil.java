/*
 * Builds relative and local paths for uploads and downloads, and saves bitmaps through
 * PictureUtils.writeBitmap2File.
 */
package com.midalor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 文件路径与保存。
 */
public class FileUtil {

	/**
	 * 上传图片在服务器上的相对路径，如 image/20170101/3f2a….jpg。
	 * @param suffix 后缀，含点，如 ".jpg"
	 */
	public static String createImagePath(String suffix) {
		// The date folder comes from the device clock. The 32 hex characters of a random UUID make
		// name clashes within one day unlikely.
		String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
		return "image/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + suffix;
	}

	/**
	 * 下载文件（如安装包）的目录：外部存储 midalor/download，不存在时创建。
	 */
	public static File getDownloadRootDir(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "midalor", "download");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 把图片保存为 dir/name，返回该文件；bitmap为null或写入失败返回null。
	 */
	public static File saveFile(Bitmap bitmap, String name, File dir) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(dir, name);
		PictureUtils.writeBitmap2File(bitmap, file);
		// writeBitmap2File reports no errors, so success is judged by a non-empty regular file
		// existing afterwards.
		return file.isFile() && file.length() > 0 ? file : null;
	}
}
