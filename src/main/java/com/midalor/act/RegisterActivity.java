/*
 * Registration screen with three routes: phone number plus SMS code plus password, and two
 * third-party sign-ins. Text watchers enable the send-code and register buttons according to which
 * fields are filled, and a 60-second countdown blocks asking for another code. Requests go through
 * getNetService().send with the callback method named as a string, and each name matches a public
 * method here that takes the Messager reply. Third-party results arrive in onLoginCompleted and
 * are reduced to openid, nickname and avatar URL. They then pass through the handlers Handler,
 * which calls regWX or regQQ on the main thread.
 */
package com.midalor.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.core.OverrideEditText;
import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.ta.utdid2.android.utils.StringUtils;
import com.midalor.R;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQLoginActivity;
import com.midalor.util.BUtils;
import com.midalor.util.CUtils;
import com.midalor.util.Md5;
import com.midalor.util.SystemInfoUtil;
import com.midalor.util.https.HttpsClients;
import com.midalor.wxapi.WXEntryActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ISNSRespListener so that SNSActivity.setCallback can register this activity for
 * third-party login results; the share methods are left empty.
 */
public class RegisterActivity extends BaseActivity2 implements View.OnClickListener, ISNSRespListener {
    @InjectView(id = R.id.reg_titlebar_TB)
    private ActionBar mTitleBar;
    @InjectView(id = R.id.send_code_TV)
    private OverrideTextView send_code_TV;
    @InjectView(id = R.id.register_TV)
    private OverrideTextView register_TV;
    @InjectView(id = R.id.login_account_ET)
    private OverrideEditText login_account_ET;
    @InjectView(id = R.id.login_code_ET)
    private OverrideEditText login_code_ET;
    @InjectView(id = R.id.login_pwd_ET)
    private OverrideEditText login_pwd_ET;
    @InjectView(id = R.id.WX_IV)
    private OverrideImageView WX_IV;
    @InjectView(id = R.id.QQ_IV)
    private OverrideImageView QQ_IV;
	/**
	 * Non-null while a countdown runs. The account watcher checks it so that typing cannot
	 * re-enable the send button mid-countdown, and TimerCount.onFinish sets it back to null.
	 */
	private TimerCount timer = null;
    /**
     * Dialog shown while a register or social-login request is pending. Each matching callback
     * cancels it and clears the field.
     */
    private WaitingDialog waitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(99);
        setContentView(R.layout.activity_reg);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("注 册");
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
        WX_IV.setOnClickListener(this);
        QQ_IV.setOnClickListener(this);
        login_account_ET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // An empty account disables send-code and keeps register enabled only if the code or
            // password field has text. A non-empty account enables register, and it enables
            // send-code only for a number that BUtils.isMobile accepts while no countdown runs.
            // For example, finishing a valid number with timer null enables both buttons.
            @Override
            public void afterTextChanged(Editable s) {
                String es = login_account_ET.getText().toString();
                if (TextUtils.isEmpty(es)) {
                    String login_code = login_code_ET.getText().toString();
                    String login_pwd = login_pwd_ET.getText().toString();
                    if (TextUtils.isEmpty(login_code) && TextUtils.isEmpty(login_pwd)) {
                        register_TV.setEnabled(false);
                    } else {
                        register_TV.setEnabled(true);
                    }
                    send_code_TV.setEnabled(false);
                } else {
                    // Disabled first, so a number that stops passing isMobile (say one digit is
                    // deleted) turns the button off again.
                    send_code_TV.setEnabled(false);
                    register_TV.setEnabled(true);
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

            // Same rule as the password watcher: register is disabled only when all three fields
            // are empty, and send-code is left alone.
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

            // Register is disabled only when the password, code and account fields are all empty.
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

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.send_code_TV:// 发送验证码
            // Nothing is sent for an empty account or one that fails isMobile; a toast explains
            // which case it is.
            String send_acc = login_account_ET.getText().toString();
            if (TextUtils.isEmpty(send_acc)) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
            } else {
                if (BUtils.isMobile(send_acc)) {
                    HashMap<String, Object> send_params = new HashMap<String, Object>();
                    // The parameter map is cleared once send returns, whether send succeeded or
                    // threw.
                    try {
                        send_params.put("username", send_acc);
                        send_params.put("type", 1);
                        // The reply goes to sendMobileCodeCallBack. The boolean that send returns
                        // is not checked here, so no waiting dialog is shown for this request.
                        getNetService().send(getCode(), "sendMobileCode", "sendMobileCodeCallBack",
                                this.getClass().getName(), "mobileCodeApi", 0, send_params);
                    } finally {
                        send_params.clear();
                    }
                } else {
                    Toast.makeText(this, "手机格式异常", Toast.LENGTH_LONG).show();
                }
            }
            break;
        case R.id.register_TV://注册
            // Checks run in order: account present, account passes isMobile, code present,
            // password present. The first one that fails shows its toast and stops.
            String acc = login_account_ET.getText().toString();
            if (TextUtils.isEmpty(acc)) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
            } else {
                if (BUtils.isMobile(acc)) {
                    String code = login_code_ET.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_LONG).show();
                    } else {
                        String pwd = login_pwd_ET.getText().toString();
                        if (TextUtils.isEmpty(pwd)) {
                            Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
                        } else {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            try {
                                params.put("username", acc);
                                // The password goes out as Md5.MD5(pwd), not as typed.
                                params.put("pswd", Md5.MD5(pwd));
                                params.put("smscode", code);
                                params.put("roletype", "1");
                                params.put("regtype", "1");
                                params.put("deviceId", SystemInfoUtil.getDeviceId(this));
                                boolean flag = getNetService().send(getCode(), "registe", "registeCallBack",
                                        this.getClass().getName(), "loginApi", 0, params);
                                // The waiting dialog appears only when send returns true.
                                // registeCallBack later dismisses it.
                                if (flag) {
                                    waitDialog = new WaitingDialog(this);
                                    waitDialog.setStyle(R.style.dialog);
                                    waitDialog.setContent(getText(R.string.registing).toString());
                                    waitDialog.showdialog(null);
                                }
                            } finally {
                                params.clear();
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "手机格式异常", Toast.LENGTH_LONG).show();
                }
            }

            break;
        case R.id.WX_IV://微信快捷注册
            // Registers this activity as the ISNSRespListener held statically in SNSActivity,
            // whose onLoginCompleted handles the returned data. This route passes "login" as the
            // source, while the QQ route passes an empty string.
            SNSActivity.setCallback(this, "login");
            startActivity(new Intent(RegisterActivity.this, WXEntryActivity.class));
            break;
        case R.id.QQ_IV:
            SNSActivity.setCallback(this, "");
            startActivity(new Intent(this, QQLoginActivity.class));
            break;
        default:
            break;
        }
    }

    /**
     * The dialog is dismissed first, so it closes on success and on failure alike. Code 200 opens
     * MainTabActivity without finishing this screen, and any other code shows the server's
     * message. A positive registeBodhiGift stores 1 under the "luck" preference before navigating.
     */
    public void registeCallBack(Messager mgr) {
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
		int code = mgr.getResponseCode();
		switch(code){
			case 200:
                int registeBodhiGift = mgr.getParamerInt("registeBodhiGift");
                if(registeBodhiGift > 0){
                    CUtils.setPreInt(this,"luck", 1);
                }
				Intent in = new Intent(this, MainTabActivity.class);
				startActivity(in);
				break;
            default:
				Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    //获取短信验证码
    public void sendMobileCodeCallBack(Messager mgr) {
        // On 200, any running countdown is cancelled and a fresh 60-second one with 1-second ticks
        // starts. A failure shows the server message and leaves the button state as it was.
        int code = mgr.getResponseCode();
        if (code == 200) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new TimerCount(60000, 1000);
            timer.start();
        } else {
            Toast.makeText(this, "不能获取验证码," + mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
	}

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from touching the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onShareCompleted(int snsid) {
    }

    @Override
    public void OnShareError(String errorMsg) {
    }

    @Override
    public void OnShareCancel() {
    }

    // 计时器，计时显示发送验证码
    private class TimerCount extends CountDownTimer {
        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * arg0 is the remaining milliseconds, and integer division truncates it: 59500 shows as
         * 59.
         */
        @Override
        public void onTick(long arg0) {
            send_code_TV.setEnabled(false);
            send_code_TV.setText(arg0 / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Cleared before the button is re-enabled, so the account watcher again treats sending
            // as allowed.
            timer = null;
            send_code_TV.setText("发送验证码");
            send_code_TV.setEnabled(true);
        }

    }

    /**
     * Expects an Object array of openid, nickname and avatar URL; an array of any other length, or
     * null, is dropped. what 1000000 routes to regWX and 1000001 to regQQ. Sending here moves the
     * follow-up request onto the thread that created the activity.
     */
    final Handler handlers = new Handler() {
        public void handleMessage(Message msg) {
            Object[] objs = (Object[]) msg.obj;
            if (objs != null && objs.length == 3) {
                String openid = objs[0].toString();
                String nickname = objs[1].toString();
                String headimg = objs[2].toString();
                if (msg.what == 1000000) {
                    regWX(openid, nickname, headimg);
                } else if (msg.what == 1000001) {
                    regQQ(openid, nickname, headimg);
                }
            }

        };
    };

    // Toasts must be created on the main thread
    private void showToastOnUiThread(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegisterActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * For type 1, code is an authorization code exchanged over HTTPS for a token and then a
     * profile. For type 2, code is already the profile JSON. Any other type is ignored.
     */
    @Override
    public void onLoginCompleted(final int type, Object code) {
        if (type == 1) {
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
                    + code + "&grant_type=authorization_code";

            // Both HTTP calls block, so they run on a new thread. All UI feedback goes through
            // showToastOnUiThread or the handlers Handler.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // A null or empty body, or a body that contains the text errcode, counts as
                    // failed authorization.
                    String result = HttpsClients.getContent(url);
                    if (result != null && !result.equals("")) {
                        if (result.contains("errcode")) {
                            /** 授权失败 **/
                            showToastOnUiThread("授权失败");
                        } else {
                            try {
                                JSONObject obj = new JSONObject(result);
                                // The token and openid from the first reply are used to fetch the
                                // profile. A missing key throws, and the catch below reports it as
                                // a failed quick registration.
                                String access_token = obj.get("access_token").toString();
                                String openid = obj.get("openid").toString();
                                String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token
                                        + "&openid=" + openid;

                                result = HttpsClients.getContent(url);
                                if (result != null && !result.equals("")) {
                                    if (result.contains("errcode")) {
                                        /** 获取用户信息失败 **/
                                        showToastOnUiThread("获取用户信息失败");
                                    } else {
                                        /** 获取用户信息成功 **/
                                        JSONObject juser = new JSONObject(result);
                                        String nick = juser.getString("nickname");
                                        String headimg = juser.getString("headimgurl");
                                        // Message.obtain takes a Message from the pool; what
                                        // 1000000 selects regWX in handlers.
                                        Message msg = Message.obtain();
                                        msg.what = 1000000;
                                        Object[] objs = new Object[] { openid, nick, headimg };
                                        msg.obj = objs;
                                        handlers.sendMessage(msg);
                                    }
                                } else {
                                    /** 获取用户信息失败 **/
                                    showToastOnUiThread("获取用户信息失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToastOnUiThread("快捷注册失败");
                            }
                        }
                    } else {
                        /** 授权失败 **/
                        showToastOnUiThread("授权失败");
                    }
                }

            }).start();
        } else if (type == 2) {
            // This route makes no network call: the profile JSON is parsed on the calling thread.
            if (code == null || StringUtils.isEmpty(code.toString())) {
                Toast.makeText(this, "快捷登录失败", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject juser = new JSONObject(code.toString());
                    System.err.println("注册返回客户信息》？》》" + juser.toString());
                    String nick = juser.getString("nickname");
                    // optString returns an empty string for a missing key, so the length check
                    // falls back to figureurl_2. If that key is missing too, getString throws and
                    // the catch shows the failure toast.
                    String headimg = juser.optString("figureurl_qq_2");
                    if (headimg == null || headimg.length() <= 0) {
                        headimg = juser.getString("figureurl_2");
                    }
                    Message msg = Message.obtain();
                    msg.what = 1000001;
                    Object[] objs = new Object[] { juser.getString("openid"), nick, headimg };
                    msg.obj = objs;
                    handlers.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToastOnUiThread("快捷注册失败");
                }
            }
        }
    }

    /**
     * Sends openid, nickname and avatar to loginByWeiXin, and the reply arrives in
     * loginByWeiXinCallBack. The waiting dialog appears only when send returns true, and the map
     * is cleared in finally either way.
     */
    private void regWX(String openid, String nickname, String headimg) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("openid", openid);
            params.put("nickName", nickname);
            params.put("headimgurl", headimg);
            boolean flag = getNetService().send(getCode(), "loginByWeiXin", "loginByWeiXinCallBack",
                    RegisterActivity.this.getClass().getName(), "loginApi", 0, params);
            if (flag) {
                waitDialog = new WaitingDialog(this);
                waitDialog.setStyle(R.style.dialog);
                waitDialog.setContent(getText(R.string.registing).toString());
                waitDialog.showdialog(null);
            }
        } finally {
            params.clear();
        }
    }

    /**
     * Handled like registeCallBack: dismiss the dialog, then on 200 set the "luck" flag for a
     * positive registeBodhiGift and open MainTabActivity; otherwise show the server message.
     */
    public void loginByWeiXinCallBack(Messager mgr) {
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        int code = mgr.getResponseCode();
        if (code == 200) {
            int registeBodhiGift = mgr.getParamerInt("registeBodhiGift");
            if(registeBodhiGift > 0){
                CUtils.setPreInt(this,"luck", 1);
            }
            Intent in = new Intent(this, MainTabActivity.class);
            startActivity(in);
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as regWX, but the request goes to loginByQQ and is answered in loginByQQCallBack.
     */
    private void regQQ(String openid, String nickname, String headimg) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("openid", openid);
            params.put("nickName", nickname);
            params.put("headimgurl", headimg);
            boolean flag = getNetService().send(getCode(), "loginByQQ", "loginByQQCallBack",
                    RegisterActivity.this.getClass().getName(), "loginApi", 0, params);
            if (flag) {
                waitDialog = new WaitingDialog(this);
                waitDialog.setStyle(R.style.dialog);
                waitDialog.setContent(getText(R.string.registing).toString());
                waitDialog.showdialog(null);
            }
        } finally {
            params.clear();
        }

    }

    /**
     * Handled the same way as loginByWeiXinCallBack, for replies to the loginByQQ request.
     */
    public void loginByQQCallBack(Messager mgr) {
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        int code = mgr.getResponseCode();
        if (code == 200) {
            int registeBodhiGift = mgr.getParamerInt("registeBodhiGift");
            if(registeBodhiGift > 0){
                CUtils.setPreInt(this,"luck", 1);
            }
            Intent in = new Intent(this, MainTabActivity.class);
            startActivity(in);
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
