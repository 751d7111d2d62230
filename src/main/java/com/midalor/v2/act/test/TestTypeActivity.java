/*
 * Shows one category of items in a fragment declared in the layout, with a title chosen by
 * category. init reads the category from the "entrance" intent extra, sets the title, passes the
 * category to the fragment and shows it. The three callback methods forward Messager results to
 * that same fragment.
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
import com.midalor.v2.fragment.TestTypeFragment;

@Deprecated
public class TestTypeActivity extends BaseActivity2{

    private static final String TAG = "TestTypeActivity";

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    TestTypeFragment mFragment;
    private int mType=1;//1，是人格性格,2是两性情感,3是天赋能力

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(721);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_type_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Defaults to 1 when the extra is absent; a value other than 1, 2 or 3 leaves the title
        // unset but still goes to the fragment.
        mType=getIntent().getIntExtra("entrance",1);
        // The fragment comes from the layout, so it exists only after setContentView, which is why
        // init must run after that call.
        mFragment = (TestTypeFragment) getSupportFragmentManager().findFragmentById(R.id.test_type_fragment);
        if (mType==1){
            mTitleBar.setTitle("人格性格");
        }else if (mType==2){
            mTitleBar.setTitle("两性情感");
        }else if (mType==3){
            mTitleBar.setTitle("天赋能力");
        }
        mFragment.setType(mType);
        mFragment.showFragment();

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
    }
    public void getBannerCallBack(Messager messager){
        mFragment.getBannerCallBack(messager);
    }
    public void getListCallBack(Messager messager){
        mFragment.getListCallBack(messager);
    }
    public void getMoreAllCallBack(Messager messager){
        mFragment.getMoreAllCallBack(messager);
    }
}
