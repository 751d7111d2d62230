/*
 * Hosts the FansFragment declared in its layout under a title bar titled 粉丝 with a back arrow, and
 * exposes the user id from the launching intent through getUserId. getFirstCallBack and
 * getMoreCallBack take a Messager response. On code 200 they pass it to the fragment's matching
 * method, and otherwise they toast the response message. The fragment is looked up in initView, so
 * both callbacks depend on onCreate having finished.
 */
package com.midalor.v3.act;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.util.ToastUtil;
import com.midalor.v3.fragment.FansFragment;

/**
 * 粉丝页面
 */
public class FansActivity extends BaseActivity2 {

    private FansFragment mFragment;
    private static final String TAG = "MineTrendsActivity";
    private int mUserId;

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        register(760);

        // When the intent carries no primary_key extra the id falls back to -1.
        mUserId = getIntent().getIntExtra("primary_key", -1);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_v3_mine_fans);
        // Binding must follow setContentView, because the titleBar view only exists once the
        // layout is inflated.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        mTitleBar.setTitle("粉丝");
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

        // The fragment comes from the inflated layout, so this lookup only works after
        // setContentView, and the callbacks below rely on this field being set.
        mFragment = (FansFragment) getSupportFragmentManager().findFragmentById(R.id.mine_fans_fragment);
        mFragment.showFragment();
    }

    @Override
    public int getUserId() {
        return mUserId;
    }


    public void getFirstCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getFirstCallBack>>>");
        // Only code 200 reaches the fragment; any other code leaves the list as it is and shows
        // the server message instead.
        if (mgr.getResponseCode() == 200) {
            mFragment.getFirstCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void getMoreCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getMoreCallBack>>>");

        if (mgr.getResponseCode() == 200) {
            mFragment.getMoreCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

}
