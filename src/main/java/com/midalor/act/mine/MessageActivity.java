/*
 * Lists notices for the logged-in user and opens each one on tap. initData requests the first page
 * with lastTime 0, and listNoticeCallBack replaces the list with the reply. Reaching the footer
 * makes onFooterLoad ask for the items after the last shown one's lastTime, and
 * listNoticeCallBack2 appends them. Pull-to-refresh is off, so the footer is the only way to load
 * more. data is shared by both callbacks and passed to the adapter after every change.
 */
package com.midalor.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.communication.http.spi.Messager;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.WebBrowserActivity;
import com.midalor.adapter.mine.MineMessageAdapter;
import com.midalor.bean.Advice;
import com.midalor.constant.Preference;
import com.midalor.util.CUtils;
import com.midalor.v3.act.team.PersonalCenterActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息公告
 */
public class MessageActivity extends BaseActivity2 implements PullToRefreshView.OnFooterLoadListener {
    @InjectView(id = R.id.mine_message_titlebar_TB)
    private ActionBar mTitleBar;
    @InjectView(id = R.id.mine_message_list_lv)
    private ListView mListView;
    @InjectView(id = R.id.pull_refresh_message)
    private PullToRefreshView pull_refresh_message;

    private MineMessageAdapter mAdapter;
    /**
     * A first-page reply can swap this list for a new one, so always reach it through this field.
     */
    private List<Advice> data = new ArrayList<Advice>();

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        register(101);
        setContentView(R.layout.activity_mine_message);
        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("消息公告");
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

        mAdapter = new MineMessageAdapter(this, data);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 2 opens the creating user's profile, and every other type opens the notice
                // page in WebBrowserActivity.
                Advice ad = (Advice) mListView.getItemAtPosition(position);
                if (ad != null) {
                    Intent in = null;
                    //跳转类型：1是网页，2是指定用户
                    if (ad.getType() == 2) {//跳转指定用户页面
                        in = new Intent(MessageActivity.this, PersonalCenterActivity.class);
                        in.putExtra("primary_key", ad.getCreateUserId());
                    } else {//跳转公告详情页面
                        in = new Intent(MessageActivity.this, WebBrowserActivity.class);
                        // The {#id} slot gets the notice id, and &t= plus the clock in
                        // milliseconds is appended so each open uses a new URL.
                        String url = "http://www.app-host.example/notice/toNoticeDetail.htm?id={#id}".replace("{#id}", ad.getNoticeId() + "");
                        url += "&t=" + new Date().getTime();
                        in.putExtra("title", "公告详情");
                        in.putExtra("url", url);
                    }
                    startActivity(in);
                }
            }
        });

        pull_refresh_message.setPullRefreshEnable(false);
        pull_refresh_message.setOnFooterLoadListener(this);
    }

    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("lastTime", 0);
            getNetService().send(getCode(), "listNotice", "listNoticeCallBack", getClass().getName(),
                    "noticeApi", Preference.acc.getUserId(), params);
        } finally {
            params.clear();
        }
    }

    public void listNoticeCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            // The old list is cleared before the reply is swapped in, so a null list leaves the
            // screen empty rather than showing old notices.
            data.clear();
            List<Advice> list = mgr.getList(Advice.class);
            if (list != null) {
                data = list;
            }
            if (data != null && data.size() > 0) {
                // The first item's lastTime is saved under the message_time preference.
                CUtils.setPreLong(this, "message_time", data.get(0).getLastTime());
            }
            mAdapter.setData(data);
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // With nothing loaded there is no lastTime to page from, so the footer just closes.
        if (data.size() > 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            try {
                // For example, with 20 items shown, the lastTime of the item at index 19 is sent
                // as the cursor.
                params.put("lastTime", data.get(data.size() - 1).getLastTime());
                getNetService().send(getCode(), "listNotice", "listNoticeCallBack2", getClass().getName(),
                        "noticeApi", Preference.acc.getUserId(), params);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                params.clear();
            }
        } else {
            pull_refresh_message.onFooterLoadFinish();
        }
    }

    public void listNoticeCallBack2(Messager mgr) {
        // The footer closes before the code check, so it stops on any response code.
        pull_refresh_message.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<Advice> li = mgr.getList(Advice.class);
            if (li != null) {
                data.addAll(li);
            }
            mAdapter.setData(data);
        }
    }

}
