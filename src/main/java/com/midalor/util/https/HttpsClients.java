/*
 * Makes a blocking GET with HttpURLConnection and reads the whole body into memory. The body is
 * decoded as UTF-8 whatever charset the response declares.
 */
package com.midalor.util.https;

import com.midalor.util.FUtils;
import com.midalor.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步 GET（微信、QQ 授权接口用），只能在后台线程调用。
 */
public class HttpsClients {

	/**
	 * 返回响应正文（UTF-8）；出错或非200时返回null。
	 */
	public static String getContent(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(30 * 1000);
			// Any status other than 200, such as 204 or 404, returns null before the body is read.
			// The finally block still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int len;
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.e(HttpsClients.class, e);
			return null;
		} finally {
			FUtils.closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
