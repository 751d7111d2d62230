package com.midalor.v5.bean;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 直播间提问消息 (live-room question to the teacher). The JSON extra
 * carries the sender (username, userId, photo, groupRole, quest, icon, id ...).
 */
@MessageTag("app:QuestMsg")
public class QuestionMessage extends MessageContent {

	private String content;
	private String extra;

	private QuestionMessage() {
	}

	public QuestionMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		content = textOf(json, "content");
		extra = textOf(json, "extra");
	}

	public static QuestionMessage obtain(String content) {
		QuestionMessage message = new QuestionMessage();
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
