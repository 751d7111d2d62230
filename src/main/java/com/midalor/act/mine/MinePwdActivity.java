/*
 * Changes or sets the account password. The caller's "password" extra picks the mode: when it is
 * empty the screen becomes "设置密码" and hides the old-password row. The right title action validates
 * the fields, hashes them with Md5.MD5 and sends "updateUserPswd" to "userApi".
 * updateUserPswdCallBack reports the outcome and closes the screen on success.
 */
package com.midalor.act.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.core.OverrideEditText;
import com.core.communication.http.spi.Messager;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.service.AccountService;
import com.midalor.util.CUtils;
import com.midalor.util.Md5;

import java.util.HashMap;

public class MinePwdActivity extends BaseActivity2 {

    @InjectView(id = R.id.mine_pwd_titlebar_TB)
    private ActionBar mTitleBar;// 标题栏
    @InjectView(id = R.id.edt_old_pwd)
    private OverrideEditText edt_old_pwd;
    @InjectView(id = R.id.edt_new_pwd)
    private OverrideEditText edt_new_pwd;
    @InjectView(id = R.id.edt_new_conf_pwd)
    private OverrideEditText edt_new_conf_pwd;
    @InjectView(id = R.id.old_pwd_rl)
    private RelativeLayout old_pwd_rl;

    private AccountService accountService;

    public AccountService getAccountService() {
        return accountService;
    }

    public void setAccountService(AccountService accountService) {
        this.accountService = accountService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册
        register(101);
        setContentView(R.layout.activity_mine_pwd);
        initView();
    }

    // 初始化控件
    private void initView() {
        // Declared final so the anonymous action can read it. Only its emptiness is used, never
        // its value.
        final String pwd = getIntent().getStringExtra("password");
        mTitleBar.setTitle("修改密码");
        // Null and empty both count as having no current password.
        if (TextUtils.isEmpty(pwd)) {
            mTitleBar.setTitle("设置密码");
            old_pwd_rl.setVisibility(View.GONE);
        }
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
        mTitleBar.setRightAction(new ActionBar.Action() {

            @Override
            public void performAction(View view) {

                // The old password is required only in change mode; in set mode an empty field
                // passes. The checks run in order (old, new, confirm, match), and the first
                // failure shows its toast and stops.
                String old_pwd = edt_old_pwd.getText().toString();
                if (TextUtils.isEmpty(old_pwd) && !TextUtils.isEmpty(pwd)) {
                    Toast.makeText(MinePwdActivity.this, "请输入原密码",
                            Toast.LENGTH_LONG).show();
                } else {
                    String new_pwd = edt_new_pwd.getText().toString();
                    if (TextUtils.isEmpty(new_pwd)) {
                        Toast.makeText(MinePwdActivity.this, "请输入新密码",
                                Toast.LENGTH_LONG).show();
                    } else {
                        String new_conf_pwd = edt_new_conf_pwd.getText()
                                .toString();
                        if (TextUtils.isEmpty(new_conf_pwd)) {
                            Toast.makeText(MinePwdActivity.this, "请输入确认密码",
                                    Toast.LENGTH_LONG).show();
                        } else if (!new_conf_pwd.equals(new_pwd)) {
                            // The comparison is exact, so "abc1" and "abc1 " count as different
                            // and nothing is sent.
                            Toast.makeText(MinePwdActivity.this, "新密码与确认密码不一致!", Toast.LENGTH_LONG).show();
                        } else {
                            HashMap<String, Object> params = new HashMap<>();
                            try {
                                // "pswd" is sent only in change mode, so a set-mode request
                                // carries "npswd" alone.
                                if (!TextUtils.isEmpty(pwd)) {
                                    params.put("pswd", Md5.MD5(old_pwd));
                                }
                                // Both passwords are hashed before they go into params; the plain
                                // text is never placed in the map.
                                params.put("npswd", Md5.MD5(new_pwd));
                                MinePwdActivity.this
                                        .getNetService()
                                        .send(MinePwdActivity.this.getCode(),
                                                "updateUserPswd",
                                                "updateUserPswdCallBack",
                                                this.getClass().getName(),
                                                "userApi",
                                                Preference.acc.getUserId(),
                                                params);
                            } finally {
                                // The map is emptied in finally, after send returns or throws.
                                params.clear();
                            }
                        }
                    }
                }
            }

            @Override
            public int getText() {
                return R.string.action_settings;
            }

            @Override
            public int getDrawable() {
                return 0;
            }
        });
    }

    /**
     * As with the nickname, a 200 reply while logged out is shown as failure. On success the
     * screen closes through onBackPressed without setting a result.
     */
    public void updateUserPswdCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            if (!CUtils.isLogin(this)) {
                Toast.makeText(this, "修改密码失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "修改密码成功", Toast.LENGTH_LONG).show();
                this.onBackPressed();
            }
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG)
                    .show();
        }
    }

}
