/*
 * Holds one of the user's activities as read-only data: title, logo, type, a free flag where 0
 * means free, a price and a last time.
 */
package com.midalor.v2.bean;

/**
 * 我的活动
 */
public class MyActs {

	private int id;
	private String title;
	private String logo;
	private int type;
	private int free;// 0:免费
	private double price;
	private long lastTime;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public int getType() {
		return type;
	}

	public int getFree() {
		return free;
	}

	public double getPrice() {
		return price;
	}

	public long getLastTime() {
		return lastTime;
	}
}
