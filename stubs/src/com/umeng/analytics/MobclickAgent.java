// Stand-in for the Umeng analytics SDK's MobclickAgent (usage statistics). It records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics entry points the app calls; all of them do nothing.
 */
public class MobclickAgent {

	public static void openActivityDurationTrack(boolean enable) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
