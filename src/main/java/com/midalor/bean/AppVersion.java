/*
 * Read-only update descriptor; every field has only a getter, so instances are filled from
 * outside.
 */
package com.midalor.bean;

/**
 * 版本更新信息
 */
public class AppVersion {

	/**
	 * Kept as a String, so comparing it with an int version code needs parsing first.
	 */
	private String vesion;// 版本号（versionCode）
	private int mustUpdate;// 1:强制更新
	private int status;
	private String updateLog;
	private String appName;
	private String url;// 下载地址

	public String getVesion() {
		return vesion;
	}

	public int getMustUpdate() {
		return mustUpdate;
	}

	public int getStatus() {
		return status;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public String getAppName() {
		return appName;
	}

	public String getUrl() {
		return url;
	}
}
