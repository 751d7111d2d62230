// Stand-in for the QQ connect SDK's UserInfo (profile of the signed-in QQ user). No QQ session exists here,
// so the request ends in onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(-1, "未登录QQ", "no QQ session"));
		}
	}
}
