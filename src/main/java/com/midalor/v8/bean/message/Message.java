/*
 * Carries one chat message as a mutable bean with a getter and setter per field and a toString
 * that prints every field. Its fields cover sender details, timing, media and question data. It
 * implements Parcelable so a Message can travel in a Bundle or Intent: writeToParcel flattens
 * every field, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * the same order. The nested ReadStatus enum maps the int codes 0 and 1 to named states.
 */
package com.midalor.v8.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {

    private int id;
    private int messageId;
    private int message2Id;
    private String targetId;
    private int conversationType;
    private int senderUserId;//消息发送者ID
    private String senderUserPhoto;// 发送者头像
    private String senderUserRole;
    private String senderUserName;
    private int receivedUserId;
    /**
     * Both times are longs and travel through the parcel with writeLong and readLong, so changing
     * either type means changing both the writer and the reader.
     */
    private long receivedTime;
    private long sendTime;
    private String extra;// 额外数据
    private String UId;
    private String content;
    private int messageType;
    private int readStatus;
    private String clazzName;
    private int messageDirection;
    private int sendStatus;
    private String url;

    private String thumb;

    private int duration;
    private int sendType;

    private String question;// 问题内容
    private int questionId;//问题id
    /**
     * QuestionAdapter tests this value against 2 to choose formatted reply text; any other value
     * shows plain text.
     */
    private int questionStatus;//问题状态，2 表示已回复

    private int size;
    private int fileType;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReceivedUserId() {
        return receivedUserId;
    }

    public void setReceivedUserId(int receivedUserId) {
        this.receivedUserId = receivedUserId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }

    public void setMessage2Id(int message2Id) {
        this.message2Id = message2Id;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public int getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(int senderUserId) {
        this.senderUserId = senderUserId;
    }

    public int getMessage2Id() {
        return message2Id;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public String getSenderUserPhoto() {
        return senderUserPhoto;
    }

    public void setSenderUserPhoto(String senderUserPhoto) {
        this.senderUserPhoto = senderUserPhoto;
    }

    public String getSenderUserRole() {
        return senderUserRole;
    }

    public void setSenderUserRole(String senderUserRole) {
        this.senderUserRole = senderUserRole;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUId() {
        return UId;
    }

    public void setUId(String UId) {
        this.UId = UId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Prints every field with string values wrapped in quotes; a null string prints as null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "Message{" +
                "clazzName='" + clazzName + '\'' +
                ", id=" + id +
                ", messageId=" + messageId +
                ", message2Id=" + message2Id +
                ", targetId='" + targetId + '\'' +
                ", conversationType=" + conversationType +
                ", senderUserId=" + senderUserId +
                ", senderUserPhoto='" + senderUserPhoto + '\'' +
                ", senderUserRole='" + senderUserRole + '\'' +
                ", senderUserName='" + senderUserName + '\'' +
                ", receivedUserId=" + receivedUserId +
                ", receivedTime=" + receivedTime +
                ", sendTime=" + sendTime +
                ", extra='" + extra + '\'' +
                ", UId='" + UId + '\'' +
                ", content='" + content + '\'' +
                ", messageType=" + messageType +
                ", readStatus=" + readStatus +
                ", messageDirection=" + messageDirection +
                ", sendStatus=" + sendStatus +
                ", url='" + url + '\'' +
                ", thumb='" + thumb + '\'' +
                ", duration=" + duration +
                ", sendType=" + sendType +
                ", question='" + question + '\'' +
                ", questionId=" + questionId +
                ", questionStatus=" + questionStatus +
                ", size=" + size +
                ", fileType=" + fileType +
                '}';
    }

    /**
     * Leaves every int and long at 0 and every String null until setters fill them.
     */
    public Message() {
        super();
    }

    /**
     * Returns 0 because the parcel holds only ints, longs and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor must read back with exactly the
     * same sequence and types. Parcel stores no field names, so adding, removing or swapping a
     * line here without the matching change below shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.messageId);
        dest.writeInt(this.message2Id);
        dest.writeString(this.targetId);
        dest.writeInt(this.conversationType);
        dest.writeInt(this.senderUserId);
        dest.writeString(this.senderUserPhoto);
        dest.writeString(this.senderUserRole);
        dest.writeString(this.senderUserName);
        dest.writeInt(this.receivedUserId);
        dest.writeLong(this.receivedTime);
        dest.writeLong(this.sendTime);
        dest.writeString(this.extra);
        dest.writeString(this.UId);
        dest.writeString(this.content);
        dest.writeInt(this.messageType);
        dest.writeInt(this.readStatus);
        dest.writeString(this.clazzName);
        dest.writeInt(this.messageDirection);
        dest.writeInt(this.sendStatus);
        dest.writeString(this.url);
        dest.writeString(this.thumb);
        dest.writeInt(this.duration);
        dest.writeInt(this.sendType);
        dest.writeString(this.question);
        dest.writeInt(this.questionId);
        dest.writeInt(this.questionStatus);
        dest.writeInt(this.size);
        dest.writeInt(this.fileType);
    }

    /**
     * Mirrors writeToParcel line for line: the third readInt yields message2Id only because
     * message2Id was the third value written.
     */
    protected Message(Parcel in) {
        this.id = in.readInt();
        this.messageId = in.readInt();
        this.message2Id = in.readInt();
        this.targetId = in.readString();
        this.conversationType = in.readInt();
        this.senderUserId = in.readInt();
        this.senderUserPhoto = in.readString();
        this.senderUserRole = in.readString();
        this.senderUserName = in.readString();
        this.receivedUserId = in.readInt();
        // Must stay readLong to match writeLong; reading an int here would misalign every field
        // that follows.
        this.receivedTime = in.readLong();
        this.sendTime = in.readLong();
        this.extra = in.readString();
        this.UId = in.readString();
        this.content = in.readString();
        this.messageType = in.readInt();
        this.readStatus = in.readInt();
        this.clazzName = in.readString();
        this.messageDirection = in.readInt();
        this.sendStatus = in.readInt();
        this.url = in.readString();
        this.thumb = in.readString();
        this.duration = in.readInt();
        this.sendType = in.readInt();
        this.question = in.readString();
        this.questionId = in.readInt();
        this.questionStatus = in.readInt();
        this.size = in.readInt();
        this.fileType = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Messages from a Parcel, so it
     * must keep this exact name.
     */
    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the fields in write order.
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * 消息读取状态
     */
    public enum ReadStatus {

        /**
         * Each code is the int that valueOf compares against; each message is the label returned
         * by getMessage.
         */
        UNREAD(0, "消息未读."),//未读
        READ(1, "消息已读.");//已读

        private int code;
        private String msg;

        ReadStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return this.code;
        }

        public String getMessage() {
            return this.msg;
        }

        /**
         * Overloads the built-in valueOf(String) with a lookup by code. It scans values() in
         * declaration order and returns the first match, so valueOf(1) yields READ.
         */
        public static ReadStatus valueOf(int type) {
            for (ReadStatus status : values()) {
                if (status.getValue() == type) {
                    return status;
                }
            }
            // Codes with no match, such as -1 or 2, fall back to UNREAD instead of throwing.
            return UNREAD;
        }
    }
}
