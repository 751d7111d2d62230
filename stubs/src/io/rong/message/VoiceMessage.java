// Stand-in for the RongCloud IM client's VoiceMessage (a voice chat message: the audio's URI, its length in
// seconds and an app-defined extra).
package io.rong.message;

import android.net.Uri;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {

	private Uri uri;
	private int duration;
	private String extra;

	private VoiceMessage() {
	}

	public VoiceMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		String u = textOf(json, "uri");
		uri = u == null ? null : Uri.parse(u);
		duration = json.optInt("duration");
		extra = textOf(json, "extra");
	}

	public static VoiceMessage obtain(Uri uri, int duration) {
		VoiceMessage message = new VoiceMessage();
		message.uri = uri;
		message.duration = duration;
		return message;
	}

	@Override
	public byte[] encode() {
		return encodeJson("uri", uri == null ? null : uri.toString(), "duration", duration, "extra", extra);
	}

	public Uri getUri() {
		return uri;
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
