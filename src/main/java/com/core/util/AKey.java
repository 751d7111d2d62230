/*
 * Holds shared int codes as interface constants, so each field is implicitly public static final
 * and can be read without an instance. All the shown values are distinct, and codes that belong
 * together sit in nearby ranges.
 */
package com.core.util;

public interface AKey {

    /**
     * 版本等级比较
     */
    int VERSION_GRADE = 100000;

    /**
     * The user codes 99 to 101 stay apart from the two six-digit values 100000 and 100001 above
     * and below them.
     */
    int USER_REG = 99;
    int USER_LOGIN = 100;
    int USER_MINE = 101;

    /**
     * 系统属性异常(全局)
     */
    int DOWN_LOGINOUT = 100001;

    int INDEX_MAIN = 201;

    /**
     * 活动校园
     */
    int ACTIVITYS = 202;

    /**
     * 文章模块
     */
    int ARTICLE = 301;

    /**
     * 评论模块
     */
    int COMMENT = 401;
    /**
     * 学习模块
     */
    int COURSE = 501;
    /**
     * 祝福模块
     */
    int BLESS = 601;
    /**
     * 搜索模块
     */
    int KEY_WORD = 701;

    /**
     * 按关键字搜索
     */
    int SEARCH_BY_KEY_WORD = 711;

    /**
     * 知识测试
     */
    int TEST = 721;
    /**
     * 意见反馈
     */
    int FEED_BACK = 731;
    /**
     * 任务
     */
    int TASK = 732;
    /**
     * 我的团队
     */
    int TEAM = 740;
    /**
     * 个人中心
     */
    int PERSONAL_CENTER = 750;
    /**
     * 个人动态
     */
    int MINE_TRENDS = 760;
    /**
     * 打卡
     */
    int DAKA = 770;
    /**
     * 团队聊天
     */
    int CHAT = 780;
    /**
     * 资源
     */
    int RESOURCE = 790;
    /**
     * 视频直播
     */
    int LIVE = 800;

    int DrawLots=801;
}
