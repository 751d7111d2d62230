/*
 * Shows a web page inside a web view under a title bar. onCreate inflates the layout, then
 * ButterKnife.bind fills mMallWV and mTitleBar, and only after that can initView use them to set
 * the title, a back action and the page to load.
 */
package com.midalor.v2.act.mall;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.widget.WebViewProgressBar;

public class MallActivity extends BaseActivity2 {
    @BindView(R.id.mall_wv)
    WebViewProgressBar mMallWV;
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("一修商城");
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
                // Tapping the back icon goes through onBackPressed, the same path as the system
                // back key.
                MallActivity.this.onBackPressed();
            }
        });
        mMallWV.loadUrl("https://weidian.com/?userid=000000000");
    }
}
