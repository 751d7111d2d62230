/*
 * Read-only banner record holding an id, image, target kinds and freeTime; it has getters only and
 * decides nothing itself.
 */
package com.midalor.bean;

/**
 * 轮播图
 */
public class BannerInfo {

	private int id;
	private String logo;
	private int infoType;// 3:文章 10:测试
	private int actType;// 2、21:活动
	private int freeTime;

	public int getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public int getInfoType() {
		return infoType;
	}

	public int getActType() {
		return actType;
	}

	public int getFreeTime() {
		return freeTime;
	}
}
