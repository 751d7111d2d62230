// Stand-in for the QQ connect SDK's QQShare (share to a QQ friend). No QQ app is installed here, so a share
// ends in the listener's onError.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShare {

	public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
	public static final String SHARE_TO_QQ_TITLE = "title";
	public static final String SHARE_TO_QQ_SUMMARY = "summary";
	public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
	public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
	public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
	public static final String SHARE_TO_QQ_APP_NAME = "appName";
	/** Image and text with a link. */
	public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
	/** A local image only. */
	public static final int SHARE_TO_QQ_TYPE_IMAGE = 2;

	public QQShare(Context context, QQToken token) {
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(-1, "未安装QQ", "QQ app not installed"));
		}
	}
}
