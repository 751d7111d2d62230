/*
 * Carries the single read-only title of one hot search term.
 */
package com.midalor.v2.bean;

/**
 * 热门搜索词
 */
public class HotKey {

	private String title;

	public String getTitle() {
		return title;
	}
}
