/*
 * Lets the user pick a birthday and save it to the server and to local storage. The age text
 * starts from the stored "acc_birthday" preference, and tapping it opens BirthdayDialog, whose
 * confirm button only rewrites the text. The title bar's save action sends that text as an
 * updateBirthday request and shows a waiting dialog. savBirthdayCallBack closes the dialog and, on
 * success, stores the value and finishes with it as the result.
 */
package com.midalor.v2.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.BirthdayDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.CUtils;

import java.util.HashMap;
import java.util.Map;

public class AgeActivity extends BaseActivity2 {
    private static final String TAG="AgeActivity";

    @BindView(R.id.age_TV)
    OverrideTextView mAgeTV;
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    private WaitingDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(101);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("生日");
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
                AgeActivity.this.onBackPressed();
            }
        });
        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return 0;
            }
            @Override
            public int getText() {
                return R.string.save;
            }
            @Override
            public void performAction(View view) {
                AgeActivity.this.savBirthday();
            }
        });
        // Shows the value that savBirthdayCallBack last wrote under the same key, so a reopened
        // screen starts from the saved birthday.
        mAgeTV.setText(CUtils.getPreString(this,"acc_birthday"));
    }

    @OnClick(R.id.age_TV)
    public void onClick() {
        final BirthdayDialog dialog = new BirthdayDialog(this);
        dialog.setStyle(R.style.dialog);
        dialog.setPositiveClickListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                String birthday=dialog.getBirthday();
                mAgeTV.setText(birthday);
                // Nothing is sent here; the chosen date lives only in mAgeTV until the save action
                // reads it back.
                dialog.cancel();
            }
        });
        dialog.showdialog(null);
    }

    private void savBirthday() {
        final String age=mAgeTV.getText().toString();
        // Empty text sends nothing and shows no message, so the screen simply stays open.
        if(!TextUtils.isEmpty(age)){
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("birthday",age);
            // The third argument matches the name of savBirthdayCallBack below, so the two names
            // must change together. The waiting dialog is shown only when send returns true.
            final boolean flag = getNetService().send(getCode(), "updateBirthday",
                    "savBirthdayCallBack", this.getClass().getName(), "userApi", Preference.acc.getUserId(), params);
            if(flag) {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(getText(R.string.tip_save).toString());
                mWaitDialog.showdialog(null);
            }
        }
    }

    /**
     * Runs when the updateBirthday reply arrives, and dismisses the waiting dialog for either
     * outcome. On 200 the birthday is read again from mAgeTV, saved in Preference.acc and in the
     * "acc_birthday" preference, and returned under the extra key "birthiday", which callers must
     * read with that exact spelling. Any other code shows the server message and keeps the screen
     * open.
     */
    public void savBirthdayCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            Intent in=new Intent();
            final String birthday=mAgeTV.getText().toString();
            in.putExtra("birthiday", birthday);
            Preference.acc.setBirthday(birthday);
            CUtils.setPreString(this, "acc_birthday", birthday);
            this.setResult(RESULT_OK, in);
            finish();
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
