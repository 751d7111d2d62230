/*
 * Holds the full, read-only detail of one team. It has the fields of a team list entry except the
 * display type, and adds a logo and today's vigour alongside the total vigour. No setters exist,
 * so a changed status means loading a new object.
 */
package com.midalor.v3.bean;

/**
 * 小组详情
 */
public class TeamDetailBean {

	private int id;
	private String title;
	private String icon;
	private String logo;
	private String introduce;
	private int numOfPeople;
	private int allVigour;
	private int todayVigour;
	private int status;// 0:未加入 1:成员 2:审核中
	private int verify;// 1:私密小组
	private String tips;
	private String cardWx;// 微信名片

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getLogo() {
		return logo;
	}

	public String getIntroduce() {
		return introduce;
	}

	public int getNumOfPeople() {
		return numOfPeople;
	}

	public int getAllVigour() {
		return allVigour;
	}

	public int getTodayVigour() {
		return todayVigour;
	}

	public int getStatus() {
		return status;
	}

	public int getVerify() {
		return verify;
	}

	public String getTips() {
		return tips;
	}

	public String getCardWx() {
		return cardWx;
	}
}
