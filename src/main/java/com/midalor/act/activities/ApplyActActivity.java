/*
 * Signs the user up for an activity, optionally paying through Alipay with part of the price
 * covered by the user's bodhi balance. The activity detail is requested on start and again on
 * every resume; its callback fills `acts`, renders it, and only then asks for the user's balance,
 * whose callback reads `acts`. The bodhi row and checkbox recompute the deduction and the cash
 * price from `acts`, `mRmb` and `mBodhi`. Submitting validates the form, then sends a free sign-up
 * or creates an Alipay order. The order is paid on a background thread, the result returns through
 * `mHandler`, and on success the order status is queried before the screen finishes.
 */
package com.midalor.act.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.core.OverrideCheckBox;
import com.core.OverrideEditText;
import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.inject.InjectView;
import com.core.util.FormatUtil;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.act.UpdateInfoActivity;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.pay.alipay.AliResult;
import com.midalor.util.BUtils;
import com.midalor.util.CUtils;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.mine.TaskActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 报名界面
 */
public class ApplyActActivity extends BaseActivity2 implements View.OnClickListener {
	private static final String TAG = "ApplyActActivity";
	@InjectView(id = R.id.apply_act_titlebar_TB)private ActionBar mTitleBar;
	@InjectView(id = R.id.nums_ET)private OverrideEditText nums_ET;
	@InjectView(id = R.id.splus_IV)private OverrideImageView splus_IV;
	@InjectView(id = R.id.add_IV)private OverrideImageView add_IV;
	@InjectView(id = R.id.name_ET)private OverrideEditText name_ET;
	@InjectView(id = R.id.tel_TV)private OverrideEditText tel_TV;
	@InjectView(id = R.id.alibaba_pay_money_tv)private OverrideTextView alipayMoneyTV;
	@InjectView(id = R.id.alibaba_chkbox)private OverrideCheckBox alibaba_chkbox;
	@InjectView(id = R.id.alibaba_LL)private LinearLayout alibaba_LL;
	
	/**
	 * Tapping this label opens TaskActivity.
	 */
	@InjectView( id = R.id.putizi_pay_to_task_TV) private OverrideTextView mTaskTV;
	
	@InjectView( id = R.id.putizi_pay_money_TV) private OverrideTextView putizi_money_tv;
	@InjectView( id = R.id.putizi_pay_LL) private LinearLayout putizi_LL;
	@InjectView( id = R.id.putizi_chkbox) private OverrideCheckBox putizi_chkbox;
	/**
	 * Shows the RMB amount the bodhi deduction covers.
	 */
	@InjectView( id = R.id.putizi_pay_putizi_TV) private OverrideTextView putizi_number_tv;
	/**
	 * Shows how many bodhi the deduction uses.
	 */
	@InjectView( id = R.id.putizi_pay_putizi2_TV) private OverrideTextView putizi_number2_tv;
	/**底部提交订单*/
	@InjectView(id = R.id.submit_order_TV)private OverrideTextView submit_order_TV;
	
	/**活动详情界面*/
	@InjectView(id=R.id.activity_detail_TimeTV)private OverrideTextView activity_detail_TimeTV;
	@InjectView(id=R.id.activity_detail_PTZTV)private OverrideTextView activity_detail_PTZTV;
	@InjectView(id=R.id.activity_detail_titleTV)private OverrideTextView activity_detail_titleTV;
	@InjectView(id=R.id.activity_detail_photoTV)private OverrideImageView activity_detail_photoTV;
	/**活动id*/
	private int AID;
	/**活动or培训专用*/
	private int mEntrance = 1;
	/**
	 * Null until getActDetailCallBack gets a detail with a nonzero id; the click and checkbox
	 * handlers return early while it is null.
	 */
	private Acts acts;
	/**
	 * Created only when the Alipay SDK reports status 9000; each server callback cancels it and
	 * sets it back to null.
	 */
	private WaitingDialog mWaitDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(202);
		setContentView(R.layout.activity_apply_act);
		initView();
	}
	/**订单号*/
	private String mOrderId = "";
	/** 菩提子数量*/
	private int mBodhi = 0;
	/**
	 * RMB value of the user's bodhi, read from the "rmb" field of the balance response.
	 */
	private double mRmb = 0;
	private void initView() {
		// Must be read before getRemote, because getRemote picks the API from it.
		mEntrance = getIntent().getIntExtra("entrance", 1);
		mTitleBar.setTitle("活动报名");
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
		// Prefills the form from the stored account; the user can still edit both fields before
		// submitting.
		this.name_ET.setText(Preference.acc.getNickName());
		this.tel_TV.setText(Preference.acc.getMobile());
		//接收活动id
		AID = getIntent().getIntExtra("primary_key", 0);
		// AID and mEntrance are both set above, and getRemote needs both.
		getRemote();
		submit_order_TV.setOnClickListener(this);
		splus_IV.setOnClickListener(this);
		add_IV.setOnClickListener(this);
		putizi_LL.setOnClickListener(this);
		putizi_chkbox.setOnClickListener(this);
		alibaba_LL.setOnClickListener(this);
		alibaba_chkbox.setOnClickListener(this);
		mTaskTV.setOnClickListener(this);
		
		// The deduction is capped at price minus discountPrice. Example: price 100, discountPrice
		// 60 gives a cap of 40. With mRmb 50, 50 > 40, so 40 is deducted, acts.getBodhi() bodhi
		// are used and 60 is left to pay. With mRmb 30, 30 is deducted, all mBodhi are used and 70
		// is left.
		putizi_chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Until the detail arrives there is no price to show.
				if (acts == null) {
					return;
				}
				if (putizi_chkbox.isChecked()) {
					double discountPrice = acts.getPrice() - acts.getDiscountPrice();
					double zfPriice = acts.getPrice() - mRmb;
					if (mRmb > discountPrice) {
						putizi_money_tv.setText( "可抵用" + FormatUtil.formatDouble2￥(discountPrice));
						putizi_number2_tv.setText("使用"+acts.getBodhi()+"个菩提子");
						putizi_number_tv.setText(FormatUtil.formatDouble2￥(discountPrice));
						alipayMoneyTV.setText(FormatUtil.formatDouble2￥(acts.getDiscountPrice()));
					}else {
						putizi_number2_tv.setText("使用"+mBodhi+"个菩提子");
						putizi_money_tv.setText( "可抵用" + FormatUtil.formatDouble2￥(mRmb));
						putizi_number_tv.setText(FormatUtil.formatDouble2￥(mRmb));
						alipayMoneyTV.setText(FormatUtil.formatDouble2￥(zfPriice));
					}
				}else {
					// Unticked means no deduction, so the full price is shown as the amount to
					// pay.
					alipayMoneyTV.setText(FormatUtil.formatDouble2￥(acts.getPrice()));
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		getRemote();
	}
	/**
	 * Sends user id 0 when not logged in and passes no extra parameters.
	 */
	private void getUserBodhiNum() {
		int userId = 0;
		if (!CUtils.isLogin(this) || Preference.acc == null){
		}else{
			userId = Preference.acc.getUserId();
		}
		getNetService().send(getCode(), "getUserBodhiNum", "getUserBodhiNumCallBack",
				getClass().getName(), "userApi", userId, null);
	}
	/**
	 * Reads acts, so it must only run after a detail has loaded; getActDetailCallBack is the only
	 * caller shown. It updates the deduction labels but not alipayMoneyTV, which is recomputed on
	 * the next toggle.
	 */
	public void getUserBodhiNumCallBack(Messager mgr){
		if (mgr.getResponseCode() == 200){
			mBodhi = mgr.getParamerInt("obj");
			mRmb = mgr.getParamerDouble("rmb");
			// Same cap rule as in the checkbox listener, choosing between the capped deduction and
			// the whole balance.
			double discountPrice = acts.getPrice() - acts.getDiscountPrice();
			if (this.mRmb > discountPrice){
				putizi_money_tv.setText( "可抵用" + FormatUtil.formatDouble2￥(discountPrice));
				putizi_number2_tv.setText("使用"+acts.getBodhi()+"个菩提子");
				putizi_number_tv.setText(FormatUtil.formatDouble2￥(discountPrice) );
			}else{
				putizi_number2_tv.setText("使用"+mBodhi+"个菩提子");
				putizi_number_tv.setText(FormatUtil.formatDouble2￥(mRmb));
				putizi_money_tv.setText( "可抵用" + FormatUtil.formatDouble2￥(mRmb));
			}
		}
	}
	/**
	 * The same request serves both entrances; only the API name differs, chosen by mEntrance.
	 */
	private void getRemote(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		try{
			params.put("id", AID);
			int userId = 0;
			if (!CUtils.isLogin(this) || Preference.acc == null){}else{userId = Preference.acc.getUserId();}
			getNetService().send(getCode(), "detail", "getActDetailCallBack",
					getClass().getName(), mEntrance == 1 ? "underActApi" : "onlineActApi", userId, params);
		}finally{
			params.clear();
		}
	}
	/**
	 * A 200 response with a null detail or id 0 is treated as a failure: the server message is
	 * shown and the screen is left.
	 */
	public void getActDetailCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			acts = mgr.getObject(Acts.class);
			if(acts == null || acts.getId() == 0){
				Toast.makeText(Constant.CONTEXT, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
				this.onBackPressed();
			}else{
				setTextInfo();
				// The balance is fetched only after acts is set, because its callback computes
				// from acts.
				getUserBodhiNum();
			}
		}else{
			Toast.makeText(Constant.CONTEXT, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * A free value of 0 means the activity is free: the price label reads 免费 and both payment rows
	 * are hidden.
	 */
	private void setTextInfo(){
		ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + acts.getLogo(), activity_detail_photoTV);
		this.activity_detail_PTZTV.setText("￥"+ acts.getPrice());
		this.activity_detail_titleTV.setText(acts.getTitle());
		this.alipayMoneyTV.setText("￥"+acts.getPrice());
		if (acts.getFree() == 0){
			this.activity_detail_PTZTV.setText("免费");
			putizi_LL.setVisibility(View.GONE);
			alibaba_LL.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.putizi_pay_LL:
			// A tap before the detail arrives does nothing.
			if (acts == null) {
				break;
			}
			// setChecked fires the checkbox's change listener too, so the same labels are computed
			// there and again below.
			putizi_chkbox.setChecked(!putizi_chkbox.isChecked());
			if(putizi_chkbox.isChecked()){
				double discountPrice = acts.getPrice() - acts.getDiscountPrice();
				double zfPriice = acts.getPrice() - mRmb;
				if (mRmb > discountPrice){
					putizi_money_tv.setText( "可抵用" + FormatUtil.formatDouble2￥(discountPrice));
					putizi_number2_tv.setText("使用"+acts.getBodhi()+"个菩提子");
					putizi_number_tv.setText(FormatUtil.formatDouble2￥(discountPrice));
					alipayMoneyTV.setText(FormatUtil.formatDouble2￥(acts.getDiscountPrice()));
				}else{
					putizi_number2_tv.setText("使用"+mBodhi+"个菩提子");
					putizi_money_tv.setText( "可抵用" + FormatUtil.formatDouble2￥(mRmb));
					putizi_number_tv.setText(FormatUtil.formatDouble2￥(mRmb));
					alipayMoneyTV.setText(FormatUtil.formatDouble2￥(zfPriice));
				}
			}else{
				alipayMoneyTV.setText(FormatUtil.formatDouble2￥(acts.getPrice()));
			}
			break;
		case R.id.putizi_pay_to_task_TV:
			Intent intent = new Intent(this, TaskActivity.class);
			startActivity(intent);
			break;
		// Checks run in order: logged in, name present, mobile present and valid, account has a
		// mobile, detail loaded, and for a paid activity a payment box ticked. Each failed check
		// stops the submit.
		case R.id.submit_order_TV:
			//提交订单
			if (!CUtils.isLogin(this) || Preference.acc == null){
				Intent in = new Intent(this, LoginActivity.class);
				startActivity(in);
				return;
			}
			final String name = this.name_ET.getText().toString();
			if (TextUtils.isEmpty(name)){
				Toast.makeText(this, "请输入报名人姓名", Toast.LENGTH_LONG).show();
				return;
			}
			final String mobile = this.tel_TV.getText().toString();
			if (TextUtils.isEmpty(mobile)){
				Toast.makeText(this, "请输入报名人手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			if (!BUtils.isMobile(mobile)){
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
				return;
			}
			// An account without a stored mobile is sent to UpdateInfoActivity, and this screen
			// closes.
			if (TextUtils.isEmpty(Preference.acc.getMobile())){
				Intent in = new Intent(this, UpdateInfoActivity.class);
				startActivity(in);
				finish();
				return;
			}
			// Nothing is submitted before the detail arrives. A paid activity needs a ticked payment
			// box; a free one (free == 0) has no payment rows.
			if (acts == null) {
				return;
			}
			if (acts.getFree() != 0 && !putizi_chkbox.isChecked() && !alibaba_chkbox.isChecked()){
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_LONG).show();
				return;
			}
			// A positive discountPrice goes through an Alipay order; otherwise the plain sign-up
			// endpoint is used.
			if (acts.getDiscountPrice() > 0){
				HashMap<String, Object> params = new HashMap<String, Object>();
				try{
					params.put("id", AID);
					params.put("userName", name);
					params.put("mobile", mobile);
					// Type 3 means both boxes are ticked and type 1 means Alipay alone; if only
					// the bodhi box is ticked, no type is put.
					if (putizi_chkbox.isChecked() && alibaba_chkbox.isChecked()) {
						params.put("type", 3);
					} else if(!putizi_chkbox.isChecked() && alibaba_chkbox.isChecked()){
						params.put("type", 1);
					}
					// Each submit signs up a group of one.
					params.put("groupnum", 1);
					getNetService().send(getCode(), "createActAliPayOrder",
							"createActAliPayOrderCallBack", getClass().getName(), "payApi",
							Preference.acc.getUserId(), params);
				}finally{
					params.clear();
				}
			}else{
				HashMap<String, Object> params = new HashMap<String, Object>();
				try{
					params.put("id", AID);
					params.put("userName", name);
					params.put("mobile", mobile);
					params.put("groupnum", 1);
					// Uses the same API as the detail request, chosen by mEntrance.
					getNetService().send(getCode(), "sign", "signCallBack",
							getClass().getName(), mEntrance == 1 ? "underActApi" : "onlineActApi", Preference.acc.getUserId(), params);
				}finally{
					params.clear();
				}
			}
			break;
		}
	}
	/**报名(免费) 的回调*/
	public void signCallBack(Messager mgr){
		if (mWaitDialog != null){
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			Toast.makeText(this, "报名成功", Toast.LENGTH_SHORT).show();
			Intent intent = getIntent();
			setResult(RESULT_OK,  intent);
			finish();
		} else {
			Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The "orderInfo" string is handed to the Alipay SDK, and "orderNo" is kept in mOrderId for
	 * the later status query.
	 */
	public void createActAliPayOrderCallBack(Messager mgr) {
		if (mWaitDialog != null){
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			String payInfo = mgr.getParamer("orderInfo");
			mOrderId = mgr.getParamer("orderNo");
			alipay(payInfo);
		} else {
			Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * `what` value for pay results; the handler acts on these only.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Sent by check(); the handler has no case for it, so it falls to default.
	 */
	private static final int SDK_CHECK_FLAG = 2;
	/** 支付宝 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// The SDK result string is parsed into a status code.
					AliResult payResult = new AliResult((String) msg.obj);
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						mWaitDialog = new WaitingDialog(ApplyActActivity.this);
						mWaitDialog.setDelay(20*1000);
						mWaitDialog.setStyle(R.style.dialog);
						mWaitDialog.setContent(getText(R.string.payment_result_verifying).toString());
						mWaitDialog.showdialog(null);
						// 该笔订单是否真实支付成功，需要向服务端查询。
						// Asks the server 3 seconds later, so the order status can catch up after
						// the client reports success; posted, so the dialog shows meanwhile.
						postDelayed(new Runnable() {
							@Override
							public void run() {
								getAlipayResult();
							}
						}, 3000L);
					} else if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtil.showShortToast(ApplyActActivity.this, getResources().getString(R.string.payment_result_verifying));
						finish();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						ToastUtil.showShortToast(ApplyActActivity.this, getResources().getString(R.string.payment_unaccess));
						finish();
					}
					break;
				}
				default:
					break;
			}
		};
	};
	/**
	 * PayTask.pay blocks until the SDK returns, so it runs on a new thread; the result string
	 * comes back through mHandler as SDK_PAY_FLAG.
	 */
	private void alipay(final String payInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(ApplyActActivity.this);
				// Only the length of the order string is logged.
				Log.i("PayDebug", "payInfo length=="+(payInfo == null ? 0 : payInfo.length()));
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * Relies on mOrderId set by createActAliPayOrderCallBack.
	 */
	private void getAlipayResult() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderNo", mOrderId);
		getNetService().send(getCode(), "getOrderStatus", "getAlipayResultCallBack",
				getClass().getName(), "payApi", Preference.acc.getUserId(), params);
	}
	/**
	 * Whatever the status or response code, the screen closes with RESULT_OK; only the toast
	 * differs. TRADE_SUCCESS shows success, WAIT_BUYER_PAY shows verifying, and anything else
	 * shows failure.
	 */
	public void getAlipayResultCallBack(Messager mgr) {
		if (mWaitDialog != null){
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			String status = mgr.getParamer("status");
			if ("TRADE_SUCCESS".equals(status)) {
				ToastUtil.showShortToast(ApplyActActivity.this, getResources().getString(R.string.payment_access));
			} else if ("WAIT_BUYER_PAY".equals(status)){
				ToastUtil.showShortToast(ApplyActActivity.this, getResources().getString(R.string.payment_result_verifying));
			} else {
				ToastUtil.showShortToast(ApplyActActivity.this, getResources().getString(R.string.payment_unaccess));
			}
		} else {
			Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
		}
		Intent intent = getIntent();
		setResult(RESULT_OK,  intent);
		finish();
	}
	/**检查支付宝账户是否存在*/
	public void check(){
		Runnable checkRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(ApplyActActivity.this);
				boolean isExist = payTask.checkAccountIfExist();
				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}
	/**
	 * Shows the Alipay SDK version in a toast, on the calling thread.
	 */
	public void getSDKVersion(){
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}
}
