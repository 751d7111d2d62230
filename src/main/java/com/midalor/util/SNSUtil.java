/*
 * Holds mutable static share settings (title, summary, link, thumbnail as URL, local path or
 * bitmap, and the QQ_ fields for one target) that callers set before a share and other code reads
 * back, plus integer codes for five share targets. Every field is static, so all screens read and
 * overwrite one shared set of values, and a share must set what it needs before it reads them.
 * isInstallApp checks whether a given package is installed.
 */
package com.midalor.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.midalor.constant.BaseConfig;

import java.io.Serializable;

public class SNSUtil implements Serializable {

	public static String IMG_URL = "";//分享的缩略图URL

	public static String IMG_PATH = "";//分享的缩略图本地地址
	public static Bitmap IMG_THUMB=null;
	public static String SHARE_URL = "";//分享的URL
	/**
	 * Contains #{type} and #{id} placeholders that this class never fills in, so any substitution
	 * happens in the caller.
	 */
	public static String SHARE_URL2 = "http://www.sharesite.example/share.htm?targetType=#{type}&targetId=#{id}";//活动的URL
	public static String SHARE_URL_WUXING = "http://www.sharesite.example/wx/divine/toHabitusCast.htm";//五形分站的地址	
	public static String SHARE_TITLE = "一修";//分享的标题
	public static String SHARE_QQ_SUMMARY="一修app";//分享QQ好友概述
	/**
	 * Current target; holds one of the SNS_* codes below and defaults to 1 (SNS_WX_FRIEND).
	 */
	public static int SNS_SHARE_TYPE = 1;  // 1: 微信好友 2: 朋友圈(微信) 3: QQ 4: QQ空间 5:微博
	public static final int SNS_WX_FRIEND = 1;
	public static final int SNS_WX_FRIEND_CIRCLE = 2;
	public static final int SNS_QQ = 3;
	public static final int SNS_QZONE = 4;
	public static final int SNS_WEIBO = 5;
	public static final String APP_NAME = "一修";
	public static String MIDALOR_NETWORK = "http://www.sharesite.example/";
	/**
	 * Built once when the class loads from BaseConfig.RESOURCE_URL, so a later change to that
	 * value does not reach this field.
	 */
	public static String SHARE_DEFAULT_LOGO= BaseConfig.RESOURCE_URL+"image/icon_48.png";
	public static String QQ_IMAGE_URL="";//QQ分享图片URL
	public static String QQ_IMAGE_LOCAL_URL="";//QQ分享图片本地路径
	public static String QQ_TITLE="";//QQ分享标题
	public static String QQ_SUMMARY="";//QQ分享概述
	public static String QQ_TARGET_URL="";//QQ分享链接
	public static String QQ_APP_NAME="";//QQ应用名称
	public static String QQ_KEY_TYPE="";//此次分享的类型

	/**
	 * 检验应用是否已经安装
	 *@param  act 某个Activity
	 *@param  packageName 应用包名
	 *@return true 存在，false 不存在
	 */
	public static boolean isInstallApp(Activity act,String packageName){
		PackageInfo packageInfo;  
		try {  
			// getPackageInfo throws when the package is not installed, and the catch turns that
			// into false; any other failure also ends in false.
			packageInfo = act.getPackageManager().getPackageInfo(packageName, 1);  
			if(packageInfo !=null){                 
				return true;  
			}  
		} catch (Exception e) {  
			e.printStackTrace();  
		}  
		return false;  
	}
}
