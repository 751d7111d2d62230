/*
 * Shows a list of activity items for the user whose id the host TeacherLessonsActivity supplies,
 * and opens a detail screen when a row is tapped. showFragment sends the first-page request
 * through the activity's net service, and getFirstCallBack replaces the list with the reply.
 * getMore asks for the next page using the last item's creation time as a cursor, and
 * getMoreCallBack appends that reply. Both callbacks change mData in place and then notify
 * mAdapter, so the list and adapter stay in step. The host activity, set in onAttach, supplies the
 * user id, the net service and the request code for every call.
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
import com.midalor.bean.Acts;
import com.midalor.constant.Preference;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.TeacherLessonsActivity;
import com.midalor.v5.act.ActivityDetailActivity;
import com.midalor.v5.adapter.ActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonsFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener{

    private static final String TAG = "LessonsFragment";

    private View mRootView;
    private ListView mListView;
    private PullToRefreshView mPullRefresh;
    private ActivityAdapter mAdapter;

    /**
     * This is the same list instance that is handed to ActivityAdapter in initView. The callbacks
     * therefore clear or extend it in place and then notify the adapter. Assigning a new list here
     * would leave the adapter showing the old one.
     */
    private List<Acts> mData = new ArrayList<>();

    private TeacherLessonsActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a TeacherLessonsActivity, or this cast throws ClassCastException. Every
        // request reads the user id, net service and code from it.
        mActivity = (TeacherLessonsActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and cached, so later calls to onCreateView return the
        // same view with its list contents kept.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_listview_pull_refresh, container, false);
            initView(mRootView);
        }
        // A cached view may still be attached to its previous container. A View can have only one
        // parent, so it is removed first, before the framework adds it again.
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view){
        mListView = (ListView) view.findViewById(R.id.listview);
        mPullRefresh = (PullToRefreshView) view.findViewById(R.id.pull_refresh);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        // Both pull gestures are turned off here, so the refresh and load listeners set above do
        // not fire from pulling in this state.
        mPullRefresh.setLoadMoreEnable(false);
        mPullRefresh.setPullRefreshEnable(false);
        mAdapter = new ActivityAdapter(mActivity, mData, R.layout.adapter_v5_activity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row holds an Acts object. Its id is passed to ActivityDetailActivity under
                // the "primary_key" extra.
                Acts data = (Acts) parent.getItemAtPosition(position);
                Intent intent = new Intent(mActivity, ActivityDetailActivity.class);
                intent.putExtra("primary_key",data.getId());
                startActivity(intent);
            }
        });
    }

    public void showFragment(){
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

    private void getFirst(){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        // The reply handler is named as a string together with this class's name. getFirstCallBack
        // and getMoreCallBack must therefore keep their names and their single Messager parameter
        // to stay matched.
        mActivity.getNetService().send(mActivity.getCode(), "listActivity", "getFirstCallBack",
                getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
    }

    public void getFirstCallBack(Messager mgr){
        LogUtil.i("MIDALOR","LessonsFragment>>>getFirstCallBack>>>");
        if(mgr.getResponseCode()==200){
            List<Acts> list = mgr.getList(Acts.class);
            // Clearing before adding makes the first page replace whatever was shown, instead of
            // stacking a repeat of it.
            mData.clear();
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        }else{
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    private void getMore(){
        // With no items there is no cursor, so nothing is sent. Otherwise, with 10 items loaded,
        // "lastTime" is the createTime of the item at index 9, the oldest one shown.
        if(mData.size()<1) return;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        params.put("lastTime", mData.get(mData.size()-1).getCreateTime());
        mActivity.getNetService().send(mActivity.getCode(), "listActivity", "getMoreCallBack",
                getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
    }

    public void getMoreCallBack(Messager mgr){
        LogUtil.i("MIDALOR","LessonsFragment>>>getMoreCallBack>>>");
        if(mgr.getResponseCode()==200){
            List<Acts> list = mgr.getList(Acts.class);
            // Later pages are appended without clearing. A reply with an empty list leaves the
            // display unchanged.
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        }else{
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }
}
