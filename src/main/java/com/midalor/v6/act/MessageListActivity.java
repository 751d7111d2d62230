/*
 * Shows a list of notification messages fetched from the server, and opens a detail screen when a
 * message is tapped. onCreate binds the views, then initView picks the mode from the "entrance"
 * extra and attaches the adapter to mData, then initData sends the first request. Each request
 * goes out through getNetService().send and names its reply method by a string. The matching
 * public callback updates the shared mData list and refreshes the adapter, or shows the server's
 * response message as a toast. Paging uses the createTime of the last item in mData as its cursor.
 */
package com.midalor.v6.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.CommonDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.team.TrendsDetailsActivity;
import com.midalor.v6.adapter.NotifyMessageAdapter;
import com.midalor.v6.bean.NotifyMessage;
import com.midalor.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：消息列表
 */

public class MessageListActivity extends BaseActivity2 implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterLoadListener {
    private static final String TAG = "MessageListActivity";
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.listView)
    VListView mListView;

    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefresh;

    /**
     * This list is shared with the adapter. Callbacks change it in place and then call
     * notifyDataSetChanged, so it must not be swapped for a new list.
     */
    private List<NotifyMessage> mData = new ArrayList<>();

    private NotifyMessageAdapter mAdapter;

    /**
     * Read once in initView and checked again by getMessage to choose which server method to call.
     */
    private int mEntrance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v6_message_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // entrance 101: full message list with paging and clearing; otherwise unread messages only
        mEntrance = getIntent().getIntExtra("entrance", 101);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        mTitleBar.setTitle("消息");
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
        if (mEntrance == 101) {
            // In full-list mode only footer loading is turned on, and each footer pull reaches
            // getMoreMessage through onFooterLoad.
            mPullRefresh.setLoadMoreEnable(true);
            mPullRefresh.setPullRefreshEnable(false);
            mTitleBar.setRightAction(new ActionBar.Action() {
                @Override
                public void performAction(View view) {
                    clear();
                }

                @Override
                public int getText() {
                    return R.string.clear;
                }

                @Override
                public int getDrawable() {
                    return 0;
                }
            });
        } else {
            mPullRefresh.setLoadMoreEnable(false);
            mPullRefresh.setPullRefreshEnable(false);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list's adapter, and the cast expects each row
                // to be a NotifyMessage. The message's vigour id becomes the detail screen's
                // primary_key extra.
                NotifyMessage notifyMessage = (NotifyMessage) parent.getItemAtPosition(position);
                Intent intent = new Intent(MessageListActivity.this, TrendsDetailsActivity.class);
                intent.putExtra("primary_key", notifyMessage.getVigourId());
                startActivity(intent);
            }
        });
        // The adapter receives mData itself, so later changes to that list appear after
        // notifyDataSetChanged.
        mAdapter = new NotifyMessageAdapter(this, mData);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        getMessage();
    }

    /**
     * Asks for confirmation first. Only the right-hand button calls clearMessage; the left
     * listener is empty.
     */
    private void clear() {
        final CommonDialog commondialog = new CommonDialog(MessageListActivity.this);
        commondialog.setStyle(R.style.dialog);
        commondialog.showdialog(null);
        commondialog.setTitle("确定要清除信息吗？");
        commondialog.setClickLeftListener(new IPositiveClickListener() {

            @Override
            public void onPositiveClick() {

            }
        });

        commondialog.setClickRightListener(new IPositiveClickListener() {

            @Override
            public void onPositiveClick() {
                clearMessage();
            }
        });
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        getMoreMessage();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Sends the first-page request again, and its callback appends the result to mData.
        getMessage();
    }

    private void clearMessage() {
        LogUtil.i("MIDALOR", TAG + ">>>clearMessage");
        Map<String, Object> reqdata = new HashMap<>();
        reqdata.put("userId", Preference.acc.getUserId());
        reqdata.put("lastTime", 0);
        // The reply is routed by the method name passed as a string, together with this class's
        // name. Renaming clearMessageCallBack without changing this string breaks that link.
        getNetService().send(getCode(), "deleteVigourSmsAll", "clearMessageCallBack", this.getClass().getName(),
                "vigourSmsApi", Preference.acc.getUserId(), reqdata);
    }

    public void clearMessageCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>clearMessageCallBack");
        // Only code 200 counts as success. On success the local list is emptied to match the
        // server; otherwise the server's message is shown.
        if (mgr.getResponseCode() == 200) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(MessageListActivity.this, mgr.getResponseMsg());
        }
    }

    private void getMessage() {
        LogUtil.i("MIDALOR", TAG + ">>>getMessage");
        Map<String, Object> reqdata = new HashMap<>();
        reqdata.put("userId", Preference.acc.getUserId());
        reqdata.put("lastTime", 0);
        // The method name depends on mEntrance: 101 sends listFirstVigourSms and any other value
        // sends listVigourSmsUnread. Both replies come back to getMessageCallBack.
        getNetService().send(getCode(), mEntrance == 101 ? "listFirstVigourSms" : "listVigourSmsUnread",
                "getMessageCallBack", this.getClass().getName(), "vigourSmsApi", Preference.acc.getUserId(), reqdata);
    }

    public void getMessageCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getMessageCallBack");
        if (mgr.getResponseCode() == 200) {
            List<NotifyMessage> data = mgr.getList(NotifyMessage.class);
            // Results are appended to mData rather than replacing it, so rows already present
            // stay.
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(MessageListActivity.this, mgr.getResponseMsg());
        }
    }

    private void getMoreMessage() {
        // An empty list has no last item to page from, so the footer load is finished at once and
        // no request is sent.
        if (mData.size() >= 1) {
            LogUtil.i("MIDALOR", TAG + ">>>getMoreMessage");
            Map<String, Object> reqdata = new HashMap<>();
            reqdata.put("userId", Preference.acc.getUserId());
            // The last row's createTime is the cursor. For example, with three rows,
            // mData.get(2).getCreateTime() is sent as lastTime.
            reqdata.put("lastTime", mData.get(mData.size() - 1).getCreateTime());
            getNetService().send(getCode(), "listNextVigourSms", "getMoreMessageCallBack", this.getClass().getName(),
                    "vigourSmsApi", Preference.acc.getUserId(), reqdata);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    public void getMoreMessageCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getMessageCallBack");
        // The footer load is finished before the result is checked, so the footer resets on both
        // success and failure.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<NotifyMessage> data = mgr.getList(NotifyMessage.class);
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(MessageListActivity.this, mgr.getResponseMsg());
        }
    }
}
