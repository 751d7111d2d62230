/*
 * Shows a paged feed of trend items inside TrendsActivity, along with a flat list of reply
 * previews that is handed to TrendsAdapter beside the items. showFragment loads the first page.
 * Pulling up at the footer loads more items, using the last item's createTime as the cursor, and
 * each reply lands in the public callback named in its send call. Public refresh methods change
 * single rows in place. refreshData with type 30 also refetches the comments for one trend, and
 * getTrendsCommentCallBack ties them to that trend through mTrendsId. entrance chooses which API
 * serves the feed.
 */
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

import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.util.LogUtil;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.constant.Preference;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.TrendsActivity;
import com.midalor.v3.act.team.TrendsDetailsActivity;
import com.midalor.v3.adapter.TrendsAdapter;
import com.midalor.v3.bean.CommentBean;
import com.midalor.v3.bean.ReplyBean;
import com.midalor.v3.bean.TrendsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//好友动态
public class TrendsFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "TrendsFragment";
    private View mRootView;
    private ListView mListView;
    private PullToRefreshView mPullRefresh;
    private TrendsAdapter mAdapter;
    /**
     * Feed items in display order, shared with TrendsAdapter; the createTime of the last item is
     * the paging cursor.
     */
    private List<TrendsBean> mData = new ArrayList<>();
    private TrendsActivity mActivity;
    /**
     * Reply previews for every loaded item: replaced on the first page, appended on later pages,
     * and patched per trend by getTrendsCommentCallBack.
     */
    private List<ReplyBean> mReplyData = new ArrayList<>();
    /**
     * 100 routes feed requests to userApi; any other value, including the default 0, uses
     * friendApi.
     */
    private int entrance=0;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment works only inside TrendsActivity, which supplies getUserId,
        // getNetService and getCode.
        mActivity = (TrendsActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is inflated once and reused; a reused root is detached from any old parent
        // before it is returned.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_v3_trends, container, false);
            initView(mRootView);
        }
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listView);
        mPullRefresh = (PullToRefreshView) view.findViewById(R.id.pull_refresh);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        // Only footer loading is enabled; onHeaderRefresh is empty.
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(false);
        mAdapter = new TrendsAdapter(mActivity, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so positions map straight to mData entries.
                TrendsBean data= (TrendsBean) parent.getItemAtPosition(position);
                Intent intent=new Intent(mActivity, TrendsDetailsActivity.class);
                intent.putExtra("primary_key",data.getId());
                startActivity(intent);
            }
        });
    }
    /**
     * Read each time a feed request is built, so it must be set before showFragment for the first
     * page to use the chosen API.
     */
    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    @Override
    public void showFragment() {
        //获取第一页动态
        getFirstTrends();
    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        getMoretTrends();
    }

    //获取第一页好友动态
    private void getFirstTrends() {
        Map<String, Object> params=new HashMap<>();
        params.put("userId",mActivity.getUserId());
        // Preference.acc is dereferenced without a check, so an account must exist before
        // showFragment runs.
        mActivity.getNetService().send(mActivity.getCode(), "listVigour", "getFirstCallBack", getClass().getName(), entrance==100?"userApi":"friendApi", Preference.acc.getUserId(), params);
    }

    public void getFirstCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TrendsFragment>>>listVigourCallBack>>>");

        if (mgr.getResponseCode() == 200) {
            List<TrendsBean> list = mgr.getList(TrendsBean.class);
            // The reply carries the items as its main list and the reply previews under
            // commentList.
            List<ReplyBean> rlist = mgr.getList("commentList", ReplyBean.class);
            // A first-page reply replaces both lists, so calling showFragment again does not
            // duplicate rows.
            mReplyData.clear();
            mReplyData.addAll(rlist);
            mData.clear();
            mData.addAll(list);
            LogUtil.i("MIDALOR", "TrendsFragment>>>getFirstCallBack>>>rlist>>>" + rlist);
            LogUtil.i("MIDALOR", "TrendsFragment>>>getFirstCallBack>>>" + list);
            mAdapter.setReplyData(mReplyData);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }


    //加载更多
    private void getMoretTrends() {
        // With nothing loaded there is no cursor, so the footer is finished at once to end its
        // loading state.
        if (mData.size() >= 1) {
            Map<String, Object> params = new HashMap<>();
            params.put("lastTime", mData.get(mData.size() - 1).getCreateTime());
            params.put("userId",mActivity.getUserId());
            mActivity.getNetService().send(mActivity.getCode(), "listVigour", "getMoreCallBack", getClass().getName(),entrance==100?"userApi":"friendApi", Preference.acc.getUserId(), params);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    public void getMoreCallBack(Messager mgr) {
        // Finished first, so the footer stops loading whether the request succeeded or failed.
        mPullRefresh.onFooterLoadFinish();
        LogUtil.i("MIDALOR", "TrendsFragment>>>getMoreCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<TrendsBean> list = mgr.getList(TrendsBean.class);
            List<ReplyBean> rlist = mgr.getList("commentList", ReplyBean.class);
            // Later pages append to both lists and keep the earlier replies.
            mReplyData.addAll(rlist);
            mData.addAll(list);
            LogUtil.i("MIDALOR", "TrendsFragment>>>getMoreCallBack>>>rlist>>>" + rlist);
            LogUtil.i("MIDALOR", "TrendsFragment>>>getMoreCallBack>>>" + list);
            mAdapter.setReplyData(mReplyData);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    public void refreshPraise(int position) {
        // Positions at or past the end are ignored; the count rises by one locally with no
        // request, so 7 praises become 8.
        if (mData.size() > position) {
            TrendsBean data = mData.get(position);
            int num = data.getPraiseNum() + 1;
            data.setPraiseNum(num);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refreshEnjoy(int position) {
        // Same local increment as refreshPraise, applied to the enjoy count.
        if (mData.size() > position) {
            TrendsBean data = mData.get(position);
            int num = data.getEnjoyNum() + 1;
            data.setEnjoyNum(num);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Trend id from the latest refreshData call; getTrendsCommentCallBack attributes the fetched
     * comments to it.
     */
    private int mTrendsId;

    public void refreshData(int type, int trendsId) {
        mTrendsId = trendsId;
        // Types other than 20 and 30 only record the id.
        switch (type) {
            // Type 20 removes the first item with this id, stops looking, then redraws.
            case 20:
                Iterator<TrendsBean> iterator = mData.iterator();
                while (iterator.hasNext()) {
                    TrendsBean trendsBean = iterator.next();
                    if (trendsBean.getId() == trendsId) {
                        iterator.remove();
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;

            // Type 30 adds one to the comment count of every item with this id, then fetches its
            // first comments. No redraw happens here; the adapter is notified only when that reply
            // brings at least one comment.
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
        LogUtil.i("MIDALOR", "TrendsFragment>>>getTrendsComment>>>");
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        mActivity.getNetService().send(mActivity.getCode(), "listFirstComment", "getTrendsCommentCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
    }

    public void getTrendsCommentCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TrendsFragment>>>getTrendsCommentCallBack>>>");
        // Also ends any footer loading that is in progress.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<CommentBean> list = mgr.getList(CommentBean.class);
            int size = list.size();
            // An empty comment list keeps the existing previews for this trend.
            if (size > 0) {
                // Every preview targeting mTrendsId is removed, then at most the first two
                // comments are appended to the end of mReplyData; for example, 5 comments yield 2
                // new previews.
                Iterator<ReplyBean> iterator = mReplyData.iterator();
                while (iterator.hasNext()) {
                    ReplyBean replyBean = iterator.next();
                    if (replyBean.getTargetId() == mTrendsId) {
                        iterator.remove();
                    }
                }

                if (size == 1) {
                    mReplyData.add(newReplyBean(list.get(0), mTrendsId));
                } else if (size >= 2) {
                    mReplyData.add(newReplyBean(list.get(0), mTrendsId));
                    mReplyData.add(newReplyBean(list.get(1), mTrendsId));
                }
                mAdapter.setReplyData(mReplyData);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    /**
     * Copies the comment id, author name and text; targetId ties the preview to its trend, which
     * is what the removal step in getTrendsCommentCallBack matches on.
     */
    private ReplyBean newReplyBean(CommentBean commentBean, int trendsId) {
        ReplyBean replyBean = new ReplyBean();
        replyBean.setCommentId(commentBean.getCommentId());
        replyBean.setUserName(commentBean.getUserName());
        replyBean.setContent(commentBean.getContent());
        replyBean.setTargetId(trendsId);
        return replyBean;
    }
}
