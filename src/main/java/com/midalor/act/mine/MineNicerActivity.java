/*
 * Edits the user's nickname. initView fills the field with the current nickname and installs a
 * right title action that validates the text and sends "updateUserNick" to "userApi" with nickname
 * and userid. updateUserNickCallBack applies a successful reply to the in-memory account and to
 * preferences, then returns the new name to the caller through the result intent.
 */
package com.midalor.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import java.util.HashMap;

public class MineNicerActivity extends BaseActivity2 {

    @InjectView(id = R.id.mine_nicer_titlebar_TB)
    private ActionBar mTitleBar;// 标题栏

    @InjectView(id = R.id.edt_nicer)
    private OverrideEditText edt_nicer;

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
        setContentView(R.layout.activity_mine_nicer);
        initView();
    }

    // 初始化控件
    private void initView() {

        mTitleBar.setTitle("修改昵称");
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
                // Validation checks for empty text first, then for a length over 30 chars. A
                // 31-character name shows the limit toast and sends nothing.
                String nickname = edt_nicer.getText().toString();

                if (TextUtils.isEmpty(nickname)) {
                    Toast.makeText(MineNicerActivity.this, "请输入新的昵称",
                            Toast.LENGTH_LONG).show();
                } else if (nickname.length() > 30) {
                    Toast.makeText(MineNicerActivity.this, "昵称只能输入30个字符",
                            Toast.LENGTH_LONG).show();
                } else {
                    // The map is emptied in finally, after send returns or throws.
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    try {

                        params.put("nickname", nickname);
                        // The user id goes both into the map as "userid" and as a separate send
                        // argument.
                        params.put("userid", Preference.acc.getUserId());

                        MineNicerActivity.this.getNetService().send(
                                MineNicerActivity.this.getCode(),
                                "updateUserNick", "updateUserNickCallBack",
                                this.getClass().getName(), "userApi",
                                Preference.acc.getUserId(), params);
                    } finally {
                        params.clear();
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
        // This runs after the actions are set and prefills the current nickname, so submitting
        // unchanged text resends the same name.
        edt_nicer.setText(Preference.acc.getNickName());
    }

    /**
     * A 200 reply still counts as failure if the user is no longer logged in. Otherwise the
     * nickname is read back from the reply's "nickname" parameter, not from the edit text. It is
     * stored in Preference.acc and under "acc_nick_name", then returned as extra "nicer" with
     * RESULT_OK.
     */
    public void updateUserNickCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            if (!CUtils.isLogin(this)) {
                Toast.makeText(this, "修改昵称失败>>>", Toast.LENGTH_LONG).show();
            } else {
                String nickname = mgr.getParamer("nickname");
                Preference.acc.setNickName(nickname);
                CUtils.setPreString(this, "acc_nick_name", nickname);

                Intent in = new Intent();
                in.putExtra("nicer", nickname);
                setResult(RESULT_OK, in);
                this.finish();
            }
        } else {
            // A non-200 reply shows the server message and leaves the screen open.
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG)
                    .show();
        }

    }

}
