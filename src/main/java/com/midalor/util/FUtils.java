/*
 * File and stream helpers. closeQuietly is the shared teardown that write and the other utilities
 * here call. write copies a file in 8 KB chunks and lets IO errors propagate after both streams
 * are closed. getChannel opens the installed APK as a zip archive and sets BaseConfig.CHANNEL from
 * the first matching entry. Its failures are only logged, and the channel is left as it was.
 */
package com.midalor.util;

import android.content.Context;

import com.midalor.constant.BaseConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件与流的小工具。
 */
public class FUtils {

	/**
	 * 关闭流，忽略null和关闭时的异常。
	 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * 把文件 src 的内容复制到路径 path（覆盖）。
	 */
	public static void write(File src, String path) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(path);
			byte[] b = new byte[8192];
			int len;
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			out.flush();
		} finally {
			// Both streams are closed even if a constructor threw, since closeQuietly accepts a
			// reference that is still null.
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * 读取渠道号：安装包里 META-INF/channel_xxx 形式的空文件，文件名（如 channel_xxx）
	 * 存入 BaseConfig.CHANNEL；没有时保持默认值。
	 */
	public static void getChannel(Context context) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(context.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				// Entry names are full archive paths, so the prefix match has to include the
				// META-INF/ folder.
				String name = entries.nextElement().getName();
				if (name.startsWith("META-INF/channel_")) {
					// Only the folder prefix is removed: META-INF/channel_abc yields channel_abc.
					// The loop breaks on the first match.
					BaseConfig.CHANNEL = name.substring("META-INF/".length());
					break;
				}
			}
		} catch (Exception e) {
			LogUtil.e(FUtils.class, e);
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
