/*
 * Full-screen launch screen that, on creation, fires several asynchronous requests through the
 * network service (config, saved-account login, new-message count, welcome image, music list) and
 * plays a 5.5-second fade-in and scale animation on the background image. Each send names a
 * callback method and this class for the reply. getWelcomeCallBack handles the welcome reply,
 * swapping in a remote image and showing the skip text once it loads. When the animation ends or
 * the skip text is tapped, next() compares the stored and installed version codes to pick the
 * following screen.
 */
package com.midalor.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.core.inject.InjectView;
import com.core.util.LogUtil;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.util.CUtils;
import com.midalor.util.FUtils;
import com.midalor.util.SystemInfoUtil;

import java.util.HashMap;

public class WelcomeActivity extends BaseActivity2 {
	@InjectView(id = R.id.welcome_bg_iv)
	private ImageView mWelcomeIV;
	@InjectView(id = R.id.skip_TV)
	private TextView mSkipTV;
	private Animation mFadeInScale;
	private String mUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every request below passes this same 100 as its first argument.
		register(100);
		// A window feature has to be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A non-empty stored resource_url replaces the default base, which later prefixes the
		// welcome image path.
		String url = CUtils.getPreString(this, "resource_url");
		if (!TextUtils.isEmpty(url))
			BaseConfig.RESOURCE_URL = url;
		getConfig();
		// autoLogin loads Preference.acc, whose user id getMessage then sends, so this order is
		// needed.
		autoLogin();
		getMessage();
		initView();
		getWelcome();
		getInteract();
	}

	/**
	 * Type 1 logs in with username and password, type 2 with openid and nickname, type 3 also adds
	 * unionid; any other type sends nothing.
	 */
	private void autoLogin() {
		FUtils.getChannel(this);
		Preference.initAccount();
		LogUtil.i("MIDALOR", "WelcomeActivity>>>>" + Preference.acc.toString());
		// No stored account, or a user id of 0, counts as logged out, and no login request is
		// made.
		if (null == Preference.acc || Preference.acc.getUserId() == 0) {
			CUtils.setLogin(Constant.CONTEXT, false);
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		try {
			if (Preference.acc.getType() == 1) {// 直接登录
				params.put("username", Preference.acc.getUsername());
				params.put("pswd", Preference.acc.getPassword());
				getNetService().send(100, "login", "loginCallBack",
						this.getClass().getName(), "loginApi", 0, params);
			} else {
				params.put("openid", Preference.acc.getOpenid());
				params.put("nickName", Preference.acc.getNickName());
				if (Preference.acc.getType() == 2) {// qq登录
					getNetService().send(100, "loginByQQ",
							"loginByQQCallBack", this.getClass().getName(),
							"loginApi", 0, params);
				} else if (Preference.acc.getType() == 3) {
					params.put("unionid", Preference.acc.getUnionid());
					getNetService().send(100, "loginByWeiXin",
							"loginByWeiXinCallBack",
							this.getClass().getName(), "loginApi", 0, params);
				}
			}
		} finally {
			params.clear();
		}
	}

	/**
	 * Filled in by next() from the stored and installed version codes.
	 */
	private int vPreCode;
	private int vCurCode;

	private void initView() {
		mFadeInScale = AnimationUtils.loadAnimation(this,
				R.anim.welcome_fade_in_scale);
		mFadeInScale.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				next();
			}
		});
		// Overrides the duration from the animation resource; when it runs out, onAnimationEnd
		// calls next().
		mFadeInScale.setDuration(5500);
		mWelcomeIV.startAnimation(mFadeInScale);
		mSkipTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
	}

	/**
	 * Example: first run stores 0 and the installed code is 12, so 12 is saved and SplashActivity
	 * opens; on later runs 12 is not greater than 12, so MainTabActivity opens. finish() takes
	 * this screen off the back stack.
	 */
	public void next() {
		vPreCode = CUtils.getPreInt(WelcomeActivity.this, "versionCode", 0);
		vCurCode = SystemInfoUtil.getVersionCode();
		Intent it;
		if (vCurCode > vPreCode) {
			CUtils.setPreInt(WelcomeActivity.this, "versionCode", vCurCode);
			it = new Intent(WelcomeActivity.this, SplashActivity.class);
		} else {
			it = new Intent(WelcomeActivity.this, MainTabActivity.class);
		}
		startActivity(it);
		finish();
	}

	private void getMessage() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Defaults to 0 when no message time has been stored.
		params.put("lastTime", CUtils.getPreLong(this, "message_time", 0L));
		getNetService().send(100, "countNew", "getMessageCallBack",
				this.getClass().getName(), "noticeApi",
				Preference.acc.getUserId(), params);
	}

	private void getWelcome() {
		getNetService().send(100, "getWelcome", "getWelcomeCallBack",
				this.getClass().getName(), "welcomeApi", 0, null);
	}

	/**
	 * Acts only on a 200 reply with a non-empty url; on API 23 and up it also needs write-storage
	 * permission already granted, otherwise the default image stays.
	 */
	public void getWelcomeCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			mUrl = mgr.getParamer("url");
			if (!TextUtils.isEmpty(mUrl)) {
				if (Build.VERSION.SDK_INT >= 23) {
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						advertising();
					}
				}else{
					advertising();
				}
			}
		}
	}
	
	private void advertising(){
		// The load starts one second later and uses the base URL with the returned path appended.
		mWelcomeIV.postDelayed(new Runnable() {
			@Override
			public void run() {
				ImagerLoaderHelper.getImageLoader().displayImage(
						BaseConfig.RESOURCE_URL + mUrl, mWelcomeIV,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								// A failed load falls back to the bundled start image and leaves
								// the skip text hidden.
								mWelcomeIV.setImageResource(R.mipmap.app_start);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// The skip text appears only after the remote image has loaded.
								mSkipTV.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
			}
		}, 1000);
	}

	private void getInteract() {
		getNetService().send(100, "listMusic", "getInteractCallBack",
				this.getClass().getName(), "playApi", 0, null);
	}

	private void getConfig() {
		getNetService().send(100, "getConfigMap", "getConfigMapCallBack",
				this.getClass().getName(), "configApi", 0, null);
	}

	/**
	 * Not called from onCreate; its reply goes to giftCallBack.
	 */
	public void gift() {
		getNetService().send(100, "selectAiTiaoGift", "giftCallBack",
				this.getClass().getName(), "giftApi", 0, null);
	}

}
