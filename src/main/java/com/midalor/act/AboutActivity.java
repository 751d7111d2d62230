/*
 * Shows the about screen: a titled action bar with a back button, the installed version name and
 * an embedded web page. On creation it sends a request to the appVersionApi service, and its reply
 * decides whether the upgrade text view takes clicks. A click sends a second request, and that
 * reply compares the server's version number with the installed version code, then opens either a
 * forced or an optional update dialog. The optional dialog calls back by method name into onCancel
 * or updateApp, and updateApp starts the download.
 */
package com.midalor.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.bean.AppVersion;
import com.midalor.bean.DialogInfo;
import com.midalor.dialog.MustUpdateDialog;
import com.midalor.dialog.UpdateDialog;
import com.midalor.util.NetLoader;
import com.midalor.util.SystemInfoUtil;
import com.midalor.util.UpdateCallback;
import com.midalor.widget.WebViewProgressBar;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseActivity2 implements View.OnClickListener {

	@InjectView(id = R.id.mine_aboutus_titlebar_TB)
	private ActionBar mTitleBar;// 标题栏

	@InjectView(id = R.id.aboutus_version_TV)
	private OverrideTextView aboutus_version_TV;// 当前版本

	@InjectView(id = R.id.upgrade_version_TV)
	private OverrideTextView upgrade_version_TV;// 检查新版本
	@InjectView(id = R.id.result2_detail_WV)
	private WebViewProgressBar mDetailWV;

	/**
	 * Held in a field; the forced dialog is built so it cannot be cancelled or dismissed by
	 * touching outside.
	 */
	private MustUpdateDialog must_dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_aboutus);
		initView();
		initData();
	}

	/**
	 * 布局控件初始化
	 */
	private void initView() {
		mTitleBar.setTitle("关于一修");
		mTitleBar.setBackAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				AboutActivity.this.onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.mipmap.back;
			}

			@Override
			public int getText() {
				return 0;
			}
		});
		aboutus_version_TV.setText("当前版本: V" + SystemInfoUtil.getVersionName());
		mDetailWV.loadUrl("http://www.service-host.example/suggest/toSuggestMidalor.htm");
		// The client only calls through to the superclass on page finish, so pages keep loading
		// inside this view.
		mDetailWV.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}

	/**
	 * 页面数据初始化
	 */
	private void initData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("version", SystemInfoUtil.getVersionCode());
		// The third and fourth arguments give the reply method and this class as strings, so they
		// must keep matching the public callback below.
		getNetService().send(getCode(), "getAndroidAppInfoByVersion",
				"getAndroidAppInfoByVersionCallBack", getClass().getName(),
				"appVersionApi", 0, params);
	}

	/**
	 * 新版本校验
	 * 
	 * @param mgr
	 */
	public void getAndroidAppInfoByVersionCallBack(Messager mgr) {
		// Replies other than 200 leave the upgrade view's layout text and listener untouched.
		if (mgr.getResponseCode() == 200) {
			AppVersion version = mgr.getObject(AppVersion.class);
			// Status 0 turns the view into a clickable check; any other status removes the
			// listener and reports the latest version.
			if (version.getStatus() == 0) {
				upgrade_version_TV.setText("检查新版本");
				upgrade_version_TV.setOnClickListener(this);
			} else {
				upgrade_version_TV.setOnClickListener(null);
				upgrade_version_TV.setText("当前已经是最新版本");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upgrade_version_TV:
			updateAPP();// 更新新业务升级
			break;
		}

	}

	// 更新新业务升级
	private void updateAPP() {
		getNetService().send(getCode(), "getAndroidVersion",
				"getAndroidVersionCallBack", getClass().getName(),
				"appVersionApi", 0, null);
	}

	/**
	 * 更新新业务升级回调
	 * 
	 * @param mgr
	 */
	public void getAndroidVersionCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			AppVersion version = mgr.getObject(AppVersion.class);
			// An empty version string ends here; otherwise it is parsed as an integer, so with
			// installed code 267 a server value "268" opens a dialog and "267" does nothing.
			if (!version.getVesion().equals("")) {
				int v = SystemInfoUtil.getVersionCode();
				if (Integer.parseInt(version.getVesion()) > v) {
					// mustUpdate 1 selects the forced dialog, which has only the right button;
					// other values get cancel and upgrade buttons.
					if (version.getMustUpdate() == 1) {
						must_dialog = new MustUpdateDialog(AboutActivity.this);
						must_dialog.setDialogCancelable(false);
						must_dialog.setCanceledOnTouchOutside(false);
						must_dialog.setStyle(R.style.dialog);
						DialogInfo d = new DialogInfo();
						d.setTitle("检测到新版本");
						d.setRightBtnText("立即升级");
						d.setContent(version.getUpdateLog());
						// Name first, then URL, matching the parameter order of
						// updateApp(filename, down_url).
						d.setParam2(new Object[] { version.getAppName(),
								version.getUrl() });
						must_dialog.showdialog(d);
					} else {
						/**
						 * 显示升级确认提示
						 */
						UpdateDialog dialog = new UpdateDialog(
								AboutActivity.this);
						dialog.setStyle(R.style.dialog);
						DialogInfo d = new DialogInfo();
						d.setTitle("检测到新版本");
						d.setLeftBtnText("取消");
						d.setRightBtnText("立即升级");
						d.setContent(version.getUpdateLog());
						d.setParam2(new Object[] { version.getAppName(),
								version.getUrl() });
						// The two strings name this activity's methods for the left and right
						// buttons.
						dialog.showdialog(d, "onCancel", "updateApp");
					}
				}
			}
		}
	}

	/**
	 * Empty; it exists so the dialog's cancel button has a method to name.
	 */
	public void onCancel() {
	}

	/**
	 * 跟新新版本
	 */
	public void updateApp(String filename, String down_url) {
		// The download is started with an UpdateCallback bound to this activity.
		NetLoader.download(new UpdateCallback(this), filename, down_url, true,
				null);
	}
}
