/*
 * Lists the users returned for an item and opens a user's personal center when a row is tapped.
 * onCreate calls register(740) before the base setup, inflates and binds the views, then initView
 * wires the title bar, pull listeners and adapter before initData sends the listEnjoyUser request
 * with the id from the intent. The network service answers by calling getGratuityListCallBack by
 * name, which appends the returned beans to the list shared with the adapter and refreshes it, or
 * shows the error as a toast.
 */
package com.midalor.v3.act.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.util.ToastUtil;
import com.midalor.v3.adapter.GratuityListAdapter;
import com.midalor.v3.bean.GratuityBean;
import com.midalor.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GratuityListActivity extends BaseActivity2 implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefreshView;
    @BindView(R.id.no_data_IV)
    OverrideImageView mNoDataIV;
    @BindView(R.id.listView)
    VListView mListView;

    private List<GratuityBean> mData = new ArrayList<>();
    private GratuityListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(740);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_gratuity_list);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("打赏");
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

        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        // Both pull gestures are off, so the empty refresh and load handlers never fire and the
        // list is loaded only once, from initData.
        mPullRefreshView.setLoadMoreEnable(false);
        mPullRefreshView.setPullRefreshEnable(false);
        mAdapter = new GratuityListAdapter(this, mData, R.layout.adapter_v3_gratuity_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the adapter, and its user id is passed under the same
                // primary_key extra name this screen reads for its own id.
                GratuityBean data = (GratuityBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(GratuityListActivity.this, PersonalCenterActivity.class);
                intent.putExtra("primary_key", data.getUserId());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // A missing primary_key extra yields 0, which is still sent as the id.
        int id = getIntent().getIntExtra("primary_key", 0);
        getGratuityList(id);
    }

    private void getGratuityList(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Passes the request code, remote method, callback method name, this class's name, API
        // name, current user id and params; the callback string must match getGratuityListCallBack
        // exactly.
        getNetService().send(getCode(),
                "listEnjoyUser",
                "getGratuityListCallBack",
                getClass().getName(),
                "vigourApi",
                Preference.acc.getUserId(),
                params
        );
    }

    // Invoked by name as the response callback of getGratuityList
    @SuppressWarnings("unused")
    public void getGratuityListCallBack(Messager mgr) {
        // Only 200 counts as success; results are appended, not replacing mData, so a second
        // response would add duplicate rows.
        if (mgr.getResponseCode() == 200) {
            List<GratuityBean> list = mgr.getList(GratuityBean.class);
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            // Any other code leaves the list unchanged and shows the server's message as a short
            // toast.
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {

    }
}
