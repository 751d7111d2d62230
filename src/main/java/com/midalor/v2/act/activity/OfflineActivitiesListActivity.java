/*
 * Lists offline activities inside an OfflineActivitiesFragment found in the layout, with a title
 * bar offering back and search actions. Its public callback methods take a Messager and pass it
 * unchanged to the fragment's method of the same name, so the fragment does all the parsing.
 */
package com.midalor.v2.act.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.v2.act.SearchActivity;
import com.midalor.v2.fragment.OfflineActivitiesFragment;

@Deprecated
public class OfflineActivitiesListActivity extends BaseActivity2 {

    private OfflineActivitiesFragment mFragment;
    @BindView(R.id.offline_activities_titlebar_TB) ActionBar mTitlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // register(202) is called before super.onCreate, in the same order as the details screen.
        register(202);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_offline_list);
        // Binding follows setContentView so the title bar exists, and init runs after binding
        // because it uses mTitlebar.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitlebar.setTitle("线下活动");
        mTitlebar.setBackAction(new ActionBar.Action() {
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
        mTitlebar.setRightAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.mipmap.search;
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // Opens search with entrance 4; the details screen passes entrance 1 to the apply
                // screen.
                Intent intent = new Intent(OfflineActivitiesListActivity.this, SearchActivity.class);
                intent.putExtra("entrance", 4);
                startActivity(intent);
            }
        });
        // The three callbacks below use mFragment without a null check, so the layout must contain
        // this fragment.
        mFragment = (OfflineActivitiesFragment) getSupportFragmentManager().findFragmentById(R.id.offline_activities_fragment);

    }

    public void getOfflineBannerCallBack(Messager mgr) {
        mFragment.getOfflineBannerCallBack(mgr);
    }

    public void getOfflineFirstCallBack(Messager mgr) {
        mFragment.getOfflineFirstCallBack(mgr);

    }

    public void getMoreCallBack(Messager mgr) {
        mFragment.getMoreCallBack(mgr);
    }

}
