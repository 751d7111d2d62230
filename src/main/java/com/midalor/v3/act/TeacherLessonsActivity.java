/*
 * Shows a lessons list for one user. The user id comes from the launching intent, and the title
 * bar gets a back arrow that behaves like the back key. The lessons fragment declared in the
 * layout is then told to show itself. Network replies come back through getFirstCallBack and
 * getMoreCallBack: successful ones go to that fragment, and any other reply shows the server
 * message.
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
import com.midalor.v3.fragment.LessonsFragment;

public class TeacherLessonsActivity extends BaseActivity2 {

    private static final String TAG = "TeacherLessonsActivity";
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    private LessonsFragment mFragment;
    private int mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(760);
        // Falls back to -1 when the intent has no "primary_key"; getUserId returns this value
        // unchecked.
        mUserId = getIntent().getIntExtra("primary_key", -1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_teacher_lessons);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("课程");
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
        // setContentView, which runs just before initView.
        mFragment = (LessonsFragment) getSupportFragmentManager().findFragmentById(R.id.lessons_fragment);
        mFragment.showFragment();
    }

    @Override
    public int getUserId() {
        return mUserId;
    }


    /**
     * 获取数据的回调方法
     *
     * @param mgr
     */
    public void getFirstCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getFirstCallBack>>>");
        // Only response code 200 reaches the fragment. Any other code shows the server's message
        // as a short toast and leaves the fragment's data untouched.
        if (mgr.getResponseCode() == 200) {
            mFragment.getFirstCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * Same split as getFirstCallBack, but it feeds the fragment's load-more path.
     */
    public void getMoreCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getMoreCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            mFragment.getMoreCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
}
