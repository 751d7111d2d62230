/*
 * Lets the user enter a receiver name, phone and address for a purchase and hands them back to the
 * launching screen. onCreate inflates the layout, binds the views, then wires the title bar and
 * prefills the fields from the Intent. The "buyMatter" extra sets which fields are required, and
 * the complete action checks them in that mode. When the checks pass, the three values are
 * returned as an OK result.
 */
package com.midalor.v5.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideEditText;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.util.BUtils;

public class ShopAddressActivity extends BaseActivity2 {

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.shop_address_name_et)
    OverrideEditText mNameEt;
    @BindView(R.id.shop_address_phone_et)
    OverrideEditText mPhoneEt;
    @BindView(R.id.shop_address_address_et)
    OverrideEditText mAddressEt;
    @BindView(R.id.shop_address_address_ll)
    LinearLayout mAddressLl;

    /**
     * Mode read from the "buyMatter" extra: 1 requires name and phone, 2 also requires address,
     * and any other value requires nothing.
     */
    private int mBuyMatter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v5_shop_address);
        // Must follow setContentView, since views are looked up in the inflated layout, and must
        // precede initView and initData, which use them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("购买信息");
        // Back uses onBackPressed without setResult, so the caller gets a cancelled result and no
        // data.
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
            public int getDrawable() {
                return 0;
            }

            @Override
            public int getText() {
                return R.string.complete;
            }

            @Override
            public void performAction(View view) {
                String username = mNameEt.getText().toString();
                // Checks run in order and the first failure shows a toast and returns, leaving the
                // screen open; e.g. mode 1 with name "A" and an empty phone stops at the phone
                // check.
                if ((mBuyMatter == 1 || mBuyMatter == 2) && TextUtils.isEmpty(username)) {
                    Toast.makeText(ShopAddressActivity.this, "请输入收货人姓名", Toast.LENGTH_LONG).show();
                    return;
                }
                String mobile = mPhoneEt.getText().toString();
                if ((mBuyMatter == 1 || mBuyMatter == 2) && TextUtils.isEmpty(mobile)) {
                    Toast.makeText(ShopAddressActivity.this, "请输入联系电话", Toast.LENGTH_LONG).show();
                    return;
                }
                // The format check runs only in modes 1 and 2, so in other modes any phone text
                // passes.
                if ((mBuyMatter == 1 || mBuyMatter == 2) && !BUtils.isMobile(mobile)) {
                    Toast.makeText(ShopAddressActivity.this, "请输入正确的联系电话", Toast.LENGTH_LONG).show();
                    return;
                }
                String address = mAddressEt.getText().toString();
                // Address is required only in mode 2; in mode 1 an empty address passes.
                if (mBuyMatter == 2 && TextUtils.isEmpty(address)) {
                    Toast.makeText(ShopAddressActivity.this, "请输入收货地址", Toast.LENGTH_LONG).show();
                    return;
                }

                // All three strings are returned even when empty, under the same keys initData
                // reads, so reopening with a previous result shows those values again.
                Intent intent = new Intent();
                intent.putExtra("username", username);
                intent.putExtra("mobile", mobile);
                intent.putExtra("address", address);
                // setResult must come before finish so the caller receives this data.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        mNameEt.setText(intent.getStringExtra("username"));
        mPhoneEt.setText(intent.getStringExtra("mobile"));
        mAddressEt.setText(intent.getStringExtra("address"));
        // A missing extra gives 0, which means no field is required.
        mBuyMatter = intent.getIntExtra("buyMatter", 0);
        // Hints mirror the validation rules for the current mode.
        if (mBuyMatter == 1) {
            mNameEt.setHint(R.string.not_null);
            mPhoneEt.setHint(R.string.not_null);
            mAddressEt.setHint(R.string.yes_null);
        } else if (mBuyMatter == 2) {
            mNameEt.setHint(R.string.not_null);
            mPhoneEt.setHint(R.string.not_null);
            mAddressEt.setHint(R.string.not_null);
        } else {
            mNameEt.setHint(R.string.yes_null);
            mPhoneEt.setHint(R.string.yes_null);
            mAddressEt.setHint(R.string.yes_null);
        }
    }
}
