/*
 * Maps trend type codes 1 to 6 to constants with display messages. valueOf(int) scans every
 * constant in order and returns TEXT for any unmatched code, so 0, 7 or a negative value all
 * become TEXT.
 */
package com.midalor.v6;

/**
 * 动态类型:
 * 1:文本,2:图片,3:语音,4:视频,5:好习惯,6:活动
 */
public enum TrendsType {
    TEXT(1,"文本."),PICTURE(2,"图片."),VOICE(3,"语音."),VIDEO(4,"视频."),GOOD_HABITS(5,"好习惯."),ACTIVITY(6,"活动.");
    private int code;
    private String msg;
    TrendsType(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
    public int getValue(){
        return this.code;
    }
    public String getMessage(){
        return this.msg;
    }
    public static TrendsType valueOf(int type){
        for(TrendsType t: TrendsType.values()){
            if(t.getValue() == type){
                return t;
            }
        }
        return TEXT;
    }
}
