/*
 * Runs a QQ login as soon as the activity opens, then fetches the user's profile and reports the
 * result through the inherited respListener. onCreate creates a Tencent instance and starts login
 * with the simple-userinfo scope. The SDK's result comes back through onActivityResult, which
 * passes it to the shared listener. On a usable response, the listener stores the access token and
 * openid on mTencent, requests the profile, adds the openid to it and reports it with code 2. A
 * null or empty response, an error or a cancel is reported through OnShareError, and the activity
 * then finishes.
 */
package com.midalor.sns.qq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.midalor.act.SNSActivity;

import org.json.JSONObject;

public class QQLoginActivity extends SNSActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field because doComplete later stores the token and openid on this instance
		// and reads the openid back.
		mTencent = Tencent.createInstance(QQ_APP_ID, this);
		doLoginToQQ();
	}

	private void doLoginToQQ() {
		mTencent.login(this, SCOPE, listener);
	}

	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	public static final String SCOPE = "get_simple_userinfo";
	private Tencent mTencent;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes the login screen's result to listener, which is where every login callback below
		// runs.
		Tencent.onActivityResultData(requestCode, resultCode, data, listener);
	}

	/**
	 * 与QQ交互的回调函数
	 */
	private final IUiListener listener = new IUiListener() {

		@Override
		public void onComplete(Object response) {
			if (null == response) {
				respListener.OnShareError("登录失败");
				finish();
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			// An empty JSON object counts as a failed login, just like a null response.
			if (null != jsonResponse && jsonResponse.length() == 0) {
				respListener.OnShareError("返回为空,登录失败");
				finish();
				return;
			}
			doComplete((JSONObject) response);
		}

		void doComplete(JSONObject jsonObject) {
			try {
				// getString throws when a key is absent, so a missing field ends up in the catch
				// below.
				String token = jsonObject.getString("access_token");
				String expires = jsonObject.getString("expires_in");
				String openId = jsonObject.getString("openid");
				// All three values must be non-empty before the token is stored; otherwise the
				// login is reported as failed.
				if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
					mTencent.setAccessToken(token, expires);
					mTencent.setOpenId(openId);
					// The QQToken now carries the token and openid set just above, so the profile
					// request is made as this user.
					final UserInfo mInfo = new UserInfo(QQLoginActivity.this, mTencent.getQQToken());
					mInfo.getUserInfo(new IUiListener() {

						@Override
						public void onError(UiError e) {
							respListener.OnShareError(e.errorMessage);
						}

						@Override
						public void onComplete(Object response) {
							try {
								JSONObject obj = (JSONObject) response;
								System.err.println("当前返回信息》》》》》》"+obj.toString());
								// obj and response are the same object, so the string passed on
								// with code 2 includes the added openid.
								obj.put("openid", mTencent.getOpenId());
								respListener.onLoginCompleted(2, response.toString());
							} catch (Exception e) {
								respListener.OnShareError(e.getMessage());
							}
						}

						@Override
						public void onCancel() {
							respListener.OnShareCancel();
						}
					});
				} else {
					respListener.OnShareError("返回数据失败,登录失败");
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				respListener.OnShareError("返回数据失败,登录失败");
			}
			finish();
		}

		public void onError(UiError e) {
			respListener.OnShareError("登录失败," + e.errorMessage);
			finish();
		}

		@Override
		public void onCancel() {
			// A cancelled login is reported through OnShareError with a message, not through
			// OnShareCancel.
			respListener.OnShareError("登录取消");
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
