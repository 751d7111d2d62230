/*
 * Holds one draw-lots record as read-only data; open is the only settable field, so a list can
 * toggle a row's expanded state without changing the record itself.
 */
package com.midalor.v2.bean;

/**
 * 我的抽签
 */
public class DrawLotsBean {

	private int id;
	private String content;
	private String answer;// 解签
	private String signth;// 签号
	private String lucky;
	private long createTime;
	private boolean open;// 列表中是否展开

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getAnswer() {
		return answer;
	}

	public String getSignth() {
		return signth;
	}

	public String getLucky() {
		return lucky;
	}

	public long getCreateTime() {
		return createTime;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
