/*
 * Shows the article list screen: a title bar with back and search actions above an
 * Article2Fragment placed in the layout. After the layout is inflated and ButterKnife fills
 * mTitleBar, init wires both actions and looks up the fragment. The two public callback methods
 * pass network replies for the banner and the list straight to that fragment.
 */
package com.midalor.v2.act.article;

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
import com.midalor.v2.fragment.Article2Fragment;

/**
 * 文章界面
 *
 */
@Deprecated
public class Article2ListActivity extends BaseActivity2 {

    private static final String TAG = "Article2ListActivity";

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    Article2Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(301);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article2_list);

        // Must follow setContentView so the title bar can be found in the inflated layout; init
        // then relies on mTitleBar being non-null.
        ButterKnife.bind(this);

        init();
    }

    private void init() {

        mTitleBar.setTitle("文章");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public int getText() {
                return 0;
            }

            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }

            @Override
            public void performAction(View v) {
                onBackPressed();
            }
        });
        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.mipmap.search;
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public void performAction(View v) {
                Intent intent = new Intent(Article2ListActivity.this, SearchActivity.class);
                intent.putExtra("entrance", 1);
                startActivity(intent);
            }
        });
        // The cast assumes the layout places an Article2Fragment under this id, and showFragment
        // is called at once on the result.
        mFragment = (Article2Fragment) getSupportFragmentManager().findFragmentById(R.id.article2_fragment);
        mFragment.showFragment();
    }

    /**
     * Passes the banner reply on unchanged; mFragment is only set by init, so a call before init
     * has run throws NullPointerException.
     */
    public void getBannerCallBack(Messager mgr) {
        mFragment.getBannerCallBack(mgr);
    }

    public void getListCallBack(Messager mgr) {
        mFragment.getListCallBack(mgr);
    }
}
