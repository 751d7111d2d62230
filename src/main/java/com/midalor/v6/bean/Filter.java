/*
 * One activity filter option parsed by Gson; only state can change after parsing, 1 marking it
 * chosen.
 */
package com.midalor.v6.bean;

/**
 * 活动筛选条件（Gson 解析，字段名即 JSON 键）
 */
public class Filter {

	private int key;
	private String value;
	private int state;// 1:选中 0:未选中

	public int getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
