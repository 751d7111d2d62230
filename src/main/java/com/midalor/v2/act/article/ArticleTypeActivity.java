/*
 * Shows one article category in a title bar plus a fragment declared in the layout. init reads the
 * category from the entrance extra, sets the bar's title for values 1 to 3 and passes the value on
 * to the fragment. The public callbacks forward network replies to that same fragment.
 */
package com.midalor.v2.act.article;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.v2.fragment.ArticleTypeFragment;

@Deprecated
public class ArticleTypeActivity extends BaseActivity2 {
    private static final String TAG = "ArticleTypeActivity";

    ArticleTypeFragment mFragment;

    private int mType = 1;

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(301);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article2_type_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        // A missing extra defaults to 1; a value other than 1, 2 or 3 sets no title but still
        // reaches the fragment through setType.
        mType = getIntent().getIntExtra("entrance", 1);
        // The fragment comes from the inflated layout, so this lookup needs setContentView to have
        // run first.
        mFragment = (ArticleTypeFragment) getSupportFragmentManager().findFragmentById(R.id.article2_type_fragment);
        Bundle bundle = new Bundle();
        if (mType == 1) {
            mTitleBar.setTitle("健康养生");
        } else if (mType == 2) {
            mTitleBar.setTitle("两性亲子");
        } else if (mType == 3) {
            mTitleBar.setTitle("职场管理");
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

    public void getBannerCallBack(Messager mgr) {
        mFragment.getBannerCallBack(mgr);

    }
    public void getListCallBack(Messager mgr){
        mFragment.getListCallBack(mgr);
    }

    /**
     * Routed to the fragment's list callback, the same as getListCallBack.
     */
    public void getArticleAllCallBack(Messager mgr) {
        mFragment.getListCallBack(mgr);
    }


    public void getMoreAllCallBack(Messager mgr) {
        mFragment.getMoreAllCallBack(mgr);
    }

}
