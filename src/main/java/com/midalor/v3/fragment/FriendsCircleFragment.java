package com.midalor.v3.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.util.LogUtil;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.constant.Preference;
import com.midalor.v3.adapter.TrendsAdapter;
import com.midalor.v3.bean.CommentBean;
import com.midalor.v3.bean.ReplyBean;
import com.midalor.v3.bean.TrendsBean;
import com.midalor.v6.act.FriendsCircleActivity;
import com.midalor.v6.act.MessageListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 一修圈: the trends feed of the logged-in user's circle, hosted by FriendsCircleActivity, with a
 * "N条新消息" header while there are unread trend notifications. Like TrendsFragment it asks
 * friendApi/listVigour for the host's getUserId(); the home screen starts the host without a user
 * ("primary_key" -1), which asks for the sender's circle. Replies reach the host activity, which
 * forwards those with code 200 to the public *CallBack methods here.
 */
public class FriendsCircleFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "FriendsCircleFragment";
    private View mRootView;
    private ListView mListView;
    private PullToRefreshView mPullRefresh;
    private View mHeaderView;
    private TextView mMessageTV;
    private boolean mHeaderShown = false;
    private TrendsAdapter mAdapter;
    private List<TrendsBean> mData = new ArrayList<>();
    private List<ReplyBean> mReplyData = new ArrayList<>();
    private FriendsCircleActivity mActivity;

    /**
     * Trend whose comments were last requested; the comment reply does not carry it.
     */
    private int mTrendsId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FriendsCircleActivity; any other host throws ClassCastException.
        mActivity = (FriendsCircleActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_v3_trends, container, false);
            initView(mRootView);
        }
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listView);
        mPullRefresh = (PullToRefreshView) view.findViewById(R.id.pull_refresh);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(true);

        // 未读消息头部, added only while there are unread notifications
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_view_v6_friends_circle, mListView, false);
        mMessageTV = (TextView) mHeaderView.findViewById(R.id.friends_circle_message_tv);
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeHeaderView();
                // Any entrance other than 101 lists only the unread notifications.
                Intent intent = new Intent(mActivity, MessageListActivity.class);
                intent.putExtra("entrance", 100);
                startActivity(intent);
            }
        });

        mAdapter = new TrendsAdapter(mActivity, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row gives null. The detail screen is opened through the host, whose
                // result comes back to refreshData.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof TrendsBean) {
                    mActivity.comment((TrendsBean) item);
                }
            }
        });
    }

    @Override
    public void showFragment() {
        getFirstTrends();
        getVigourSmsUnreadCount();
    }

    @Override
    public void hideFragment() {
    }

    @Override
    public void showNetWorkError() {
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        mActivity.getNetService().send(mActivity.getCode(), "listVigour", "getRefreshCallBack", getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
        getVigourSmsUnreadCount();
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Paging is keyed by the createTime of the last loaded trend; with none loaded nothing is
        // sent.
        if (mData.size() >= 1) {
            Map<String, Object> params = new HashMap<>();
            params.put("lastTime", mData.get(mData.size() - 1).getCreateTime());
            params.put("userId", mActivity.getUserId());
            mActivity.getNetService().send(mActivity.getCode(), "listVigour", "getMoreCallBack", getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    //获取第一页动态
    private void getFirstTrends() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        mActivity.getNetService().send(mActivity.getCode(), "listVigour", "getFirstCallBack", getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
    }

    //获取未读消息数
    private void getVigourSmsUnreadCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Preference.acc.getUserId());
        mActivity.getNetService().send(mActivity.getCode(), "getVigourSmsUnreadCount", "getVigourSmsUnreadCountCallBack", getClass().getName(), "vigourSmsApi", Preference.acc.getUserId(), params);
    }

    /**
     * The first page replaces trends and replies ("commentList") together.
     */
    public void getFirstCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getFirstCallBack>>>");
        setFirstPage(mgr);
    }

    public void getRefreshCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getRefreshCallBack>>>");
        mPullRefresh.onHeaderRefreshFinish();
        setFirstPage(mgr);
    }

    private void setFirstPage(Messager mgr) {
        List<TrendsBean> list = mgr.getList(TrendsBean.class);
        List<ReplyBean> rlist = mgr.getList("commentList", ReplyBean.class);
        mReplyData.clear();
        mReplyData.addAll(rlist);
        mData.clear();
        mData.addAll(list);
        mAdapter.setReplyData(mReplyData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A further page is appended to both trends and replies.
     */
    public void getMoreCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getMoreCallBack>>>");
        mPullRefresh.onFooterLoadFinish();
        List<TrendsBean> list = mgr.getList(TrendsBean.class);
        List<ReplyBean> rlist = mgr.getList("commentList", ReplyBean.class);
        mReplyData.addAll(rlist);
        mData.addAll(list);
        mAdapter.setReplyData(mReplyData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A positive count shows the header with "N条新消息"; zero removes it.
     */
    public void getVigourSmsUnreadCountCallBack(Messager mgr) {
        int count = mgr.getParamerInt("vigourSmsCount");
        LogUtil.i("MIDALOR", TAG + ">>>vigourSmsCount==" + count);
        if (count > 0) {
            mMessageTV.setText(String.format("%d条新消息", count));
            if (!mHeaderShown) {
                mListView.addHeaderView(mHeaderView);
                mHeaderShown = true;
            }
        } else {
            removeHeaderView();
        }
    }

    public void removeHeaderView() {
        if (mHeaderShown) {
            mListView.removeHeaderView(mHeaderView);
            mHeaderShown = false;
        }
    }

    public void refreshPraise(int position) {
        // The count rises by one locally; positions beyond the list are ignored.
        if (mData.size() > position) {
            TrendsBean data = mData.get(position);
            data.setPraiseNum(data.getPraiseNum() + 1);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refreshEnjoy(int position) {
        if (mData.size() > position) {
            TrendsBean data = mData.get(position);
            data.setEnjoyNum(data.getEnjoyNum() + 1);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Result of the detail screen: type 20 removes the deleted trend, type 30 raises its comment
     * count and reloads its first comments.
     */
    public void refreshData(int type, int trendsId) {
        mTrendsId = trendsId;
        switch (type) {
            case 20:
                Iterator<TrendsBean> iterator = mData.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getId() == trendsId) {
                        iterator.remove();
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 30:
                for (TrendsBean info : mData) {
                    if (info.getId() == trendsId) {
                        info.setCommentNum(info.getCommentNum() + 1);
                    }
                }
                getTrendsComment(trendsId);
                break;
        }
    }

    private void getTrendsComment(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        mActivity.getNetService().send(mActivity.getCode(), "listFirstComment", "getTrendsCommentCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
    }

    /**
     * The trend's cached replies are replaced by its first two comments; an empty list keeps them.
     */
    public void getTrendsCommentCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getTrendsCommentCallBack>>>");
        List<CommentBean> list = mgr.getList(CommentBean.class);
        if (list.size() > 0) {
            Iterator<ReplyBean> iterator = mReplyData.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getTargetId() == mTrendsId) {
                    iterator.remove();
                }
            }
            for (int i = 0; i < list.size() && i < 2; i++) {
                mReplyData.add(newReplyBean(list.get(i), mTrendsId));
            }
            mAdapter.setReplyData(mReplyData);
            mAdapter.notifyDataSetChanged();
        }
    }

    private ReplyBean newReplyBean(CommentBean commentBean, int trendsId) {
        ReplyBean replyBean = new ReplyBean();
        replyBean.setCommentId(commentBean.getCommentId());
        replyBean.setUserName(commentBean.getUserName());
        replyBean.setContent(commentBean.getContent());
        replyBean.setTargetId(trendsId);
        return replyBean;
    }
}
