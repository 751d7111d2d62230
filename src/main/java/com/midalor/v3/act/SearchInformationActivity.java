/*
 * Search screen for articles that leaves the list itself to an ArticleFragment declared in the
 * layout. initView finds that fragment and shows it. A keyboard search sends searchFirstPage to
 * articleApi behind a waiting dialog, and clearing the field asks the fragment to reload its own
 * first page. The reply methods getFirstCallBack, getMoreCallBack and getListCallBack are the
 * names given to the network service, and each passes its Messager on to the fragment. The
 * fragment must therefore be found before any reply arrives.
 */
package com.midalor.v3.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.dialog.WaitingDialog;
import com.midalor.v2.bean.Information;
import com.midalor.v2.adapter.InformationAdapter;
import com.midalor.v3.fragment.ArticleFragment;
import com.midalor.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class SearchInformationActivity extends BaseActivity2 {

    @BindView(R.id.seach_content_ET)
    ClearEditText mContentET;
    @BindView(R.id.cancel_TV)
    OverrideTextView mCancelTV;

    private WaitingDialog mWaitDialog;
    private List<Information> mData = new ArrayList<>();
    private InformationAdapter mAdapter;

    private ArticleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_search_information);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mContentET.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Constant.scaling_x * 25));

        // The cast and the showFragment call assume the layout holds an ArticleFragment with this
        // id. initView runs from onCreate after setContentView, so the fragment is in place by
        // then.
        mFragment = (ArticleFragment) getSupportFragmentManager().findFragmentById(R.id.article_fragment);
        mFragment.showFragment();

        mContentET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches only on the keyboard's search action with non-empty text. True is
                // returned for every action, so none falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = mContentET.getText().toString();
                    if (!TextUtils.isEmpty(searchKey)) {
                        search(searchKey);
                    }
                }
                return true;
            }
        });

        mContentET.setTextWatcherClearEditText(new ClearEditText.TextWatcherClearEditText() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field hands the list back to the fragment's unfiltered first page.
                if (s.length() == 0) {
                    //如果输入框为空，则显示正常的列表数据
                    mFragment.getFirst();
                }
            }
        });
    }

    @OnClick({R.id.cancel_TV})
    public void onClick() {
        finish();
    }

    public void getFirstCallBack(Messager mgr){
        // There is no status check here; the Messager goes to the fragment as is.
        mFragment.getFirstCallBack(mgr);
    }

    public void getMoreCallBack(Messager mgr){
        mFragment.getMoreCallBack(mgr);
    }

    private void search(String key) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", key);
        getNetService().send(getCode(), "searchFirstPage", "getListCallBack", getClass().getName(), "articleApi", 0, params);
        // Each search makes a new dialog; getListCallBack cancels it and nulls the field, so a
        // later search starts clean.
        mWaitDialog = new WaitingDialog(this);
        mWaitDialog.setStyle(R.style.dialog);
        mWaitDialog.setContent(getText(R.string.loadData).toString());
        mWaitDialog.showdialog(null);
    }

    public void getListCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        // Search results go to the fragment's first-page handler, so the fragment receives them as
        // a first page.
        mFragment.getFirstCallBack(mgr);
    }
}
