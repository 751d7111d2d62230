/*
 * Performs one HTTP GET download into a given file and reports to a LoaderCallBack: progress after
 * each chunk, onLoadComplete once the stream is saved, and onLoadError on a non-200 status or any
 * exception. An empty URL is replaced by a fixed default. When the server sends a content length,
 * percentages are reported and reading stops at that length; otherwise the body is copied to its
 * end without progress.
 */
package com.midalor.util;

import com.midalor.listener.LoaderCallBack;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetRunner implements Runnable {

	public static String tag = "NetRunner";
	private File file = null;
	private LoaderCallBack call = null;
	/**
	 * True selects the two-argument onLoading; false passes obj, such as a ProgressBar, as a third
	 * argument.
	 */
	private boolean sync = true;
	private Object obj = null;
	private String fileName;
	private String down_url;

	public NetRunner(LoaderCallBack call, File file, String filename, String down_url, boolean sync, Object obj) {
		this.call = call;
		this.file = file;
		this.fileName = filename;
		this.down_url = down_url;
		// down_url must not be null, because equals is called on it here.
		if (down_url.equals("")) {
			this.down_url = "http://203.0.113.10/app/App.apk";
		}
		this.sync = sync;
		this.obj = obj;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			URL url = new URL(down_url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(60000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				FileOutputStream fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos);
				bis = new BufferedInputStream(conn.getInputStream());
				int len = 0;
				byte[] b = new byte[4096];
				int _percent = 0;
				long total = 0;
				// getContentLength returns -1 when the length is unknown, which sends the transfer
				// to the branch without progress.
				long file_max = conn.getContentLength();
				if (file_max > 0) {
					while ((len = bis.read(b)) != -1) {
						bos.write(b, 0, len);
						total += len;
						// For a 10000-byte file, the first 4096 bytes give floor(40.96) = 40
						// percent.
						_percent = (int) Math.floor(100 * total / (double) file_max);
						if (call != null) {
							if (sync) {
								call.onLoading(file, _percent);
							} else {
								call.onLoading(file, _percent, obj);
							}
						}
						// shrink the buffer so no more than the announced length is read
						long last_len = file_max - total;
						// After 8192 of 10000 bytes, last_len is 1808, so the next read uses a
						// 1808-byte buffer; at 10000 last_len is 0 and the loop ends without
						// waiting for the end of the stream.
						if (last_len < b.length) {
							if (last_len > 0) {
								b = new byte[(int) last_len];
							} else {
								break;
							}
						}
					}
					file.setLastModified(System.currentTimeMillis());
					bos.flush();
					if (call != null) {
						call.onLoadComplete(file);
					}
				} else {
					// No announced length (a chunked reply): read to the end without progress.
					while ((len = bis.read(b)) != -1) {
						bos.write(b, 0, len);
					}
					bos.flush();
					if (call != null) {
						call.onLoadComplete(file);
					}
				}
			} else {
				if (call != null) {
					call.onLoadError(file);
				}
			}
		} catch (Exception e) {
			// This also runs if the callback's own onLoadComplete throws, because that call sits
			// inside the try block.
			if (call != null) {
				call.onLoadError(file);
			}
			LogUtil.e(tag, "run(0) " + e.toString());
		} finally {
			FUtils.closeQuietly(bis);
			FUtils.closeQuietly(bos);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
