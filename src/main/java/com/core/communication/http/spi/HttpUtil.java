/*
 * Static wrapper around one shared AsyncHttpClient: a static block gives it 3000 ms timeouts and 2
 * retries, init replaces these and the base URL from an HttpConfig, and every get and post first
 * sets or clears the client's default proxy by current network type before delegating.
 * getCurrentUsedAPNType reads the active network from ConnectivityManager.
 */
package com.core.communication.http.spi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.core.constant.Constant;

import cz.msebera.android.httpclient.HttpHost;

public class HttpUtil {

	/**
	 * request net OK
	 * */
	public static final int NET_OK = 200;
	/**
	 * Base URL used by NetProviderImp for every request and by the HttpConfig constructors as
	 * their default; empty until init runs.
	 */
	public static String URL="";

	private static final AsyncHttpClient client = new AsyncHttpClient();
	
	static{
		client.setTimeout(3000);
		client.setConnectTimeout(3000);
		client.setResponseTimeout(3000);
		client.setMaxRetriesAndTimeout(2, 1000);
	}
	
	/**
	 * Requests sent before this call use the 3000 ms static defaults and an empty URL;
	 * ConfigManager.init calls it.
	 */
	public static void init(HttpConfig hc){
		URL=hc.getHttp_url();
		client.setConnectTimeout(hc.getConnectionTimeout());
		client.setTimeout(hc.getSetTimeout());
		client.setResponseTimeout(hc.getResponseTimeout());
		client.setMaxRetriesAndTimeout(hc.getRetryMax(), hc.getRetrySleepTimeout());
	}

	/**
	 * CMWAP\CMNET\WIFI\UNIWAP
	 */
	public static enum ConnectType {
		CMWAP, CMNET, WIFI, UNIWAP, Unknow
	}

	// current apn type
	public static ConnectType apnType = ConnectType.CMNET;

	/**
	 * 获取当前应用程序所使用的APN *
	 */
	public static ConnectType getCurrentUsedAPNType(Context content) {
		ConnectivityManager connectivityManager = (ConnectivityManager) content
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = connectivityManager.getActiveNetworkInfo();
		ConnectType type = ConnectType.Unknow;
		// Any mobile connection is reported as CMWAP and WiFi as WIFI; other types or no active
		// network give Unknow, and CMNET or UNIWAP are never returned here.
		if (net != null) {
			if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
				type = ConnectType.CMWAP;
			} else if (net.getType() == ConnectivityManager.TYPE_WIFI) {
				type = ConnectType.WIFI;
			}
		}
		return type;
	}

	public static void get(String urlString, AsyncHttpResponseHandler res) // 用一个完整url获取一个string对象
	{
		setProxys();
		client.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) // url里面带参数
	{
		setProxys();
		client.get(urlString, params, res);
	}

	public static void get(String urlString, JsonHttpResponseHandler res) // 用一个完整url获取一个json对象
	{
		setProxys();
		client.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params, JsonHttpResponseHandler res) // url里面带参数
	{
		setProxys();
		client.get(urlString, params, res);
	}
	
	public static void get(String uString,BinaryHttpResponseHandler bHandler){
		setProxys();
		client.get(uString, bHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler res) {
		setProxys();
		client.post(url, params, res);
	}

	public static AsyncHttpClient getClient() {
		return client;
	}

	/*
	 * 非WIFI网络时使用系统默认代理, 否则清除代理.
	 */
	private static void setProxys() {
		try {
			// Any non-WiFi result, Unknow included, takes the system default proxy when one is
			// set; otherwise, and on any exception, the proxy parameter is cleared.
			apnType = getCurrentUsedAPNType(Constant.CONTEXT);
			if (apnType != ConnectType.WIFI) {
				// 设置proxy

				String host = Proxy.getDefaultHost();
				if (host != null) {
					HttpHost proxy = new HttpHost(host, Proxy.getDefaultPort());
					// Set on the underlying HttpClient params, so it stays in effect for later
					// requests until the next setProxys call.
					client.getHttpClient().getParams().setParameter("http.route.default-proxy", proxy);
				} else {
					client.getHttpClient().getParams().setParameter("http.route.default-proxy", null);
				}
			} else {
				client.getHttpClient().getParams().setParameter("http.route.default-proxy", null);

			}
		} catch (Exception e) {
			client.getHttpClient().getParams().setParameter("http.route.default-proxy", null);

		}
	}
}
