// Stand-in for the RongCloud IM client's Message: one chat message of a conversation with its content. The
// client gives it its local id and received time; the cloud gives it its unique id (UId) and sent time.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public class Message {

	private int messageId;
	private Conversation.ConversationType conversationType;
	private String targetId;
	private MessageContent content;
	private long sentTime;
	private long receivedTime;
	private String uId;

	public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
		Message message = new Message();
		message.targetId = targetId;
		message.conversationType = type;
		message.content = content;
		return message;
	}

	/** The client's local id, 0 until the client has received the message. */
	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public MessageContent getContent() {
		return content;
	}

	public void setContent(MessageContent content) {
		this.content = content;
	}

	/** The object name of the content's type, e.g. "RC:TxtMsg". */
	public String getObjectName() {
		MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
		return tag == null ? null : tag.value();
	}

	public long getSentTime() {
		return sentTime;
	}

	public void setSentTime(long sentTime) {
		this.sentTime = sentTime;
	}

	public long getReceivedTime() {
		return receivedTime;
	}

	public void setReceivedTime(long receivedTime) {
		this.receivedTime = receivedTime;
	}

	public String getUId() {
		return uId;
	}

	public void setUId(String uId) {
		this.uId = uId;
	}
}
