package com.midalor.v5.bean;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 直播间打赏消息 (live-room tip notice); content is the text shown. The JSON extra
 * carries the sender (username, userId, photo, groupRole, quest, icon, id ...).
 */
@MessageTag("app:EnjoyMsg")
public class EnjoyMessage extends MessageContent {

	private String content;
	private String extra;

	private EnjoyMessage() {
	}

	public EnjoyMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		content = textOf(json, "content");
		extra = textOf(json, "extra");
	}

	public static EnjoyMessage obtain(String content) {
		EnjoyMessage message = new EnjoyMessage();
		message.content = content;
		return message;
	}

	@Override
	public byte[] encode() {
		return encodeJson("content", content, "extra", extra);
	}

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
