/*
 * Downloads files over HTTP GET. One download overload copies a URL into a file on the calling
 * thread and reports whether any bytes arrived. Another creates an empty file under the app's
 * download root and hands the transfer to a NetRunner on a shared cached thread pool, which
 * reports progress and the outcome through a LoaderCallBack.
 */
package com.midalor.util;

import android.app.Activity;

import com.midalor.bean.ImageBase;
import com.midalor.listener.LoaderCallBack;
import com.midalor.service.APP;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetLoader {
	/**
	 * A cached pool adds threads on demand and reuses idle ones, so several downloads can run at
	 * once.
	 */
	private static ExecutorService exec;
	static {
		exec = Executors.newCachedThreadPool();
	}

	private static boolean isOK(int key) {
		return true;
	}

	public static void loadFacer(final File file, long uid) {
		loadFacer(null, file, uid);
	}

	public static void loadFacer(final ImageBase img, final File file, long uid) {
		loadFacer(img, file, uid, false);
	}

	public static void loadFacer(final ImageBase img, final File file, long uid, boolean cut) {
		if (isOK(file.hashCode())) {
			StringBuilder sb = new StringBuilder();
		}
	}

	public static boolean download(String filePath, long uid, String sid) {
		return false;
	}

	public static void downloadTextEmojPkg(Activity act) {
	}

	/**
	 * Blocks the calling thread for the whole transfer. It returns true only on a 200 response
	 * with a non-empty body; any other status or an exception returns false, so a 404 gives false
	 * without creating the file.
	 */
	public static boolean download(String url, File file) {
		HttpURLConnection conn = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			URL getUrl = new URL(url);
			conn = (HttpURLConnection) getUrl.openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(60000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				File f = file.getParentFile();
				if (!f.exists()) {
					f.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos);
				bis = new BufferedInputStream(conn.getInputStream());
				int len = 0;
				int total = 0;
				byte[] b = new byte[4096];
				while ((len = bis.read(b)) != -1) {
					bos.write(b, 0, len);
					total += len;
				}
				bos.flush();
				// A 200 reply with an empty body leaves an empty file behind but still returns
				// false.
				boolean flag = (total > 0) ? true : false;
				return flag;
			}
		} catch (Exception e) {
			LogUtil.e("NetLoader", "download(2) " + e.toString());
		} finally {
			FUtils.closeQuietly(bis);
			FUtils.closeQuietly(bos);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;
	}

	/**
	 * Deletes any earlier file with the same name and creates an empty one before the transfer
	 * starts. If that fails, the error is only logged and no callback fires. sync selects which
	 * onLoading overload NetRunner calls.
	 */
	public static void download(final LoaderCallBack call, final String filename, String down_url, final boolean sync,
			final Object obj) {
		try {
			File f = new File(FileUtil.getDownloadRootDir(APP.getInstance()), filename);
			f.delete();
			f.createNewFile();
			exec.execute(new NetRunner(call, f, filename, down_url, sync, obj));
		} catch (Exception e) {
			LogUtil.e(NetLoader.class, e);
		}
	}

}
