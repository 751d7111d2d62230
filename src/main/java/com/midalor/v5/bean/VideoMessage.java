package com.midalor.v5.bean;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 直播间视频消息 (live-room video): url is the path under RESOURCE_URL, duration in seconds. The JSON extra
 * carries the sender and the thumbnail ("icon").
 */
@MessageTag("app:VideoMsg")
public class VideoMessage extends MessageContent {

	private String url;
	private int duration;
	private String extra;

	private VideoMessage() {
	}

	public VideoMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		url = textOf(json, "url");
		duration = json.optInt("duration");
		extra = textOf(json, "extra");
	}

	public static VideoMessage obtain(String url, int duration) {
		VideoMessage message = new VideoMessage();
		message.url = url;
		message.duration = duration;
		return message;
	}

	@Override
	public byte[] encode() {
		return encodeJson("url", url, "duration", duration, "extra", extra);
	}

	public String getUrl() {
		return url;
	}

	public int getDuration() {
		return duration;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
