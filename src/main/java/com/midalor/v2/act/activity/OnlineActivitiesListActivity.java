/*
 * Shows the online activity list held in an OnlineActivitiesFragment under a title bar with back
 * and search actions. The public methods named with CallBack pass each Messager straight to the
 * fragment, so init must have looked the fragment up before any response arrives.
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
import com.midalor.v2.fragment.OnlineActivitiesFragment;

@Deprecated
public class OnlineActivitiesListActivity extends BaseActivity2 {
    @BindView(R.id.titlebar)
    ActionBar mTitlebar;

    private OnlineActivitiesFragment mFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        register(202);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_online_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitlebar.setTitle("线上活动");
        mTitlebar.setTextColor(R.color.white);
        mTitlebar.setBackAction(new ActionBar.Action() {
            @Override public void performAction(View view) {
                onBackPressed();
            }

            @Override public int getText() {
                return 0;
            }

            @Override public int getDrawable() {
                return R.mipmap.back;
            }
        });

        mTitlebar.setRightAction(new ActionBar.Action() {
            @Override public int getDrawable() {
                return R.mipmap.search;
            }

            @Override public int getText() {
                return 0;
            }

            @Override public void performAction(View view) {
                Intent intent = new Intent(OnlineActivitiesListActivity.this, SearchActivity.class);
                // Passes 'entrance' 5 to SearchActivity, and this screen stays open beneath it
                // since it does not finish.
                intent.putExtra("entrance", 5);
                startActivity(intent);
            }
        });

        // The fragment is declared in the layout, so it exists once setContentView has run; the
        // callbacks below use it without a null check.
        mFragment = (OnlineActivitiesFragment) getSupportFragmentManager().findFragmentById(R.id.online_activities_fragment);
    }

    public void getOnlineBannerCallBack(Messager mgr) {
        mFragment.getOnlineBannerCallBack(mgr);
    }

    public void getOnlineFirstCallBack(Messager mgr) {
        mFragment.getOnlineFirstCallBack(mgr);
    }

    public void getMoreCallBack(Messager mgr) {
        mFragment.getMoreCallBack(mgr);
    }
}
