// Stand-in for the RongCloud IM client's ImageMessage (a picture chat message: the picture's remote URI and an
// app-defined extra).
package io.rong.message;

import android.net.Uri;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MessageContent {

	private Uri remoteUri;
	private String extra;

	private ImageMessage() {
	}

	public ImageMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		String uri = textOf(json, "imageUri");
		remoteUri = uri == null ? null : Uri.parse(uri);
		extra = textOf(json, "extra");
	}

	public static ImageMessage obtain(Uri remoteUri) {
		ImageMessage message = new ImageMessage();
		message.remoteUri = remoteUri;
		return message;
	}

	@Override
	public byte[] encode() {
		return encodeJson("imageUri", remoteUri == null ? null : remoteUri.toString(), "extra", extra);
	}

	public Uri getRemoteUri() {
		return remoteUri;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
