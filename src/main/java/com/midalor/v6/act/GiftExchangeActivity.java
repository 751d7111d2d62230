/*
 * Shows the items of one gift pack, passed in as a GiftTip extra and fetched from the giftApi
 * service. From this screen the user can open an item's detail, start an exchange through the
 * address screen, view the exchange record, or share the pack's WeChat QR image. onCreate binds
 * the views, then initView sets up the title bar, adapter and listeners, and then initData reads
 * the GiftTip and calls getGift, so mGiftTip is set before any item click or share. getGift shows
 * a waiting dialog that selectGiftListCallBack dismisses when it replaces the list, and a
 * RESULT_OK return from the address or detail screen runs getGift again.
 */
package com.midalor.v6.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.communication.http.spi.Messager;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.act.SNSActivity;
import com.midalor.bean.Gift;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.CUtils;
import com.midalor.util.PictureUtils;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v6.adapter.GiftExchangeAdapter;
import com.midalor.v6.bean.GiftTip;
import com.midalor.widget.VListView;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftExchangeActivity extends BaseActivity2 implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterLoadListener, ISNSRespListener {
	private static final String TAG = GiftExchangeActivity.class
			.getSimpleName();

	/**
	 * Request codes for startActivityForResult; onActivityResult reloads the list for either one,
	 * but only when the result is RESULT_OK.
	 */
	private static final int REQUEST_EXCHANGE_CODE = 400;
	private static final int REQUEST_EXCHANGE_DETAIL_CODE = 500;

	/**
	 * Passed to GiftExchangeAdapter in initView; here it is only cleared and refilled in place,
	 * never reassigned.
	 */
	private List<Gift> mData = new ArrayList<>();
	private GiftExchangeAdapter mAdapter;

	/**
	 * Set in initData from the intent's "bean" extra; item clicks, sharing and getGift all read
	 * it.
	 */
	private GiftTip mGiftTip;

	@BindView(R.id.titleBar)
	ActionBar mTitleBar;
	@BindView(R.id.listView)
	VListView mListView;
	@BindView(R.id.pull_refresh)
	PullToRefreshView mPullRefresh;
	@BindView(R.id.gift_exchange_message_tv)
	TextView mMessageTv;

	private WaitingDialog mWaitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_v6_gift_exchange);
		ButterKnife.bind(this);

		// initView must run first, because initData calls mAdapter.setStartTime and mAdapter is
		// created in initView.
		initView();
		initData();
	}

	private void initView() {
		mPullRefresh.setOnHeaderRefreshListener(this);
		mPullRefresh.setOnFooterLoadListener(this);
		// Both pull gestures are turned off, so the list changes only through getGift and not
		// through the refresh listeners registered above.
		mPullRefresh.setLoadMoreEnable(false);
		mPullRefresh.setPullRefreshEnable(false);

		mTitleBar.setTitle("大礼包来啦");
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
				return 0;
			}

			@Override
			public int getText() {
				return R.string.exchange_record;
			}

			@Override
			public void performAction(View view) {
				// Opens login instead of the record screen when the user is not logged in or no
				// account is cached, so GiftRecordActivity is started here only with a non-null
				// Preference.acc.
				if (!CUtils.isLogin(GiftExchangeActivity.this)
						|| Preference.acc == null) {
					Intent intent = new Intent(GiftExchangeActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(GiftExchangeActivity.this,
							GiftRecordActivity.class);
					startActivity(intent);
				}
			}
		});

		mAdapter = new GiftExchangeAdapter(this, mData);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Gift data = mAdapter.getItem(position);

				Intent intent = new Intent(GiftExchangeActivity.this,
						ExchangeDetailActivity.class);
				intent.putExtra("bean", data);
				// The detail screen gets both the clicked Gift and the pack's start time, and its
				// RESULT_OK reloads the list.
				intent.putExtra("content", mGiftTip.getStartTime());
				startActivityForResult(intent, REQUEST_EXCHANGE_DETAIL_CODE);
			}
		});
	}

	private void initData() {
		mGiftTip = (GiftTip) getIntent().getSerializableExtra("bean");
		loadImage(mGiftTip.getWxQrCode());
		mTitleBar.setTitle(mGiftTip.getName());
		mMessageTv.setText(mGiftTip.getContent());
		mAdapter.setStartTime(mGiftTip.getStartTime());

		getGift();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {

	}

	private void getGift() {
		LogUtil.i("MIDALOR", "GiftExchangeActivity>>>getGift");
		// Without an account (forced logout) the list is asked for as a guest, user id 0.
		int uid = Preference.acc == null ? 0 : Preference.acc.getUserId();
		Map<String, Object> params = new HashMap<>();
		params.put("userId", uid);
		params.put("giftLbId", mGiftTip.getId());
		// send's boolean result decides whether the waiting dialog appears; when it is false, no
		// dialog is created and mWaitDialog is left as it was.
		boolean flag = getNetService().send(getCode(), "selectGiftList",
				"selectGiftListCallBack", this.getClass().getName(), "giftApi",
				uid, params);
		if (flag) {
			mWaitDialog = new WaitingDialog(this);
			mWaitDialog.setStyle(R.style.dialog);
			mWaitDialog.setContent(getText(R.string.loadData).toString());
			mWaitDialog.showdialog(null);
		}
	}

	/**
	 * 获取大礼包列表
	 * 
	 * @param mgr
	 */
	public void selectGiftListCallBack(Messager mgr) {
		LogUtil.i("MIDALOR", "GiftExchangeActivity>>>selectGiftListCallBack");
		// Dismisses and drops the dialog from getGift; the null check covers calls where no dialog
		// was shown.
		if (mWaitDialog != null) {
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			List<Gift> list = mgr.getList(Gift.class);
			// The list is replaced rather than appended, so each reload after an exchange shows
			// the server's current items without duplicates.
			mData.clear();
			mData.addAll(list);
			mAdapter.notifyDataSetChanged();
		} else {
			// On any code other than 200, the old items stay and only the server message is
			// toasted.
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	public void exchange(int id) {
		// Same login test as the record button; a logged-out user is sent to login and the id is
		// not passed on.
		if (!CUtils.isLogin(this) || Preference.acc == null) {
			Intent in = new Intent(this, LoginActivity.class);
			startActivity(in);
		} else {
			Intent intent = new Intent(this, AddressActivity.class);
			// The gift id travels as "primary_key", and a RESULT_OK from the address screen
			// refreshes the list.
			intent.putExtra("primary_key", id);
			startActivityForResult(intent, REQUEST_EXCHANGE_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_EXCHANGE_CODE:
				getGift();
				break;
			case REQUEST_EXCHANGE_DETAIL_CODE:
				getGift();
				break;
			}
		}
	}

	private SharePopupWindow mPopupWindow;

	@OnClick(R.id.gift_exchange_share_iv)
	public void onClick() {
		LogUtil.i("MIDALOR", "GiftExchangeActivity>>>share");
		// A new popup is built only when none exists or the last one has closed, so taps while it
		// is open do nothing.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			mPopupWindow = new SharePopupWindow(GiftExchangeActivity.this,
					findViewById(R.id.root_LL), Gravity.BOTTOM, 0, 0);
			mPopupWindow.showPopupWindow();
			// Only the WeChat entries stay visible; the midalor row and both QQ rows are hidden.
			mPopupWindow.show(R.id.midalor_LL, View.GONE);
			mPopupWindow.show(R.id.qq_friends_LL, View.GONE);
			mPopupWindow.show(R.id.qq_zone_LL, View.GONE);
			// share must follow the creation above, since it attaches the action listener to the
			// current mPopupWindow.
			share();
		}
	}

	private void share() {
		if (mPopupWindow != null) {
			mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {

				@Override
				public void onAction(View v) {
					switch (v.getId()) {
					case R.id.wechat_friends_LL:
						shareWeChatFriends();
						break;
					case R.id.wechat_friends_circle_LL:
						shareWeChatCircle();
						break;
					case R.id.qq_friends_LL:
						shareQQFriends();
						break;
					case R.id.qq_zone_LL:
						shareQQZone();
						break;
					}
				}
			});
		}
	}

	/**
	 * 分享到微信好友
	 */
	private void shareWeChatFriends() {
		SNSUtil.SNS_SHARE_TYPE = 1;
		// The cache file name is the hashCode of the full URL plus ".png"; only if that file
		// exists is it decoded into SNSUtil.IMG_THUMB, and otherwise the previous thumbnail value
		// is left unchanged.
		String imgPath = BaseConfig.RESOURCE_URL + mGiftTip.getWxQrCode();
		File cacheFile = new File(PictureUtils.getSdCardCacheDir(),
				imgPath.hashCode() + ".png");
		if (cacheFile.exists() && cacheFile.isFile()) {
			String path = cacheFile.getAbsolutePath();
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			SNSUtil.IMG_THUMB = bitmap;
		}

		// The static share type and thumbnail are written before WXEntryActivity starts, and this
		// activity is registered as the callback, although its ISNSRespListener methods below are
		// empty.
		SNSActivity.setCallback(this, "share_img");
		Intent shareIntent = new Intent(this, WXEntryActivity.class);
		startActivity(shareIntent);
	}

	/**
	 * 分享至微信朋友圈
	 */
	private void shareWeChatCircle() {
		// Same steps as shareWeChatFriends, except that the share type is 2.
		SNSUtil.SNS_SHARE_TYPE = 2;
		String imgPath = BaseConfig.RESOURCE_URL + mGiftTip.getWxQrCode();
		File cacheFile = new File(PictureUtils.getSdCardCacheDir(),
				imgPath.hashCode() + ".png");
		if (cacheFile.exists() && cacheFile.isFile()) {
			String path = cacheFile.getAbsolutePath();
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			SNSUtil.IMG_THUMB = bitmap;
		}

		SNSActivity.setCallback(this, "share_img");
		Intent shareIntent = new Intent(this, WXEntryActivity.class);
		startActivity(shareIntent);
	}

	/**
	 * 分享到QQ好友
	 */
	private void shareQQFriends() {
		SNSUtil.SNS_SHARE_TYPE = 3;
		// The QQ paths pass the image as a full URL in SNSUtil.IMG_URL instead of decoding a
		// cached file.
		SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mGiftTip.getWxQrCode();

		SNSActivity.setCallback(this, "share_img");
		Intent shareintent = new Intent(this, QQShareActivity.class);
		startActivity(shareintent);
	}
	
	/**
	 * 分享至QQ空间
	 */
	private void shareQQZone() {
		SNSUtil.SNS_SHARE_TYPE = 4;
		SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mGiftTip.getWxQrCode();

		SNSActivity.setCallback(this, "share_img");
		Intent shareintent = new Intent(this, QZoneShareActivity.class);
		startActivity(shareintent);
	}

	@Override
	public void onLoginCompleted(int snsid, Object value) {

	}

	@Override
	public void onShareCompleted(int type) {

	}

	@Override
	public void OnShareError(String message) {

	}

	@Override
	public void OnShareCancel() {

	}
}
