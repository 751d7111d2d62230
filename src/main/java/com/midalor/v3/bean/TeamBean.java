/*
 * Holds one team for a team list. Only status and type can be set. status lets a row change its
 * joined state locally without creating a new team object, and type picks the row's display style.
 * Everything else, such as the join verification flag and the member count, is read-only.
 */
package com.midalor.v3.bean;

/**
 * 小组
 */
public class TeamBean {

	private int id;
	private String title;
	private String icon;
	private String introduce;
	private int numOfPeople;
	private int allVigour;
	private int status;// 0:未加入 1:成员 2:审核中
	private int verify;// 1:加入需验证
	private String tips;
	private String cardWx;// 微信名片
	private int type;// 列表中的显示类型

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
