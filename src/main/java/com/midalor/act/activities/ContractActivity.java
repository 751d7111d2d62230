/*
 * Lists the sign-ups for the item whose id comes in the "primary_key" extra, fetched page by page
 * through the "listSignUser" call. initView wires the title bar, list and footer loading, and then
 * initData requests the first page. The reply to that request, handled in getActSignUsersCallBack,
 * refills mData. Reaching the footer runs getNext, which asks for rows after the last one held,
 * and getNextCallBack appends them. onLongClickText offers to copy a given text to the clipboard.
 */
package com.midalor.act.activities;

import android.content.ClipboardManager;
import android.content.Context;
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
import com.midalor.adapter.ContractAdapter;
import com.midalor.bean.JoinLogs;
import com.midalor.dialog.ChatDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.team.PersonalCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractActivity extends BaseActivity2 implements PullToRefreshView.OnFooterLoadListener {

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.pullRefreshView)
    PullToRefreshView mPullRefreshView;

    private WaitingDialog mWaitDialog;
    ContractAdapter mAdapter;
    private List<JoinLogs> mData = new ArrayList<>();
    private int mId;//拉取列表的接口用参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        // Binding must come after setContentView, since the views are looked up in the layout just
        // set, and before initView, which uses them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("联系方式");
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
        // Only footer loading is turned on; pull-down refresh stays off, so new rows arrive only
        // by paging forward from the footer.
        mPullRefreshView.setLoadMoreEnable(true);
        mPullRefreshView.setPullRefreshEnable(false);
        mPullRefreshView.setOnFooterLoadListener(this);
        mId = getIntent().getIntExtra("primary_key", 0);
        // The adapter gets the same mData list that both callbacks later clear and fill, so that
        // list instance is never replaced.
        mAdapter = new ContractAdapter(this, mData,R.layout.adapter_contract );
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                JoinLogs info = (JoinLogs) adapterView.getItemAtPosition(position);
                startActivity(new Intent(ContractActivity.this, PersonalCenterActivity.class).putExtra("primary_key", info.getCreateUserId()));
            }
        });
    }

    private void initData() {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("id", mId);
            // A lastTime of 0 asks for the first page; getNext later sends the last row's creation
            // time instead.
            map.put("lastTime", 0);
            // The third argument matches the public method getActSignUsersCallBack below, which
            // nothing in this class calls directly; 0 goes where JoinActLogsActivity passes the
            // current user id.
            boolean flag = getNetService().send(getCode(), "listSignUser", "getActSignUsersCallBack", this.getClass().getName(),
                    "actApi", 0, map);
            // The waiting dialog is shown only when send reports success, so after a failed send
            // the callback finds no dialog to cancel.
            if (flag) {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(getText(R.string.loadData).toString());
                mWaitDialog.showdialog(null);
            }
        } finally {
            map.clear();
        }
    }
    
    public void getActSignUsersCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            // A successful first page replaces everything held: 20 old rows followed by a reply of
            // 10 leave exactly 10.
            mData.clear();
            List<JoinLogs> list = mgr.getList(JoinLogs.class);
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        getNext();
    }

    private void getNext() {
        // With no rows there is no last creation time to page from, so the footer is just finished
        // to end its loading state.
        if (mData.size() >= 1) {

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", mId);
            // Paging continues after the last row held: if the list holds 10 entries, the 10th
            // entry's creation time becomes lastTime.
            map.put("lastTime", mData.get(mData.size() - 1).getCreateTime());
            getNetService().send(
                    getCode(), "listSignUser", "getNextCallBack", this.getClass().getName(), "actApi",
                    0, map);
        } else {
            mPullRefreshView.onFooterLoadFinish();
        }
    }
    public void getNextCallBack(Messager mgr) {
        // The footer is finished first so that its loading state ends on failure as well as on
        // success.
        mPullRefreshView.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<JoinLogs> list = mgr.getList(JoinLogs.class);
            if (list != null) {
                mData.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void onLongClickText(final String info) {
        ChatDialog chatDialog = new ChatDialog(this);
        chatDialog.setStyle(R.style.dialog);
        chatDialog.showdialog(null);
        chatDialog.setVisibilityCopy2();
        chatDialog.setVisibilityRecall(View.GONE);
        chatDialog.setClickCopyListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                copyText(info);
            }
        });

    }

    private void copyText(String content) {
        {
            //得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // The text goes to the system clipboard, and a toast then confirms the copy.
            cmb.setText(content);
            cmb.getText();
            ToastUtil.showShortToast(this, getString(R.string.tip_copy_success));
        }
    }
}
