// Stand-in for the QQ connect SDK's Tencent (QQ sign-in and QZone share). No QQ app is installed here, so
// every sign-in and share ends in the listener's onError; nobody is ever signed in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	/** Error code reported when the QQ app that would do the work is missing. */
	public static final int ERROR_NO_QQ = -1;

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	static void reportNoQQ(IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(ERROR_NO_QQ, "未安装QQ", "QQ app not installed"));
		}
	}

	/**
	 * Sign-in needs the QQ app: reported as an error.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		reportNoQQ(listener);
		return ERROR_NO_QQ;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		reportNoQQ(listener);
	}

	public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
		reportNoQQ(listener);
	}

	/**
	 * No QQ screen was started, so no result belongs to it.
	 */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public String getOpenId() {
		return token.getOpenId();
	}

	public QQToken getQQToken() {
		return token;
	}
}
