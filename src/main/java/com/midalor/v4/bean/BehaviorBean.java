/*
 * Holds one check-in behaviour: its title and the id of its parent.
 */
package com.midalor.v4.bean;

/**
 * 打卡行为
 */
public class BehaviorBean {

	private String title;
	private int parentId;

	public String getTitle() {
		return title;
	}

	public int getParentId() {
		return parentId;
	}
}
