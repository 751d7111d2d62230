/*
 * Shows the articles of one type as a paged list, with an ad carousel added as the list header and
 * pull-down refresh and pull-up paging on the list. Every request goes through the host
 * ArticleTypeActivity's net service and names, as strings, a reply method of this class and this
 * class's name; replies land in getBannerCallBack, getListCallBack or getMoreAllCallBack. Those
 * replies change the lists shared with the two adapters in place and then refresh the views.
 * setType must come before showFragment, since every request sends mType as typeId.
 */
package com.midalor.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.OverrideFrameLayout;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.adapter.ViewFlowAdapter;
import com.midalor.bean.BannerInfo;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.article.ArticleTypeActivity;
import com.midalor.v2.adapter.Article2Adapter;
import com.midalor.v2.bean.Information;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类的文章
 */
@Deprecated
public class ArticleTypeFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "ArticleTypeFragment";

    private View mRootView;
    private ArticleTypeActivity mActivity;
    PullToRefreshView mPullRefresh;//刷新View
    ListView mListVew;
    private Article2Adapter mAdapter;
    private ViewFlowAdapter mViewFlowAdapter;
    private ViewFlow mViewFlow;
    private CircleFlowIndicator mIndic;
    private List<BannerInfo> mBannerData = new ArrayList<>();
    private List<String> mUrl = new ArrayList<>();
    private List<Information> mInfoData = new ArrayList<>();
    /**
     * Sent as typeId by every request; it stays 1 until setType changes it.
     */
    private int mType = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ArticleTypeActivity, or this cast throws ClassCastException; all
        // requests rely on its net service and code.
        mActivity = (ArticleTypeActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls, so initView and the listeners are set up only
        // once per fragment instance, and loaded data survives view recreation.
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.fragment_listview_pull_refresh,container,false);
            initView();
            LogUtil.i("MIDALOR",TAG+">>>onCreateView");
        }
        //解决添加2次
        if(mRootView != null){
            // A kept view may still belong to its old container, and adding a view that already
            // has a parent throws IllegalStateException.
            if(mRootView.getParent() != null){
                ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
                viewGroup.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void showFragment() {
        LogUtil.i("MIDALOR",TAG+">>>showFragment >>>type>>>"+mType);
        getBanner();//获取广告轮播
        getList();//文章列表
    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    private void initView(){
        mPullRefresh = (PullToRefreshView) mRootView.findViewById(R.id.pull_refresh);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(true);
        mListVew = (ListView) mRootView.findViewById(R.id.listview);
        // The header is added before setAdapter, which older ListView versions require.
        initHeaderView();
        // The adapter holds mInfoData itself, so the reply methods only change that list and call
        // notifyDataSetChanged.
        mAdapter = new Article2Adapter(getActivity(),mInfoData,R.layout.adapter_article2);
        mListVew.setAdapter(mAdapter);
        mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parent's adapter wraps the header, so position counts the carousel row, and
                // getItem through it keeps data rows and positions aligned.
                Information info = (Information) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mActivity,ArticleDetails2Activity.class);
                intent.putExtra("primary_key",info.getId());
                intent.putExtra("bean",info);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化头部View
     */
    private void initHeaderView(){
        // Inflated with no parent, because ListView supplies the header's layout params.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_viewflow,null);
        view.setOnClickListener(this);
        mViewFlow= (ViewFlow) view.findViewById(R.id.viewFlow);
        mIndic= (CircleFlowIndicator) view.findViewById(R.id.circleFlowIndicator);
        mViewFlow.setFlowIndicator(mIndic);
        mViewFlow.setTimeSpan(3000L);
        OverrideFrameLayout fl = (OverrideFrameLayout) view.findViewById(R.id.viewFlow_root_fl);
        fl.setLayoutParams();

        mListVew.addHeaderView(view);

        mViewFlowAdapter = new ViewFlowAdapter(mActivity,mUrl,mBannerData);
        mViewFlow.setAdapter(mViewFlowAdapter);
        // At this point mUrl is still empty, so the else branch runs: the count is 1, the timer
        // stops and the selection is 0.
        mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片张数，
        if(mUrl.size()>1){
            // With several images the count is made endless so the carousel can keep wrapping, and
            // the timer turns it every 3000 ms.
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
        }else{
            mViewFlowAdapter.setCount(1);
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
        mViewFlow.setSelection(mUrl.size()*1000); // 设置初始位置
    }

    /**
     * Runs after banner data arrives; it sets the adapter on the ViewFlow again so the new list
     * and side buffer take effect.
     */
    private void initBanner(){
        if(mViewFlowAdapter != null && mViewFlow != null){
            mViewFlow.resetFocus();
            mViewFlowAdapter.setList(mBannerData);
            mViewFlow.setAdapter(mViewFlowAdapter);
            mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片张数，
            mViewFlow.setFlowIndicator(mIndic);
        }
        if(mUrl.size()>1){
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            // The start is the image count times 1000, so it is a multiple of that count and lies
            // far from both ends: with 3 images it is 3000.
            mViewFlow.setSelection(mUrl.size()*1000); // 设置初始位置
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
        }else{
            mViewFlowAdapter.setCount(1);
            // With one image this is 1000, and with none it is 0, against a count of 1.
            mViewFlow.setSelection(mUrl.size()*1000); // 设置初始位置
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
    }

    public void setType(int type){
        mType = type;
    }

    /**
     * 上拉加载
     * @param view
     */
    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // The next page is keyed by the lastTime of the last loaded article; with nothing loaded
        // there is no key, so the footer is just closed.
        if(mInfoData.size()>0){
            Information lastInfo = mInfoData.get(mInfoData.size()-1);
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("typeId",mType);
            parmas.put("lastTime",lastInfo.getLastTime());
            // The reply goes to getMoreAllCallBack, which appends rather than replaces.
            mActivity.getNetService().send(mActivity.getCode(), "listNextPage", "getMoreAllCallBack", getClass().getName(), "articleApi", 0, parmas);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    /**
     * 下拉刷新
     * @param view
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The first page is asked for again with only the type, without a lastTime.
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("typeId",mType);
        mActivity.getNetService().send(mActivity.getCode(), "listFirstPage", "getArticleAllCallBack", getClass().getName(), "articleApi", 0, parmas);
    }

    /*****************************接口请求**********************************************/

    private void getBanner(){
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("typeId",mType);
        mActivity.getNetService().send(mActivity.getCode(), "listAdByType", "getBannerCallBack", getClass().getName(), "articleApi", 0, parmas);
    }

    public void getBannerCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            // A 200 reply replaces both lists in place; ViewFlowAdapter was built with these same
            // list objects, so clearing and refilling them is what it sees.
            List<BannerInfo> data = mgr.getList(BannerInfo.class);
            mUrl.clear();
            // mUrl keeps each banner's logo in the same order as mBannerData, and its size drives
            // the side buffer, count and start position.
            for(int i =0 ; i<data.size();i++){
                BannerInfo info = data.get(i);
                mUrl.add(info.getLogo());
            }
            mBannerData.clear();
            mBannerData.addAll(data);
            initBanner();
        } else {
            // Any other response code leaves the old banner as it was and shows the server's
            // message.
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    private void getList(){
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("typeId",mType);
        mActivity.getNetService().send(mActivity.getCode(), "listFirstPage", "getListCallBack", getClass().getName(), "articleApi", 0, parmas);
    }

    public void getListCallBack(Messager mgr) {
        // Also the reply of a pull-down: the header is closed, so the list can be pulled and paged again.
        mPullRefresh.onHeaderRefreshFinish();
        if (mgr.getResponseCode() == 200) {
            List<Information> data = mgr.getList(Information.class);
            // The first page replaces everything loaded before, including pages added by paging.
            mInfoData.clear();
            mInfoData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    public void getMoreAllCallBack(Messager mgr) {
        // The footer is closed before the code check, so a failed page still lets the user pull up
        // again.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<Information> data = mgr.getList(Information.class);
            // An empty page leaves the list and adapter untouched, so the last item and its
            // lastTime stay the paging key.
            if(data.size()>0){
                mInfoData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

}
