/*
 * Sets up the order detail screen: a title bar whose back icon calls onBackPressed, and a pay area
 * whose clicks go to onClick. The injected fields must be filled before initView reads them.
 */
package com.midalor.act.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;

/**
 * 类说明  订单详情
 */
public class OrderDetailActivity extends BaseActivity2 implements View.OnClickListener {

    @InjectView(id = R.id.order_detail_titlebar_TB)
    private ActionBar mTitleBar;
    @InjectView(id = R.id.btn_pay_LL)
    private LinearLayout btn_pay_LL;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        register(101);
        setContentView(R.layout.activity_order_detail);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("订单详情");
        // Returns 0 from getText and only supplies the back icon, the same setup as the other
        // screens here.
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
        // The activity itself handles the click and tells views apart by id.
        btn_pay_LL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_LL:

                break;
        }
    }
}
