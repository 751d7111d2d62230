/*
 * Static helpers around Android system services: hiding the soft keyboard, checking external
 * storage and network state, building a device identifier, reading the app's version from its own
 * package info, and opening an APK file for install. The version lookups and installApk use the
 * application from APP.getInstance() rather than a passed context, so they work from any caller
 * but need that instance to exist.
 */
package com.midalor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.midalor.service.APP;

import java.io.File;
import java.util.UUID;

public class SystemInfoUtil {

	/**
	 * 关闭键盘
	 */
	public static void hideInputManager(Context ct) {
		try {
			InputMethodManager imm = (InputMethodManager) ct.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The cast needs an Activity with a focused view; any other context, or no focus,
			// throws, and the error is logged and ignored.
			imm.hideSoftInputFromWindow(((Activity) ct).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			Log.e("APPLOG", "hideInputManager Catch error,skip it!", e);
		}
	}

	/**
	 * 判断SD卡是否可用
	 */
	public static boolean isSDCardMounted() {
		boolean isSDCard = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
			isSDCard = true;
		return isSDCard;
	}

	/**
	 * 返回当前是否有可用的网络.
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context, a missing service or no active network all give false.
		boolean isAvailable = false;
		if (context != null) {
			ConnectivityManager connetivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connetivityManager != null) {
				NetworkInfo networkInfoList = connetivityManager.getActiveNetworkInfo();
				if (networkInfoList != null)
					isAvailable = networkInfoList.isAvailable();
			}
		}
		return isAvailable;
	}

	/**
	 * 获取设备ID.
	 */
	public static String getDeviceId(Context context) {
		// Stays empty when READ_PHONE_STATE is not granted; the method only logs and does not
		// request the permission.
		String id = "";
		// 认证READ_PHONE_STATE>>
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			LogUtil.i("APPLOG", "SystemInfoUtil>>>权限申请READ_PHONE_STATE");
		} else {
			// 认证READ_PHONE_STATE<<

			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
			// Fallback order when the telephony id is empty: Wi-Fi MAC address, SIM serial,
			// subscriber id, then a random UUID with its dashes removed (32 hex characters). The
			// random id is not stored, so it differs on every call.
			if (TextUtils.isEmpty(id)){
				WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
				// 获取WifiInfo实例
				WifiInfo info = wm.getConnectionInfo();
				String myIMEI = info.getMacAddress();
				if (!TextUtils.isEmpty(myIMEI)) {
					id=myIMEI;
				}else{
					myIMEI=tm.getSimSerialNumber();
					if (!TextUtils.isEmpty(myIMEI)) {
						id=myIMEI;
					}else{
						String myIMSI=tm.getSubscriberId();
						if (!TextUtils.isEmpty(myIMSI)) {
							id=myIMSI;
						}else{
							id=UUID.randomUUID().toString().replace("-", "");
						}
					}
				}
			}
		}
		return id;
	}

	/**
	 * 返回当前程序版本号
	 */
	public static int getVersionCode() {
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			// ---get the package info---
			PackageManager pm = APP.getInstance().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(APP.getInstance().getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 返回当前程序版本名
	 */
	public static String getVersionName() {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = APP.getInstance().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(APP.getInstance().getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 安装APK
	 */
	public static void installApk(File apkfile) {
		// A null or missing file does nothing.
		if (apkfile != null && apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			APP.getInstance().startActivity(i);
		}
	}

	public static boolean isWifiNetWork(Context context) {
		boolean iswifi = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo activenetworkinfo = connectivityManager.getActiveNetworkInfo();
			// True only when the active network is available and of Wi-Fi type; mobile data gives
			// false.
			if ((activenetworkinfo != null) && (activenetworkinfo.isAvailable()) && (activenetworkinfo.getType() == ConnectivityManager.TYPE_WIFI)) iswifi = true;
		}
		return iswifi;
	}
}
