/*
 * Holds one trend in a feed: its kind, text and media, author, team, pin flag and counters. Only
 * the praise, comment and enjoy counts can be set, so a screen can bump them in place. For
 * example, FriendsCircleFragment's refreshPraise adds one to praiseNum, and refreshData type 30
 * adds one to commentNum before redrawing.
 */
package com.midalor.v3.bean;

/**
 * 动态
 */
public class TrendsBean {

	private int id;
	private int type;// 1:文字 2:图片 3:语音 4:视频 5:好习惯 6:活动
	private String title;
	private String content;
	private String url;
	private String logo;
	private int times;// 时长（秒）
	private long createTime;
	private int createUserId;
	private String createUserName;
	private String createUserIcon;
	private int teamId;
	private String teamIcon;
	private int clock;// 1:置顶
	private int praiseNum;
	private int commentNum;
	private int enjoyNum;// 打赏次数

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getLogo() {
		return logo;
	}

	public int getTimes() {
		return times;
	}

	/**
	 * createTime also serves as the paging key: FriendsCircleFragment asks for the next page with
	 * the createTime of the last loaded trend as "lastTime".
	 */
	public long getCreateTime() {
		return createTime;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public String getCreateUserIcon() {
		return createUserIcon;
	}

	public int getTeamId() {
		return teamId;
	}

	public String getTeamIcon() {
		return teamIcon;
	}

	public int getClock() {
		return clock;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getEnjoyNum() {
		return enjoyNum;
	}

	public void setEnjoyNum(int enjoyNum) {
		this.enjoyNum = enjoyNum;
	}
}
