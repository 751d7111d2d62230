/*
 * Shows the user's own draw records in a pull-to-refresh list and lets a long press delete one.
 * Pulling down calls getFirstList, whose reply replaces mData. Pulling up calls getMoreList, which
 * asks for rows after the last one held and appends the reply. Deletes go through a confirm
 * dialog, are queued in mDeletePending once sent, and leave mData only after a 200 reply. The
 * shared mData list backs the adapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.midalor.v2.act.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.DrawLotsDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.CUtils;
import com.midalor.util.ToastUtil;
import com.midalor.v2.adapter.MineDrawLotsAdapter;
import com.midalor.v2.bean.DrawLotsBean;
import com.midalor.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的抽签
 */
public class MineDrawLotsActivity extends BaseActivity2 implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {
    @BindView(R.id.titlebar)
    ActionBar mTitleBar;
    @BindView(R.id.listView)
    VListView mListView;
    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefresh;
    @BindView(R.id.root_LL)
    LinearLayout mRootLL;
    private List<DrawLotsBean> mData = new ArrayList<>();
    private MineDrawLotsAdapter mAdapter;
    /**
     * The rows whose delete was sent and not answered yet, oldest first. deleteDrawLotsCallBack
     * takes the oldest and removes that row once the server replies with 200.
     */
    private List<DrawLotsBean> mDeletePending = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(801);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_draw_lots);
        ButterKnife.bind(this);
        initView();
        // The first page loads as soon as the views are bound, without waiting for a pull.
        getFirstList();
    }

    private void initView() {
        mTitleBar.setTitle("我的抽签");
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
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(true);
        // mData is handed to the adapter here, and the callbacks below change this list in place
        // and then notify the adapter.
        mAdapter = new MineDrawLotsAdapter(this, mData, R.layout.adapter_mine_draw_lots);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is captured as final so the dialog's confirm action deletes the row that
                // was pressed, even if the list changes before it is tapped.
                final DrawLotsBean info = (DrawLotsBean) parent.getItemAtPosition(position);
                DrawLotsDialog dialog = new DrawLotsDialog(MineDrawLotsActivity.this);
                dialog.setStyle(R.style.dialog);
                dialog.setPositiveClickListener(new IPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        MineDrawLotsActivity.this.deleteDrawLots(info);
                    }
                });
                dialog.showdialog(null);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * 删除抽签
     */
    private void deleteDrawLots(DrawLotsBean info) {
        // uid stays 0 unless a user is logged in and an account is loaded; each request method
        // repeats this rule.
        int uid = 0;
        if (CUtils.isLogin(this) && Preference.acc != null) {
            uid = Preference.acc.getUserId();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", info.getId());
        // "deleteDrawLotsCallBack" names the reply handler on this class, so renaming the method
        // means changing this string too. Only a request that is sent waits for a reply.
        if (getNetService().send(getCode(), "removeMyDraw", "deleteDrawLotsCallBack", getClass().getName(), "drawApi", uid, params)) {
            mDeletePending.add(info);
        }
    }

    public void deleteDrawLotsCallBack(Messager mgr) {
        // An empty queue yields null here instead of throwing.
        DrawLotsBean deleted = mDeletePending.isEmpty() ? null : mDeletePending.remove(0);
        if (mgr.getResponseCode() == 200) {
            // remove(Object) removes the row that was deleted, wherever it stands now.
            mData.remove(deleted);
            mAdapter.notifyDataSetChanged();
        } else {
            // The pending entry has already been dropped, so on failure the row stays in the list
            // and the server's message is shown.
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 获取第一页记录
     */
    private void getFirstList() {
        int uid = 0;
        if (CUtils.isLogin(this) && Preference.acc != null) {
            uid = Preference.acc.getUserId();
        }
        // No parameters are sent for the first page, and the reply goes to getFirstCallBack.
        getNetService().send(getCode(), "listFirstMyDraw", "getFirstCallBack", getClass().getName(), "drawApi", uid, null);
    }

    public void getFirstCallBack(Messager mgr) {
        // The header spinner is stopped before the code is checked, so it also ends on failure.
        mPullRefresh.onHeaderRefreshFinish();
        if (mgr.getResponseCode() == 200) {
            // Clearing first makes a refresh replace the list instead of adding to it; on failure
            // the old rows stay.
            mData.clear();
            List<DrawLotsBean> data = mgr.getList(DrawLotsBean.class);
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    /**
     * 获取更多的记录
     */
    private void getMoreList() {
        int uid = 0;
        if (CUtils.isLogin(this) && Preference.acc != null) {
            uid = Preference.acc.getUserId();
        }
        if (mData.size() > 0) {
            // The createTime of the last row held is the cursor, so the next page starts after
            // whatever row is last in mData.
            DrawLotsBean info = mData.get(mData.size() - 1);
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("createTime", info.getCreateTime());
            getNetService().send(getCode(), "listNextMyDraw", "getMoreCallBack", getClass().getName(), "drawApi", uid, parmas);
        } else {
            // With no rows there is no cursor, so the footer is closed at once and no request is
            // sent.
            mPullRefresh.onFooterLoadFinish();
        }
    }

    public void getMoreCallBack(Messager mgr) {
        // As with the first page, the footer spinner stops whatever the result.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<DrawLotsBean> data = mgr.getList(DrawLotsBean.class);
            // New rows are appended after the row whose createTime was sent.
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        getMoreList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getFirstList();
    }
}
