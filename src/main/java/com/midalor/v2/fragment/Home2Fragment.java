/*
 * Home tab screen hosted by MainTabActivity: it inflates its layout once, sends taps on a
 * character image to scaled hit boxes, and routes button clicks to other screens or to login.
 * Network work goes through the host's net service, and each reply arrives in one of the public
 * *CallBack methods. The strings passed to send match those method names and this class's name, so
 * keep them in step when renaming. Those callbacks update the counters, badges, dialogs and a
 * self-repeating text animation. mActivity is set in onAttach, which must run before any other
 * method here.
 */
package com.midalor.v2.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.OverrideImageView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.fragment.BaseFragment;
import com.midalor.R;
import com.midalor.act.LoginActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.act.WebBrowserActivity;
import com.midalor.constant.Preference;
import com.midalor.dialog.PutiziDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;
import com.midalor.util.MPlayerUtil;
import com.midalor.util.PoolService;
import com.midalor.v4.act.HabitActivity;
import com.midalor.v6.act.ActivityListHtmlActivity;
import com.midalor.v6.act.FriendsCircleActivity;
import com.midalor.v6.act.ToolsActivity;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @menu 首页界面
 */

public class Home2Fragment extends BaseFragment implements View.OnClickListener {
	
	private static final String TAG="Home2Fragment";
	
	private TextView mNextTimeTV;
	private TextView mTalkTV;
	private TextView mNumTV;
	private ImageView mMidaLorIV;
	private ImageView mPlayIV;
	private OverrideImageView home_putizi_bg_IV;
	private LinearLayout mNetErrorLl;
	private ImageView mCircleIV;
	private ImageView mCircleTipIV;
	private ImageView mDrawLotsIV;
	private ImageView mActIV;
	private ImageView mFudaiAnimIV;
	private TextView mCircleMsgCountTV;
	private LinearLayout home_caizhai_num1_LL;
	
	/**
	 * Five tap rectangles in layout units, each {left, top, right, bottom}, scaled by
	 * Constant.scaling_x/scaling_y at touch time. For example, with scaling 1.0 the first box
	 * covers x 0..100 and y 600..730, because the hit test lowers every top edge by 30.
	 */
	private int[][] mXY = new int[][] { { 0, 630, 100, 730 }, { 13, 564, 130, 680 }, { 100, 480, 230, 600 },
			{ 150, 630, 280, 750 }, { 200, 700, 320, 820 } };
	/**
	 * One rectangle in the same {left, top, right, bottom} layout units, tested without the
	 * 30-unit allowance.
	 */
	private int[] mXiaoHeShangXY = new int[] { 210, 812, 356, 1054 };

	private View mRootView;
	private PutiziDialog mDialog = null;
	private WaitingDialog mWaitDialog;
	/**
	 * Static and public, so it is shared by every instance. While false, a logged-in tap on a hit
	 * box sends no collect request.
	 */
	public static boolean PU_TI_ZI_C = true;
	/**
	 * Keeps the next-time animation looping. anim() sets it true, and a successful collect sets it
	 * false.
	 */
	private boolean mOpen=false;
	/**
	 * Static, so the free-activity query runs until the first reply for the life of the process,
	 * not once per fragment.
	 */
	private static boolean FEE_ACTIVITY=true;
	private MainTabActivity mActivity;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the fragment is attached to any other host.
		mActivity = (MainTabActivity) context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is built once and reused, so widget state and listeners survive view
		// re-creation.
		if (null == mRootView) {
			mRootView = inflater.inflate(R.layout.fragment_home2, container, false);
			initView(mRootView);
		}
		// The cached view may still sit in its old container. It is detached first, because a view
		// with a parent cannot be added again.
		if (mRootView != null && mRootView.getParent() != null) {  
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	
	
	/**
	 * @function 初始化控件
	 * @param view
	 */
	private void initView(View view) {
		mMidaLorIV=(ImageView) view.findViewById(R.id.home_midalor_GIF);
		mNumTV=(TextView) view.findViewById(R.id.home_putizi_num_TV);
		mNextTimeTV=(TextView) view.findViewById(R.id.home_putizi_time_TV);
		mTalkTV=(TextView) view.findViewById(R.id.home_talk_TV);
		mPlayIV=(ImageView) view.findViewById(R.id.home_play_IV);
		home_caizhai_num1_LL=(LinearLayout) view.findViewById(R.id.home_caizhai_num1_LL);
		home_putizi_bg_IV=(OverrideImageView) view.findViewById(R.id.home_putizi_bg_IV);
		mNetErrorLl=(LinearLayout) view.findViewById(R.id.home_net_error_ll);
		mCircleIV=(ImageView) view.findViewById(R.id.home_circle_IV);
		mCircleTipIV=(ImageView) view.findViewById(R.id.home_circle_tip_IV);
		mDrawLotsIV=(ImageView) view.findViewById(R.id.home_draw_lots_IV);
		mActIV=(ImageView) view.findViewById(R.id.home_act_IV);
		ImageView cesuanIV=(ImageView) view.findViewById(R.id.home_cessuan_IV);
		mFudaiAnimIV=(ImageView) view.findViewById(R.id.home_fudai_anim_IV);
		mCircleMsgCountTV=(TextView) view.findViewById(R.id.home_circle_msg_count_TV);
		
		mCircleIV.setOnClickListener(this);
		mDrawLotsIV.setOnClickListener(this);
		home_putizi_bg_IV.setOnClickListener(this);
		mActIV.setOnClickListener(this);
		mFudaiAnimIV.setOnClickListener(this);
		cesuanIV.setOnClickListener(this);
		
		// Installs the touch handler on the character image, which needs mMidaLorIV bound just
		// above.
		getPutizi();
		
		mPlayIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.operateMusic();
			}
		});
		
		// The circle tip stays visible until any click in onClick stores 1 under "circle_tip".
		if(CUtils.getPreInt(mActivity, "circle_tip", 0)==0){
			mCircleTipIV.setVisibility(View.VISIBLE);
		}
		
		LogUtil.i("SUNYI", "Home2Fragment>>>initView>>>");
	}

	/**
	 * @function 触摸区域判断：采摘菩提子、一修互动
	 */
	private void getPutizi() {
		
		mMidaLorIV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP does work. Returning true for every event also consumes
				// ACTION_DOWN, which is what lets the UP arrive.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					float x1 = event.getX();
					float y1 = event.getY();
					LogUtil.i("MIDALOR", "Home2Fragment>>>ACTION_UP>>>X1="+x1+";Y1="+y1);
					// The loop stops at the first matching box, so one tap sends at most one
					// collect request.
					for (int i = 0; i < 5; i++) {
						int[] XY = mXY[i];
						LogUtil.i("MIDALOR", "Home2Fragment>>>XY>>>"+" X1=" + XY[0] * Constant.scaling_x + " ;X2=" + XY[2] * Constant.scaling_x + " ;Y1=" + XY[1] * Constant.scaling_y
								+ " ;Y2=" + XY[3] * Constant.scaling_y);
						if (x1 > XY[0] * Constant.scaling_x && x1 < XY[2] * Constant.scaling_x && y1 > XY[1] * Constant.scaling_y-30
								&& y1 < XY[3] * Constant.scaling_y) {
							
							LogUtil.i("MIDALOR", "Home2Fragment>>>采摘菩提子>>>");
							
							getPuTidZi();
							break;
						}
					}

					// Tested separately from the loop, so one tap can match both. At scaling 1.0,
					// box 4 and this box share x 210..320 and y 812..820.
					if (x1 > mXiaoHeShangXY[0] * Constant.scaling_x && x1 < mXiaoHeShangXY[2] * Constant.scaling_x
							&& y1 > mXiaoHeShangXY[1] * Constant.scaling_y && y1 < mXiaoHeShangXY[3] * Constant.scaling_y) {
						
						LogUtil.i("MIDALOR", "Home2Fragment>>>一修互动>>>");
						
						mActivity.playMusic();
					}
					break;
				}
				return true;
			}
		});
		
		
	}

	@Override
	public void hideFragment() {
		mCircleTipIV.setVisibility(View.GONE);
	}

	@Override
	public void showFragment() {
		// Needs a login, a non-null account and a nonzero user id. Only then is the counter row
		// shown and both the bodhi info and the unread count requested.
		if (CUtils.isLogin(Constant.CONTEXT)&&Preference.acc!=null&&Preference.acc.getUserId() != 0) {
			home_caizhai_num1_LL.setVisibility(View.VISIBLE);
			mActivity.getNetService().send(mActivity.getCode(), "getBodhiInfo", "getBodhiInfoCallBack", getClass().getName(), "playApi", Preference.acc.getUserId(), null);
			getVigourSmsUnreadCount();
		}else{
			home_caizhai_num1_LL.setVisibility(View.GONE);
		}
		
		// Runs only until countFreeTimeActCallBack clears FEE_ACTIVITY.
		if(FEE_ACTIVITY&&Preference.acc!=null){
			countFreeTimeAct();
		}
	}

	/**
	 * @function 查询是否有免费活动申请
	 */
	private void countFreeTimeAct() {
		// Dereferences Preference.acc, so callers check it for null first, as showFragment does.
		mActivity.getNetService().send(mActivity.getCode(), "countFreeTimeAct", "countFreeTimeActCallBack", getClass().getName(), "actApi", Preference.acc.getUserId(), null);
	}
	
	public void countFreeTimeActCallBack(Messager mgr){
		// The flag is cleared before the response code is checked, so a failed reply also stops
		// further queries.
		FEE_ACTIVITY=false;
		if(mgr.getResponseCode()==200){
			int count=mgr.getParamerInt("count");
			if(count>0){
				// Changes the button image only when count > 0. Clicking the button restores the
				// default image.
				mActIV.setImageResource(R.mipmap.xianmiantishi);
			}
		}
	}
	/**
	 * @function 获取未读云修行消息数量
	 */
	private void getVigourSmsUnreadCount() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", Preference.acc.getUserId());
		mActivity.getNetService().send(mActivity.getCode(), "getVigourSmsUnreadCount", "getVigourSmsUnreadCountCallBack", getClass().getName(), "vigourSmsApi", Preference.acc.getUserId(), params);
	}

	public void getVigourSmsUnreadCountCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			int count = mgr.getParamerInt("vigourSmsCount");
			// The count is also stored under "vigourSmsCount" before the badge is updated. A value
			// of 0, or a failed reply, hides the badge.
			CUtils.setPreInt(mActivity, "vigourSmsCount", count);
			LogUtil.i("MIDALOR","Home2Fragment>>>vigourSmsCount=="+count);
			if (count > 0) {
				mCircleMsgCountTV.setVisibility(View.VISIBLE);
				mCircleMsgCountTV.setText(String.valueOf(count));
			} else {
				mCircleMsgCountTV.setVisibility(View.GONE);
			}
		} else {
			mCircleMsgCountTV.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showNetWorkError() {
		// -1 shows the error bar and 0 hides it. Any other state leaves it as it is.
		if (Constant.NET_WORK_STATE == -1) {
			mNetErrorLl.setVisibility(View.VISIBLE);
		} else if (Constant.NET_WORK_STATE == 0) {
			mNetErrorLl.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The HabitActivity, ToolsActivity and FriendsCircleActivity entries need both a login and
		// a non-null account, otherwise they open LoginActivity. The activity, gift and intro
		// entries need neither.
		switch (v.getId()) {
		case R.id.home_draw_lots_IV:
			if(CUtils.isLogin(mActivity)&&Preference.acc!=null){
				Intent intent11=new Intent(getActivity(),HabitActivity.class);
				getActivity().startActivity(intent11);
			}else {
				 Intent in = new Intent(mActivity, LoginActivity.class);
				 Home2Fragment.this.mActivity.startActivity(in);
			}
			break;
			
		case R.id.home_cessuan_IV:
			if(CUtils.isLogin(mActivity)&&Preference.acc!=null){
				Intent intent=new Intent(getActivity(),ToolsActivity.class);
				getActivity().startActivity(intent);
			}else {
				 Intent in = new Intent(mActivity, LoginActivity.class);
				 Home2Fragment.this.mActivity.startActivity(in);
			}
			break;
			
		case R.id.home_act_IV:
			mActIV.setImageResource(R.mipmap.home_huodong);
			Intent intent = new Intent(getActivity(), ActivityListHtmlActivity.class);
			getActivity().startActivity(intent);
			
			break;
			
		case R.id.home_circle_IV:
			if(CUtils.isLogin(mActivity)&&Preference.acc!=null){
				Intent intent2=new Intent(getActivity(),FriendsCircleActivity.class);
				getActivity().startActivity(intent2);
			}else {
				 Intent in = new Intent(mActivity, LoginActivity.class);
				 Home2Fragment.this.mActivity.startActivity(in);
			}
			break;
		case R.id.home_fudai_anim_IV:
			mActivity.exchangeGift();
			break;
			
		case R.id.home_putizi_bg_IV:
			Intent in14 = new Intent(getActivity(), WebBrowserActivity.class);
			in14.putExtra("title", "菩提子介绍");
			// The t parameter is the current time in milliseconds, so each request URL differs.
			in14.putExtra("url", "http://www.app.example/suggest/toSuggestBodhi.htm?t=" + new Date().getTime());
			startActivity(in14);
			getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		
		}
		// Runs after every click, whichever view it came from, marking the circle tip as seen. The
		// tip is hidden on the next onPause or hideFragment.
		CUtils.setPreInt(mActivity, "circle_tip", 1);
	}
	
	/**
	 * Null or empty text is ignored. Otherwise the text is shown and hidden 3000 ms later.
	 */
	public void interact(String talk) {
		if(!TextUtils.isEmpty(talk)){
			mTalkTV.setText(talk);
			mTalkTV.setVisibility(View.VISIBLE);
			mTalkTV.postDelayed(new Runnable() {
				@Override
				public void run() {
					mTalkTV.setVisibility(View.GONE);
				}
			}, 3000);
		}
	}
	
	public void setVisibilityPlay(int visibility) {
		mPlayIV.setVisibility(visibility);
	}

	public void setImage(int resId) {
		mPlayIV.setImageResource(resId);
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		// The unread count is refreshed each time the fragment resumes, under the same login
		// checks as showFragment.
		if (CUtils.isLogin(Constant.CONTEXT)&&Preference.acc!=null&&Preference.acc.getUserId() != 0) {
			getVigourSmsUnreadCount();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i("SUNYI", "Home2Fragment>>>onPause>>>");
		// Hides the tip only after a click has stored 1. Writing 1 again leaves the preference
		// unchanged.
		if(CUtils.getPreInt(mActivity, "circle_tip", 0)==1){
			CUtils.setPreInt(mActivity, "circle_tip", 1);
			mCircleTipIV.setVisibility(View.GONE);
		}
		
	}

	/**
	 * @function 采摘菩提子
	 */
	private void getPuTidZi(){
		// Both missing-login cases lead to LoginActivity. The request is sent only when PU_TI_ZI_C
		// is true, and the waiting dialog appears only if send reports success.
		if (!CUtils.isLogin(Constant.CONTEXT)) {
			Intent in = new Intent(mActivity, LoginActivity.class);
			startActivity(in);
		} else if (CUtils.isLogin(Constant.CONTEXT)&&Preference.acc == null) {
			Intent in = new Intent(mActivity, LoginActivity.class);
			startActivity(in);
		} else if (PU_TI_ZI_C) {
			boolean flag = mActivity.getNetService().send(mActivity.getCode(), "collectBodhi", "getPuTidZiCallBack", getClass().getName(), "playApi",
					Preference.acc.getUserId(), null);
			if (flag) {
				mWaitDialog = new WaitingDialog(mActivity);
				mWaitDialog.setStyle(R.style.dialog);
				mWaitDialog.setContent(getText(R.string.collect_Bodhi).toString());
				mWaitDialog.showdialog(null);
			}
		}
	}
	
	public void getPuTidZiCallBack(Messager mgr) {
		// The waiting dialog is closed first, whatever the reply.
		if (mWaitDialog != null) {
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		String title = mgr.getParamer("title");
		String descript = mgr.getParamer("descript");
		if (mgr.getResponseCode() == 200) {
			sound();
			// bodhiNum is read but not used. The displayed count comes from balance.
			mgr.getParamerInt("bodhiNum");
			final int balance = mgr.getParamerInt("balance");
			final String nextTime = mgr.getParamer("nextTime");
			// If a collect dialog is already showing, a success changes nothing, and that reply's
			// balance and next time are not applied.
			if(mDialog != null&&mDialog.isShow()){
				
			}else{
				// Clearing mOpen stops the loop from restarting, and clearAnimation stops the
				// current run. Together they end the highlight that getBodhiInfoCallBack started.
				mOpen=false;
				mNextTimeTV.setTextColor(getResources().getColor(R.color.white));
				mNextTimeTV.clearAnimation();
				mDialog = new PutiziDialog(mActivity);
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.setInfo(descript);
				mDialog.setTitle(title);
				mDialog.setStyle(R.style.dialog);	
				mDialog.showdialog(null);
				mDialog.setOnRuleListener(new IPositiveClickListener() {
					@Override
					public void onPositiveClick() {
						Intent in14 = new Intent(getActivity(), WebBrowserActivity.class);
						in14.putExtra("title", "菩提子介绍");
						in14.putExtra("url", "http://www.app.example/suggest/toSuggestBodhi.htm?t=" + new Date().getTime());
						startActivity(in14);
						getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
					}
				});
				// The counters update only when the dialog is dismissed. For example, a balance of
				// 12 appears after the user closes it.
				mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mNumTV.setText(""+balance);
						mNextTimeTV.setText(""+nextTime);
					}
				});
			}
		}else {
			// On failure the dialog shows the server's title and description, leaves the counters
			// untouched, and does not check for an already-open dialog.
			mDialog = new PutiziDialog(mActivity);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setTitle(title);
			mDialog.setInfo(descript);
			mDialog.setStyle(R.style.dialog);
			mDialog.showdialog(null);
			mDialog.setOnRuleListener(new IPositiveClickListener() {
				@Override
				public void onPositiveClick() {
					Intent in14 = new Intent(getActivity(), WebBrowserActivity.class);
					in14.putExtra("title", "菩提子介绍");
					in14.putExtra("url", "http://www.app.example/suggest/toSuggestBodhi.htm?t=" + new Date().getTime());
					startActivity(in14);
					getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				}
			});
		}
	}

	/**
	 * Sets the count and next time from the reply. A nonzero code leaves the display unchanged.
	 */
	public void getBodhiInfoCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			int num = mgr.getParamerInt("bodhi");
			String nextTime = mgr.getParamer("nextTime");
			boolean canCollection=mgr.getParamerBoolean("canCollection");
			
			LogUtil.i("MIDALOR","Home2Fragment>>>canCollection=="+canCollection);
			mNumTV.setText(""+num);
			// The animation starts here in every case. When canCollection is false, the else
			// branch clears it again at once and resets the colour to white.
			anim();
			mNextTimeTV.setText(nextTime);
			if(canCollection){
				mNextTimeTV.setTextColor(getResources().getColor(R.color.yellow_fff001));
				anim();
			}else{
				mNextTimeTV.setTextColor(getResources().getColor(R.color.white));
				mNextTimeTV.clearAnimation();
			}
		}
	}
	
	/**
	 * The asset is opened on the calling thread, and an IOException there is only logged. Playback
	 * runs on a background thread after a 500 ms pause.
	 */
	private void sound() {
		try {
			final AssetFileDescriptor fileDescriptor = getActivity().getAssets().openFd("gold_coins.mp3");
			PoolService.runOnBackGroundThread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(500);
						MPlayerUtil.play(fileDescriptor);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as sound() with a different asset file.
	 */
	private void sound1() {
		try {
			final AssetFileDescriptor fileDescriptor = getActivity().getAssets().openFd("dakayinxiao.mp3");
			PoolService.runOnBackGroundThread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(500);
						MPlayerUtil.play(fileDescriptor);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loops by restarting the same Animation object from onAnimationEnd while mOpen stays true.
	 * Setting mOpen after startAnimation is fine because the end callback comes later.
	 */
	private void anim(){
		// 加载动画
		final Animation mFadeInScale = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_translate);
		mFadeInScale.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mOpen) {
					mNextTimeTV.startAnimation(mFadeInScale);
				}
			}
		});
		// Overrides any duration set in the animation resource, so each pass lasts 3000 ms.
		mFadeInScale.setDuration(3000);
		mNextTimeTV.startAnimation(mFadeInScale);
		mOpen=true;
	}

	/**
	 * Hands callers the gift image view, which this fragment itself only wires to exchangeGift on
	 * click.
	 */
	public ImageView getFudaiAnim(){
		return mFudaiAnimIV;
	}
}
