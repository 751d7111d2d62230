/*
 * Account-settings screen that fills its rows from the stored account in Preference.acc and sends
 * each tap to an editor screen, a binding flow or logout. Editors start with
 * startActivityForResult, and onActivityResult updates only the row whose request code came back
 * with RESULT_OK. Logout and WX/QQ binding go through getNetService().send, which is given the
 * name of a callback method in this class, such as logoutCallBack, that takes a Messager. For WX,
 * onLoginCompleted does the token and user-info requests on a worker thread and posts the result
 * to handlers. handlers calls bindWX or bindQQ on the main thread, and each of those opens
 * waitDialog, which the matching callback closes.
 */
package com.midalor.act.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.core.view.CircleImageView;
import com.ta.utdid2.android.utils.StringUtils;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.act.SNSActivity;
import com.midalor.act.UpdateInfoActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.ISNSRespListener;
import com.midalor.service.AccountService;
import com.midalor.sns.qq.QQLoginActivity;
import com.midalor.util.CUtils;
import com.midalor.util.PictureUtils;
import com.midalor.util.SdPicTranUtil;
import com.midalor.util.ToastUtil;
import com.midalor.util.https.HttpsClients;
import com.midalor.v2.act.AreaActivity;
import com.midalor.v2.act.mine.AgeActivity;
import com.midalor.v2.act.mine.GenderActivity;
import com.midalor.wxapi.WXEntryActivity;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MineDetailActivity extends BaseActivity2 implements View.OnClickListener, ISNSRespListener {

	@InjectView(id = R.id.mine_detail_titlebar_TB)
	private ActionBar mTitleBar;
	@InjectView(id = R.id.mine_face_LL)
	private RelativeLayout mHeadll;
	@InjectView(id = R.id.mine_face_IV)
	private CircleImageView mHeadIV;
	@InjectView(id = R.id.mine_nick_LL)
	private RelativeLayout mNicerRL;
	@InjectView(id = R.id.mine_tel_LL)
	private RelativeLayout mBindPhoneRL;
	/**
	 * Although named RESULT_CODE, these values are passed to startActivityForResult as request
	 * codes and matched against requestCode in onActivityResult, so each must differ from every
	 * other one.
	 */
	private final int RESULT_CODE_NICK = 100;
	private final int RESULT_CODE_TEL = 101;
	private final int RESULT_CODE_FACE = 102;
	@InjectView(id = R.id.mine_nick_TV)
	private TextView mNicerTV;
	@InjectView(id = R.id.mine_tel_TV)
	private TextView mBindPhoneTV;
	@InjectView(id = R.id.mine_acc_TV)
	private TextView mAccountTV;
	@InjectView(id = R.id.mine_logout_LL)
	private RelativeLayout mine_logout_LL;
	@InjectView(id = R.id.mine_weixin_RL)
	private RelativeLayout mine_weixin_RL;
	@InjectView(id = R.id.mine_qq_RL)
	private RelativeLayout mine_qq_RL;
	@InjectView(id = R.id.mine_gender_IV)
	private ImageView mine_gender_IV;
	@InjectView(id = R.id.mine_age_IV)
	private ImageView mine_age_IV;
	@InjectView(id = R.id.mine_phone_RL)
	private RelativeLayout mine_phone_RL;
	@InjectView(id = R.id.mine_gender_TV)
	private OverrideTextView mine_gender_TV;
	@InjectView(id = R.id.mine_age_TV)
	private OverrideTextView mine_age_TV;
	@InjectView(id = R.id.mine_area_TV)
	private OverrideTextView mine_area_TV;
	@InjectView(id = R.id.update_info_TV)
	private OverrideTextView update_info_TV;
	@InjectView(id = R.id.mine_bind_WX_TV)
	private OverrideTextView mine_bind_WX_TV;
	@InjectView(id = R.id.mine_bind_QQ_TV)
	private OverrideTextView mine_bind_QQ_TV;
	@InjectView(id = R.id.mine_pwd_TV)
	private OverrideTextView mine_pwd_TV;
	@InjectView(id = R.id.mine_bind_phone_TV)
	private OverrideTextView mine_bind_phone_TV;
	@InjectView(id = R.id.mine_userID_TV)
	private OverrideTextView mine_userID_TV;
	@InjectView(id = R.id.mine_acc_TV)
	private OverrideTextView mine_acc_TV;
	@InjectView(id = R.id.mine_gender_RL)
	private OverrideRelativeLayout mine_gender_RL;
	@InjectView(id = R.id.mine_age_RL)
	private OverrideRelativeLayout mine_age_RL;
	@InjectView(id = R.id.mine_area_RL)
	private OverrideRelativeLayout mine_area_RL;
	@InjectView(id = R.id.mine_pwd_LL)
	private OverrideRelativeLayout mine_pwd_LL;
	/**
	 * More request codes for the gender, age and area editors; they must not repeat 100 to 102.
	 */
	private final int RESULT_CODE_GENDER = 103;
	private final int RESULT_CODE_AGE = 104;
	private final int RESULT_CODE_AREA = 105;

	/**
	 * Shared by bindWX/bindQQ and their callbacks: it is set only when send reports the request
	 * was queued, and each callback cancels it and sets it to null so a later bind starts fresh.
	 */
	private WaitingDialog waitDialog;
	private static final int LOGIN_WX = 0x01;
	private static final int LOGIN_QQ = 0x02;

	public AccountService getAccountService() {
		return accountService;
	}

	public void setAccountService(AccountService accountService) {
		this.accountService = accountService;
	}

	private AccountService accountService;


	/**
	 * The layout is set before initView and initData, because both of them read or change the view
	 * fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    register(101);
		setContentView(R.layout.activity_mine_detail);
		initView();
		initData();
	}

	
	/**
	 * Copies the stored account into the rows and picks the avatar source. With no server photo it
	 * uses the cached local face file if there is one, otherwise a default icon. With a server
	 * photo it loads that through the image loader and deletes the local file.
	 */
	private void initData() {
		String photo = Preference.acc.getPhoto();
		if (TextUtils.isEmpty(photo)) {
			// 检查文件是否存在
			String tmpFileName = String.valueOf((Preference.acc.getUserId() + ".face").hashCode());
			File f = new File(PictureUtils.getSdCardCacheDir(), tmpFileName);
			if (f.exists() && f.isFile()) {
				Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath());
				Bitmap nbm = SdPicTranUtil.GetRoundedCornerBitmap(bm);
				mHeadIV.setImageBitmap(nbm);
			} else {
				mHeadIV.setImageResource(R.mipmap.icon_header_1);
			}
		} else {
			// A relative photo path gets BaseConfig.RESOURCE_URL in front of it, so "a/b.jpg"
			// becomes RESOURCE_URL + "a/b.jpg". Full http or https URLs are used as they are.
			if (!(photo.startsWith("http://") || photo.startsWith("https://"))) {
				photo = BaseConfig.RESOURCE_URL + photo;
			}
			com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImagerLoaderHelper.getImageLoader();
			imageLoader.displayImage(photo, mHeadIV,
					new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_header_1)
							.showImageForEmptyUri(R.mipmap.icon_header_1).showImageOnFail(R.mipmap.icon_header_1).build());
			// Once a server photo exists, the local face file is removed, so the RESULT_CODE_FACE
			// branch and later visits no longer pick up the old local copy.
			String tmpFileName = String.valueOf((Preference.acc.getUserId() + ".face").hashCode());
			File tmp = new File(PictureUtils.getSdCardCacheDir(), tmpFileName);
			if (tmp != null && tmp.exists()) {
				tmp.delete();
			}
		}
		// The cast needs the avatar's parent to be a LinearLayout; any other parent would throw
		// ClassCastException here.
		ViewGroup.LayoutParams params = (LinearLayout.LayoutParams) mHeadIV.getLayoutParams();
		// Width and height both use scaling_x, which keeps the avatar square: with scaling_x 1.5
		// each side is 159 px.
		params.width = (int) (106 * Constant.scaling_x);
		params.height = (int) (106 * Constant.scaling_x);
		mHeadIV.setLayoutParams(params);
		// The user id is turned into a String first, because an int passed to setText would be
		// read as a string resource id.
		mine_userID_TV.setText(""+Preference.acc.getUserId());
		mNicerTV.setText(Preference.acc.getNickName());
		mBindPhoneTV.setText(Preference.acc.getMobile());
		// The password transformation shows the stored password as dots instead of plain text.
		mine_pwd_TV.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mine_pwd_TV.setText(Preference.acc.getPassword());
		mine_acc_TV.setText(String.valueOf(Preference.acc.getUserId()));
		// Only sex values 1 and 2 fill the gender text and hide mine_gender_IV; any other value
		// keeps the layout's default text and icon.
		int gender = Preference.acc.getSex();
		if (gender==1||gender==2) {
			mine_gender_IV.setVisibility(View.GONE);
		}
		
		if (gender==1) {
			mine_gender_TV.setText("男");
		}else if (gender==2) {
			mine_gender_TV.setText("女");
		}
		
		mine_age_TV.setText(Preference.acc.getBirthday());
		// The age icon is hidden only when a birthday is stored, but the text is set either way.
		if (!TextUtils.isEmpty(Preference.acc.getBirthday())) {
			mine_age_IV.setVisibility(View.GONE);
		}
		mine_area_TV.setText(Preference.acc.getCity());
		
		// A flag of 1 disables the row, so a disabled view no longer delivers the click that would
		// start binding again, and it shows the bound state in the darker text colour.
		if (Preference.acc.getHasBindMobile()==1) {
			mine_phone_RL.setEnabled(false);
			mine_bind_phone_TV.setText(Preference.acc.getMobile());
			mine_bind_phone_TV.setTextColor(getResources().getColor(R.color.black_555555));
		}
		
		if (Preference.acc.getHasBindWX()==1) {
			mine_weixin_RL.setEnabled(false);
			mine_bind_WX_TV.setText("已绑定");
			mine_bind_WX_TV.setTextColor(getResources().getColor(R.color.black_555555));

		}
		
		if (Preference.acc.getHasBindQQ()==1) {
			mine_qq_RL.setEnabled(false);
			mine_bind_QQ_TV.setText("已绑定");
			mine_bind_QQ_TV.setTextColor(getResources().getColor(R.color.black_555555));
		}
		
	}

	/**
	 * Sets the title and back action, then routes every tappable row to onClick.
	 */
	private void initView() {
		mTitleBar.setTitle("账户设置");
		mTitleBar.setBackAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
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
		
		mine_logout_LL.setOnClickListener(this);
		mNicerRL.setOnClickListener(this);
		mBindPhoneRL.setOnClickListener(this);
		mine_pwd_LL.setOnClickListener(this);
		mHeadll.setOnClickListener(this);
		mine_gender_RL.setOnClickListener(this);
		mine_age_RL.setOnClickListener(this);
		mine_area_RL.setOnClickListener(this);
		mine_weixin_RL.setOnClickListener(this);
		mine_phone_RL.setOnClickListener(this);
		mine_qq_RL.setOnClickListener(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Dispatches on the tapped view's id; editors opened with startActivityForResult report back
	 * through onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {
			case R.id.mine_face_LL :
				it = new Intent(this, MineHeadActivity.class);
				startActivityForResult(it, RESULT_CODE_FACE);
				overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				break;
			case R.id.mine_phone_RL://绑定手机
				it = new Intent(this, MineTelActivity.class);
				startActivityForResult(it, RESULT_CODE_TEL);
				overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				break;
			case R.id.mine_weixin_RL:
				// 绑定微信
		    	SNSActivity.setCallback(this, "login");
				startActivity(new Intent(this, WXEntryActivity.class));
				break;
			case R.id.mine_qq_RL:
				// 绑定qq
				SNSActivity.setCallback(this, "");
				startActivity(new Intent(this, QQLoginActivity.class));
				break;

			case R.id.mine_nick_LL :
				it = new Intent(this, MineNicerActivity.class);
				startActivityForResult(it, RESULT_CODE_NICK);
				overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				break;

			case R.id.mine_tel_LL:
				// Accounts with type above 1 and no mobile go to UpdateInfoActivity, and this
				// screen is finished; every other account opens the phone editor for a result.
				if (Preference.acc.getType()>1&&TextUtils.isEmpty(Preference.acc.getMobile())) {
				   	it = new Intent(this, UpdateInfoActivity.class);
					startActivity(it);
					finish();
					overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				}else {
					it = new Intent(this, MineTelActivity.class);
					startActivityForResult(it, RESULT_CODE_TEL);
					overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				}
				break;
				
			case R.id.mine_pwd_LL:
				
				// A hasBindMobile value of exactly 0 blocks the password screen with a toast.
				// Other values, including the -1 set at logout, go on to the login check.
				if (Preference.acc.getHasBindMobile()==0) {
					ToastUtil.showLongToast(this, "绑定手机才能设置密码!");
					return;
				}
				if (!CUtils.isLogin(MineDetailActivity.this)||Preference.acc==null) {
					Intent in = new Intent(this, LoginActivity.class);
					startActivity(in);
					finish();
				}else {
					it = new Intent(this, MinePwdActivity.class);
					it.putExtra("password", Preference.acc.getPassword());
					startActivity(it);
					overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				}
				break;
			case R.id.mine_gender_RL:
				it = new Intent(this, GenderActivity.class);
				startActivityForResult(it, RESULT_CODE_GENDER);
				overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				break;
			case R.id.mine_age_RL:
				it = new Intent(this, AgeActivity.class);
				startActivityForResult(it, RESULT_CODE_AGE);
				overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				break;
			case R.id.mine_area_RL:
				it = new Intent(this, AreaActivity.class);
				startActivityForResult(it, RESULT_CODE_AREA);
				overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				break;
			case R.id.mine_logout_LL:
				// uid stays 0 when there is no stored account. The server reply arrives in
				// logoutCallBack, which is named in the send call.
				int uid = 0;
				if (Preference.acc != null) {
					uid = Preference.acc.getUserId();
				}
				getNetService().send(getCode(), "logout", "logoutCallBack", MineDetailActivity.this.getClass().getName(),
						"loginApi", uid, null);
				break;

			default :
				break;
		}
	}

	public void photoCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case RESULT_CODE_NICK :
					String nicer = data.getStringExtra("nicer");
					mNicerTV.setText(nicer);
					break;
				case RESULT_CODE_TEL :
					String tel = data.getStringExtra("tel");
					mine_phone_RL.setEnabled(false);
					mine_bind_phone_TV.setText(tel);
					mine_bind_phone_TV.setTextColor(getResources().getColor(R.color.black_555555));
					break;
				case RESULT_CODE_FACE :
					// Re-reads the same hashed face file that initData uses. If it is missing, the
					// fallback here is app_mine_photo rather than initData's icon_header_1.
					String tmpFileName = String.valueOf((Preference.acc.getUserId() + ".face").hashCode());
					File f = new File(PictureUtils.getSdCardCacheDir(), tmpFileName);
					if (f.exists() && f.isFile()) {
						Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath());
						Bitmap nbm = SdPicTranUtil.GetRoundedCornerBitmap(bm);
						mHeadIV.setImageBitmap(nbm);
					} else {
						mHeadIV.setImageResource(R.mipmap.app_mine_photo);
					}
					break;
				case RESULT_CODE_GENDER:
					// Any value other than 1, including the -1 default used when the extra is
					// missing, shows the second gender label.
					int gender = data.getIntExtra("gender",-1);
					mine_gender_TV.setText(gender==1?"男":"女");
					break;
				case RESULT_CODE_AGE:
					String birthiday = data.getStringExtra("birthiday");
					if (!TextUtils.isEmpty(birthiday)) {
						mine_age_IV.setVisibility(View.GONE);
					}
					mine_age_TV.setText(birthiday);
					break;
				case RESULT_CODE_AREA:
					String area = data.getStringExtra("area");
					mine_area_TV.setText(area);
					break;

				default :
					break;
			}
		}
	}

	/**
	 * On 200 it clears Preference and sets all three bind flags to -1, which matches neither the
	 * == 1 checks in initData nor the == 0 check in onClick. It then marks the app logged out,
	 * opens LoginActivity and closes this screen. Any other code shows the server message.
	 */
	public void logoutCallBack(Messager mgr) {
		if(mgr.getResponseCode()==200){
			Preference.remove();
			Preference.acc.setHasBindMobile(-1);
			Preference.acc.setHasBindQQ(-1);
			Preference.acc.setHasBindWX(-1);
			CUtils.setLogin(Constant.CONTEXT, false);
			Intent it = new Intent(this, LoginActivity.class);
			startActivity(it);
			onBackPressed();
			
		}else {
			Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Sends the WX profile to "bindWX" on userApi, with bindWXCallBack named as the reply handler.
	 * The waiting dialog opens only when send returns true. The finally block clears the map after
	 * send returns, whether or not send throws.
	 */
	private void bindWX(String openid,String nickname,String headimg,String unionid){
		HashMap<String,Object> params = new HashMap<String,Object>();
		try {
			params.put("openid", openid);
			params.put("nickName", nickname);
			params.put("headimgurl", headimg);
			params.put("unionid", unionid);
			boolean flag =getNetService().send(getCode(), "bindWX", "bindWXCallBack", MineDetailActivity.this.getClass().getName(), "userApi", Preference.acc.getUserId(), params);
			if(flag){
				waitDialog = new WaitingDialog(this);
				waitDialog.setStyle(R.style.dialog);
				waitDialog.setContent(getText(R.string.waiting).toString());
				waitDialog.showdialog(null);
			}
		} finally {
			params.clear();
		}
	}
	
	/**
	 * The dialog is closed first so that it goes away on both success and failure. Success marks
	 * the WX row bound and disabled, the same way initData does.
	 */
	public void bindWXCallBack(Messager mgr) {
		if (waitDialog != null) {
			waitDialog.cancel();
			waitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			mine_bind_WX_TV.setText("已绑定");
			mine_weixin_RL.setEnabled(false);
			mine_bind_WX_TV.setTextColor(getResources().getColor(R.color.black_555555));
		} else {

			Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();

		}
	}
	
	/**
	 * Same flow as bindWX but without a unionid, with bindQQCallBack as the reply handler.
	 */
	private void bindQQ(String openid,String nickname,String headimg){
		HashMap<String,Object> params = new HashMap<String,Object>();
		try {
			params.put("openid", openid);
			params.put("nickName", nickname);
			params.put("headimgurl", headimg);
			boolean flag =getNetService().send(getCode(), "bindQQ", "bindQQCallBack", MineDetailActivity.this.getClass().getName(), "userApi", Preference.acc.getUserId(), params);
			if(flag){
				waitDialog = new WaitingDialog(this);
				waitDialog.setStyle(R.style.dialog);
				waitDialog.setContent(getText(R.string.waiting).toString());
				waitDialog.showdialog(null);
			}
		} finally {
			params.clear();
		}
	}
	
	/**
	 * Mirrors bindWXCallBack for the QQ row.
	 */
	public void bindQQCallBack(Messager mgr) {
		if (waitDialog != null) {
			waitDialog.cancel();
			waitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			mine_bind_QQ_TV.setText("已绑定");
			mine_qq_RL.setEnabled(false);
			mine_bind_QQ_TV.setTextColor(getResources().getColor(R.color.black_555555));
		} else {
			Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Created on the main thread along with the activity, so handleMessage runs there. This lets
	 * the network thread in onLoginCompleted reach bindWX, which builds a dialog. msg.obj must
	 * hold openid, nickname and headimg, with an optional fourth unionid; shorter arrays are
	 * ignored.
	 */
	final Handler handlers = new  Handler(){
		@Override
		public void handleMessage(Message msg) {
			Object[] objs = (Object[]) msg.obj;
			if (objs==null||objs.length<3) {
				return;
			}
			String openid = objs[0].toString();//唯一标识
			String nickname = objs[1].toString();
			String headimg = objs[2].toString();
			
			String unionid = "";
			// Only a 4-element array carries a unionid, so QQ messages, which have 3 elements,
			// send an empty one.
			if (objs.length==4) {
				unionid = objs[3].toString();
			}
			if(msg.what==1000000){ //微信登录
				bindWX(openid, nickname, headimg, unionid);
			}else if(msg.what==1000001){ //qq登录
				bindQQ(openid, nickname, headimg);
			}
		}
	};

	@Override
	public void onShareCompleted(int snsid) {
		
	}

	@Override
	public void OnShareError(String errorMsg) {
		
	}

	@Override
	public void OnShareCancel() {
		
	}

	@Override
	public void onLoginCompleted(int snsid, final Object code) {
		if (snsid == 1) {//wx
			
			final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
			
	        // The two HTTPS requests run on a new thread because Android throws
	        // NetworkOnMainThreadException for network calls on the main thread; toasts are sent
	        // back with runOnUiThread.
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	                String result = HttpsClients.getContent(url);
	                if (result != null && !result.equals("")) {
		                // Failure is found by the substring "errcode" in the body, not by parsing;
		                // an empty or null body also counts as failure.
		                if (result.contains("errcode")) {//授权失败
							runOnUiThread(new Runnable() {
								public void run() {
									ToastUtil.showToastInThread(MineDetailActivity.this, "授权失败");
								}
							});
		                } else {
			                try {
			                    JSONObject obj = new JSONObject(result);
			                    String access_token = obj.get("access_token").toString();
			                    String openid = obj.get("openid").toString();
			
			                	String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openid;
				                result = HttpsClients.getContent(url);
				                if (result != null && !result.equals("")) {
					                if (result.contains("errcode")) {//获取用户信息失败
										runOnUiThread(new Runnable() {
											public void run() {
												ToastUtil.showToastInThread(MineDetailActivity.this, "获取用户信息失败");
											}
										});
					                } else {
					                    JSONObject juser = new JSONObject(result);
					                    
					                    String nick = juser.getString("nickname");
					                    String headimg = juser.getString("headimgurl");
					                    if(!TextUtils.isEmpty(headimg)){
					                        // Drops the last character of the avatar URL and adds
					                        // "96", so a URL ending in "/0" ends in "/96". The URL
					                        // must be non-empty for subSequence to be valid.
					                        headimg = headimg.subSequence(0, headimg.length()-1)+"96";
					                    }
					                    // getString throws when a key is missing, so a reply
					                    // without unionid falls into the catch and shows the
					                    // quick-login failure toast.
					                    String unionid = juser.getString("unionid");
					                    Message msg = Message.obtain();
						                msg.what = 1000000;
				                    	Object[] objs = {openid,nick,headimg,unionid};
				                    	msg.obj = objs;
				                        handlers.sendMessage(msg);
										
										
				                    }
			                    } else {
									runOnUiThread(new Runnable() {
										public void run() {
											ToastUtil.showToastInThread(MineDetailActivity.this, "获取用户信息失败");
										}
									});
			                    }
			                } catch (Exception e) {
			                	e.printStackTrace();
								runOnUiThread(new Runnable() {
									public void run() {
										ToastUtil.showToastInThread(MineDetailActivity.this, "快捷登录失败");
									}
								});
					        }
	           		 }
	           		 } else {
							runOnUiThread(new Runnable() {
								public void run() {
									ToastUtil.showToastInThread(MineDetailActivity.this, "授权失败");
								}
							});
	           		 }
	            }
	        }).start();
		} else if(snsid == 2){//qq
			// A null or empty code fails at once; otherwise it is parsed as JSON on the caller's
			// thread.
			if (code == null || StringUtils.isEmpty(code.toString())) {
				Toast.makeText(this, "快捷登录失败", Toast.LENGTH_SHORT).show();
			}else{
				try {
					JSONObject juser = new JSONObject(code.toString());
					System.err.println("登录返回客户信息》？》》"+juser.toString());
					String nick = juser.getString("nickname");
					// optString returns an empty string for a missing key, so figureurl_2 is used
					// only when figureurl_qq_2 is absent or empty; if both are missing, getString
					// throws into the catch.
					String headimg = juser.optString("figureurl_qq_2");
					if(headimg==null||headimg.length()<=0){
						headimg = juser.getString("figureurl_2");
					}
					
					// Even on the main thread the result goes through handlers, so bindQQ runs on
					// a later pass of the message loop.
					Message msg = Message.obtain();
					msg.what = 1000001;
                   	Object[] objs = {juser.getString("openid"),nick,headimg};
                   	msg.obj = objs;
                    handlers.sendMessage(msg);
				}catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "快捷登录失败", Toast.LENGTH_SHORT).show();
				}
				
			}
			
		}
	}



}
