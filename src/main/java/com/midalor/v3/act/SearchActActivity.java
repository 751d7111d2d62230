/*
 * Shows a list of trainings (Acts) that can be searched by keyword and paged by pulling up.
 * initView wires the list and the search field, then calls getFirst, which asks actApi for the
 * first plain page. search asks for the first page matching a keyword and shows a waiting dialog.
 * Each request names the public method that takes its reply: getFirstCallBack and getListCallBack
 * replace mData, getMoreCallBack appends to it, and every change is pushed through mAdapter. mKey
 * is shared by these paths, so a later pull-up page follows whichever list is on screen.
 */
package com.midalor.v3.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.bean.Acts;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.activity.OfflineActivitiesDetailsActivity;
import com.midalor.v2.act.activity.OnlineActivitiesDetailsActivity;
import com.midalor.v3.adapter.SearchActAdapter;
import com.midalor.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：搜索培训页面
 */
@Deprecated
public class SearchActActivity extends BaseActivity2 implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

    @BindView(R.id.seach_content_ET)
    ClearEditText mContentET;
    @BindView(R.id.cancel_TV)
    OverrideTextView mCancelTV;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.pull_refresh_view)
    PullToRefreshView mPullRefresh;

    private WaitingDialog mWaitDialog;
    /**
     * Handed to SearchActAdapter at creation; the callbacks clear and refill this same list rather
     * than assigning a new one, then call notifyDataSetChanged.
     */
    private List<Acts> mData = new ArrayList<>();
    private SearchActAdapter mAdapter;
    /** The keyword of the list shown, "" for the plain list; the next page keeps to it. */
    private String mKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(202);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_search_act);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        // Pull-up loading is enabled and pull-down refresh is disabled.
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(false);

        // The size is in pixels: 25 times Constant.scaling_x, truncated. For example, a scaling_x
        // of 1.5 gives 37.5, which is set as 37 px.
        mContentET.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Constant.scaling_x * 25));
        mAdapter = new SearchActAdapter(this, mData, R.layout.adapter_v3_search_act);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Picks the detail screen from actType: 2 opens the offline detail and 21 the
                // online one. Any other type leaves intent null, so the tap does nothing.
                Acts data = (Acts) parent.getAdapter().getItem(position);
                Intent intent = null;
                int type = data.getActType();
                if (type == 2) {
                    //说明是离线培训，跳转到培训详情
                    intent = new Intent(SearchActActivity.this, OfflineActivitiesDetailsActivity.class);
                } else if (type == 21) {
                    //说明是在线培训，跳转到在线详情
                    intent = new Intent(SearchActActivity.this, OnlineActivitiesDetailsActivity.class);
                }
                if (intent != null) {
                    // The detail screen gets both the id under primary_key and the whole Acts bean
                    // under bean.
                    intent.putExtra("primary_key", data.getId());
                    intent.putExtra("bean", data);
                    startActivity(intent);
                }
            }
        });

        mContentET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with non-empty text starts a search. Returning
                // true consumes every editor action, including the ones ignored here.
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
                // Emptying the field reloads the plain first page, and getFirst also resets mKey
                // to "" so paging leaves the search.
                if (s.length() == 0) {
                    //如果输入框为空，则显示正常的列表数据
                    getFirst();
                }
            }
        });

        // Loads the first plain page as soon as the views are wired.
        getFirst();
    }

    @OnClick({R.id.city_TV, R.id.cancel_TV})
    public void onClick(View v) {
        // Only cancel_TV has a case, and it closes the screen. A tap on city_TV is also routed
        // here but passes through the switch with no effect.
        switch (v.getId()) {
            case R.id.cancel_TV:
                finish();
                break;
        }
    }

    private void search(String key) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", key);
        // mKey is set before sending, so a pull-up after this search carries the same keyword.
        mKey = key;
        getNetService().send(getCode(), "searchFirstPage", "getListCallBack", getClass().getName(), "actApi", 0, params);
        // A new dialog is made for each search; getListCallBack cancels it and clears the field
        // when the reply arrives.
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
        // Once the dialog is gone, a search reply is handled exactly like a first-page reply.
        getFirstCallBack(mgr);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Asks for the first page with typeId 0 and no keyword.
        Map<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("typeId", 0);
        getNetService().send(getCode(), "listFirstPage", "getArticleAllCallBack", getClass().getName(), "actApi", 0, parmas);
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Pages by cursor: the request carries the lastTime of the last shown item plus mKey. For
        // example, after a search for "java" shows 10 items, it sends item 10's lastTime and
        // keyword "java". With an empty list there is no cursor, so the footer is closed at once
        // and nothing is sent.
        if (mData.size() > 0) {
            Acts info = mData.get(mData.size() - 1);
            Map<String, Object> parmas = new HashMap<String, Object>();
            parmas.put("lastTime", info.getLastTime());
            parmas.put("keyword", mKey);
            getNetService().send(getCode(), "listNextPage", "getMoreCallBack", getClass().getName(), "actApi", 0, parmas);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    public void getFirst() {
        Map<String, Object> parmas = new HashMap<String, Object>();
        // Resetting mKey keeps later pull-up pages on the plain list.
        mKey = "";
        getNetService().send(getCode(), "listFirstPage", "getFirstCallBack", getClass().getName(), "actApi", 0, parmas);
    }

    public void getFirstCallBack(Messager mgr) {
        // The header spinner is closed first, so it stops even on an error reply.
        mPullRefresh.onHeaderRefreshFinish();
        if (mgr.getResponseCode() == 200) {
            List<Acts> data = mgr.getList(Acts.class);
            // A successful reply replaces the whole list. On failure the old items stay and the
            // server message is toasted.
            mData.clear();
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void getMoreCallBack(Messager mgr) {
        // The footer is closed first on every reply. New items are appended after the current
        // ones, and an empty page leaves both the list and the adapter untouched.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<Acts> data = mgr.getList(Acts.class);
            if (data.size() > 0) {
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
}
