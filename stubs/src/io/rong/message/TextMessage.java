// Stand-in for the RongCloud IM client's TextMessage (a text chat message with an app-defined extra).
package io.rong.message;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {

	private String content;
	private String extra;

	private TextMessage() {
	}

	public TextMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		content = textOf(json, "content");
		extra = textOf(json, "extra");
	}

	public static TextMessage obtain(String text) {
		TextMessage message = new TextMessage();
		message.content = text;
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
