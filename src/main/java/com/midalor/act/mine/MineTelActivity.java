/*
 * Lets the user bind a mobile number in two steps: request an SMS code, then submit the number and
 * the code. Two text watchers turn the send and submit buttons on or off as the fields change.
 * Taps go to onClick, which checks the input and sends a request with the name of a callback
 * method of this class. sendMobileCodeCallBack starts a 60-second countdown that keeps the send
 * button off. addMobileCallBack returns the bound number to the caller and closes the screen. The
 * timer field is shared by the account watcher, the callbacks, TimerCount and onDestroy.
 */
package com.midalor.act.mine;

import android.content.Intent;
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
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.BUtils;

import java.util.HashMap;

/**
 * 类说明  绑定手机号
 */
public class MineTelActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Null whenever no countdown is running. The account watcher re-enables the send button only
     * while this is null.
     */
    private TimerCount timer = null;
    @InjectView(id = R.id.update_mobile_titlebar_TB)
    private ActionBar mTitleBar;
    @InjectView(id = R.id.login_account_ET)
    private OverrideEditText login_account_ET;
    @InjectView(id = R.id.login_code_ET)
    private OverrideEditText login_code_ET;
    @InjectView(id = R.id.register_TV)
    private OverrideTextView register_TV;
    @InjectView(id = R.id.send_code_TV)
    private OverrideTextView send_code_TV;
    /**
     * Holds a dialog only from a submit request that was accepted until addMobileCallBack handles
     * its reply.
     */
    private WaitingDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(101);
        setContentView(R.layout.activity_mine_tel);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("绑定手机号");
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
                // Reads the field directly rather than using the Editable argument; both give the
                // same text.
                String es = login_account_ET.getText().toString();
                // With the number cleared, submit stays on only if a code was typed; sending a
                // code always needs a number.
                if (TextUtils.isEmpty(es)) {
                    String login_code = login_code_ET.getText().toString();
                    if (TextUtils.isEmpty(login_code)) {
                        register_TV.setEnabled(false);
                    } else {
                        register_TV.setEnabled(true);
                    }

                    send_code_TV.setEnabled(false);
                } else {
                    // Send is turned off first and back on only for a valid number with no
                    // countdown running. This stops typing during a countdown from re-enabling the
                    // button.
                    send_code_TV.setEnabled(false);
                    // Submit is enabled by either field being non-empty; onClick does the full
                    // check of both fields.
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

            @Override
            public void afterTextChanged(Editable s) {
                String es = login_code_ET.getText().toString();
                // Mirrors the account watcher: submit is enabled when either field has text.
                if (TextUtils.isEmpty(es)) {
                    String login_account = login_account_ET.getText().toString();
                    if (TextUtils.isEmpty(login_account)) {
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
            case R.id.send_code_TV:
                // Checks the number again on click, because the watchers only change whether the
                // button is enabled.
                String send_acc = login_account_ET.getText().toString();
                if (TextUtils.isEmpty(send_acc)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
                } else if (!BUtils.isMobile(send_acc)) {
                    Toast.makeText(this, "手机格式异常", Toast.LENGTH_LONG).show();
                } else {
                    HashMap<String, Object> send_params = new HashMap<>();
                    try {
                        send_params.put("username", send_acc);
                        send_params.put("type", 5);
                        // The third and fourth arguments are this class's callback method name and
                        // class name. Renaming sendMobileCodeCallBack or moving the class means
                        // updating them. The fixed type value 5 is sent with the number.
                        getNetService().send(getCode(), "sendMobileCode", "sendMobileCodeCallBack", getClass().getName(), "mobileCodeApi", 0, send_params);
                    } finally {
                        // The map is cleared in finally, so it is emptied even if send throws.
                        send_params.clear();
                    }
                }
                break;
            case R.id.register_TV:
                String acc = login_account_ET.getText().toString();
                if (TextUtils.isEmpty(acc)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
                } else if (!BUtils.isMobile(acc)) {
                    Toast.makeText(this, "手机格式异常", Toast.LENGTH_LONG).show();
                } else {
                    // The code is checked only after the number passes both checks, so at most one
                    // message is shown per tap.
                    String code = login_code_ET.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_LONG).show();
                    } else {
                        HashMap<String, Object> params = new HashMap<>();
                        try {
                            params.put("username", acc);
                            params.put("smscode", code);
                            // Unlike the code request, this call sends the stored user id and its
                            // boolean result is used. Renaming addMobileCallBack requires changing
                            // the string here too.
                            boolean flag = getNetService().send(getCode(), "addMobile", "addMobileCallBack", getClass().getName(), "userApi", Preference.acc.getUserId(), params);
                            // The waiting dialog is shown only if send reports true, so a request
                            // that was turned down leaves no dialog open.
                            if (flag) {
                                waitDialog = new WaitingDialog(this);
                                waitDialog.setStyle(R.style.dialog);
                                waitDialog.setContent(getText(R.string.loadData).toString());
                                waitDialog.showdialog(null);
                            }
                        } finally {
                            params.clear();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 验证码回调
     *
     * @param mgr 通信助手
     */
    public void sendMobileCodeCallBack(Messager mgr) {
        // Only code 200 starts the countdown. Any other code shows the server message and leaves
        // the send button as it is.
        if (mgr.getResponseCode() == 200) {
            // Any running countdown is cancelled before a new one is made, so two timers never
            // update the button at once.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // 60000 ms in 1000 ms steps gives about one tick per second for a minute.
            timer = new TimerCount(60 * 1000, 1000);
            timer.start();
        } else {
            Toast.makeText(this, "不能获取验证吗," + mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }

    public void addMobileCallBack(Messager mgr) {
        // The dialog is closed before the result is checked, so it goes away on failure as well.
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            Intent in = new Intent();
            // The number is read from the field when the reply arrives and returned as extra "tel"
            // with RESULT_OK.
            in.putExtra("tel", login_account_ET.getText().toString());
            setResult(RESULT_OK, in);
            finish();
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks or onFinish from touching the views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Inner class so its callbacks can update the send button and clear the timer field.
     */
    private class TimerCount extends CountDownTimer {
        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the field lets the account watcher re-enable send after the countdown ends.
            timer = null;
            send_code_TV.setText("发送验证码");
            send_code_TV.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            send_code_TV.setEnabled(false);
            // Whole seconds, rounded down: with 42300 ms left, 42300 / 1000 = 42, so the button
            // shows 42 followed by the seconds suffix.
            send_code_TV.setText(((int) (millisUntilFinished / 1000L)) + "秒");
        }
    }
}
