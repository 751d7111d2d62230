/*
 * Shows a psychological test's detail screen. A TestDetailsFragment holds the content and comment
 * list, while this activity owns the title bar and the bottom bar for commenting, jumping to
 * comments, saving to favourites and sharing. Taps arrive in onClick, and requests go out through
 * getNetService().send with a callback name; the matching *CallBack methods either handle the
 * reply here or hand it to the fragment. Favourites live in preferences as a comma-joined id list
 * under "collection_test", read in init and extended in doCollection. Sharing reads mInfo, which
 * only wxThumbImage fills, so the share actions do nothing until it has run.
 */
package com.midalor.v2.act.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.midalor.v2.fragment.TestDetailsFragment;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

public class TestDetailsActivity extends BaseActivity2 implements ISNSRespListener {

	@BindView(R.id.test_list_titlebar_TB)
	ActionBar mTitlebar;
	@BindView(R.id.action_comment_tv)
	OverrideTextView mCommentTV;
	@BindView(R.id.action_comment_num_tv)
	OverrideTextView mCommentNumTV;
	@BindView(R.id.action_comment_num_fl)
	FrameLayout mCommentNumFL;
	@BindView(R.id.action_collection_ll)
	LinearLayout mCollectionLL;
	@BindView(R.id.action_share_ll)
	LinearLayout mShareLL;
	@BindView(R.id.action_collection_iv)
	OverrideImageView mCollectionIV;
	@BindView(R.id.action_share_iv)
	OverrideImageView mShareIV;

	private TestDetailsFragment mFragment;
	private Information mInfo;
	private SharePopupWindow mPopupWindow;
	private int mId;

	private WaitingDialog waitDialog;

	/**
	 * Written by the DownLoader thread and read on the main thread when sharing to WeChat, hence
	 * volatile. It stays null until the download finishes.
	 */
	private volatile Bitmap mWXBitmap = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The test id defaults to 0 when the intent has no "primary_key" extra. It keys
		// favourites, share links and every request.
		mId = getIntent().getIntExtra("primary_key", 0);
		register(721);

		// setContentView and ButterKnife.bind must come before init, which uses the bound title
		// bar and collection icon.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_details);
		ButterKnife.bind(this);
		
		init();
	}
	
	private void init() {
		mTitlebar.setTitle("心理测评");
		mTitlebar.setBackAction(new ActionBar.Action() {
			@Override
			public int getText() {
				return 0;
			}
			
			@Override
			public int getDrawable() {
				return R.mipmap.back;
			}

			@Override
			public void performAction(View view) {
				onBackPressed();
			}
		});
		mTitlebar.setRightAction(new ActionBar.Action() {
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
				// A new popup is built only when none is showing, so repeated taps do not stack
				// windows. share() then attaches the handler to that new window.
				if(mPopupWindow == null || ! mPopupWindow.isShowing()) {
				    mPopupWindow = new SharePopupWindow(TestDetailsActivity.this, findViewById(R.id.test_details_parent_LL), Gravity.BOTTOM, 0, 0);
				    mPopupWindow.showPopupWindow();
					share();
				}
			}
		});
		
		mFragment = (TestDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.test_details_fragment);
		// Example: a stored ",3,7" splits to "", "3" and "7". With mId 7, the icon switches to the
		// collected image and is disabled.
		String ids = CUtils.getPreString(this, "collection_test", "");
		if(!TextUtils.isEmpty(ids)) {
			String[] idArr = ids.split(",");
			for(int i = 0; i < idArr.length; i++) {
				if(TextUtils.equals(String.valueOf(mId), idArr[i])) {
					mCollectionIV.setImageResource(R.mipmap.icon_collection_yes);
					mCollectionIV.setEnabled(false);
				}
			}
		}
	}
	
	@Override
	public void onLoginCompleted(int action, Object obj) {
	}

	/**
	 * Must run after mPopupWindow is replaced, since it sets the listener on the current window.
	 * Each of the four ids leads to one share path, and any other id is ignored.
	 */
	private void share() {
		if(mPopupWindow != null) {
			mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
				@Override
				public void onAction(View view) {
					switch(view.getId()) {
					case R.id.wechat_friends_LL: shareWeChatFriends(); break;
					case R.id.wechat_friends_circle_LL: shareWeChatCircle(); break;
					case R.id.qq_friends_LL: shareQQFriends(); break;
					case R.id.qq_zone_LL: shareQQZone(); break;
					default: break;
					}
				}
			});
		}
	}
	
	/**
	 * Fills static fields on SNSUtil, passes this activity to SNSActivity.setCallback and launches
	 * the WeChat activity. The thumbnail is mWXBitmap, which is null if the download has not
	 * finished.
	 */
	private void shareWeChatFriends() {
		if(mInfo != null) {
			SNSUtil.SNS_SHARE_TYPE = 1;
			SNSUtil.SHARE_TITLE = mInfo.getTitle();
			SNSUtil.SHARE_QQ_SUMMARY = mInfo.getIntroduce();
			// Example: with mId 42, the "#{id}" placeholder in SHARE_URL2 becomes "42" and
			// "#{type}" becomes "10".
			SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "10").replace("#{id}", mId + "");
			SNSUtil.IMG_THUMB = mWXBitmap;
			SNSActivity.setCallback(this, "share");
			startActivity(new Intent(this, WXEntryActivity.class));
		}
	}
	
	private void shareWeChatCircle() {
		if(mInfo != null) {
			SNSUtil.SNS_SHARE_TYPE = 2;
			SNSUtil.SHARE_TITLE = mInfo.getTitle();
			SNSUtil.SHARE_QQ_SUMMARY = mInfo.getIntroduce();
			SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "10").replace("#{id}", mId + "");
			SNSUtil.IMG_THUMB = mWXBitmap;
			SNSActivity.setCallback(this, "share");
			startActivity(new Intent(this, WXEntryActivity.class));
		}
	}
	
	/**
	 * The QQ paths pass an image URL built from RESOURCE_URL plus the icon path instead of a
	 * bitmap, and give setCallback an empty tag.
	 */
	private void shareQQFriends() {
		if(mInfo != null) {
			SNSUtil.SNS_SHARE_TYPE = 3;
			SNSUtil.SHARE_TITLE = mInfo.getTitle();
			SNSUtil.SHARE_QQ_SUMMARY = mInfo.getIntroduce();
			SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "10").replace("#{id}", mId + "");
			SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mInfo.getIcon();
			SNSActivity.setCallback(this, "");
			startActivity(new Intent(this, QQShareActivity.class));
		}
	}
	
	private void shareQQZone() {
		if(mInfo != null) {
			SNSUtil.SNS_SHARE_TYPE = 4;
			SNSUtil.SHARE_TITLE = mInfo.getTitle();
			SNSUtil.SHARE_QQ_SUMMARY = mInfo.getIntroduce();
			SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "10").replace("#{id}", mId + "");
			SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mInfo.getIcon();
			SNSActivity.setCallback(this, "");
			startActivity(new Intent(this, QZoneShareActivity.class));
		}
	}

	/**
	 * Reports the share to the server with the test id and the platform id. uid is 0 when no user
	 * is logged in. Exceptions while building or sending are only printed, and the map is cleared
	 * in finally either way.
	 */
	@Override
	public void onShareCompleted(int snsId) {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("id", mId);
			params.put("clientNum", snsId);
			int uid = 0;
			if(CUtils.isLogin(this) && Preference.acc != null) {
				uid = Preference.acc.getUserId();
			}
			getNetService().send(getCode(), "share", "shareCallBack", this.getClass().getName(), "psychtestApi", uid, params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			params.clear();
		}
	}

	@Override
	public void OnShareCancel() {
		
	}

	@Override
	public void OnShareError(String msg) {
		
	}
	
	@OnClick({ R.id.action_comment_tv, R.id.action_comment_num_fl, R.id.action_collection_ll, R.id.action_share_ll,
		R.id.action_share_iv, R.id.action_comment_num_iv, R.id.action_collection_iv })
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.action_comment_tv : 	//点击"发表评论"按钮
			final Comment2Dialog dialog = new Comment2Dialog(this);
			dialog.setStyle(R.style.dialog);
			dialog.showdialog(null);
			dialog.setPositiveClickListener(new IPositiveClickListener() {
				
				@Override
				public void onPositiveClick() {
					addComment(dialog.getCommentContent());
				}
			});
			break;
			
		case R.id.action_comment_num_fl : 	//点击"评论数量"按钮，滚动评论列表到第一条评论
		case R.id.action_comment_num_iv :
			// Posting to the list view runs the selection from its message queue rather than
			// inside the click handler.
			mFragment.getListView().post(new Runnable() {
				
				@Override
				public void run() {
					int visibleItemCount = mFragment.getVisibleItemCount();
					// Example: if at most one row is visible, selecting row 1 jumps to the first
					// comment. Otherwise the list goes back to row 0, the body.
					if(visibleItemCount <= 1) {	//第一条为正文，下面几条为评论数据
						mFragment.getListView().setSelection(1);
					} else {
						mFragment.getListView().setSelection(0);
					}
				}
			});
			break;
			
		case R.id.action_collection_ll : 	//点击"收藏"按钮
		case R.id.action_collection_iv :
			doCollection();
			break;

		case R.id.action_share_ll : 	//点击"分享"按钮
		case R.id.action_share_iv :
		if(mPopupWindow == null || ! mPopupWindow.isShowing()) {
		    mPopupWindow = new SharePopupWindow(TestDetailsActivity.this, findViewById(R.id.test_details_parent_LL), Gravity.BOTTOM, 0, 0);
		    mPopupWindow.showPopupWindow();
			share();
		}
			break;
			
		default: break;
		}
	}
	
	public int getId() {
		return mId;
	}
	
	public void getDetailCallBack(Messager mgr) {
		mFragment.getDetailCallBack(mgr);
	}
	
	/**
	 * Without a login and a cached account, this only shows a toast and sends nothing. The waiting
	 * dialog is kept in waitDialog so that addCommentCallBack can close it.
	 */
	private void addComment(String content) {
		if(CUtils.isLogin(this) && Preference.acc != null) {
			int uid = Preference.acc.getUserId();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("id", mId);
			params.put("content", content);
			getNetService().send(getCode(), "addComment", "addCommentCallBack", this.getClass().getName(), "psychtestApi", uid, params);
			
			waitDialog = new WaitingDialog(this);
			waitDialog.setStyle(R.style.dialog);
			waitDialog.setContent("评论提交中...");
			waitDialog.showdialog(null);
		} else {
			Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Closes the waiting dialog if one is open. On code 200 it asks the fragment to reload the
	 * first comment page; any other code shows the server's message.
	 */
	public void addCommentCallBack(Messager mgr) {
		if(waitDialog != null) {
			waitDialog.cancel();
			waitDialog = null;
		}

		if(mgr.getResponseCode() == 200) {
			mFragment.getCommentFirst();
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}
	
	public void getCommentFirstCallBack(Messager mgr) {
		mFragment.getCommentFirstCallBack(mgr);
	}
	
	public void getCommentNextCallBack(Messager mgr) {
		mFragment.getCommentNextCallBack(mgr);
	}
	
	/**
	 * The praise is shown in the fragment before the request is sent, and doPraiseCommentCallBack
	 * does not read the reply. uid is 0 when nobody is logged in.
	 */
	public void doPraise(int id, int position) {
		mFragment.refreshPraise(position);
		
		int uid = 0;
		if(CUtils.isLogin(this) && Preference.acc != null) {
			uid = Preference.acc.getUserId();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		getNetService().send(getCode(), "doPraiseComment", "doPraiseCommentCallBack", this.getClass().getName(), "psychtestApi", uid, params);
	}
	
	public void doPraiseCommentCallBack(Messager mgr) { }
	
	/**
	 * Does nothing until the fragment has loaded its Information. Wrapping the list in commas lets
	 * a plain contains match whole ids: ",3,7" becomes ",,3,7,", which contains ",7," but not
	 * ",37,". The entry stored under the id's own key joins the title, logo, type and save time
	 * with "&*&".
	 */
	private void doCollection() {
		if(mFragment.getInfo() != null) {
			String ids = CUtils.getPreString(this, "collection_test", "");
			if(("," + ids + ",").contains("," + mId + ",")) {
				return;
			}
			ids = ids + "," + mId;
			CUtils.setPreString(this, "collection_test", ids);
			
			StringBuilder sb = new StringBuilder();
			Information info = mFragment.getInfo();
			sb.append(info.getTitle()).append("&*&").append(info.getLogo()).append("&*&").append(info.getInfoType()).append("&*&").append(System.currentTimeMillis());
			CUtils.setPreString(this, String.valueOf(mId), sb.toString());
			mCollectionIV.setImageResource(R.mipmap.icon_collection_yes);
		}
	}
	
	/**
	 * A count of zero or less leaves the text view unchanged.
	 */
	public void setCommentNumber(int number) {
		if(number > 0) {
			mCommentNumTV.setVisibility(View.VISIBLE);
			mCommentNumTV.setText(String.valueOf(number));
		}
	}
	
	/**
	 * Must run after the fragment has its Information. It caches that in mInfo, which every share
	 * method needs, and starts a plain background thread to fetch the thumbnail.
	 */
	public void wxThumbImage() {
		mInfo = mFragment.getInfo();
		if(mInfo != null) {
			new Thread(new DownLoader()).start();
		}
	}
	
	/**
	 * An inner class, so it can write mWXBitmap and read mInfo on the activity. Each wxThumbImage
	 * call starts one run.
	 */
	class DownLoader implements Runnable {

		@Override
		public void run() {
			mWXBitmap = ImageUtil.getBitmap(BaseConfig.RESOURCE_URL + mInfo.getIcon());
		}
		
	}

}
