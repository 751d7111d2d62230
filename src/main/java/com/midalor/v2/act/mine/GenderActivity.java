/*
 * Screen for picking male or female and saving the choice to the server. initView shows the stored
 * choice by making one of two check images visible, onClick moves the check when a row is tapped,
 * and the Save action on the title bar calls savGender. The selection is never held in a field:
 * savGender and savGenderCallBack both read it back from whether the male check is visible.
 */
package com.midalor.v2.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;

import java.util.HashMap;
import java.util.Map;

public class GenderActivity extends BaseActivity2
{
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.gender_man_IV)
    ImageView mManIV;
    @BindView(R.id.gender_man_RL)
    RelativeLayout mManRL;
    @BindView(R.id.gender_woman_IV)
    ImageView mWomanIV;
    @BindView(R.id.gender_woman_RL)
    RelativeLayout mWomanRL;

    /**
     * Created only when the save request is accepted, and cancelled in savGenderCallBack.
     */
    private WaitingDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        ButterKnife.bind(this);
        initView();
    }

    private void initView()
    {
        mTitleBar.setTitle("性别");
        mTitleBar.setBackAction(new ActionBar.Action()
        {
            @Override
            public void performAction(View view)
            {
                onBackPressed();
            }

            @Override
            public int getDrawable()
            {
                return R.mipmap.back;
            }

            @Override
            public int getText()
            {
                return R.string.save;
            }
        });

        mTitleBar.setRightAction(new ActionBar.Action()
        {
            @Override
            public int getDrawable()
            {
                return 0;
            }

            @Override
            public int getText()
            {
                return R.string.save;
            }

            @Override
            public void performAction(View view)
            {
                savGender();
            }
        });

        // A stored 1 checks male and 2 checks female. A -1 (nothing stored) or any other value
        // leaves both images as the layout sets them.
        int gender = CUtils.getPreInt(this, "acc_sex", -1);
        if (gender == 1)
        {
            mManIV.setVisibility(View.VISIBLE);
            mWomanIV.setVisibility(View.INVISIBLE);
        }
        else if (gender == 2)
        {
            mWomanIV.setVisibility(View.VISIBLE);
            mManIV.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.gender_man_RL, R.id.gender_woman_RL})
    public void onClick(View view)
    {
        // Tapping a row shows its check and hides the other, so exactly one check is visible after
        // any tap.
        switch (view.getId())
        {
            case R.id.gender_man_RL:
                mManIV.setVisibility(View.VISIBLE);
                mWomanIV.setVisibility(View.INVISIBLE);
                break;
            case R.id.gender_woman_RL:
                mWomanIV.setVisibility(View.VISIBLE);
                mManIV.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    private void savGender()
    {
        // Any state where the male check is hidden sends 2, including the case where neither check
        // was ever shown.
        Map<String, Object> params = new HashMap<>();
        // 1 = male, 2 = female
        params.put("sex", mManIV.getVisibility() == View.VISIBLE ? 1 : 2);
        // The third argument names the reply method and must stay in step with savGenderCallBack's
        // name.
        boolean flag = getNetService().send(getCode(), "updateSex", "savGenderCallBack", this.getClass()
                .getName(), "userApi", Preference.acc.getUserId(), params);
        if (flag)
        {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.tip_save).toString());
            mWaitDialog.showdialog(null);
        }
    }

    public void savGenderCallBack(Messager mgr)
    {
        if (mWaitDialog != null)
        {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        // On 200 the same visibility test is repeated, so the saved value matches what was sent as
        // long as the check was not changed in the meantime. The value goes to the account object,
        // to the acc_sex preference that initView reads, and to the result intent under gender,
        // and then the screen finishes.
        if (mgr.getResponseCode() == 200)
        {
            Intent intent = new Intent();
            int sex = mManIV.getVisibility() == View.VISIBLE ? 1 : 2;
            intent.putExtra("gender", sex);
            Preference.acc.setSex(sex);
            CUtils.setPreInt(this, "acc_sex", sex);
            setResult(RESULT_OK, intent);
            finish();
        }
        else
        {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();

        }
    }
}
