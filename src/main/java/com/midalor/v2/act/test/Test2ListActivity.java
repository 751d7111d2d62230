/*
 * Hosts a Test2Fragment from its layout under a titled bar with a back button, and passes the
 * banner and list network replies on to that fragment. init must run through onCreate before
 * either callback, because it is what sets mFragment.
 */
package com.midalor.v2.act.test;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.v2.fragment.Test2Fragment;

/**
 * 心理测评
 */
@Deprecated
public class Test2ListActivity extends BaseActivity2 {
    private static final String TAG = "Test2ListActivity";
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    Test2Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(721);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitleBar.setTitle("心理测评");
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
        // The fragment is found by id once setContentView has run; it is not created here.
        mFragment = (Test2Fragment) getSupportFragmentManager().findFragmentById(R.id.test2_fragment);
        mFragment.showFragment();
    }

    public void getBannerCallBack(Messager mgr) {
        // Each reply is handed unchanged to the fragment method of the same name.
        mFragment.getBannerCallBack(mgr);
    }

    public void getListCallBack(Messager mgr) {
        mFragment.getListCallBack(mgr);
    }
}
