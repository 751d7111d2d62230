/*
 * Serializable holder for the server URL and client timing values that HttpUtil.init copies into
 * the shared AsyncHttpClient.
 */
package com.core.communication.http.spi;

import java.io.Serializable;

public class HttpConfig implements Serializable{

	private static final long serialVersionUID = 3204565624745434192L;
	
	//http url
	private String http_url;
	//链接超时时间
	private int connectionTimeout;
	//设置访问时间
	private int setTimeout;
	//数据响应时间
	private int responseTimeout;
	
	//最大重试次数
	private int retryMax;
	//重试睡眠时间
	private int retrySleepTimeout;
	
	public HttpConfig(int connectionTimeout,int setTimeout,int responseTimeout,int retryMax,int retrySleepTimeout){
		// Takes the URL from HttpUtil.URL at construction time; before HttpUtil.init has stored a
		// non-empty URL this is the empty string, which ConfigManager.init rejects with a
		// NullPointerException.
		this(HttpUtil.URL,connectionTimeout,setTimeout,responseTimeout,retryMax,retrySleepTimeout);
	}
	public HttpConfig(){
		// Defaults: 5000 ms connect, general and response timeouts, and 2 retries with 1000 ms
		// between them.
		this(HttpUtil.URL,5000,5000,5000,2,1000);
	}
	
	/**
	 * Stores every value as given, with no range or null checks.
	 */
	public HttpConfig(String url,int connectionTimeout,int setTimeout,int responseTimeout,int retryMax,int retrySleepTimeout){
		this.http_url=url;
		this.connectionTimeout=connectionTimeout;
		this.setTimeout=setTimeout;
		this.responseTimeout=responseTimeout;
		this.retryMax=retryMax;
		this.retrySleepTimeout=retrySleepTimeout;
	}
	public String getHttp_url() {
		return http_url;
	}
	public void setHttp_url(String http_url) {
		this.http_url = http_url;
	}
	public int getConnectionTimeout() {
		return connectionTimeout;
	}
	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}
	public int getSetTimeout() {
		return setTimeout;
	}
	public void setSetTimeout(int setTimeout) {
		this.setTimeout = setTimeout;
	}
	public int getResponseTimeout() {
		return responseTimeout;
	}
	public void setResponseTimeout(int responseTimeout) {
		this.responseTimeout = responseTimeout;
	}
	public int getRetryMax() {
		return retryMax;
	}
	public void setRetryMax(int retryMax) {
		this.retryMax = retryMax;
	}
	public int getRetrySleepTimeout() {
		return retrySleepTimeout;
	}
	public void setRetrySleepTimeout(int retrySleepTimeout) {
		this.retrySleepTimeout = retrySleepTimeout;
	}
}
