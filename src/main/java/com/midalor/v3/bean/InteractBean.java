/*
 * Carries the read-only title and url of one interaction entry.
 */
package com.midalor.v3.bean;

/**
 * 互动
 */
public class InteractBean {

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
