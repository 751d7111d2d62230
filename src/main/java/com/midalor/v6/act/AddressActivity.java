/*
 * Collects a recipient name, phone and address for redeeming a gift and submits them as a
 * receiveGift request. A click on the exchange button validates the fields in order, sends the
 * request through the network service and shows a waiting dialog. The request names
 * receiveGiftCallBack as its callback, which closes the dialog and either returns RESULT_OK and
 * finishes or shows the server's message.
 */
package com.midalor.v6.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideEditText;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.BUtils;
import com.midalor.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AddressActivity extends BaseActivity2 {
    private static final String TAG = "AddressActivity";
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.shop_address_name_et)
    OverrideEditText mNameEt;
    @BindView(R.id.shop_address_phone_et)
    OverrideEditText mPhoneEt;
    @BindView(R.id.shop_address_address_et)
    OverrideEditText mAddressEt;
    @BindView(R.id.exchange_tv)
    OverrideTextView mExchangeTv;
    private WaitingDialog mWaitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v6_address);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        mTitleBar.setTitle("兑换信息");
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
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.exchange_tv)
    public void onClick() {
        String name = mNameEt.getText().toString();
        if(TextUtils.isEmpty(name)){
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_LONG).show();
            return;
        }
        String phone = mPhoneEt.getText().toString();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_LONG).show();
            return;
        }
        if(!BUtils.isMobile(phone)){
            Toast.makeText(this, "请输入正确的联系电话", Toast.LENGTH_LONG).show();
            return;
        }
        String address = mAddressEt.getText().toString();
        if(TextUtils.isEmpty(address)){
            Toast.makeText(this, "请输入收货地址", Toast.LENGTH_LONG).show();
            return;
        }

        receiveGift();

    }

    /** 领取礼物 */
    private void receiveGift() {
        LogUtil.i("MIDALOR", TAG+">>>getGift");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", Preference.acc.getUserId());
        // The gift id comes from the launching intent's primary_key extra and is 0 when that extra
        // is absent.
        paramMap.put("giftId", getIntent().getIntExtra("primary_key", 0));
        paramMap.put("person", mNameEt.getText().toString());
        paramMap.put("mobile", mPhoneEt.getText().toString());
        paramMap.put("address", mAddressEt.getText().toString());


        // The waiting dialog is created and shown only when send returns true; otherwise
        // mWaitDialog stays null.
        boolean isOK = getNetService().send(getCode(), "receiveGift", "receiveGiftCallBack",
                getClass().getName(), "giftApi", Preference.acc.getUserId(),
                paramMap);
        if(isOK){
            mWaitDialog = new WaitingDialog(AddressActivity.this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.waiting).toString());
            mWaitDialog.showdialog(null);
        }
    }
    /**
     * The dialog is dismissed before any branch runs, so every outcome clears it. Success needs
     * response code 200 and a giftUserCount above 0; a 200 with a count of 0 or less and any other
     * code both show the server's response message.
     */
    public void receiveGiftCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG+">>>receiveGiftCallBack");
        if(mWaitDialog != null){
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if(mgr.getResponseCode() == 200){
            int flag = mgr.getParamerInt("giftUserCount");

            if (flag > 0) {
                ToastUtil.showShortToast(AddressActivity.this, getString(R.string.exchange_success));
                Intent intent = new Intent();
                // The caller that started this screen for a result receives RESULT_OK with an
                // empty intent, then this screen closes.
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showShortToast(AddressActivity.this, mgr.getResponseMsg());
            }
        }else{
            ToastUtil.showShortToast(AddressActivity.this, mgr.getResponseMsg());
        }
    }
}
