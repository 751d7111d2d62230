/*
 * Gives each numbered task a constant with a short label, and finds the constant for a number,
 * falling back to SIGN_IN when no constant has that number.
 */
package com.midalor.v2;

/**
 * 任务码
 */
public enum TaskCode {
	/*
	 *	签到     1 
	 * 	祈福     2 
	 *	抽签   3
	 * 	注册    4
	 * 	手机号   5
	 * 	头像    6
	 * 	邀请好友  7
	 * 	性别    8
	 * 	年龄    9
	 * 	地区    10
	 * 	分享    11
	 * 	评论    12
	 * 	参加活动  13
	 * 	好习惯  14
	 * 	打卡    15
	 * 	动态    16
	 *  分享小组 19
	 */
  SIGN_IN(1, "签到."), 
  BLESS(2, "祈福."),
  @Deprecated DRAW_LOTS(3, "抽签."),
  REGISTER(4, "注册."),
  PHONE_NUMBER(5, "手机号."),
  HEAD(6, "头像."),
  @Deprecated INVITE_FRIEND(7, "邀请好友."),
  GENDER(8, "性别."),
  AGE(9, "年龄."),
  AREA(10, "地区."),
  SHARE(11, "分享."),
  COMMENT(12, "评论."),
  ACTIVITY(13, "参加活动."),
  GOOD_HABIT(14, "好习惯."),
  CLOCK_IN(15, "打卡."),
  TRENDS(16, "动态."),
  /**
   * No constant uses codes 17 or 18, so valueOf(17) and valueOf(18) return SIGN_IN.
   */
  SHARE_TEAM(19, "分享小组.");
  
  private int code;
  private String msg;

  private TaskCode(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }

  public int getValue() {
    return this.code;
  }

  public String getMessage() {
    return msg;
  }

  /**
   * Scans every constant in declaration order and returns the first with a matching code, so
   * valueOf(5) gives PHONE_NUMBER while valueOf(0) gives SIGN_IN; it overloads the built-in
   * valueOf(String).
   */
  public static TaskCode valueOf(int code) {
    TaskCode[] values = values();
    for (TaskCode taskCode : values) {
      if (taskCode.getValue() == code) {
        return taskCode;
      }
    }
    return SIGN_IN;
  }
}
