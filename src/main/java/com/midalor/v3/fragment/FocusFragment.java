/*
 * Shows the users followed by the FocusActivity's user, fetched with a "listFriend" request.
 * Loading starts in onResume, so the first page is fetched again each time the fragment resumes.
 * getFirstCallBack either refills mData or, for an empty reply on the viewer's own account, swaps
 * the list for a no-data panel. That panel's link opens a help page in WebBrowserActivity. getMore
 * appends rows after the last row's create time through getMoreCallBack. Both pull gestures are
 * switched off in initView.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.util.LogUtil;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.WebBrowserActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.FocusActivity;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v3.adapter.FocusAdapter;
import com.midalor.v3.bean.FansBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "FocusFragment";

    /**
     * Set in onAttach. The host must be a FocusActivity, whose user id and network service every
     * request uses.
     */
    private FocusActivity mActivity;

    private View mRootView;

    private TextView mAddFriendTV;
    private LinearLayout mNoDataLL;
    private ListView mListView;
    private PullToRefreshView mPullRefresh;

    private FocusAdapter mAdapter;
    /**
     * Given to the adapter in initView, so it is only ever cleared, refilled or appended to,
     * followed by notifyDataSetChanged.
     */
    private List<FansBean> mData = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FocusActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated and wired only once and kept across view recreation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_v3_focus, container, false);
            initView(mRootView);
        }

        // A reused root may still belong to its old container, and a view can have only one
        // parent, so it is removed first.
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    private void initView(View view) {

        mListView = (ListView) view.findViewById(R.id.listview);
        mPullRefresh = (PullToRefreshView) view.findViewById(R.id.pull_refresh);
        mNoDataLL = (LinearLayout) view.findViewById(R.id.no_data_ll);
        mAddFriendTV = (TextView) view.findViewById(R.id.add_friend_tv);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        // Unlike the fans list, footer loading is off here as well as header refresh.
        mPullRefresh.setLoadMoreEnable(false);
        mPullRefresh.setPullRefreshEnable(false);

        mAdapter = new FocusAdapter(mActivity, mData, R.layout.adapter_v3_focus);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FansBean data = (FansBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                // The profile screen receives the tapped user's id under the key primary_key.
                intent.putExtra("primary_key", data.getUserId());
                startActivity(intent);
            }
        });

        mAddFriendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebBrowserActivity.class);
                // The help page has a fixed title and is loaded from the resource base URL plus a
                // relative path.
                intent.putExtra("title", "添加好友的方法");
                intent.putExtra("url", BaseConfig.RESOURCE_URL + "welcome/friend.html");
                startActivity(intent);
            }
        });
    }

    @Override
    public void showFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in showFragment fetches the first page on every resume,
        // including the return from a profile opened by a row tap.
        getFirst();
    }

    @Override
    public void showNetWorkError() {
    }

    @Override
    public void hideFragment() {
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        getMore();
    }


    private void getFirst() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        // The method name and class name passed here match getFirstCallBack below, so keep them in
        // step if either is renamed.
        mActivity.getNetService().send(mActivity.getCode(), "listFriend",
                "getFirstCallBack", getClass().getName(), "friendApi",
                Preference.acc.getUserId(), params);
    }

    public void getFirstCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>listFansCallBack" + ">>>");
        if (mgr.getResponseCode() == 200) {
            List<FansBean> list = mgr.getList(FansBean.class);
            // The no-data panel appears only when the reply is empty and the activity's user id
            // equals the logged-in account's id under ==. In that branch mData is not cleared, so
            // earlier rows stay in the hidden list. An empty reply for another user takes the else
            // branch, which empties the visible list.
            if (list.size() == 0 && mActivity.getUserId() == Preference.acc.getUserId()) {
                mPullRefresh.setVisibility(View.GONE);
                mNoDataLL.setVisibility(View.VISIBLE);
            } else {
                mPullRefresh.setVisibility(View.VISIBLE);
                mNoDataLL.setVisibility(View.GONE);
                mData.clear();
                mData.addAll(list);

                mAdapter.notifyDataSetChanged();
            }
        } else {
            // On a non-200 code, both the list and the panel keep their current visibility and
            // contents.
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    private void getMore() {
        if (mData.size() >= 1) {
            Map<String, Object> params = new HashMap<>();
            // The last row's create time is the paging cursor. With 15 rows loaded, lastTime comes
            // from mData.get(14).
            params.put("lastTime", mData.get(mData.size() - 1).getCreateTime());

            params.put("userId", mActivity.getUserId());

            mActivity.getNetService().send(mActivity.getCode(), "listFriend",
                    "getMoreCallBack", getClass().getName(), "friendApi",
                    Preference.acc.getUserId(), params);
        }
    }

    public void getMoreCallBack(Messager mgr) {
        // The footer is finished before the result is checked, so failures also end the loading
        // state.
        mPullRefresh.onFooterLoadFinish();
        LogUtil.i("MIDALOR", TAG + ">>>getMoreCallBack" + ">>>");
        if (mgr.getResponseCode() == 200) {
            List<FansBean> list = mgr.getList(FansBean.class);
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }
}
