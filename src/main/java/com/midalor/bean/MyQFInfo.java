/*
 * Blessing record: cliffordId, cliffordType, content and createTime are read-only, while reach,
 * type and time have setters and can be changed on a loaded record.
 */
package com.midalor.bean;

/**
 * 祈福
 */
public class MyQFInfo {

	private int cliffordId;
	private int cliffordType;// 祈福类型 1-6
	private String content;
	private long createTime;
	private int reach;// 0:未还愿
	/**
	 * Nothing in this class derives type or time from createTime; both stay 0 or null until they
	 * are set.
	 */
	private int type;// 列表中的显示类型
	private String time;// 日期

	public int getCliffordId() {
		return cliffordId;
	}

	public int getCliffordType() {
		return cliffordType;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getReach() {
		return reach;
	}

	public void setReach(int reach) {
		this.reach = reach;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
