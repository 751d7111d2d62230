/*
 * Password reset screen: the user enters a mobile number, requests an SMS code, and then submits
 * that code with a new password typed twice. Four text watchers enable or disable the send-code
 * and submit buttons whenever a field changes. The shared timer field links the send-code button
 * to a 60-second countdown. onClick checks the fields and calls getNetService().send, passing a
 * callback name that matches sendMobileCodeCallBack or resetUserPswdCallBack. Those callbacks
 * either start the countdown or close the screen. A non-null timer means a countdown is running,
 * and TimerCount clears the field when it ends.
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
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.BUtils;
import com.midalor.util.Md5;

import java.util.HashMap;

/**
 * 找回密码
 */
public class ForgetPwdActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Submit button. Every watcher toggles its enabled state, and onClick treats a tap on it as
     * the reset request.
     */
    @InjectView(id = R.id.forget_pwd_TV)
    private OverrideTextView forget_pwd_TV;
    /**
     * Send-code button. While a countdown runs, TimerCount keeps it disabled and uses its text to
     * show the remaining seconds.
     */
    @InjectView(id = R.id.send_forget_pwd_code_TV)
    private OverrideTextView send_forget_pwd_code_TV;
    @InjectView(id = R.id.login_account_ET)
    private OverrideEditText login_account_ET;
    @InjectView(id = R.id.forget_pwd_code_ET)
    private OverrideEditText forget_code_ET;
    @InjectView(id = R.id.forget_pwd_ET)
    private OverrideEditText forget_pwd_ET;
    @InjectView(id = R.id.forget_pwd_confirm_ET)
    private OverrideEditText forget_pwd_confirm_ET;
    /**
     * Running countdown, or null when none is active. The account watcher enables the send-code
     * button only while this is null, so editing the number during a countdown cannot unlock a
     * second request.
     */
    private TimerCount timer = null;
    @InjectView(id = R.id.forget_pwd_titlebar_TB)
    private ActionBar mTitleBar;
    /**
     * Set only when send reports success for a reset request, and dismissed and cleared by
     * resetUserPswdCallBack.
     */
    private WaitingDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(99);
        setContentView(R.layout.activity_forget_pwd);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancel the countdown so its ticks stop writing to the button once the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void initView() {
        mTitleBar.setTitle("找回密码");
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

        send_forget_pwd_code_TV.setOnClickListener(this);
        forget_pwd_TV.setOnClickListener(this);

        // Each watcher re-checks the buttons after its own field changes. When the account field
        // is empty, the submit button is enabled only if the code, password and confirmation are
        // all filled, and the send-code button is disabled.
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
                if (TextUtils.isEmpty(es)) {
                    String login_code = forget_code_ET.getText().toString();
                    String login_pwd = forget_pwd_ET.getText().toString();
                    String login_confirm_pwd = forget_pwd_confirm_ET.getText().toString();
                    if (TextUtils.isEmpty(login_code) || TextUtils.isEmpty(login_pwd) || TextUtils.isEmpty(login_confirm_pwd)) {
                        forget_pwd_TV.setEnabled(false);
                    } else {
                        forget_pwd_TV.setEnabled(true);
                    }
                    send_forget_pwd_code_TV.setEnabled(false);

                } else {
                    // If BUtils.isMobile accepts the number, submission is enabled, and the
                    // send-code button is enabled only when no countdown is running. Any other
                    // non-empty number disables both buttons.
                    if (BUtils.isMobile(es)) {
                        send_forget_pwd_code_TV.setEnabled(timer == null);
                        forget_pwd_TV.setEnabled(true);
                    } else {
                        send_forget_pwd_code_TV.setEnabled(false);
                        forget_pwd_TV.setEnabled(false);
                    }
                }
            }
        });

        // Unlike the account watcher, a non-empty code enables submission without looking at the
        // other fields. An empty code enables it only when the other three are filled. onClick
        // re-checks every field before sending.
        forget_code_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String es = forget_code_ET.getText().toString();
                if (TextUtils.isEmpty(es)) {
                    String login_account = login_account_ET.getText().toString();
                    String login_pwd = forget_pwd_ET.getText().toString();
                    String login_confirm_pwd = forget_pwd_confirm_ET.getText().toString();
                    if (TextUtils.isEmpty(login_account) || TextUtils.isEmpty(login_pwd) || TextUtils.isEmpty(login_confirm_pwd)) {
                        forget_pwd_TV.setEnabled(false);
                    } else {
                        forget_pwd_TV.setEnabled(true);
                    }

                } else {
                    forget_pwd_TV.setEnabled(true);
                }
            }
        });

        // The same rule as the code watcher, applied to the new password field.
        forget_pwd_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String es = forget_pwd_ET.getText().toString();
                if (TextUtils.isEmpty(es)) {
                    String login_code = forget_code_ET.getText().toString();
                    String login_account = login_account_ET.getText().toString();
                    String login_confirm_pwd = forget_pwd_confirm_ET.getText().toString();
                    if (TextUtils.isEmpty(login_code) || TextUtils.isEmpty(login_account) || TextUtils.isEmpty(login_confirm_pwd)) {
                        forget_pwd_TV.setEnabled(false);
                    } else {
                        forget_pwd_TV.setEnabled(true);
                    }
                } else {
                    forget_pwd_TV.setEnabled(true);
                }
            }
        });

        // The same rule again, applied to the confirmation field.
        forget_pwd_confirm_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String es = forget_pwd_confirm_ET.getText().toString();
                if (TextUtils.isEmpty(es)) {
                    String login_code = forget_code_ET.getText().toString();
                    String login_account = login_account_ET.getText().toString();
                    String login_pwd = forget_pwd_ET.getText().toString();
                    if (TextUtils.isEmpty(login_code) || TextUtils.isEmpty(login_account) || TextUtils.isEmpty(login_pwd)) {
                        forget_pwd_TV.setEnabled(false);
                    } else {
                        forget_pwd_TV.setEnabled(true);
                    }
                } else {
                    forget_pwd_TV.setEnabled(true);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Send-code path. The number must be non-empty and pass BUtils.isMobile before any
            // request is made. The first failed check shows its own toast and returns.
            case R.id.send_forget_pwd_code_TV:
                String send_acc = login_account_ET.getText().toString();
                if (TextUtils.isEmpty(send_acc)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!BUtils.isMobile(send_acc)) {
                    Toast.makeText(this, "手机格式异常", Toast.LENGTH_LONG).show();
                    return;
                }
                // The request carries the number as username and type 2. The map is emptied in
                // finally whether or not send throws.
                HashMap<String, Object> send_params = new HashMap<String, Object>();
                try {
                    send_params.put("username", send_acc);
                    send_params.put("type", 2);
                    // The third argument matches sendMobileCodeCallBack below, which handles the
                    // response.
                    getNetService().send(getCode(), "sendMobileCode", "sendMobileCodeCallBack", getClass().getName(), "mobileCodeApi", 0, send_params);
                } finally {
                    send_params.clear();
                    send_params = null;
                }
                break;
            case R.id.forget_pwd_TV:

                // Submit path. The checks run in this order: number present, number accepted by
                // BUtils.isMobile, code present, password present, confirmation present, and
                // password equal to confirmation. The first failure shows a toast and returns
                // without a request.
                String acc = login_account_ET.getText().toString();
                if (TextUtils.isEmpty(acc)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!BUtils.isMobile(acc)) {
                    Toast.makeText(this, "手机格式异常", Toast.LENGTH_LONG).show();
                    return;
                }
                String code = forget_code_ET.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_LONG).show();
                    return;
                }
                String pwd = forget_pwd_ET.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
                    return;
                }
                String confirm_pwd = forget_pwd_confirm_ET.getText().toString();
                if (TextUtils.isEmpty(confirm_pwd)) {
                    Toast.makeText(this, "请输入确认密码", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!pwd.equals(confirm_pwd)) {
                    Toast.makeText(this, "密码输入不一致", Toast.LENGTH_LONG).show();
                    return;
                }
                HashMap<String, Object> params = new HashMap<String, Object>();
                try {
                    params.put("mobile", acc);
                    // Only the digest from Md5.MD5 goes into the request as the new password; the
                    // typed text itself is not sent.
                    params.put("npswd", Md5.MD5(pwd));
                    params.put("code", code);
                    boolean flag = getNetService().send(getCode(), "resetUserPswd", "resetUserPswdCallBack", getClass().getName(), "resetPswdApi", 0, params);
                    // The waiting dialog appears only when send returns true, so a refused send
                    // leaves no dialog for the callback to dismiss.
                    if (flag) {
                        waitDialog = new WaitingDialog(this);
                        waitDialog.setStyle(R.style.dialog);
                        waitDialog.setContent(getText(R.string.registing).toString());
                        waitDialog.showdialog(null);
                    }
                } finally {
                    params.clear();
                    params = null;
                }
                break;
        }
    }

    /**
     * Handles the reset response. It first dismisses the waiting dialog if one is showing. On
     * response code 200 it shows a success toast and finishes the activity. Otherwise it shows the
     * server's message and stays open so the user can retry.
     */
    public void resetUserPswdCallBack(Messager mgr) {
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            Toast.makeText(this, "密码修改成功,请重新登陆", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On 200, any running countdown is cancelled before a new one starts, so at most one
     * TimerCount updates the button. On failure the server's message is appended to the toast and
     * the timer is left as it was.
     */
    public void sendMobileCodeCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // 60000 ms in total, with a tick every 1000 ms.
            timer = new TimerCount(60000, 1000);
            timer.start();
        } else {
            Toast.makeText(this, "不能获取验证吗," + mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Countdown tied to the send-code button. It reads and writes the enclosing activity's timer
     * field and button.
     */
    private class TimerCount extends CountDownTimer {

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Clearing timer lets the account watcher enable the send-code button again after the
            // countdown ends.
            timer = null;
            send_forget_pwd_code_TV.setText("发送验证码");
            send_forget_pwd_code_TV.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the button on every tick keeps it off for the whole countdown, even if a
            // watcher re-enabled it in between.
            send_forget_pwd_code_TV.setEnabled(false);
            // Shows whole seconds left, truncated: 42500 ms left gives 42500 / 1000 = 42.
            send_forget_pwd_code_TV.setText((millisUntilFinished / 1000) + "秒");
        }

    }
}
