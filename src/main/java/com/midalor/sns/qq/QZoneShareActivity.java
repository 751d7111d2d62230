/*
 * Shares to Qzone as soon as the activity opens. When source is "share_img", it builds an image
 * bundle and calls publishToQzone; otherwise it builds a bundle with a link, title and summary and
 * calls shareToQzone. The result returns through onActivityResult to mListener, which reports
 * success with code 4, an error or a cancel, and finishes the activity in each case.
 */
package com.midalor.sns.qq;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.midalor.act.SNSActivity;
import com.midalor.util.SNSUtil;

import java.util.ArrayList;

public class QZoneShareActivity extends SNSActivity {

	private BaseUiListener mListener;
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	private static final String QZONE_APP_ID = "YOUR_QQ_APP_ID";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareToQQzone();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	private void shareToQQzone() {
		// Created with the application context rather than the activity, unlike the other Tencent
		// instances here.
		Tencent mTencent = Tencent.createInstance(QZONE_APP_ID, getApplicationContext());
		final Bundle params = new Bundle();

		mListener = new BaseUiListener();
		// A null or empty source takes the image-and-text path.
		if (null != source && !source.equals("")) {
			if (source.equals("share_img")) {
				// 分享图片到空间
				shareImage(params);
				mTencent.publishToQzone(this, params, mListener);
			} else {
				shareImageText(params);
				mTencent.shareToQzone(this, params, mListener);
			}
		} else {
			shareImageText(params);
			mTencent.shareToQzone(this, params, mListener);
		}
	}

	/** 分享图文 */
	private void shareImageText(Bundle params) {
		// Keys are written as plain strings rather than SDK constants; req_type is 1 here and 3 in
		// shareImage, and both set cflag to 1.
		params.putInt("req_type", 1);
		params.putString("targetUrl", SNSUtil.SHARE_URL);
		params.putString("title", SNSUtil.SHARE_TITLE);
		params.putString("summary", SNSUtil.SHARE_QQ_SUMMARY);
		ArrayList<String> imageUrls = new ArrayList<String>();
		// The image list always holds exactly one entry, IMG_URL, even when that value is empty.
		imageUrls.add(SNSUtil.IMG_URL);
		params.putStringArrayList("imageUrl", imageUrls);
		params.putInt("cflag", 1);
	}

	/** 分享图片 */
	private void shareImage(Bundle params) {
		params.putInt("req_type", 3);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(SNSUtil.IMG_URL);
		params.putStringArrayList("imageUrl", imageUrls);
		params.putString("summary", SNSUtil.SHARE_QQ_SUMMARY);
		params.putInt("cflag", 1);
	}

	private class BaseUiListener implements IUiListener {
		public void onComplete(Object response) {
			respListener.onShareCompleted(4);
			// Logs a "shareQZone" event through MobclickAgent after reporting success.
			MobclickAgent.onEvent(QZoneShareActivity.this, "shareQZone");
			finish();
		}

		@Override
		public void onError(UiError e) {
			respListener.OnShareError("分享失败," + e.errorMessage);
			finish();
		}

		@Override
		public void onCancel() {
			respListener.OnShareCancel();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
	}
}
