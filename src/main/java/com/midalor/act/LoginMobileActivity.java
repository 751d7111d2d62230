/*
 * Phone-number and password login. Two text watchers keep the login button disabled only while
 * both inputs are empty. On tap, the inputs are checked in order, then the password is hashed with
 * Md5.MD5 and the login request is sent. The reply arrives in loginCallBack, which closes the
 * waiting dialog and either opens MainTabActivity or shows the failure. Forgot-password and
 * register taps only open their own screens.
 */
package com.midalor.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideEditText;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.BUtils;
import com.midalor.util.Md5;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginMobileActivity extends BaseActivity2 {

    @BindView(R.id.login_titlebar_TB)
    ActionBar           mTitleBar;
    @BindView(R.id.login_account_ET)
    OverrideEditText    mAccountET;
    @BindView(R.id.login_pwd_ET)
    OverrideEditText    mPwdET;
    @BindView(R.id.forget_PW)
    OverrideLinearLayout       mForgetPWTV;
    @BindView(R.id.login_TV)
    OverrideTextView           mLoginTV;
    /**
     * Non-null only from a dispatched login request until loginCallBack closes it.
     */
    private   WaitingDialog waitDialog;

    /**
     * Called through the debounced listeners the generated binder sets; the view id picks the
     * action.
     */
    @OnClick({ R.id.forget_PW, R.id.login_TV, R.id.register_TV, }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_PW://忘记密码
                Intent in = new Intent(this, ForgetPwdActivity.class);
                startActivity(in);
                break;
            case R.id.login_TV://登录
                // Checks run in order: empty account, phone format, empty password. The first
                // failure toasts and returns, so no request is sent.
                String acc = mAccountET.getText().toString();
                if (TextUtils.isEmpty(acc)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!BUtils.isMobile(acc)) {
                    Toast.makeText(this, "手机格式异常", Toast.LENGTH_LONG).show();
                    return;
                }
                String pwd = mPwdET.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
                    return;
                }

                HashMap<String, Object> params = new HashMap<>();
                try {
                    params.put("username", acc);
                    // Only the hash of the password is sent, under the key pswd.
                    params.put("pswd", Md5.MD5(pwd));
                    // The callback string must match the public loginCallBack method below. The
                    // dialog opens only if send reports the request was dispatched.
                    boolean flag = getNetService().send(getCode(), "login", "loginCallBack", this.getClass()
                                                                .getName(), "loginApi", 0, params);
                    if (flag) {
                        waitDialog = new WaitingDialog(this);
                        waitDialog.setStyle(R.style.dialog);
                        waitDialog.showdialog(null);
                    }
                } finally {
                    // Cleared after send returns or throws.
                    if (!params.isEmpty()) {
                        params.clear();
                    }
                }

                break;
            case R.id.register_TV:
                Intent in2 = new Intent(this, RegisterActivity.class);
                startActivity(in2);
                break;
            default:
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(100);
        setContentView(R.layout.activity_login_mobile);
        // Placed after setContentView so the binder can find the layout's views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("登 录");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override public void performAction(View view) {
                onBackPressed();
            }

            @Override public int getDrawable() {
                return R.mipmap.back;
            }

            @Override public int getText() {
                return 0;
            }
        });
        // The watchers change the button only on edits, so before any typing its enabled state
        // comes from the layout.
        mAccountET.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // With an empty account the button follows the password: empty and empty disable it,
            // empty and "abc" enable it. Any account text enables it whatever its format, because
            // the format is only checked on tap.
            @Override public void afterTextChanged(Editable s) {
                String es = mAccountET.getText().toString();
                if (TextUtils.isEmpty(es)) {
                    String login_pwd = mPwdET.getText().toString();
                    if (TextUtils.isEmpty(login_pwd)) {
                        mLoginTV.setEnabled(false);
                    } else {
                        mLoginTV.setEnabled(true);
                    }
                } else {
                    mLoginTV.setEnabled(true);
                    if (BUtils.isMobile(es)) {
                        mLoginTV.setEnabled(true);
                    }
                }
            }
        });
        mPwdET.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Same rule from the password side: the button is disabled only when both fields are
            // empty.
            @Override public void afterTextChanged(Editable s) {
                String es = mPwdET.getText().toString();
                if (TextUtils.isEmpty(es)) {
                    String login_account = mAccountET.getText().toString();
                    if (TextUtils.isEmpty(login_account)) {
                        mLoginTV.setEnabled(false);
                    } else {
                        mLoginTV.setEnabled(true);
                    }
                } else {
                    mLoginTV.setEnabled(true);
                }

            }
        });
    }

    public void loginCallBack(Messager mgr) {
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        // Unlike the WeChat and QQ callbacks, registeBodhiGift isn't read here. Non-200 replies
        // show the server message after a fixed prefix.
        if (mgr.getResponseCode() == 200) {
            connectRC();
            Intent in = new Intent(this, MainTabActivity.class);
            startActivity(in);
            finish();
        } else {
            Toast.makeText(this, "登陆失败 " + mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
