/*
 * Shows a web page in a titled screen and, for one entry point, offers sharing. The "title", "url"
 * and "entrance" intent extras drive initView. When the entrance value is 100, a right-hand share
 * action opens SharePopupWindow, and share() routes its four buttons to methods that each write
 * the SNSUtil static share fields before starting the matching share activity. This class
 * registers itself through SNSActivity.setCallback, so it receives the share error and cancel
 * events as the ISNSRespListener it implements.
 */
package com.midalor.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.core.communication.http.spi.Messager;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.PictureUtils;
import com.midalor.util.SNSUtil;
import com.midalor.widget.WebViewProgressBar;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.io.File;

public class WebBrowserActivity extends BaseActivity2 implements ISNSRespListener{
	@InjectView(id = R.id.result2_titlebar_TB)
	private ActionBar mTitleBar;
	@InjectView(id = R.id.result2_detail_WV)
	private WebViewProgressBar mDetailWV;
	private SharePopupWindow mPopupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_lots_result2);
		initView();
	}
	
	private void initView(){
		String title=getIntent().getStringExtra("title");
		String url=getIntent().getStringExtra("url");
		mTitleBar.setTitle(title);
		mTitleBar.setBackAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				onBackPressed();
			}
			@Override
			public int getText() {
				return 0;
			}
			@Override
			public int getDrawable() {
				return R.mipmap.back;
			}
		});
		
		// An absent "entrance" extra defaults to 1, so only callers that pass 100 get the share
		// button.
		if(getIntent().getIntExtra("entrance", 1) == 100){ //五行卡
			mTitleBar.setRightAction(new ActionBar.Action() {
				@Override
				public void performAction(View view) {
					// 当弹出框为空或者弹出框已关闭
					if (mPopupWindow == null || !mPopupWindow.isShowing()) {
					    mPopupWindow = new SharePopupWindow(WebBrowserActivity.this, findViewById(R.id.parentLL), Gravity.BOTTOM, 0, 0);
					    mPopupWindow.showPopupWindow();
					    // The click listener is attached after each new popup is built, because
					    // every tap that opens one creates a new instance.
					    share();
					}
				}
			
				@Override
				public int getText() {
					return 0;
				}
			
				@Override
				public int getDrawable() {
					return R.mipmap.icon_share1;
				}
			});
		}
		mDetailWV.loadUrl(url);
		mDetailWV.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}
	
	/**
	 * Sends each popup button to its share target by view id; clicks on any other id do nothing.
	 */
	private void share(){
		if (mPopupWindow != null) {
			mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
				@Override
				public void onAction(View v) {
					switch (v.getId()) {
						case R.id.wechat_friends_LL: //微信好友
							shareWeChatFriends();
							break;
						case R.id.wechat_friends_circle_LL: //微信朋友圈
							shareWeChatCircle();
							break;
						case R.id.qq_friends_LL: //qq好友
							shareQQFriends();
							break;
						case R.id.qq_zone_LL: //qq空间
							shareQQZone();
							break;
					}
				}
			});
		}
	}

	//微信好友分享
	private void shareWeChatFriends(){
		SNSUtil.SNS_SHARE_TYPE = 1; //分享至微信好友
		SNSUtil.SHARE_TITLE = getResources().getString(R.string.wuxing_title); //分享标题
		SNSUtil.SHARE_QQ_SUMMARY = getResources().getString(R.string.wuxing_content); //分享内容
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL_WUXING;
		// The two WXEntryActivity targets take the image as an in-memory thumbnail bitmap, while
		// the QQ targets take a file path.
		SNSUtil.IMG_THUMB = BitmapFactory
				.decodeResource(getResources(), R.mipmap.wuxing_share);
		SNSActivity.setCallback(this, "share");
		startActivity(new Intent(WebBrowserActivity.this,
				WXEntryActivity.class));
	}
	//微信朋友圈分享
	private void shareWeChatCircle(){
		SNSUtil.SNS_SHARE_TYPE = 2;

		SNSUtil.SHARE_TITLE = getResources().getString(R.string.wuxing_title);
		SNSUtil.SHARE_QQ_SUMMARY = getResources().getString(R.string.wuxing_content);
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL_WUXING;
		SNSUtil.IMG_THUMB = BitmapFactory.decodeResource(
				getResources(), R.mipmap.wuxing_share);
		SNSActivity.setCallback(this, "share");
		startActivity(new Intent(WebBrowserActivity.this,
				WXEntryActivity.class));
	}
	//qq好友分享
	private void shareQQFriends(){
		SNSUtil.SNS_SHARE_TYPE = 3; //分享至qq好友
		SNSUtil.SHARE_TITLE = getResources().getString(R.string.wuxing_title); //分享标题
		SNSUtil.SHARE_QQ_SUMMARY = getResources().getString(R.string.wuxing_content); //分享内容
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL_WUXING;
		// Writes the share image to a fixed file name in the temp directory, overwriting it each
		// time, and passes the file's absolute path through SNSUtil.IMG_URL.
		File file = new File(PictureUtils.getSdCardTmpDir(), "btn_wuxing.png");
		PictureUtils.writeBitmap2File(BitmapFactory.decodeResource(getResources(), R.mipmap.wuxing_share), file);
		SNSUtil.IMG_URL = file.getAbsolutePath();
		// The QQ targets register with an empty tag, while the WXEntryActivity targets use
		// "share".
		SNSActivity.setCallback(this, "");
		startActivity(new Intent(WebBrowserActivity.this, QQShareActivity.class));
	}
	
	//qq空间分享
	private void shareQQZone(){
		SNSUtil.SNS_SHARE_TYPE = 4; //分享至qq空间
		SNSUtil.SHARE_TITLE = getResources().getString(R.string.wuxing_title); //分享标题
		SNSUtil.SHARE_QQ_SUMMARY = getResources().getString(R.string.wuxing_content); //分享内容
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL_WUXING;
		File file = new File(PictureUtils.getSdCardTmpDir(), "btn_wuxing.png");
		PictureUtils.writeBitmap2File(BitmapFactory.decodeResource(
				getResources(), R.mipmap.wuxing_share), file);
		SNSUtil.IMG_URL = file.getAbsolutePath();
		SNSActivity.setCallback(this, "");
		startActivity(new Intent(WebBrowserActivity.this,
				QZoneShareActivity.class));
	}

	/**
	 * Login and completion events are received but cause no action here; only errors and cancels
	 * produce a toast.
	 */
	@Override
	public void onLoginCompleted(int type, Object code) {
	}

	@Override
	public void onShareCompleted(int snsid) {
	}
	
	public void shareCliffordCallBack(Messager mgr){
	}

	@Override
	public void OnShareError(String errorMsg) {
		Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void OnShareCancel() {
		Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
	}

}
