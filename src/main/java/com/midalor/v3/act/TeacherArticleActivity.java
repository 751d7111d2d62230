/*
 * Lists the articles of one teacher by hosting an ArticleFragment from the layout under an
 * ActionBar titled 文章 with a back action. The teacher id comes from the intent's primary_key and
 * is served through getUserId. Each reply method checks for status 200 and passes the Messager to
 * the fragment; otherwise it toasts the server message. getArticleAllCallBack reuses the
 * first-page path.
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
import com.midalor.v3.fragment.ArticleFragment;

public class TeacherArticleActivity extends BaseActivity2 {
    private static final String TAG = "TeacherArticleActivity";

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    private ArticleFragment mFragment;

    private int mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(760);

        // Read before super.onCreate, so the value is set before any base-class setup runs; it is
        // -1 when the intent has no primary_key.
        mUserId = getIntent().getIntExtra("primary_key", -1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_teacher_article);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("文章");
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

        mFragment = (ArticleFragment) getSupportFragmentManager().findFragmentById(R.id.article_fragment);
        // The fragment must be found here, because every reply method calls it.
        mFragment.showFragment();
    }

    @Override
    public int getUserId() {
        // Overrides the base method to give the teacher id read from the intent.
        return mUserId;
    }

    public void getFirstCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getFirstCallBack>>>");
        // Failed replies stop here, so the fragment only sees replies with code 200.
        if (mgr.getResponseCode() == 200) {
            mFragment.getFirstCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * Reply of the fragment's pull-down refresh (the first page again).
     */
    public void getArticleAllCallBack(Messager mgr) {
        getFirstCallBack(mgr);
    }

    public void getMoreCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getMoreCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            // Same rule as the first page: only a 200 reply reaches the fragment, and any other
            // code shows the server message.
            mFragment.getMoreCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
}
