/*
 * Read-only Serializable gift record that exposes its name, text, image, cost and stock counts
 * through getters only.
 */
package com.midalor.bean;

import java.io.Serializable;

/**
 * 礼品
 */
public class Gift implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String content;
	private String logo;
	private int bodhi;// 兑换所需菩提子
	/**
	 * num, fullCount and receiveCount are stored separately; nothing in this class keeps them
	 * consistent.
	 */
	private int num;// 剩余数量
	private int fullCount;// 总名额
	private int receiveCount;// 已兑换

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getLogo() {
		return logo;
	}

	public int getBodhi() {
		return bodhi;
	}

	public int getNum() {
		return num;
	}

	public int getFullCount() {
		return fullCount;
	}

	public int getReceiveCount() {
		return receiveCount;
	}
}
