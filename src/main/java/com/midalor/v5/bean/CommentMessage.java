/*
 * Defines a live-room comment message for the io.rong IM library, registered under the tag
 * "app:CommentMsg". It travels as JSON with a content field and an extra field. The byte
 * constructor reads both fields back, and obtain builds an outgoing message whose extra is set
 * later through setExtra.
 */
package com.midalor.v5.bean;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 直播间评论消息 (live-room comment). The JSON extra
 * carries the sender (username, userId, photo, groupRole, quest, icon, id ...).
 */
@MessageTag("app:CommentMsg")
public class CommentMessage extends MessageContent {

	private String content;
	private String extra;

	private CommentMessage() {
	}

	public CommentMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		content = textOf(json, "content");
		extra = textOf(json, "extra");
	}

	public static CommentMessage obtain(String content) {
		CommentMessage message = new CommentMessage();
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
