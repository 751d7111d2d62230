/*
 * Keeps preference key names and process-wide state for the signed-in account, a gift and a list
 * of interaction beans. saveAccount writes each Account field to preferences through CUtils.
 * initAccount reads those fields back into the static acc. remove overwrites them with the same
 * defaults that initAccount uses as fallbacks. All three go through Constant.CONTEXT, which must
 * be set before any of them runs, and none of the writes touch acc in memory, so callers run
 * initAccount after saveAccount or remove to bring acc in line.
 */
package com.midalor.constant;

import com.core.constant.Constant;
import com.midalor.bean.Account;
import com.midalor.bean.Gift;
import com.midalor.util.CUtils;
import com.midalor.v3.bean.InteractBean;

import java.util.ArrayList;
import java.util.List;

public class Preference {
	
	public static final String SHARE_NAME = "midalor";

	public static final String ACC = "account";
	
	public static final String GIFT_VISIBLE = "gift_visible";
	
	public static final String LOGIN = "login";
	public static final String LATITUDE = "latitude";
	public static final String LONTITUDE = "lontitude";
	public static final String ISLOGIN = "isLogin";
	public static final String CITY = "city";
	
	public static final String DAKA_TIP = "daka_tip";   //打卡提示
	public static final String TIP_PUTIZI = "tip_putizi";   //菩提子提示
	public static final String TIP_QUESTION = "tip_question";   //提问提示
	public static final String TIP_XIGUAN = "tip_xiguan";
	public static final String CIRCLE_TIP = "circle_tip"; // 动态提示
	public static final String PAY = "pay"; // 支付方式
	public static final String MESSAGE_COUNT = "message_count"; // 消息数量
	public static final String WELCOME_MESSAGE = "welcome_message";
	public static final String MESSAGE_TIME = "message_time";
	public static final String VOICE_MESSAGE_ID = "voice_message_id";
	
	public static final String JOIN_TEAM = "join_team";
	
	public static final String TAB_MINE = "tab_mine";
	public static final int COMMENT_TRENDS = 30;

	public static final int DELETE_TRENDS = 20;

	public static final String ENJOY_BODHI = "enjoyBodhi";
	public static final String INVOCATE_IMAGE_URL = "invocateImageUrl";
	/**
	 * RC_TOKEN is the key under which saveAccount, initAccount and remove store the account token,
	 * alongside the ACC_ keys.
	 */
	public static final String RC_TOKEN = "RC_token";
	public static final String LUCK = "luck";
	public static final String VERSION_CODE = "versionCode";
	
	public static final String VIGOUR_SMS_COUNT = "vigourSmsCount";
	
	public static final String RESOURCE_URL = "resource_url";
	public static final String TRENDS_TITLE = "trends_title";
	public static final String TRENDS_CONTENT = "trends_content";
	public static final String SHARE_IMG_URL = "share_img_url";

	public static final String PRIMARY_KEY = "primary_key";
	
	public static final String LIVE_STATE = "live_state";
	
	/**
	 * Each ACC_ key holds one Account field. saveAccount, initAccount and remove all list the same
	 * keys with matching int, long or string calls, so a key added here has to be added to all
	 * three.
	 */
	public static final String ACC_USER_ID = "acc_user_id";
	public static final String ACC_USER_NAME = "acc_user_name";
	public static final String ACC_PWD = "acc_pwd";
	public static final String ACC_REAL_NAME = "acc_real_name";
	public static final String ACC_NICK_NAME = "acc_nick_name";
	public static final String ACC_PHOTO = "acc_photo";
	public static final String ACC_MOBILE = "acc_mobile";
	public static final String ACC_TYPE = "acc_type";
	public static final String ACC_OPENID = "acc_openid";
	public static final String ACC_CITY = "acc_city";
	public static final String ACC_BIRTHDAY = "acc_birthday";
	public static final String ACC_SEX = "acc_sex";
	public static final String ACC_SYSTEM_TIME = "acc_system_time";
	public static final String ACC_UNIONID = "acc_unionid";
	
	public static final String COLLECTION_COURSE = "collection_course";
	public static final String COLLECTION_ACTIVITY = "collection_activity";
	public static final String COLLECTION_ARTICLE = "collection_article";
	public static final String COLLECTION_OFFLINE = "collection_offline";
	public static final String COLLECTION_TEST = "collection_test";
	public static final String COLLECTION_ONLINE = "collection_online";
	
	public static final String SHARE_IMG = "share_img";

	public static final String ACC_ACTION_PATH = "acc_action_path";

	/**
	 * Starts as an empty Account and holds whatever initAccount last loaded; saveAccount and
	 * remove do not change it.
	 */
	public static Account acc = new Account();
	
	public static Gift gift = new Gift();
	
	/**
	 * Writes every field of the given account under its key. The parameter shadows the static acc,
	 * so the in-memory copy stays as it was. A null account throws NullPointerException at the
	 * first getter.
	 */
	public static void saveAccount(Account acc){
		CUtils.setPreInt(Constant.CONTEXT, Preference.ACC_USER_ID, acc.getUserId());
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_USER_NAME, acc.getUsername());
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_PWD, acc.getPassword());
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_REAL_NAME, acc.getRealname());
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_NICK_NAME, acc.getNickName());
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_PHOTO, acc.getPhoto());
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_MOBILE, acc.getMobile());
		CUtils.setPreInt(Constant.CONTEXT, Preference.ACC_TYPE, acc.getType());
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_OPENID, acc.getOpenid());
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_CITY, acc.getCity());
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_BIRTHDAY, acc.getBirthday());
		CUtils.setPreInt(Constant.CONTEXT, Preference.ACC_SEX, acc.getSex());
		CUtils.setPreLong(Constant.CONTEXT, Preference.ACC_SYSTEM_TIME, acc.getSystemTime());
		CUtils.setPreString(Constant.CONTEXT, Preference.RC_TOKEN, acc.getToken());
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_UNIONID, acc.getUnionid());
	}
	
	/**
	 * Reloads the static acc from preferences. An absent key yields its default (user id 0, sex
	 * -1, system time 0, empty strings), which is also what remove writes, so a removed account
	 * and a never-saved one load identically.
	 */
	public static void initAccount(){
		// A forced logout (exitLogin) leaves no account object in a process that stays alive.
		if (acc == null) {
			acc = new Account();
		}
		acc.setUserId(CUtils.getPreInt(Constant.CONTEXT, Preference.ACC_USER_ID, 0));
		acc.setUsername(CUtils.getPreString(Constant.CONTEXT, Preference.ACC_USER_NAME, ""));
		acc.setPassword(CUtils.getPreString(Constant.CONTEXT, Preference.ACC_PWD, ""));
		acc.setRealname(CUtils.getPreString(Constant.CONTEXT, Preference.ACC_REAL_NAME, ""));
		acc.setNickName(CUtils.getPreString(Constant.CONTEXT, Preference.ACC_NICK_NAME, ""));
		acc.setPhoto(CUtils.getPreString(Constant.CONTEXT, Preference.ACC_PHOTO, ""));
		acc.setMobile(CUtils.getPreString(Constant.CONTEXT, Preference.ACC_MOBILE, ""));
		acc.setType( CUtils.getPreInt(Constant.CONTEXT, Preference.ACC_TYPE, 0));
		acc.setOpenid(CUtils.getPreString(Constant.CONTEXT, Preference.ACC_OPENID, ""));
		acc.setCity(CUtils.getPreString(Constant.CONTEXT, Preference.ACC_CITY, ""));
		acc.setBirthday(CUtils.getPreString(Constant.CONTEXT, Preference.ACC_BIRTHDAY, ""));
		acc.setSex(CUtils.getPreInt(Constant.CONTEXT, Preference.ACC_SEX, -1));
		acc.setSystemTime(CUtils.getPreLong(Constant.CONTEXT, Preference.ACC_SYSTEM_TIME, 0L));
		acc.setToken(CUtils.getPreString(Constant.CONTEXT, Preference.RC_TOKEN, ""));
		acc.setUnionid(CUtils.getPreString(Constant.CONTEXT, Preference.ACC_UNIONID, ""));
	}
	
	/**
	 * Clears the stored account by writing each key's default rather than deleting the key. The
	 * values match initAccount's fallbacks, so after remove and then initAccount, acc.getUserId()
	 * is 0 and acc.getSex() is -1.
	 */
	public static void remove (){
		
		CUtils.setPreInt(Constant.CONTEXT, Preference.ACC_USER_ID, 0);
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_USER_NAME, "");
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_PWD, "");
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_REAL_NAME, "");
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_NICK_NAME, "");
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_PHOTO, "");
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_MOBILE, "");
		CUtils.setPreInt(Constant.CONTEXT, Preference.ACC_TYPE, 0);
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_OPENID, "");
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_CITY, "");
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_BIRTHDAY, "");
		CUtils.setPreInt(Constant.CONTEXT, Preference.ACC_SEX, -1);
		CUtils.setPreLong(Constant.CONTEXT, Preference.ACC_SYSTEM_TIME, 0L);
		CUtils.setPreString(Constant.CONTEXT, Preference.RC_TOKEN, "");
		CUtils.setPreString(Constant.CONTEXT, Preference.ACC_UNIONID, "");
	}
	
	/**
	 * Mutable list created once at class load and not reassigned in this class; every holder of a
	 * reference sees later additions or clears.
	 */
	public static List<InteractBean> interactList = new ArrayList<>();
}
