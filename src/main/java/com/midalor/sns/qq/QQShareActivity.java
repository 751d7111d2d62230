/*
 * Shares content to QQ as soon as the activity opens, and reports the outcome through
 * respListener. onCreate builds a Bundle from SNSUtil values and passes it to QQShare.shareToQQ
 * together with a BaseUiListener. When the inherited source is "share_img", the Bundle holds a
 * local image only. Otherwise it holds a title, summary, link and image URL. The SDK's result
 * returns through onActivityResult, which passes it to that listener, and each listener callback
 * finishes the activity.
 */
package com.midalor.sns.qq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.midalor.act.SNSActivity;
import com.midalor.util.SNSUtil;

import java.util.HashMap;
import java.util.Map;

public class QQShareActivity extends SNSActivity {

	private BaseUiListener mListener;
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This instance is used only to obtain the token that QQShare needs.
		Tencent mTencent = Tencent.createInstance(QQ_APP_ID, this);
		QQShare mQQShare = new QQShare(this, mTencent.getQQToken());
		Bundle params = new Bundle();

		// A null or empty source falls back to the image-and-text share.
		if (!TextUtils.isEmpty(source)) {
			if (source.equals("share_img")) {
				// 只分享图片
				shareImage(params);
			} else {
				shareImageText(params);
			}
		} else {
			// 默认分享图文
			shareImageText(params);
		}

		// Kept in a field because onActivityResult hands the SDK's result to this listener.
		mListener = new BaseUiListener();
		doShareToQQ(mQQShare, params, mListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
	}

	private class BaseUiListener implements IUiListener {
		public void onComplete(Object response) {
			// Reports success with code 3, logs a "shareQQ" event through MobclickAgent, then
			// closes the activity.
			respListener.onShareCompleted(3);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", "QQ");
			MobclickAgent.onEvent(QQShareActivity.this, "shareQQ");
			finish();
		}

		@Override
		public void onError(UiError e) {
			respListener.OnShareError("分享失败");
			finish();
		}

		@Override
		public void onCancel() {
			respListener.OnShareCancel();
			finish();
		}
	}

	/** 分享图文 */
	private void shareImageText(Bundle params) {
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, SNSUtil.SHARE_TITLE);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, SNSUtil.SHARE_QQ_SUMMARY);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, SNSUtil.SHARE_URL);
		// Falls back to SNSUtil.SHARE_DEFAULT_LOGO when IMG_URL is empty.
		String ImageUrl = (TextUtils.isEmpty(SNSUtil.IMG_URL) ? SNSUtil.SHARE_DEFAULT_LOGO : SNSUtil.IMG_URL);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, ImageUrl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "一修");
	}

	/** 分享图片 */
	private void shareImage(Bundle params) {
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
		// An image-only share sends IMG_URL under the local-image key, with no title, summary or
		// link.
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, SNSUtil.IMG_URL);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "一修");
	}

	private void doShareToQQ(QQShare mQQShare, final Bundle params, IUiListener listener) {
		mQQShare.shareToQQ(this, params, listener);
	}

}
