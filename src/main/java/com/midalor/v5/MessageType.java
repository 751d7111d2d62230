/*
 * Enumerates live-room message kinds, each with a numeric code, an optional type string and a
 * Chinese label. valueOf(int) and value(String) map either key back to a constant, both defaulting
 * to TEXT.
 */
package com.midalor.v5;

import android.text.TextUtils;

/**
 * 直播间消息类型.
 */
public enum MessageType {

    TEXT(0, "RC:TxtMsg", "文本."),
    IMAGE(1, "RC:ImgMsg", "图片."),
    VOICE(2, "RC:VcMsg", "语音."),
    VIDEO(3, "app:VideoMsg", "视频."),
    TEXT_ANSWER(4, "app:textAnswer", "文本答案."),
    VOICE_ANSWER(5, "app:voiceAnswer", "语音答案."),
    RECALL(6, "app:RevokeMsg", "撤回."),
    ENJOY(7, "app:EnjoyMsg", "打赏."),
    QUESTION(8, "app:QuestMsg", "提问."),
    COMMENT(9, "app:CommentMsg", "评论."),
    LIVE_STATE(10, "直播间状态."),
    JPUSH_SET_TAGS(1002, "app:JPushMsg", "极光设置tag."),
    NOTIFICATION(11, "通知消息."),
    RECONNECT(13, "重连融云."),
    DOCUMENT(12, "app:DocMsg", "文档."),
    OTHER(20, "其他.");


    private int code;

    private String msg;

    private String type;

    MessageType(int code, String type, String msg) {
        this.code = code;
        this.type = type;
        this.msg = msg;
    }

    /**
     * Leaves type null. LIVE_STATE, NOTIFICATION, RECONNECT and OTHER are built with this
     * constructor.
     */
    MessageType(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getValue() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public String getType() {
        return type;
    }

    /**
     * Codes are not sequential: DOCUMENT 12 is declared after RECONNECT 13, and JPUSH_SET_TAGS is
     * 1002. The search is linear, and an unknown code such as 14 returns TEXT.
     */
    public static MessageType valueOf(int type) {
        for (MessageType result : values()) {
            if (result.getValue() == type) {
                return result;
            }
        }
        return TEXT;
    }

    /**
     * TextUtils.equals treats two nulls as equal. So value(null) returns LIVE_STATE, the first
     * declared constant with a null type, while any other unmatched string returns TEXT.
     */
    public static MessageType value(String type) {
        for (MessageType result : values()) {
            if (TextUtils.equals(result.getType(), type)) {
                return result;
            }
        }
        return TEXT;
    }

}
