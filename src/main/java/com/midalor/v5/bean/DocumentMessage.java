/*
 * Carries a live-room document as a custom message in the IM library. The byte[] constructor reads
 * content, fileType, size and url out of JSON. obtain() builds an outgoing message, and encode()
 * writes the same four keys back, so a message round-trips only as long as both sides keep these
 * key names.
 */
package com.midalor.v5.bean;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 直播间文档消息 (live-room document): content is the document's name, url its path under RESOURCE_URL,
 * fileType its kind and size its size.
 */
@MessageTag("app:DocMsg")
public class DocumentMessage extends MessageContent {

	private String content;
	private int fileType;
	private int size;
	private String url;

	/**
	 * Private, so outgoing messages are built only through obtain().
	 */
	private DocumentMessage() {
	}

	public DocumentMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		content = textOf(json, "content");
		// optInt yields 0 when the key is absent, so a missing fileType or size reads as 0.
		fileType = json.optInt("fileType");
		size = json.optInt("size");
		url = textOf(json, "url");
	}

	public static DocumentMessage obtain(String content, int fileType, int size, String url) {
		DocumentMessage message = new DocumentMessage();
		message.content = content;
		message.fileType = fileType;
		message.size = size;
		message.url = url;
		return message;
	}

	@Override
	public byte[] encode() {
		return encodeJson("content", content, "fileType", fileType, "size", size, "url", url);
	}

	public String getContent() {
		return content;
	}

	public int getFileType() {
		return fileType;
	}

	public int getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}
}
