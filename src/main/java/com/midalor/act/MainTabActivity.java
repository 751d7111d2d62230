/*
 * Main tab screen that hosts three fragments (team, home, mine) behind a RadioGroup and routes
 * work and replies to them. onCreate restores the tab index, requests a version check and gift
 * info, starts a one-shot location fix, creates media folders, registers a music broadcast
 * receiver, posts the push tag and subscribes to chat and recall events. Network replies come back
 * through methods named in each send call, and most are forwarded to the fragment slot that owns
 * them. Chat messages pass through mHandler into liveService, which this class only gets through
 * setLiveService, so it has to be set before messages or recalls arrive. BaseConfig.main points at
 * the live instance, and onDestroy clears the static listeners only while it still does.
 */
package com.midalor.act;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.inject.InjectView;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.bean.AppVersion;
import com.midalor.bean.DialogInfo;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.db.SQLite;
import com.midalor.dialog.GiftDialog;
import com.midalor.dialog.LuckDialog;
import com.midalor.dialog.MustUpdateDialog;
import com.midalor.dialog.UpdateDialog;
import com.midalor.fragment.MineFragment;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.service.AccountService;
import com.midalor.service.LiveService;
import com.midalor.util.CUtils;
import com.midalor.util.JPushUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.NetLoader;
import com.midalor.util.PictureUtils;
import com.midalor.util.SystemInfoUtil;
import com.midalor.util.UpdateCallback;
import com.midalor.v2.fragment.Home2Fragment;
import com.midalor.v2.fragment.InformationFragment;
import com.midalor.v3.MusicService;
import com.midalor.v3.bean.InteractBean;
import com.midalor.v3.fragment.TeamFragment;
import com.midalor.v5.MessageType;
import com.midalor.v5.bean.CommentMessage;
import com.midalor.v5.bean.EnjoyMessage;
import com.midalor.v5.bean.QuestionMessage;
import com.midalor.v5.bean.VideoMessage;
import com.midalor.v6.act.GiftExchangeActivity;
import com.midalor.v6.bean.GiftTip;
import com.midalor.v8.MessageUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class MainTabActivity extends BaseActivity2{
	/**
	 * Log tag for the push-tag callback and the handler.
	 */
	private static final String TAG = "MainTabActivity";
	
	/**
	 * Used as msg.what by setTag and the timeout retry; mHandler turns every what into a
	 * MessageType before it switches.
	 */
	private final static int MSG_SET_TAGS = 1002;
	
	/**
	 * Its checked button chooses the fragment slot that setFragmentIndicator shows.
	 */
	@InjectView(id = R.id.main_tab_switcher)
	private RadioGroup mMainTabSwitcherRG;

	/**
	 * Fixed slots: 0 team, 1 home, 2 mine. The reply forwarders, the receiver and playMusic cast
	 * by slot, so this order must match initFragment.
	 */
	private BaseFragment[] mFragments;
	
	/**
	 * Slot shown now, saved under "index" so onCreate can reopen the same tab; mPreIndex keeps the
	 * slot shown before the last switch.
	 */
	private int mIndex;
	private int mPreIndex;
	
	/**
	 * Badges on the mine tab, handed to other code through the getters and tipMine.
	 */
	private TextView mMineTipTV;
	private TextView mMineTip2TV;
		
	/**
	 * Filled from a gift reply with id >= 1; while it is empty, every onResume asks the server for
	 * gift info again.
	 */
	private String mLogo;
	private String mCancleLogo;
	/**
	 * Written by the chat handler and the recall listener; assigned only through setLiveService.
	 */
	private LiveService liveService;
	
	private AccountService accountService;

	public LiveService getLiveService() {
		return liveService;
	}

	public void setLiveService(LiveService liveService) {
		this.liveService = liveService;
	}
	
	public AccountService getAccountService() {
		return accountService;
	}

	public void setAccountService(AccountService accountService) {
		this.accountService = accountService;
	}
	
	/**
	 * 请求定位权限
	 */
    private final int LOCATION_PERMISSION_REQUEST = 127;
    
	/**
	 * 定位客户端
	 */
	private LocationClient mLocationClient;

	/**
	 * 定位监听器
	 */
	public BDLocationListener myListener = new MyLocationListener();

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired.
	 */
	private PlayerReceiver mPlayerReceiver;
	
	/**
	 * Next position in Preference.interactList for playMusic; it wraps to 0 at the end of the
	 * list.
	 */
	private int mIndexInteract = 0;
	
	/**
	 * The order of steps matters: views and fragments exist before a tab is shown, and setTag
	 * reads Preference.acc, so a logged-in account must already be loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i("MIDALOR", "MainTabActivity>>>onCreate>>>" + Preference.acc);
		register(201);
		setContentView(R.layout.activity_main_tab);
		// Static handle to the current main screen; onDestroy clears it only if it still points
		// here, so a newer instance keeps it.
		BaseConfig.main = this;
		initView();
		// Home is the default. A saved "index" wins over the intent extra, which itself falls back
		// to 1.
		int index = 1;
		if(savedInstanceState!=null && savedInstanceState.containsKey("index")){
			index = savedInstanceState.getInt("index");
		}else{
			index = getIntent().getIntExtra("index", 1);
		}
		// initFragment fills mFragments and installs the check listener first, so the check below
		// may already switch tabs. The direct call after it still shows the fragment when that id
		// was already checked and no change fires.
		initFragment();
		mMainTabSwitcherRG.check(setSwitcherCheckId(index));
		setFragmentIndicator(index, true);
		// The reply arrives in getAndroidVersionCallBack.
		updateAPP();
		initLocation();
		
		initDir();
		
		// Only broadcasts with action "ACTION.MUSIC.OPERATE" reach the home fragment's player
		// controls.
		mPlayerReceiver = new PlayerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION.MUSIC.OPERATE");
		registerReceiver(mPlayerReceiver, filter);

		setTag();
		connectRC();
		new SQLite();
		// 接收聊天消息
		receiveMessage();
		//监听消息撤回的情况
		RongIMClient.setRecallMessageListener(new RongIMClient.RecallMessageListener() {
			// A recalled chat message is updated in liveService by its message id.
			@Override public void onMessageRecalled(int messageId, RecallNotificationMessage recallNotificationMessage) {
				LogUtil.e("MIDALOR", "MainTabActivity>>>onMessageRecalled>>>" + "撤回消息>>>>");
				liveService.updateRecall(messageId);
			}
		});
	}
	
	/**
	 * Runs before anything can read the tip views through the getters.
	 */
	private void initView(){
		mMineTipTV = (TextView) findViewById(R.id.tab_mine_tip_tv);
		mMineTip2TV = (TextView) findViewById(R.id.tab_mine_tip2_tv);
	}
	
	public TextView getMineTipTV(){
		return mMineTipTV;
	}
	
	public TextView getMineTip2TV(){
		return mMineTip2TV;
	}

	
	/**
	 * The key must match the one onCreate reads back after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("index", mIndex);
		LogUtil.i("MIDALOR", "MainTabActivity>>>onSaveInstanceState>>>" + Preference.acc);
	}
	
	/**
	 * The third argument names getAndroidVersionCallBack, the method in this class that receives
	 * the reply Messager.
	 */
	private void updateAPP(){
		getNetService().send(getCode(),"getAndroidVersion",
				"getAndroidVersionCallBack", this.getClass().getName(),
				"appVersionApi", 0, null);
	}
	
	/**
	 * Acts only on status 200 and a non-empty version. The version string must be a decimal
	 * integer for parseInt.
	 */
	public void getAndroidVersionCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			final AppVersion version = mgr
					.getObject(AppVersion.class);
			if (!version.getVesion().equals("")) {
				int version_code = SystemInfoUtil.getVersionCode();
				// Example: server "35" against installed version code 34 shows a dialog; "34" or
				// lower shows nothing.
				if (Integer.parseInt(version.getVesion()) > version_code) {
					// mustUpdate 1 gives a dialog that neither back nor an outside touch can
					// close; any other value gives a dialog with a cancel button.
					if(version.getMustUpdate() == 1){
						must_dialog = new MustUpdateDialog(this);
						must_dialog.setDialogCancelable(false);
						must_dialog.setCanceledOnTouchOutside(false);
						must_dialog.setStyle(R.style.dialog);
						DialogInfo d = new DialogInfo();
						d.setTitle("检测到新版本");
						d.setRightBtnText("立即升级");
						d.setContent(version.getUpdateLog());
						// App name then URL, the same order as updateApp's filename and down_url
						// parameters.
						d.setParam2(new Object[]{version.getAppName(), version.getUrl()});
						must_dialog.showdialog(d);
					}else{
						UpdateDialog dialog = new UpdateDialog(this);
						dialog.setStyle(R.style.dialog);
						DialogInfo d = new DialogInfo();
						d.setTitle("检测到新版本");
						d.setLeftBtnText("取消");
						d.setRightBtnText("立即升级");
						d.setContent(version.getUpdateLog());
						d.setParam2(new Object[]{version.getAppName(), version.getUrl()});
						dialog.showdialog(d, "onCancel", "updateApp");
					}
					
				}
			}
		}
	}
	
	/**
	 * Named as the cancel target for UpdateDialog; cancelling triggers no work here.
	 */
	public void onCancel(){
		
	}
	
	/**
	 * Holds the forced-update dialog built in getAndroidVersionCallBack.
	 */
	private MustUpdateDialog must_dialog = null;
	
	/**
	 * Named as the confirm target for UpdateDialog; the download runs through NetLoader with an
	 * UpdateCallback on this activity.
	 */
	public void updateApp(String filename, String down_url){
		NetLoader.download(new UpdateCallback(this), filename, down_url, true, null);
	}

	/**
	 * Maps a slot to its radio id; any value outside 0..2 checks the home button.
	 */
	private int setSwitcherCheckId(int index){
		int resId = 0;
		switch (index) {
		case 0:
			resId = R.id.main_tab_switcher_item_team;
			break;
		case 1:
			resId = R.id.main_tab_switcher_item_home;
			break;
		case 2:
			resId = R.id.main_tab_switcher_item_mine;
			break;
		default:
			resId = R.id.main_tab_switcher_item_home;
			break;
		}
		return resId;
	}
	
	/**
	 * Repeats the gift request on every resume until a gift reply has set mLogo.
	 */
	@Override
	protected void onResume() {
		LogUtil.i("MIDALOR", "MainTabActivity>>>onResume>>>" + Preference.acc);
		super.onResume();
		if(TextUtils.isEmpty(mLogo)){
			gift();
		}
	}

	private void luck(){
		LuckDialog dialog = new LuckDialog(this);
		dialog.setStyle(R.style.dialog);
		dialog.showdialog(null);
	}

	/**
	 * Sends the "selectGiftLb" request; its reply arrives in giftCallBack.
	 */
	public void gift(){
		getNetService().send(getCode(), "selectGiftLb",
				"giftCallBack", this.getClass().getName(),
				"giftApi", 0, null);
	}
	
	/**
	 * Last gift reply; exchangeGift reads its logos and passes it as the "bean" extra. mGiftLbId
	 * goes out as the "primary_key" extra.
	 */
	private GiftTip mGift;
	private String mGiftContent;
	private int mGiftLbId;
	
	/**
	 * Handles the reply to gift(): it stores the gift, starts the home tab's animation and opens
	 * the gift dialog at most once a day.
	 */
	public void giftCallBack(Messager mgr) {
		LogUtil.i("MIDALOR", "MainTabActivity>>>giftCallBack>>>" + mLogo);
		if(mgr.getResponseCode() == 200){
			mGift = mgr.getObject(GiftTip.class);
			// Ids below 1 are treated as no gift, so nothing is shown and mLogo stays empty.
			if(mGift!=null && mGift.getId() >= 1){
				mLogo = mGift.getLogo();
				LogUtil.i("MIDALOR", "MainTabActivity>>>giftCallBack>>>" + Preference.gift.toString());
				// The home fragment's animation view must hold an AnimationDrawable, or the cast
				// below throws.
				Home2Fragment fragment = ((Home2Fragment) mFragments[1]);
				fragment.getFudaiAnim().setVisibility(View.VISIBLE);
				
				AnimationDrawable animationDrawable = (AnimationDrawable) fragment.getFudaiAnim().getDrawable();
				animationDrawable.start();
				
				// Holds the day formatted by GMTime.format3. Example: stored day equal to today
				// skips the dialog; a different or missing value stores today and opens it.
				String pre_time = CUtils.getPreString(this, "gift_visible");
				
				// 每天只自动弹出一次礼包
				if(!TextUtils.equals(pre_time, GMTime.format3(System.currentTimeMillis()))){
					CUtils.setPreString(this, "gift_visible", GMTime.format3(System.currentTimeMillis()));
					exchangeGift();
				}
			}
		}
	}

	/**
	 * Reads mGift, so it works only after giftCallBack has stored a gift reply.
	 */
	public void exchangeGift(){
		LogUtil.i("MIDALOR", "MainTabActivity>>>exchangeGift>>>" + mLogo);
		GiftDialog dialog = new GiftDialog(this);
		dialog.setStyle(R.style.dialog);
		dialog.showdialog(null);
		
		// Confirming opens GiftExchangeActivity with the gift id extra and the gift bean.
		dialog.setPositiveClickListener(new IPositiveClickListener() {

			@Override
			public void onPositiveClick() {
				Intent it = new Intent(MainTabActivity.this, GiftExchangeActivity.class);
				it.putExtra("primary_key", mGiftLbId);
				it.putExtra("bean", mGift);
				startActivity(it);
			}
		});
		
		// The poster and close images load from RESOURCE_URL plus the logo paths in the reply.
		Glide.with(this).load(BaseConfig.RESOURCE_URL + mGift.getLogo())
		.into(dialog.getPostersIV());
		
		Glide.with(this).load(BaseConfig.RESOURCE_URL + mGift.getCancleLogo())
		.into(dialog.getCloseIV());
	}
	
	/**
	 * Takes the three fragments declared in the layout and switches slots when the checked radio
	 * id changes.
	 */
	private void initFragment() {
		mFragments = new BaseFragment[3];
		FragmentManager fm = getSupportFragmentManager();
		mFragments[0] = (BaseFragment) fm.findFragmentById(R.id.maintab_fragment_team);
		mFragments[1] = (BaseFragment) fm.findFragmentById(R.id.maintab_fragment_home);
		mFragments[2] = (BaseFragment) fm.findFragmentById(R.id.maintab_fragment_mine);
		
		mMainTabSwitcherRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.main_tab_switcher_item_team:
					setFragmentIndicator(0);
					// Opening the team or mine tab stores 1 under "circle_tip"; the mine tab also
					// stores 1 under "tab_mine".
					CUtils.setPreInt(MainTabActivity.this, "circle_tip", 1);
					break;
				case R.id.main_tab_switcher_item_home:
					setFragmentIndicator(1);
					break;
				case R.id.main_tab_switcher_item_mine:
					CUtils.setPreInt(MainTabActivity.this, "tab_mine", 1);
					CUtils.setPreInt(MainTabActivity.this, "circle_tip", 1);
					setFragmentIndicator(2);
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * One transaction hides all three fragments and shows the target. The hook calls then notify
	 * the old slot and the new one.
	 */
	public void setFragmentIndicator(int which, Boolean... forceset) {

	    getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]).show(mFragments[which])
	            .commit();
	    // mIndex must still name the old slot here, so it is updated only afterwards. Example:
	    // from 1 to 0, slot 1 gets hideFragment, mPreIndex becomes 1, slot 0 gets showFragment,
	    // and mIndex becomes 0. Reselecting the same slot calls hideFragment then showFragment on
	    // it.
	    mFragments[mIndex].hideFragment();
	    mPreIndex = mIndex;
	    mFragments[which].showFragment();
	    mIndex = which;
	}

	
	/**
	 * The home tab's replies arrive here by method name and go to slot 1 as Home2Fragment.
	 */
	public void getPuTidZiCallBack(Messager mgr) {
		Home2Fragment fragment = ((Home2Fragment) mFragments[1]);
		fragment.getPuTidZiCallBack(mgr);
	}
	
    public void getBodhiInfoCallBack(Messager mgr) {
    	Home2Fragment fragment = ((Home2Fragment) mFragments[1]);
		fragment.getBodhiInfoCallBack(mgr);
	}

	public void getVigourSmsUnreadCountCallBack(Messager mgr) {
		Home2Fragment fragment = ((Home2Fragment) mFragments[1]);
		fragment.getVigourSmsUnreadCountCallBack(mgr);
	}
	
	/**
	 * The mine tab's replies go to slot 2 as MineFragment.
	 */
	public void getMTaskCallBack(Messager mgr) {
		MineFragment fragment = (MineFragment) mFragments[2];
		fragment.getMTaskCallBack(mgr);
	}
	
	/**
	 * The team tab's replies go to slot 0 as TeamFragment.
	 */
	public void getAllTeamCallBack(Messager mgr) {
		TeamFragment fragment = (TeamFragment) mFragments[0];
		fragment.getAllTeamCallBack(mgr);
	}
	
	public void joinTeamCallBack(Messager mgr) {
		TeamFragment fragment = (TeamFragment) mFragments[0];
		fragment.joinTeamCallBack(mgr);
	}
	
	public void getBannerCallBack(Messager mgr) {
		TeamFragment fragment = (TeamFragment) mFragments[0];
		fragment.getBannerCallBack(mgr);
	}
	
	public void getUserInfoCallBack(Messager mgr) {
		MineFragment fragment = (MineFragment) mFragments[2];
		fragment.getUserInfoCallBack(mgr);
	}

	public void countFreeTimeActCallBack(Messager mgr) {
		Home2Fragment fragment = (Home2Fragment) mFragments[1];
		fragment.countFreeTimeActCallBack(mgr);
	}

	/** 资讯: the replies InformationFragment asks for, when this screen hosts it. */
	public void getInformationCallBack(Messager mgr) {
		information().getInformationCallBack(mgr);
	}

	public void getRecommendCallBack(Messager mgr) {
		information().getRecommendCallBack(mgr);
	}

	/**
	 * Searches every fragment attached to the support manager, not mFragments, and returns the
	 * first InformationFragment, or null when none is attached.
	 */
	private InformationFragment information() {
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (f instanceof InformationFragment) {
				return (InformationFragment) f;
			}
		}
		return null;
	}
	
	/**
	 * Uses the base class's backHome, so super.onBackPressed is never called here.
	 */
	@Override
	public void onBackPressed() {
		super.backHome();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
    /**
     * 初始化定位相关
     */
	private void initLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
		option.setCoorType("bd09ll");// 返回结果的坐标系
		// A 1000 ms scan gives repeated fixes; the listener stops the client after the first
		// non-null result, so only one is kept.
		int span = 1000;
		option.setScanSpan(span);// 定位请求间隔，单位毫秒
		option.setIsNeedAddress(true);// 需要地址信息
		option.setOpenGps(true);// 使用gps
		option.setLocationNotify(true);// GPS有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);// 需要位置语义化结果
		option.setIsNeedLocationPoiList(true);// 需要POI结果
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		// Options take effect because startLocation applies them before start.
		mLocationClient.setLocOption(option);
	}

	/**
	 * 开启定位
	 */
	private void initLocation(){
		// API 23 and later need runtime permission first; older versions start locating at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getPersimmions();
		} else {
			startLocation();
		}
	}
	
	/**
	 * Each call builds a new client and replaces mLocationClient. The listener and options are set
	 * before start.
	 */
	private void startLocation(){
		// 注册监听函数
		mLocationClient = new LocationClient(getApplicationContext());	
		mLocationClient.registerLocationListener(myListener);
		initLocationOption();
		mLocationClient.start();
	}
	
    @TargetApi(23)
	private void getPersimmions() {
        // Only permissions not yet granted are collected, and all of them go in one request under
        // LOCATION_PERMISSION_REQUEST.
        ArrayList<String> permissions = new ArrayList<String>();
        /***
         * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
         */
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, 
        		android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
  	      permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
  	    }
        
        // With nothing left to ask for, location starts now instead of waiting for
        // onRequestPermissionsResult.
        if (permissions.size() > 0) {
            ActivityCompat
                    .requestPermissions(
                            this,
                            permissions.toArray(new String[permissions.size()]),
                            LOCATION_PERMISSION_REQUEST);
        } else {
            startLocation();
        }
    }
    
    /**
     * On API 23 and later, folders are made only if write storage is already granted. onCreate
     * runs this right after requesting permissions, before any answer.
     */
    @TargetApi(23) private void initDir() {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (ContextCompat.checkSelfPermission(this,
				  android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
					createDir();
				  }
    	}else{
    		createDir();
    	}
   }
    
	/**
	 * File.mkdir creates one level only, and its result is ignored, so a missing parent leaves
	 * that folder uncreated without an error.
	 */
	private void createDir(){
		// 判断文件夹是否存在，没有就创建
		if (!PictureUtils.getSdCardVideoDir().exists()) {
			PictureUtils.getSdCardVideoDir().mkdir();
		}
		
		if (!PictureUtils.getSdCardVideoThumbnailDir().exists()) {
			PictureUtils.getSdCardVideoThumbnailDir().mkdir();
		}

		if (!PictureUtils.getSdCardVoiceDir().exists()) {
			PictureUtils.getSdCardVoiceDir().mkdir();
		}
		
		if (!PictureUtils.getSdCardImageDir().exists()) {
			PictureUtils.getSdCardImageDir().mkdir();
		}
		
		if (!PictureUtils.getSdCardMediaDir().exists()) {
			PictureUtils.getSdCardMediaDir().mkdir();
		}
	}

	/**
     * 权限回调
     */
	@TargetApi(23) @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
	    if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // Location starts when a location permission is held after the dialog, whichever
            // permissions were asked for under this code.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            }
        } else {
            // Results under other request codes go to the superclass handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
	}

	/**
	 * Handles fixes from the client started in startLocation. A null fix keeps the client running,
	 * so the next scan, 1000 ms later, tries again.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\ncitycode : ");
				sb.append(location.getCityCode());
				sb.append("\ncity : ");
				sb.append(location.getCity());
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				// Stored under "latitude", "lontitude" and "city" for other code that reads these
				// keys.
				CUtils.setPreDouble(MainTabActivity.this, "latitude", location.getLatitude());
				CUtils.setPreDouble(MainTabActivity.this, "lontitude", location.getLongitude());
				CUtils.setPreString(MainTabActivity.this, "city", location.getCity());
				
				LogUtil.i("MIDALOR", sb.toString());
				// 只需定位一次
				mLocationClient.stop();
			}

		}
	}
	
	/**
	 * Drives the home fragment's player controls. The "operate" extra picks the action: 1 shows
	 * them, 2 hides them, 3 and 4 set the two images, and a missing extra (0) does nothing.
	 */
	public class PlayerReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.i("MIDALOR", "Music OPERATE!!!!");
			if(intent!=null){
				// Defaults to 0 when absent, which falls to the empty default case.
				int operate = intent.getIntExtra("operate", 0);
				Home2Fragment fragment = (Home2Fragment) mFragments[1];
				switch (operate) {
				case 1:
					fragment.setVisibilityPlay(View.VISIBLE);
					break;
				case 2:
					fragment.setVisibilityPlay(View.GONE);
					break;
				case 3:
					fragment.setImage(R.mipmap.midalor_zanting);
					break;
				case 4:
					fragment.setImage(R.mipmap.midalor_bofang);
					break;
				default:
					break;
				}
			}
		}
		
	}
	
	/**
	 * Plays the next item of Preference.interactList through MusicService with operate 1. An empty
	 * list does nothing.
	 */
	public void playMusic() {
		int size = Preference.interactList.size();
		if(size >= 1){
			if(size > 0){
				// Wraps the index. Example: size 3 and mIndexInteract 3 resets to 0, plays item 0
				// and leaves 1 for the next call.
				if(size <= mIndexInteract){
					mIndexInteract = 0;
				}
				InteractBean info = Preference.interactList.get(mIndexInteract);
				LogUtil.i("MIDALOR", "playMusic>>>"+info.toString());
				Intent intent = new Intent(this, MusicService.class);
				Bundle bundle = new Bundle();
				bundle.putString("path", BaseConfig.RESOURCE_URL + info.getUrl());
				bundle.putInt("operate", 1);
				intent.putExtras(bundle);
				startService(intent);
				Home2Fragment fragment = (Home2Fragment) mFragments[1];
				fragment.interact(info.getTitle());
				mIndexInteract++;
			}
		}
	}
	
	/**
	 * Sends operate 4 to MusicService, with no path.
	 */
	public void operateMusic() {
		Intent intent = new Intent(this, MusicService.class);
		intent.putExtra("operate", 4);
		startService(intent);
	}

	/**
	 * Undoes the setup done in onCreate when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mPlayerReceiver);
		// Drops pending handler work, including a push-tag retry still waiting its 60 s.
		mHandler.removeCallbacksAndMessages(null);
		// A newer main screen may already own the static listeners, so they are cleared only if
		// this instance is still BaseConfig.main.
		if (BaseConfig.main == this) {
			RongIMClient.setRecallMessageListener(null);
			RongIMClient.setOnReceiveMessageListener(null);
			BaseConfig.main = null;
		}
	}
	
	public void tipMine(int visibility){
		mMineTipTV.setVisibility(visibility);
	}
	
	/**
	 * Code 0 is success, 6002 is a timeout that schedules a retry, and every other code is only
	 * logged.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int responseCode, String responseString,
				Set<String> set) {
			switch (responseCode) {
				case 0:
					String logs = "Set tag and alias success";
					Log.i(TAG, logs);
					break;
				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(TAG, logs);
					// Reposts the same tag set after 60 000 ms; each further 6002 schedules
					// another retry.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, set), 1000 * 60);
					Log.i(TAG, "No network");
					break;
				default:
					logs = "Failed with errorCode = " + responseCode;
					Log.e(TAG, logs);
					break;
			}
		}
	};

	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so its
	 * work runs on the main thread. It handles both the push-tag message and the received chat
	 * messages.
	 */
	private final Handler mHandler = new Handler() {
		@SuppressWarnings({ "unchecked" })
		@Override
		public void handleMessage(android.os.Message msg) {
			io.rong.imlib.model.Message messageRC = null;
			// Only chat messages carry an RC message in obj; for the tag case obj is the tag Set,
			// which the JPUSH_SET_TAGS branch casts.
			if (msg.obj != null && msg.obj instanceof io.rong.imlib.model.Message) {
				messageRC = (io.rong.imlib.model.Message) msg.obj;
			}
			MessageType mt = MessageType.valueOf(msg.what);
			switch (mt) {
				case JPUSH_SET_TAGS://jpush 设置标签
					Log.d(TAG, "Set tags in handler.");
					JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
					break;
				case TEXT:
				case VOICE:
					com.midalor.v8.bean.message.Message text_message = MessageUtil.convert(messageRC);
					liveService.insert(text_message);
					// A text or voice message that carries a question also updates that question's
					// status by id after the insert.
					if (!TextUtils.isEmpty(text_message.getQuestion())) {
						liveService.updateQuestionStatus(text_message.getQuestionId());
					}
					break;
				case IMAGE:
					com.midalor.v8.bean.message.Message image_message = MessageUtil.convert(messageRC);
					liveService.insert(image_message);
					break;
				case VIDEO:
				case ENJOY:
					com.midalor.v8.bean.message.Message video_message = MessageUtil.convert(messageRC);
					liveService.insert(video_message);
					break;
				case COMMENT://评论、说说
					com.midalor.v8.bean.message.Message comment_message = MessageUtil.convert(messageRC);
					liveService.insert(comment_message);
					break;
				case QUESTION:
					com.midalor.v8.bean.message.Message question_message = MessageUtil.convert(messageRC);
					liveService.insert(question_message);
					break;
				default:
					Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	/**
	 * 以用户id设置JPush标签
	 */
	private void setTag(){
    	// The user id is the only tag. If it fails JPushUtil's check, nothing is posted.
    	String tag = String.valueOf(Preference.acc.getUserId());
        
        String[] sArray = new String[]{tag};
        Set<String> tagSet = new LinkedHashSet<String>();
        //检查 tag 的有效性
        for (String sTagItme : sArray) {
            // Returns before posting, so an invalid tag is never sent to JPush.
            if (!JPushUtil.isValidTagAndAlias(sTagItme)) {
                return;
            }
            tagSet.add(sTagItme);
        }
        
        //调用JPush API设置Tag
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }
	
	/**
	 * Every slot shows its network error view, whichever tab is visible.
	 */
	public void showErrorLayout(){
		for(int i=0; i<mFragments.length;i++){
			mFragments[i].showNetWorkError();
		}
	}

	//接收聊天消息
	private void receiveMessage() {
		// 按消息类型设置 what，交给 mHandler 处理
		RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
			@Override
			public boolean onReceived(io.rong.imlib.model.Message message, int left) {
				// Work is handed to mHandler, which was created with the activity on the main
				// thread, so the inserts into liveService run there. Content of none of the types
				// below (a room-state command, a document) stays OTHER, which the handler skips.
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = MessageType.OTHER.getValue();
				msg.obj = message;
				MessageContent content = message.getContent();
				if (content instanceof TextMessage) {
					msg.what = MessageType.TEXT.getValue();
					TextMessage txtMsg = (TextMessage) content;
					String s = txtMsg.getContent();
					LogUtil.e("MIDALOR", "MainTabActivity>>>" + "TextMessage>>>消息>>>>" + s);
				} else if (content instanceof ImageMessage) {
					msg.what = MessageType.IMAGE.getValue();
					ImageMessage imgMsg = (ImageMessage) content;
					LogUtil.e("MIDALOR", "MainTabActivity>>>" + "ImageMessage>>>消息>>>>" + imgMsg.toString());
				} else if (content instanceof VoiceMessage) {
					msg.what = MessageType.VOICE.getValue();
					VoiceMessage vocMsg = (VoiceMessage) content;
					LogUtil.e("MIDALOR", "MainTabActivity>>>" + "VoiceMessage>>>消息>>>>" + vocMsg.toString());
				} else if (content instanceof VideoMessage) {
					msg.what = MessageType.VIDEO.getValue();
					VideoMessage vdeMsg = (VideoMessage) content;
					LogUtil.e("MIDALOR", "MainTabActivity>>>" + "VideoMessage>>>消息>>>>" + vdeMsg.toString());
				} else if (content instanceof CommentMessage) {
					msg.what = MessageType.COMMENT.getValue();
					CommentMessage commMsg = (CommentMessage) content;
					LogUtil.e("MIDALOR", "MainTabActivity>>>" + "CommentMessage>>>消息>>>>" + commMsg.toString());
				} else if (content instanceof QuestionMessage) {
					msg.what = MessageType.QUESTION.getValue();
					QuestionMessage quesMsg = (QuestionMessage) content;
					LogUtil.e("MIDALOR", "MainTabActivity>>>" + "QuestionMessage>>>消息>>>>" + quesMsg.toString());
				} else if (content instanceof EnjoyMessage) {
					msg.what = MessageType.ENJOY.getValue();
					EnjoyMessage enjMsg = (EnjoyMessage) content;
					LogUtil.e("MIDALOR", "MainTabActivity>>>" + "EnjoyMessage>>>消息>>>>" + enjMsg.toString());
				}

				// Posted even when the type stayed OTHER; the handler's default branch then only
				// logs it.
				mHandler.sendMessage(msg);
				return false;
			}
		});
	}

}
