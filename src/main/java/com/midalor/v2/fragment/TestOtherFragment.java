/*
 * Lists tests of one type, taken from the typeId argument, with pull-up paging. onCreateView
 * builds the view once and then, until a first page has loaded successfully, requests that page
 * through the host activity's net service. The callback name is built from getMethod, so each type
 * lands on a matching getListCallBack method that delegates to initData. onFooterLoad requests the
 * next page keyed by the last item's lastTime and dealMore appends it, while tapping an item opens
 * TestDetailsActivity with its id and bean.
 */
package com.midalor.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.test.TestDetailsActivity;
import com.midalor.v2.act.test.TestListActivity;
import com.midalor.v2.adapter.TestAdapter;
import com.midalor.v2.bean.Information;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestOtherFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {
    private static final String TAG = "TestOtherFragment";
    private View mRootView;
    private TestListActivity mActivity;
    private TestAdapter mAdapter;
    private List<Information> mInfoData = new ArrayList<>();

    PullToRefreshView mPullRefresh;
    ListView mListVew;

    private int mType = 0;
    private boolean mIsLoad = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to TestListActivity, whose net service and code every
        // request uses.
        mActivity = (TestListActivity) context;


    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The root view is inflated once and reused; detach it from any previous parent
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.fragment_test_other, container, false);
            initView();
        }
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
        // Runs on every onCreateView, so arguments are reread each time, but the request goes out
        // only while mIsLoad is false.
        getParams();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {

        mPullRefresh = (PullToRefreshView) mRootView.findViewById(R.id.pull_refresh);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(true);
        mListVew = (ListView) mRootView.findViewById(R.id.fragment_test_other_listview);
        mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter at the tapped position, so the adapter's getItem
                // must return Information objects.
                Information info = (Information)parent.getAdapter().getItem(position);
                Intent intent = new Intent(mActivity,TestDetailsActivity.class);
                intent.putExtra("primary_key",info.getId());
                intent.putExtra("bean",info);
                startActivity(intent);
            }
        });

        mAdapter = new TestAdapter(getActivity(),mInfoData,R.layout.adapter_test);
        mListVew.setAdapter(mAdapter);

    }

    private void getParams(){

        Bundle bundle = getArguments();
        if(bundle != null){
            // getInt returns 0 when typeId is missing, and getMethod maps 0 to the same suffix as
            // type 1.
            mType = bundle.getInt("typeId");
            Log.i("SUNYI","TestOtherFragment>>>getParams>>>"+mType);
        }
        // mIsLoad turns true only in initData on a 200 response, so a failed first load is retried
        // the next time the view is created.
        if(!mIsLoad){
            Map<String, Object> parmas = new HashMap<String, Object>();
            parmas.put("typeId",mType);
            // For typeId 2 the callback name becomes getListCallBackLXQG.
            mActivity.getNetService().send(mActivity.getCode(), "listFirstPage", "getListCallBack"+getMethod(), this.getClass().getName(), "psychtestApi", 0, parmas);


        }


    }

    private void initData(Messager mgr){
        // The header spinner is finished before the code check, so it stops on failure too.
        mPullRefresh.onHeaderRefreshFinish();
        if(mgr.getResponseCode() == 200){
            List<Information> data  = mgr.getList(Information.class);
            mInfoData.clear();
            mInfoData.addAll(data);
            mAdapter.notifyDataSetChanged();
            mIsLoad = true;
        }else{
            // On failure the list keeps its old contents and the response message is shown as a
            // toast.
            ToastUtil.showShortToast(mActivity,mgr.getResponseMsg());
        }

    }

    /**
     * The three callbacks differ only in their name suffix; each one handles the response to a
     * request sent under that suffix.
     */
    public void getListCallBackRGXG(Messager mgr){
        initData(mgr);
    }

    public void getListCallBackLXQG(Messager mgr){
        initData(mgr);
    }

    public void getListCallBackTFNL(Messager mgr){
        initData(mgr);
    }

    @Override
    public void showFragment() {

    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // With no items there is no lastTime cursor, so the footer is finished at once.
        if(mInfoData.size() > 0){
            Information info = mInfoData.get(mInfoData.size()-1);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("typeId",mType);
            params.put("lastTime",info.getLastTime());
            // Sends the type and the last item's lastTime with a callback name such as
            // getMoreOtherCallBackTFNL for type 3.
            mActivity.getNetService().send(mActivity.getCode(), "listNextPage", "getMoreOtherCallBack"+getMethod(), this.getClass().getName(), "psychtestApi", 0, params);
        }else{
            mPullRefresh.onFooterLoadFinish();
        }
    }
    public void getMoreOtherCallBackRGXG(Messager mgr){
        dealMore(mgr);
    }

    public void getMoreOtherCallBackLXQG(Messager mgr){
        dealMore(mgr);
    }

    public void getMoreOtherCallBackTFNL(Messager mgr){
        dealMore(mgr);
    }

    private void dealMore(Messager mgr){
        // Finished before the response check, so the footer stops on errors and empty pages alike.
        mPullRefresh.onFooterLoadFinish();
        if(mgr.getResponseCode() == 200){
            List<Information> data  = mgr.getList(Information.class);
            if(data.size() > 0){
                mInfoData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        }else{
            ToastUtil.showShortToast(mActivity,mgr.getResponseMsg());
        }
    }

    // Callback name suffix for the current test type
    private String getMethod(){

        // Types 1, 2 and 3 map to RGXG, LXQG and TFNL; any other value, including the default 0,
        // falls back to RGXG.
        return mType == 1?"RGXG":mType == 2?"LXQG":mType == 3?"TFNL":"RGXG";

    }
}
