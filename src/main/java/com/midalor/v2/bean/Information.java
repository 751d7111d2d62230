package com.midalor.v2.bean;

import java.io.Serializable;

/**
 * 文章/测试
 */
public class Information implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String logo;
	private String icon;
	private String url;
	private String introduce;
	private int infoType;// 3:文章 10:测试
	private long createTime;
	private long lastTime;
	private int authId;// 作者
	private String authName;
	private String authPhoto;
	private int browseNum;
	private int commentNum;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}

	public String getIntroduce() {
		return introduce;
	}

	public int getInfoType() {
		return infoType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getLastTime() {
		return lastTime;
	}

	public int getAuthId() {
		return authId;
	}

	public String getAuthName() {
		return authName;
	}

	public String getAuthPhoto() {
		return authPhoto;
	}

	public int getBrowseNum() {
		return browseNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
}
