/*
 * Lists the users who exchanged a gift whose id arrives in the "primary_key" extra. onCreate binds
 * the views, sets up the title, list and adapter, and reads that id. It then sends a single
 * listGiftUser request. The callback hands the returned list to the adapter. Tapping a row opens
 * PersonalCenterActivity for that row's creator id.
 */
package com.midalor.v6.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.adapter.JoinLogsAdapter;
import com.midalor.bean.JoinLogs;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.team.PersonalCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换人员列表
 */
public class ExchangeUserListActivity extends BaseActivity2 implements PullToRefreshView.OnFooterLoadListener {

    @BindView(R.id.act_joinlogs_list_lv)
    ListView mListView;
    private JoinLogsAdapter mAdapter;

    @BindView(R.id.act_joinlogs_titlebar_TB)
    ActionBar mTitleBar;

    @BindView(R.id.act_list_pullRefreshView)
    PullToRefreshView mPullRefreshView;

    /**
     * Gift id from "primary_key", 0 when the extra is absent; set in initView before initData
     * sends it.
     */
    private int AID;
    /**
     * Starts empty and is shared with the adapter; the callback replaces it with the server's
     * list.
     */
    private List<JoinLogs> data = new ArrayList<>();
    private WaitingDialog waitDialog;
    private int mEnrance = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(202);

        // 设置显示内容
        setContentView(R.layout.activity_act_joinlog);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("兑换人员");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }

            @Override
            public int getText() {
                return 0;
            }
        });

        // Both refresh and load-more are switched off, so the list comes only from the request in
        // initData.
        mPullRefreshView.setLoadMoreEnable(false);
        mPullRefreshView.setPullRefreshEnable(false);
        mPullRefreshView.setOnFooterLoadListener(this);
        AID = this.getIntent().getIntExtra("primary_key", 0);
        //初始化适配器
        mAdapter = new JoinLogsAdapter(this, data);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's JoinLogs comes from the adapter, and its creator id becomes
                // the profile screen's "primary_key".
                final JoinLogs info = (JoinLogs) parent.getItemAtPosition(position);
                Intent intent = new Intent(ExchangeUserListActivity.this, PersonalCenterActivity.class);
                intent.putExtra("primary_key", info.getCreateUserId());
                startActivity(intent);
            }
        });

        mEnrance = getIntent().getIntExtra("entrance", -1);
    }

    private void initData() {

        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("giftId", AID);

            // The request always goes out with user id 0, whereas the detail screen sends the
            // logged-in account's id.
            boolean flag = getNetService().send(this.getCode(), "listGiftUser", "getGiftUserCallBack", this.getClass().getName(), "giftApi", 0, params);
            if (flag) {
                waitDialog = new WaitingDialog(this);
                waitDialog.setStyle(R.style.dialog);
                waitDialog.setContent(this.getText(R.string.loadData).toString());
                waitDialog.showdialog(null);
            }
        } finally {
            params.clear();
        }
    }

    public void getGiftUserCallBack(Messager mgr) {
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        // On a non-200 code the dialog is closed but the list stays as it was and no message is
        // shown.
        if (mgr.getResponseCode() == 200) {
            data.clear();
            data = mgr.getList(JoinLogs.class);

            // The adapter is given the new list object, because reassigning the data field alone
            // would not change what the adapter shows.
            mAdapter.setData(data);
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
    }

    private void getNext() {
        if (data.size() >= 1) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", AID);
            params.put("lastTime", data.get(data.size() - 1).getCreateTime());
            this.getNetService().send(this.getCode(), "listSignUser", "getNextCallBack", this.getClass().getName(), "actApi", 0, params);

        }
    }

    public void getNextCallBack(Messager mgr) {
        mPullRefreshView.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<JoinLogs> list = mgr.getList(JoinLogs.class);

            if (list != null) {
                data.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
}
