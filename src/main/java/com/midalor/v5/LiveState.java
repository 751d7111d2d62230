/*
 * Enumerates the four live-room states, each with a numeric code from 1 to 4 and a short Chinese
 * label.
 */
package com.midalor.v5;

/**
 *
 * 直播间状态.
 */

public enum LiveState {

    NOT_START(1, "未开始."), ON_GOING(2, "正在进行."), PAUSE(3, "暂停中."), END(4, "已结束.");

    private int code;

    private String msg;

    LiveState(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getValue() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Searches linearly by code; any unmatched code, such as 0 or 5, falls back to NOT_START
     * instead of failing.
     */
    public static LiveState valueOf(int type) {
        for (LiveState result : values()) {
            if (result.getValue() == type) {
                return result;
            }
        }
        return NOT_START;
    }

}
