/*
 * Shows a test page in a web view for one Information item passed in the launching intent, with a
 * bottom bar for commenting, saving the item to a locally stored collection list, and sharing.
 * onCreate binds the views, fills the title bar and comment counter from the item, loads the page
 * with the item id and user id, and starts a thread that fetches a share thumbnail. Sharing can
 * start from the title bar, the bottom bar or the page's script. Every one of these paths opens a
 * SharePopupWindow, and each of its four targets writes the share data into SNSUtil statics before
 * starting a share activity. Comments and completed shares are sent through getNetService, naming
 * callback methods such as addCommentCallBack.
 */
package com.midalor.v2.act.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.SNSActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.Comment2Dialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.CUtils;
import com.midalor.util.ImageUtil;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.bean.Information;
import com.midalor.widget.WebViewProgressBar;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TestActivity extends BaseActivity2 implements ISNSRespListener{	
	private static final String TAG = "TestActivity";
	
	@BindView(R.id.titleBar)ActionBar mTitleBar;
	@BindView(R.id.webview)WebViewProgressBar mWebview;
	
	@BindView(R.id.action_comment_tv)OverrideTextView mCommentTV;
	@BindView(R.id.action_comment_num_tv)OverrideTextView mCommentNumTV;
	@BindView(R.id.action_comment_num_fl)FrameLayout mCommentNumFL;
	@BindView(R.id.action_collection_ll)LinearLayout mCollectionLL;
	@BindView(R.id.action_share_ll)LinearLayout mShareLL;
	@BindView(R.id.action_collection_iv)OverrideImageView mCollectionIV;
	@BindView(R.id.action_share_iv)OverrideImageView mShareIV;
	
	/**
	 * A new window is made only when none is showing, so a second tap while it is visible does
	 * nothing.
	 */
	private SharePopupWindow mPopupWindow;
	private Information mInfo;
	/**
	 * Stays 0 when the intent carries no bean, and that 0 is then used in the page address and the
	 * collection checks.
	 */
	private int mId;
	/**
	 * Local comment counter, incremented only after a successful comment response.
	 */
	private int mCommentNum;
	private WaitingDialog mWaitDialog;
	private JavaScriptBridge mJSBridge;
	
	/**
	 * Set only by the page through JavaScriptBridge.share; while it is null, the share methods
	 * fall back to the item's introduce text.
	 */
	private String mShareContent = null;//分享的内容
	/**
	 * Written by the DownLoader thread and read on the UI thread; stays null until the download
	 * finishes.
	 */
	private volatile Bitmap mWXBitmap = null;//微信分享的图片
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register(721);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		// Binding must follow setContentView, and both initView and test rely on the bound fields.
		ButterKnife.bind(this);
		initView();
		test();
		// Started after initView, so mInfo has already been read from the intent when DownLoader
		// runs.
		new Thread(new DownLoader()).start();
	}
	
	private void initView(){
		// May be null when the intent has no bean. Each later use either checks for null or, like
		// the share methods, is reached only behind the check in share().
		mInfo = getIntent().getParcelableExtra("bean");
		if(mInfo != null){
			mId = mInfo.getId();
			mCommentNum = mInfo.getCommentNum();
			int num = mCommentNum;
			// A count of zero leaves the counter text as the layout set it.
			if(num > 0){
				mCommentNumTV.setText(String.valueOf(num));
			}
		}
		mTitleBar.setTitle("心理测评");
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
		
		mTitleBar.setRightAction(new ActionBar.Action() {
			
			@Override
			public int getDrawable() {
				return R.mipmap.icon_share1;
			}
			
			@Override
			public int getText() {
				return 0;
			}
			
			@Override
			public void performAction(View view) {
				if(mPopupWindow == null || !mPopupWindow.isShowing()){
					mPopupWindow = new SharePopupWindow(TestActivity.this, findViewById(R.id.test_parent_LL), Gravity.BOTTOM ,0,0);
					mPopupWindow.showPopupWindow();
					// share() must follow creation because it installs the action listener on the
					// window just made.
					share();
				}
			}
		});
		
		//判断当前资讯是否已收藏
		String ids = CUtils.getPreString(this, "collection_test", "");
		// ids is the comma-joined list that doCollection writes. For example, ",5,9" splits into
		// "", "5" and "9", and an mId of 9 matches the third entry, which marks the item as saved
		// and disables its icon.
		if(!TextUtils.isEmpty(ids)){
			String[] idArr = ids.split(",");
			for(int i=0;i<idArr.length;i++){
				if(TextUtils.equals(String.valueOf(mId), idArr[i])){
					mCollectionIV.setImageResource(R.mipmap.icon_collection_yes);
					mCollectionIV.setEnabled(false);
				}
			}
		}
	}
	
	private void test(){
		mJSBridge = new JavaScriptBridge();
		mWebview.addJavascriptInterface(mJSBridge, "jsBridge");
		// Stays 0 when no user is logged in or no account is cached, and that 0 is sent as the
		// user id.
		int uid = 0;
		//判断用户是否登录
		if(CUtils.isLogin(this) && Preference.acc != null)
			uid = Preference.acc.getUserId();
		
		String url = "http://www.service.example/psychtest/toSubjectList.htm?id={#id}&userId={#userId}";
		// The placeholders {#id} and {#userId} are filled in, so an mId of 12 and a uid of 0 give
		// id=12&userId=0.
		url = url.replace("{#id}", String.valueOf(mId)).replace("{#userId}", String.valueOf(uid));
		
		// The current time in milliseconds is appended as t, so the address differs on every load.
		mWebview.loadUrl(url+"&t="+new Date().getTime());
		// The client loads each followed link in this same web view and returns true to mark it
		// handled.
		mWebview.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
	
	/**
	 * Only installs the listener on the current window and does nothing when there is none, so
	 * callers create and show the window first.
	 */
	private void share(){
		if(mPopupWindow != null){
			mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
				
				@Override
				public void onAction(View v) {
					// The share methods read mInfo without checking it, so this return keeps them
					// from running without an item.
					if(mInfo == null) return;
					switch (v.getId()) {//分享到微信朋友
					case R.id.wechat_friends_LL:
						shareWeChatFriends();
						break;
					
					case R.id.wechat_friends_circle_LL://分享到微信朋友圈
						shareWeChatCircle();
						
						break;

					case R.id.qq_friends_LL://分享到QQ好友
						shareQQFriends();
						
						break;
						
					case R.id.qq_zone_LL://分享到QQ空间
						shareQQZone();
						
						break;
					default:
						break;
					};
				}
			});
		}
	}
	
	private void shareWeChatFriends(){
		// SNSUtil carries the share request in static fields, so each share method must fill them
		// before calling startActivity. The four methods set types 1 to 4 in the order they
		// appear.
		SNSUtil.SNS_SHARE_TYPE = 1;
		//微信朋友
		SNSUtil.SHARE_TITLE = mInfo.getTitle();
		SNSUtil.SHARE_QQ_SUMMARY = mShareContent==null?mInfo.getIntroduce():mShareContent;
		// Puts 10 in SHARE_URL2's #{type} and mId in its #{id}; the other three methods build the
		// address the same way.
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "10").replace("#{id}", String.valueOf(mId));
		// May still be null if DownLoader has not finished.
		SNSUtil.IMG_THUMB = mWXBitmap;
		SNSActivity.setCallback(TestActivity.this, "share");
		startActivity(new Intent(TestActivity.this,WXEntryActivity.class));
	}
	
	private void shareWeChatCircle(){
		SNSUtil.SNS_SHARE_TYPE = 2;
		//微信朋友圈
		SNSUtil.SHARE_TITLE = mInfo.getTitle();
		SNSUtil.SHARE_QQ_SUMMARY = mShareContent==null?mInfo.getIntroduce():mShareContent;
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "10").replace("#{id}", String.valueOf(mId));
		SNSUtil.IMG_THUMB = mWXBitmap;
		SNSActivity.setCallback(TestActivity.this, "share");
		startActivity(new Intent(TestActivity.this,WXEntryActivity.class));
	}
	
	private void shareQQFriends(){
		SNSUtil.SNS_SHARE_TYPE = 3;
		//QQ好友
		SNSUtil.SHARE_TITLE = mInfo.getTitle();
		SNSUtil.SHARE_QQ_SUMMARY = mShareContent==null?mInfo.getIntroduce():mShareContent;
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "10").replace("#{id}", String.valueOf(mId));
		// The paths that start QQShareActivity and QZoneShareActivity send an image address made
		// from RESOURCE_URL and the icon, not the downloaded bitmap.
		SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mInfo.getIcon();
		SNSActivity.setCallback(TestActivity.this, "");
		startActivity(new Intent(TestActivity.this,QQShareActivity.class));
	}
	
	private void shareQQZone(){
		SNSUtil.SNS_SHARE_TYPE = 4;
		//QQ空间
		SNSUtil.SHARE_TITLE = mInfo.getTitle();
		SNSUtil.SHARE_QQ_SUMMARY = mShareContent==null?mInfo.getIntroduce():mShareContent;
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "10").replace("#{id}", String.valueOf(mId));
		SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mInfo.getIcon();
		SNSActivity.setCallback(TestActivity.this, "");
		startActivity(new Intent(TestActivity.this,QZoneShareActivity.class));
	}
	/**
	 * The cancel, error and login callbacks are empty, so only a completed share has any effect.
	 */
	@Override
	public void OnShareCancel() {
		
	}

	@Override
	public void OnShareError(String errorMsg) {
		
	}
	
	@Override
	public void onLoginCompleted(int type, Object code) {
		
	}
	
	/**
	 * One handler serves five views; the two share views share a case, as do the two collection
	 * views.
	 */
	@OnClick({R.id.action_comment_tv,R.id.action_collection_iv,R.id.action_collection_ll,R.id.action_share_iv,R.id.action_share_ll})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.action_comment_tv:
			final Comment2Dialog dialog = new Comment2Dialog(this);
			dialog.setStyle(R.style.dialog);
			dialog.showdialog(null);
			// The typed text is read only when the positive button is pressed, not when the dialog
			// opens.
			dialog.setPositiveClickListener(new IPositiveClickListener() {
				
				@Override
				public void onPositiveClick() {
					addComment(dialog.getCommentContent());
				}
			});
			break;
			
		case R.id.action_share_iv:
		case R.id.action_share_ll:
			if(mPopupWindow == null || !mPopupWindow.isShowing()){
				mPopupWindow = new SharePopupWindow(this, findViewById(R.id.test_parent_LL), Gravity.BOTTOM, 0, 0);
				mPopupWindow.showPopupWindow();
				share();
			}
			break;
			
		case R.id.action_collection_iv:
		case R.id.action_collection_ll:
			doCollection();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Needs a logged-in user with a cached account, or it shows a toast and sends nothing. The
	 * request names addCommentCallBack and this class, so the response returns to that method,
	 * which closes the waiting dialog shown here after sending.
	 */
	private void addComment(String content){
		int uid = 0;
		if(CUtils.isLogin(this) && Preference.acc != null)
			uid = Preference.acc.getUserId();
		else{
			Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
			return;
		}
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("id", mId);
		params.put("content", content);
		getNetService().send(getCode(), "addComment", "addCommentCallBack", this.getClass().getName(), "psychtestApi", uid, params);
		mWaitDialog = new WaitingDialog(this);
		mWaitDialog.setStyle(R.style.dialog);
		mWaitDialog.setContent("评论提交中...");
		mWaitDialog.showdialog(null);
	}
	
	/**
	 * Closes the waiting dialog in every case. On code 200 it raises mCommentNum and shows it, so
	 * 3 becomes 4; any other code shows the server's message.
	 */
	public void addCommentCallBack(Messager mgr){
		if(mWaitDialog != null){
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		if(mgr.getResponseCode() == 200){
			// The counter is left alone when no item was passed.
			if(mInfo != null){
				int num = ++mCommentNum;
				mCommentNumTV.setText(String.valueOf(num));
			}
		}else{
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}
	
	/**
	 * Returns early if mId is already saved; wrapping both list and id in commas matches whole
	 * entries only, so ",5,15," does not contain ",1,". A new id is appended after a comma, and a
	 * second preference keyed by the id stores the title, logo, info type and save time joined by
	 * &*&.
	 */
	private void doCollection() {
		if(mInfo != null){
			String ids = CUtils.getPreString(this, "collection_test", "");
			if(("," + ids + ",").contains("," + mId + ",")) return;
			ids = ids+","+mId;
			CUtils.setPreString(this, "collection_test", ids);
			
			StringBuilder sb = new StringBuilder();
			sb.append(mInfo.getTitle())
				.append("&*&").append(mInfo.getLogo())
				.append("&*&").append(mInfo.getInfoType())
				.append("&*&").append(System.currentTimeMillis());
			CUtils.setPreString(this, String.valueOf(mId), sb.toString());
			
			// Unlike initView, this does not disable the icon; repeated taps are stopped by the
			// duplicate check above.
			mCollectionIV.setImageResource(R.mipmap.icon_collection_yes);
		}
	}
	
	/**
	 * test() exposes this object to page script as jsBridge. Script calls arrive off the UI
	 * thread, so both methods post their work with runOnUiThread.
	 */
	class JavaScriptBridge{
		
		@JavascriptInterface
		public void share(final String result){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(mPopupWindow == null || !mPopupWindow.isShowing()){
						// The page's text replaces the introduce text in later shares, but it is
						// stored only when a new window opens.
						mShareContent = result;
						mPopupWindow = new SharePopupWindow(TestActivity.this, findViewById(R.id.test_parent_LL), Gravity.BOTTOM, 0, 0);
						mPopupWindow.showPopupWindow();
						TestActivity.this.share();
					}
				}
			});
		}
		
		@JavascriptInterface
		public void shareCallback(){
			//调用js shareCallback方法
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Calls the page's own shareCallback function to tell the page the share
					// finished.
					mWebview.loadUrl("javascript:shareCallback()");
				}
			});
		}
	}
	
	/**
	 * After a share finishes, tells the page first and then sends the item id and snsid to the
	 * server with the user id, or 0 when not logged in; exceptions from sending are caught and
	 * printed.
	 */
	@Override
	public void onShareCompleted(int snsid) {
		if(mJSBridge != null)
			mJSBridge.shareCallback();
		//分享成功后的回调
		Map<String,Object> params = new HashMap<String, Object>();
		try {
			params.put("id", mId);
			params.put("clientNum", snsid);
			int uid = 0;
			if(CUtils.isLogin(this) && Preference.acc != null)
				uid = Preference.acc.getUserId();
			getNetService().send(getCode(), "share", "shareCallBack", this.getClass().getName(), "psychtestApi", uid, params);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			params.clear();
		}
		
	}
	
	/**
	 * Fetches the share thumbnail on the thread started in onCreate. Returns at once when no item
	 * was passed, leaving mWXBitmap null.
	 */
	class DownLoader implements Runnable{

		@Override
		public void run() {
			//下载图片
			if(mInfo == null) return;
			mWXBitmap = ImageUtil.getBitmap(BaseConfig.RESOURCE_URL+mInfo.getIcon());
		}
	}
}
