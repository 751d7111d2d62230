/*
 * Lets a logged-in user bind a mobile number and password to their account. The three text
 * watchers keep the submit button enabled while any field has text, and keep the send-code button
 * enabled only for a valid mobile number with no countdown running. The send-code click posts a
 * request whose success callback starts a 60-second TimerCount, and the timer field doubles as the
 * "countdown running" flag that the account watcher checks. The submit click validates all fields,
 * posts the data with the stored account's user id, shows a waiting dialog, and
 * addUserInfoCallBack closes it and reports the result.
 */
package com.midalor.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.core.OverrideEditText;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.BUtils;
import com.midalor.util.CUtils;
import com.midalor.util.Md5;
import com.midalor.util.SystemInfoUtil;

import java.util.HashMap;

public class UpdateInfoActivity extends BaseActivity2 implements View.OnClickListener {
	@InjectView(id = R.id.reg_titlebar_TB)
	private ActionBar mTitleBar;
	@InjectView(id = R.id.login_account_ET)
	private OverrideEditText login_account_ET;
	@InjectView(id = R.id.login_code_ET)
	private OverrideEditText login_code_ET;
	@InjectView(id = R.id.login_pwd_ET)
	private OverrideEditText login_pwd_ET;
	@InjectView(id = R.id.send_code_TV)
	private OverrideTextView send_code_TV;
	@InjectView(id = R.id.register_TV)
	private OverrideTextView register_TV;
	private WaitingDialog waitDialog;
	/**
	 * Null whenever no countdown is running; onFinish and onDestroy reset it to null.
	 */
	private TimerCount timer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(101);
		setContentView(R.layout.activity_update_mobile);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("完善个人资料");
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
		send_code_TV.setOnClickListener(this);
		register_TV.setOnClickListener(this);
		login_account_ET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String es = login_account_ET.getText().toString();
				//如果手机号码为空
				if (TextUtils.isEmpty(es)) {
					String login_code = login_code_ET.getText().toString();
					String login_pwd = login_pwd_ET.getText().toString();
					//验证码为空，并且密码为空
					if (TextUtils.isEmpty(login_code) && TextUtils.isEmpty(login_pwd)) {
						register_TV.setEnabled(false);
					} else {
						register_TV.setEnabled(true);
					}
					// With no number there is nothing to send a code to.
					send_code_TV.setEnabled(false);
				} else { //手机号码不为空，注册按钮可以点击
					send_code_TV.setEnabled(false);
					register_TV.setEnabled(true);
					// Keeps the send button off during a countdown even if the number is edited.
					if (BUtils.isMobile(es) && timer == null) {
						send_code_TV.setEnabled(true);
					}
				}
			}
		});
		login_code_ET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String es = login_code_ET.getText().toString();
				if (TextUtils.isEmpty(es)) {
					String login_pwd = login_pwd_ET.getText().toString();
					String login_account = login_account_ET.getText().toString();
					if (TextUtils.isEmpty(login_pwd) && TextUtils.isEmpty(login_account)) {
						register_TV.setEnabled(false);
					} else {
						register_TV.setEnabled(true);
					}
				} else {
					register_TV.setEnabled(true);
				}
			}
		});
		login_pwd_ET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String es = login_pwd_ET.getText().toString();
				if (TextUtils.isEmpty(es)) {
					String login_code = login_code_ET.getText().toString();
					String login_account = login_account_ET.getText().toString();
					if (TextUtils.isEmpty(login_code) && TextUtils.isEmpty(login_account)) {
						register_TV.setEnabled(false);
					} else {
						register_TV.setEnabled(true);
					}
				} else {
					register_TV.setEnabled(true);
				}
			}
		});
		// Leaves unless a login exists and Preference.acc is set; the submit path reads
		// Preference.acc.getUserId(). Both exits show the same toast and finish after the
		// listeners are already attached.
		if(CUtils.isLogin(this) && Preference.acc == null){
			Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
			finish();
		} else if(!CUtils.isLogin(this)){
			Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_code_TV:
			String send_acc = login_account_ET.getText().toString();
			if (TextUtils.isEmpty(send_acc)) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			if (!BUtils.isMobile(send_acc)) {
				Toast.makeText(this, "手机格式异常", Toast.LENGTH_LONG).show();
				return;
			}
			HashMap<String, Object> send_params = new HashMap<String, Object>();
			try {
				send_params.put("username", send_acc);
				send_params.put("type", 4);
				// The method-name strings match the public callbacks below, so the names must stay
				// in step.
				getNetService().send(getCode(), "sendMobileCode", "sendMobileCodeCallBack",
						this.getClass().getName(), "mobileCodeApi", 0, send_params);
			} finally {
				send_params.clear();
			}
			break;
		case R.id.register_TV:
			String acc = login_account_ET.getText().toString();
			if (TextUtils.isEmpty(acc)) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			if (!BUtils.isMobile(acc)) {
				Toast.makeText(this, "手机格式异常", Toast.LENGTH_LONG).show();
				return;
			}
			String code = login_code_ET.getText().toString();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_LONG).show();
				return;
			}
			String pwd = login_pwd_ET.getText().toString();
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
				return;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			try {
				params.put("username", acc);
				// The password is sent only as its MD5 hash.
				params.put("pswd", Md5.MD5(pwd));
				params.put("smscode", code);
				params.put("roletype", "1");
				params.put("regtype", "1");
				params.put("deviceId", SystemInfoUtil.getDeviceId(this));
				boolean flag = getNetService()
						.send(getCode(), "addUserInfo", "addUserInfoCallBack", this.getClass().getName(), "userApi", Preference.acc.getUserId(), params);
				// The dialog is shown only when the send call returns true, so a refused request
				// leaves no dialog for the callback to close.
				if (flag) {
					waitDialog = new WaitingDialog(this);
					waitDialog.setStyle(R.style.dialog);
					waitDialog.setContent(this.getText(R.string.loadData).toString());
					waitDialog.showdialog(null);
				}
			} finally {
				params.clear();
			}
			break;
		}
	}
	
	public void addUserInfoCallBack(Messager mgr) {
		// Closes and drops the dialog before handling the result, whether the request succeeded or
		// not.
		if (waitDialog != null) {
			waitDialog.cancel();
			waitDialog = null;
		}
		// A 200 response confirms success and returns to the previous screen; any other code shows
		// the server's message.
		if (mgr.getResponseCode() == 200) {
			Toast.makeText(this, "完善成功", Toast.LENGTH_LONG).show();
			onBackPressed();
		} else {
			Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
		}
	}
	
	public void sendMobileCodeCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			// 验证码已发送
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = new TimerCount(60 * 1000, 1000);
			timer.start();
		} else {
			Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops ticks from updating views after the activity is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	/** 倒计时 **/
	private class TimerCount extends CountDownTimer {
		public TimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long arg0) {
			send_code_TV.setEnabled(false);
			// The cast applies before the division, so 45500 ms remaining shows as 45.
			send_code_TV.setText((int) arg0 / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			// Clearing the field lets the account watcher enable sending again.
			timer = null;
			send_code_TV.setText("发送验证码");
			send_code_TV.setEnabled(true);
		}
	}

}
