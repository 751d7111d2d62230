/*
 * Shows a paged list of fans for the user id held by the hosting FansActivity. showFragment calls
 * getFirst, which sends a "listFans" request, and getFirstCallBack replaces mData with the reply.
 * Pulling the footer calls getMore, which asks for rows after the last row's create time, and
 * getMoreCallBack appends them. mData is given to the adapter once and only changed in place, with
 * notifyDataSetChanged after each change. Tapping a row opens that user's personal center.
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
import com.midalor.v3.act.FansActivity;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v3.adapter.FansAdapter;
import com.midalor.v3.bean.FansBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "FansFragment";

    private FansActivity mActivity;

    private View mRootView;

    private ListView mListView;
    private PullToRefreshView mPullRefresh;


    private FansAdapter mAdapter;
    /**
     * Rows currently shown. The adapter receives this list in initView, so it is cleared and
     * refilled rather than reassigned.
     */
    private List<FansBean> mData = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FansActivity, or this cast throws ClassCastException. Its user id and
        // network service drive every request.
        mActivity = (FansActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated and wired only once and is reused when the view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_listview_pull_refresh, container, false);
            initView(mRootView);
        }

        // A reused root may still sit in its previous container, and a view can have only one
        // parent, so it is detached before being returned.
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    private void initView(View view) {

        mListView = (ListView) view.findViewById(R.id.listview);
        mPullRefresh = (PullToRefreshView) view.findViewById(R.id.pull_refresh);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        // Only footer loading is on. Header refresh is off, which is why onHeaderRefresh is empty.
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(false);


        mAdapter = new FansAdapter(mActivity, mData, R.layout.adapter_v3_fans);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FansBean data = (FansBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                intent.putExtra("primary_key", data.getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showFragment() {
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


    public void getFirst() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        // The method name and class name passed here match getFirstCallBack below, so keep them in
        // step if either is renamed.
        mActivity.getNetService().send(mActivity.getCode(), "listFans",
                "getFirstCallBack", getClass().getName(), "friendApi",
                Preference.acc.getUserId(), params);
    }

    public void getFirstCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getFirst" + ">>>");
        if (mgr.getResponseCode() == 200) {
            List<FansBean> list = mgr.getList(FansBean.class);
            // A successful reply replaces all rows. A non-200 code leaves the list as it is and
            // toasts the server message.
            mData.clear();
            mData.addAll(list);

            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    private void getMore() {
        if (mData.size() >= 1) {
            Map<String, Object> params = new HashMap<>();
            // The last row's create time serves as the paging cursor. With 20 rows loaded,
            // lastTime comes from mData.get(19).
            params.put("lastTime", mData.get(mData.size() - 1).getCreateTime());

            params.put("userId", mActivity.getUserId());

            mActivity.getNetService().send(mActivity.getCode(), "listFans",
                    "getMoreCallBack", getClass().getName(), "friendApi",
                    Preference.acc.getUserId(), params);
        } else {
            // With no rows there is no cursor, so no request is sent. Finishing the footer here
            // stops its loading state.
            mPullRefresh.onFooterLoadFinish();
        }
    }

    public void getMoreCallBack(Messager mgr) {
        // The footer is finished before the result is checked, so a failed reply also ends the
        // loading state.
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
