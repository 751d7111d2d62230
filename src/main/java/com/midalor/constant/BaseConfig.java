/*
 * Holds the app's shared configuration as static members: server base addresses, page link
 * templates, HTTP retry and timeout limits, a channel name and a reference to the main tab
 * activity.
 */
package com.midalor.constant;

import com.midalor.act.MainTabActivity;

import java.io.Serializable;

public class BaseConfig implements Serializable {

	private static final long serialVersionUID = -7354567436656280568L;

	/**
	 * This is not final, unlike most members, so its value can be replaced at run time and readers
	 * see the latest assignment.
	 */
	public static String RESOURCE_URL = "http://www.service.example:70/";

	/**
	 * Its placeholder is written {#id}, while http_url_share uses #{type} and #{id}; substitution
	 * must match each token exactly as written.
	 */
	public static final String cq_share_url = "http://www.service.example/draw.htm?id={#id}";// 抽签分享链接

	public static final String http_url_share = "http://www.service.example/share.htm?targetType=#{type}&targetId=#{id}";// 分享详情链接

	public static final String base_service_url = "http://www.service.example/";

	/**
	 * Built from base_service_url by concatenation, so it always begins with that base address
	 * followed by "api".
	 */
	public static final String HTTP_API = base_service_url + "api";

	public static final String http_url_intro_ptz = "http://www.service.example/suggest/toSuggestBodhi.htm";// 如何获取菩提值

	public static final String http_url_intro_about = "http://www.service.example/suggest/toSuggestMidalor.htm";// 关于页面

	public static final String http_url_invite = "http://www.service.example/invocate/toOpen.htm?invocateUserId=#{userId}";// 邀请朋友

	public static final String http_url_advice = "http://www.service.example/notice/toNoticeDetail.htm?id={#id}";// 公告跳转

	public static final String http_url_my_act_list = "http://www.service.example/wx/activity/queryMyActList.htm";//我的活动

	public static final String http_url_my_invite = "http://www.service.example/wx/invite/myInviteList.htm";//邀请好友

	public static final String http_url_habit = "http://www.service.example/habitUser/toList.htm";//我的修行

	public static final String http_url_act_list = "http://www.service.example/wx/activity/toActIndex.htm";//活动列表

	public static final String http_url_create_act = "http://www.service.example/wx/activity/doCreateAct.htm";//创建活动

	public static final String http_url_teacher_verify = "http://www.service.example/wx/ident/toTutorAttestation.htm";//老师认证

	public static final String http_test_url = "http://www.service.example/psychtest/toSubjectList.htm?id={#id}&userId={#userId}";//心理测试

	public static String CHANNEL = "channel_midalor";

	/**
	 * http
	 */
	// 最大重试次数
	public static final int retryMax = 2;
	// 响应时间，包括建立连接和读写socket
	public static final int resTimeout = 60000;
	// 重试间隔
	public static final int retrySleepTimeout = 500;
	// 创建连接的超时时间
	public static final int connectionTimeout = 10000;
	// 连接池捞取连接的超时时间
	public static final int setTimeout = 10000;

	/**
	 * A static reference that is null until some code assigns it; readers must check for null.
	 */
	public static MainTabActivity main;


}
