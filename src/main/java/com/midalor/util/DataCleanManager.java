/*
 * Measures and empties the app's cache folders, which sit under external storage or the app's data
 * directory. Each clean method builds a fixed path and passes it to deleteContents. deleteContents
 * removes entries recursively. getFolderSize and getFormatSize are separate helpers that callers
 * chain to show a size.
 */
package com.midalor.util;

import android.os.Environment;

import com.midalor.constant.Preference;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小与清理。目录与 SettingsActivity、CleanCacheActivity 计算大小时用的一致；
 * 清理时删除目录里的内容，保留目录本身。
 */
public class DataCleanManager {

	/** 视频和语音的播放缓存 */
	public static void cleanMediaCache() {
		deleteContents(new File(Environment.getExternalStorageDirectory() + "/midalor/media/"));
	}

	/** 图片缓存 */
	public static void cleanImageCache() {
		deleteContents(new File(Environment.getExternalStorageDirectory() + "/midalor/cache/"));
	}

	/** 直播间（聊天）存储 */
	public static void cleanStudioCache() {
		deleteContents(new File(Environment.getDataDirectory().getAbsolutePath() + "/data/com.midalor/files/lmxuhwaglk8cd"));
	}

	/** 当前用户的直播间语音，未登录时不做任何事 */
	public static void cleanVoiceCache() {
		// Preference.acc supplies the user id inside the voice path, so it is checked before the
		// path is built.
		if (Preference.acc == null) {
			return;
		}
		deleteContents(new File(Environment.getDataDirectory().getAbsolutePath() + "/data/com.midalor/files/" + Preference.acc.getUserId() + "/voice/"));
	}

	/**
	 * 目录（含子目录）中所有文件的字节数；文件返回其长度，不存在返回0。
	 */
	public static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null for a directory that can't be read, and such a directory counts
		// as 0.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	/**
	 * 字节数格式化为 B、KB、MB、GB，保留两位小数，如 1536 → "1.50KB"。
	 */
	public static String getFormatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// The thresholds are exact powers of 1024. Below 1024 the raw count has no decimals, so
		// 1023 → "1023B", while 1048576 → "1.00MB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			return df.format(size / 1024d) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024d * 1024)) + "MB";
		}
		return df.format(size / (1024d * 1024 * 1024)) + "GB";
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		// A null listing means dir is missing or not a directory, and this ends the recursion.
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Children are emptied before delete(), because File.delete fails on a directory that
			// still has entries.
			if (f.isDirectory()) {
				deleteContents(f);
			}
			f.delete();
		}
	}
}
