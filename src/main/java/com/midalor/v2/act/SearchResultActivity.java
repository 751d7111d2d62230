/*
 * Result screen for a search: it reads the keyword from the "key" extra, places an
 * ActivitySearchResultFragment in the content area and sends a listAct request with that keyword.
 * The reply reaches getActivityCallBack, which hands the returned list to the fragment or shows
 * the server's message as a toast.
 */
package com.midalor.v2.act;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.bean.Acts;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.fragment.ActivitySearchResultFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity2 {
    @BindView(R.id.search_result_titlebar_TB)
    ActionBar mTitlebar;

    private static final String TAG = "SearchResultActivity";
    private ActivitySearchResultFragment fragment;
    private WaitingDialog mWaitDialog;
    private int mEntrance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(711);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitlebar.setTitle("活动");
        // The back action supplies only an icon, with 0 for its text, and routes taps to
        // onBackPressed.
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
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mEntrance = getIntent().getIntExtra("entrance", 1);
        // key is null if the caller set no such extra, and it is still sent as the keyword.
        String key = getIntent().getStringExtra("key");
        fragment = new ActivitySearchResultFragment();
        transaction.replace(R.id.search_result_content, fragment);
        // The request is sent before the transaction commits. The callback uses the fragment
        // field, which is already assigned at this point.
        getActivity(0, 0, 0, 0, key, 0l);
        transaction.commit();
    }

    private void getActivity(int teamId, int days, int bodhi, int status, String keyword, long lastTime) {
        // init passes 0 for teamId, days, bodhi, status and lastTime, so the keyword is the only
        // value taken from the caller. The request also carries the current user's id from
        // Preference.acc.
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("days", days);
        params.put("bodhi", bodhi);
        params.put("status", status);
        params.put("keyword", keyword);
        params.put("lastTime", lastTime);
        this.getNetService().send(this.getCode(), "listAct", "getActivityCallBack", this.getClass().getName(), "actApi", Preference.acc.getUserId(), params);
        mWaitDialog = new WaitingDialog(this);
        mWaitDialog.setStyle(R.style.dialog);
        mWaitDialog.setContent(this.getText(R.string.loadData).toString());
        mWaitDialog.showdialog(null);
    }

    public void getActivityCallBack(Messager mgr) {
        // Dismissed before the code is checked, so the dialog also closes on failures.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        LogUtil.i("MIDALOR", "SearchResultActivity>>>getActivityCallBack>>>");
        // A reply other than 200 leaves the fragment's data unchanged and only shows the message.
        if (mgr.getResponseCode() == 200) {
            List<Acts> list = mgr.getList(Acts.class);
            LogUtil.i("MIDALOR", "SearchResultActivity>>>getActivityCallBack>>>" + list);
            fragment.setAdapterData(list);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
}
