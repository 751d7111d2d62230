/*
 * Plain holder for an area's display name and the pinyin initials used to sort and group it.
 */
package com.midalor.v2.bean;

/**
 * 地区
 */
public class AreaBean {

	private String name;
	private String sortLetters;// 拼音首字母

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
