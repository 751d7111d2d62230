/*
 * Application subclass that sets up process-wide state at startup. It saves itself as a static
 * singleton and fills the static fields of Constant and ProtocolUtil. It also configures the HTTP
 * layer with Service's implementation classes and request map, and starts the map, analytics and
 * push SDKs. Only in the main process does it initialize the IM client, register its custom
 * message types and attach a listener that reconnects with a cached token. getInstance, run and
 * getProxy all read state set in onCreate, so they work only after it has run.
 */
package com.midalor.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.core.communication.http.spi.ConfigManager;
import com.core.communication.http.spi.HttpConfig;
import com.core.constant.Constant;
import com.core.util.ProtocolUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.umeng.analytics.MobclickAgent;
import com.midalor.constant.BaseConfig;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.v5.MessageBroadcastReceiver;
import com.midalor.v5.bean.CommentMessage;
import com.midalor.v5.bean.DocumentMessage;
import com.midalor.v5.bean.EnjoyMessage;
import com.midalor.v5.bean.QuestionMessage;
import com.midalor.v5.bean.VideoMessage;

import io.rong.imlib.RongIMClient;

import java.io.File;

/**
 * 生命周期
 */
public class APP extends MultiDexApplication {

	/**
	 * Assigned in onCreate; getInstance returns null before that.
	 */
	private static APP instance;

	private MessageBroadcastReceiver messageBroadcastReceiver;

	private Handler mHandler = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Created on the thread running onCreate, the main thread, so run() posts work to the main
		// looper.
		mHandler = new Handler();
		instance = this;
		Constant.CONTEXT = getApplicationContext();
		// Root path with a trailing separator, e.g. external storage dir + "/midalor/".
		Constant.ROOT = android.os.Environment.getExternalStorageDirectory()
				+ File.separator + "midalor" + File.separator;
		// Hands Service's implementation classes and request-number map to the HTTP layer.
		// The settings midalor.api and midalor.res (system properties) point the app at another server.
		ConfigManager.getCm().init(new HttpConfig(System.getProperty("midalor.api", "https://www.appsite.example/api"), 10 * 1000, 10 * 1000, 60 * 1000, 2, 500),
				Service.getImp(), Service.getA());
		// Overrides the resource URL only when the property is set; otherwise the existing
		// BaseConfig value is kept.
		BaseConfig.RESOURCE_URL = System.getProperty("midalor.res", BaseConfig.RESOURCE_URL);

		SDKInitializer.initialize(getApplicationContext());
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setDebugMode(true);
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

		ProtocolUtil.VersionName = "2.6.7";
		// For example, RELEASE "9" and SDK_INT 28 give "<BRAND> <MODEL> Android 9 API 28".
		ProtocolUtil.PlatformVersion = Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
				+ " API " + Build.VERSION.SDK_INT;
		LogUtil.i("APPLOG", "PlatformVersion>>>" + ProtocolUtil.PlatformVersion);
		ProtocolUtil.DeviceName = Build.MODEL;
		ProtocolUtil.VersionCode = 267;
		// Semicolon-separated key=value pairs, used here only for logging.
		String deviceInfo = "BOARD=" + Build.BOARD + ";BRAND=" + Build.BRAND
				+ ";DEVICE=" + Build.DEVICE + ";FINGERPRINT=" + Build.FINGERPRINT
				+ ";MANUFACTURER=" + Build.MANUFACTURER
				+ ";PRODUCT=" + Build.PRODUCT;
		LogUtil.i("APPLOG", "deviceInfo>>>" + deviceInfo);

		// onCreate runs in every process of the app, but the IM setup below runs only where the
		// process name equals the package name. If getCurProcessName finds no match it returns
		// null, equals is false, and the IM setup is skipped.
		if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
			RongIMClient.init(this, "RONGCLOUD_APP_KEY"); //融云初始化
			//注册消息类型
			try {
				// If one registration throws, the ones after it are skipped, but the connection
				// listener is still set below.
				RongIMClient.registerMessageType(VideoMessage.class);
				RongIMClient.registerMessageType(CommentMessage.class);
				RongIMClient.registerMessageType(QuestionMessage.class);
				RongIMClient.registerMessageType(EnjoyMessage.class);
				RongIMClient.registerMessageType(DocumentMessage.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RongIMClient.setConnectionStatusListener(new MyConnectionStatusListener());
		}
	}

	/**
	 * 获得单例
	 * @return 当前实例
	 */
	public static APP getInstance() {
		return instance;
	}

	/**
	 * 在UI线程中执行
	 * @param r 执行
	 */
	public void run(Runnable r) {
		// If run is called before onCreate, mHandler is null; the NullPointerException is caught
		// and logged, and r never runs.
		try {
			mHandler.post(r);
		}catch (Exception e){
			LogUtil.e("APP", e);
		}
	}

	public static String getCurProcessName(Context context) {

		// Matches this process's pid against the running app processes and returns that entry's
		// name. It returns null when no entry matches.
		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {
				LogUtil.i("MIDALOR", "processName=" + appProcess.processName);
				return appProcess.processName;
			}
		}
		return null;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}


	/**
	 * Only the DISCONNECTED state takes action; every other handled state just logs, and any
	 * unlisted state is ignored.
	 */
	private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

		@Override
		public void onChanged(ConnectionStatusListener.ConnectionStatus connectionStatus) {
			switch (connectionStatus) {
				case CONNECTED://连接成功。
					Log.e("APPLOG", "Application>>>CONNECTED");
					break;
				case DISCONNECTED://断开连接。
					Log.e("APPLOG", "Application>>>DISCONNECTED");
					// Reads the token saved under "RC_token" through Constant.CONTEXT, which
					// onCreate set. An empty or missing token means no reconnect is attempted.
					String cacheToken = CUtils.getPreString(Constant.CONTEXT, "RC_token");
					if (!TextUtils.isEmpty(cacheToken)) {
						RongIMClient.connect(cacheToken, new RongIMClient.ConnectCallback() {

							@Override
							public void onTokenIncorrect() {
								Log.e("APPLOG", "onTokenIncorrect");
							}

							@Override
							public void onSuccess(String s) {
								Log.e("APPLOG", "usrId="+s);

							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {
								Log.e("APPLOG", "usrId="+errorCode.getMessage());
							}
						});
					}
					break;
				case CONNECTING://连接中。
					Log.e("APPLOG", "Application>>>CONNECTING");
					break;
				case NETWORK_UNAVAILABLE://网络不可用。
					Log.e("APPLOG", "Application>>>NETWORK_UNAVAILABLE");
					break;
				case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
					Log.e("APPLOG", "Application>>>KICKED_OFFLINE_BY_OTHER_CLIENT");
					break;
			}
		}
	}

	/**
	 * 下载存储部分
	 */
	private HttpProxyCacheServer proxy;

	/**
	 * Builds the cache proxy on first use and stores it on the singleton, so later calls return
	 * the same server whatever context they pass. The caller's context is used only when the proxy
	 * is first built.
	 */
	public static HttpProxyCacheServer getProxy(Context context) {
		APP app = (APP) context.getApplicationContext();
		return instance.proxy == null ? (instance.proxy = instance.newProxy(context)) : instance.proxy;
	}

	private HttpProxyCacheServer newProxy(Context context) {
		HttpProxyCacheServer.Builder builder =  new HttpProxyCacheServer.Builder(context);
		// Cached media is written to the directory PictureUtils.getSdCardMediaDir returns.
		File cacheFolder = PictureUtils.getSdCardMediaDir();
		builder.cacheDirectory(cacheFolder);
		return builder.build();
	}
}
