/*
 * Binds a mobile number to the current account in two server steps. The send-code button posts a
 * sendMobileCode request for a typed, well-formed number, and a successful reply starts a 60
 * second TimerCount that keeps the button disabled and shows the seconds left. The bind button
 * checks the number and the typed code, then posts addMobile with a waiting dialog, and
 * bindMobileCallBack finishes with RESULT_OK on success. The timer field is shared state: the text
 * watchers, the callback, TimerCount and onDestroy all read or reset it, and null means no
 * countdown is running.
 */
package com.midalor.v2.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideEditText;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.BUtils;
import com.midalor.util.ITextWatcher;

import java.util.HashMap;
import java.util.Map;

public class BindMobileNumberActivity extends BaseActivity2 {
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.mobile_number_ET)
    OverrideEditText mMobileNumberET;
    @BindView(R.id.bind_TV)
    OverrideTextView mBindTV;
    @BindView(R.id.send_code_TV)
    OverrideTextView sendCodeTV;
    @BindView(R.id.code_ET)
    OverrideEditText codeET;


    private WaitingDialog waitDialog;
    /**
     * Non-null only while a countdown runs; TimerCount.onFinish and onDestroy set it back to null.
     */
    private TimerCount timer=null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(101);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_number);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from touching sendCodeTV after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void initView() {
        mTitleBar.setTitle("绑定手机号");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }
            @Override
            public int getText() {
                return 0;
            }
            @Override
            public void performAction(View view) {
                BindMobileNumberActivity.this.onBackPressed();
            }
        });
        // With an empty number, send-code is disabled and bind is enabled only if a code is typed.
        // With any number, both are enabled whether or not isMobile passes, send-code only while no
        // countdown runs; the format is checked again on click.
        mMobileNumberET.addTextChangedListener(new ITextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String mobile=s.toString();
                boolean flag=TextUtils.isEmpty(mobile);
                if (flag){
                    String code=codeET.getText().toString();
                    if (TextUtils.isEmpty(code)){
                        mBindTV.setEnabled(false);
                    }else {
                        mBindTV.setEnabled(true);
                    }
                    sendCodeTV.setEnabled(false);
                }else {
                    sendCodeTV.setEnabled(timer == null);
                    mBindTV.setEnabled(true);
                    boolean flag2 = BUtils.isMobile(mobile);
                    if (flag2 && timer == null){
                        sendCodeTV.setEnabled(true);
                    }
                }
            }
        });
        codeET.addTextChangedListener(new ITextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the number watcher for the bind button, which stays disabled only when
                // both fields are empty. For example, number "" and code "" gives false, while
                // number "" and code "1" gives true.
                String code=codeET.getText().toString();
                if (TextUtils.isEmpty(code)){
                    String mobile=mMobileNumberET.getText().toString();
                    if (TextUtils.isEmpty(mobile)){
                        mBindTV.setEnabled(false);
                    }else {
                        mBindTV.setEnabled(true);
                    }
                }else {
                    mBindTV.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.send_code_TV, R.id.bind_TV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code_TV:
                {
                    String send_acc = mMobileNumberET.getText().toString();
                    if (TextUtils.isEmpty(send_acc)) {
                        Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
                        break;
                    }
                    final boolean flag2 = BUtils.isMobile(send_acc);
                    if (flag2) {
                        Map<String, Object> send_params = new HashMap<String, Object>();
                        try {
                            send_params.put("username", send_acc);
                            // No waiting dialog is shown for this request; the only feedback comes
                            // when sendMobileCodeCallBack starts the countdown or shows an error.
                            send_params.put("type", 5);
                            getNetService().send(getCode(), "sendMobileCode",
                                    "sendMobileCodeCallBack", this.getClass().getName(),
                                    "mobileCodeApi", 0, send_params);

                        } finally {
                            // The map is emptied once send returns, and also if send throws.
                            send_params.clear();
                        }
                    }else {
                        Toast.makeText(this, "手机格式异常", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.bind_TV:
                // The checks run in order (empty number, number format, empty code), and the first
                // failure shows its toast and stops. addMobile is sent only when all of them pass.
                String acc = mMobileNumberET.getText().toString();
                if(TextUtils.isEmpty(acc)){
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
                    break;
                }
                final boolean flag = BUtils.isMobile(acc);
                if (!flag) {
                    Toast.makeText(this, "手机格式异常", Toast.LENGTH_LONG).show();
                    break;
                }
                final String code = codeET.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_LONG).show();
                    break;
                }
                Map<String, Object> params = new HashMap<String, Object>();
                try{
                    params.put("mobile", acc);
                    params.put("smscode", code);
                    boolean flag2 = getNetService().send(getCode(), "addMobile", "bindMobileCallBack",
                            this.getClass().getName(), "userApi", Preference.acc.getUserId(), params);
                    // waitDialog is created only when send returns true, so bindMobileCallBack
                    // must allow it to be null.
                    if (flag2) {
                        waitDialog = new WaitingDialog(this);
                        waitDialog.setStyle(R.style.dialog);
                        waitDialog.setContent(getText(R.string.tip_wait).toString());
                        waitDialog.showdialog(null);
                    }
                }finally {
                    params.clear();
                }

                break;
            default:
                break;
        }
    }
    /**
     * Dismisses the waiting dialog for either outcome. On 200 the activity returns RESULT_OK with
     * an empty Intent and closes; otherwise it shows the server message and the user can edit the
     * fields and retry.
     */
    public void bindMobileCallBack(Messager mgr) {
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            Intent in=new Intent();
            setResult(RESULT_OK,in);
            finish();
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }

    public void sendMobileCodeCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            // Any countdown still running is cancelled first, so two timers never drive sendCodeTV
            // at once. A failed reply leaves the current timer as it is.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new TimerCount(60000, 1000);// 定时60s
            timer.start();
        } else {
            Toast.makeText(this, "不能获取验证吗,"+ mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ticks every countdownInterval for the given span. Being an inner class, it writes directly
     * to the activity's sendCodeTV and timer.
     */
    private class TimerCount extends CountDownTimer {

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeTV.setEnabled(false);
            // Seconds are truncated, so 42500 ms left shows as 42.
            sendCodeTV.setText((int) (millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Clearing timer first lets the number watcher enable the send button again on later
            // edits.
            timer = null;
            sendCodeTV.setText("发送验证码");
            sendCodeTV.setEnabled(true);

        }

    }
}
