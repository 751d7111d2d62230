/*
 * One stored live-room message. type holds a tag such as app:EnjoyMsg, the same form the message
 * classes declare. url and duration mirror the video message fields, status applies to questions,
 * and extra holds the sender JSON.
 */
package com.midalor.v8.bean;

/**
 * 直播间历史消息
 */
public class HistoryMessage {

	private int id;
	private int actId;
	private String type;// 消息类型，如 RC:TxtMsg、app:EnjoyMsg
	private String content;
	private String url;
	private int duration;
	private int status;// 问题状态
	private long createTime;
	private String extra;// JSON：发送者信息

	public int getId() {
		return id;
	}

	public int getActId() {
		return actId;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public int getDuration() {
		return duration;
	}

	public int getStatus() {
		return status;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getExtra() {
		return extra;
	}
}
