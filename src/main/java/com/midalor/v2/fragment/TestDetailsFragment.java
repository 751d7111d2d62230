/*
 * Shows one test's details: a header with logo, title, web page, start button and comment count
 * above a list of comments that pages forward from the footer. onCreateView inflates and binds the
 * layout once, then on each call sends a detail request and a first-page comment request through
 * the host activity's net service, naming the callback methods below as strings. getDetailCallBack
 * fills the header, getCommentFirstCallBack replaces the list, and getCommentNextCallBack appends
 * later pages. The host activity reads state back through getInfo, getListView,
 * getVisibleItemCount and refreshPraise.
 */
package com.midalor.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.bean.Comment;
import com.midalor.constant.BaseConfig;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.v2.act.test.TestActivity;
import com.midalor.v2.act.test.TestDetailsActivity;
import com.midalor.v2.adapter.CommentAdapter;
import com.midalor.v2.bean.Information;
import com.midalor.widget.VListView;
import com.midalor.widget.WebViewProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestDetailsFragment extends BaseFragment implements PullToRefreshView.OnFooterLoadListener {
    private static final String TAG = "TestDetailsFragment";
    private View mRootView;
    private TestDetailsActivity mActivity;
    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefreshView;
    @BindView(R.id.listview)
    VListView mListview;
    private HeaderView mHeaderView;
    private Information mInfo;
    private int mId;
    private CommentAdapter mAdapter;
    private  List<Comment> mData = new ArrayList<>();
    private WaitingDialog mWaitDialog;
    private int mCommentCount;
    private int mVisibleItemCount;
    private String mSignUrl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to TestDetailsActivity; attaching it to any other activity
        // throws ClassCastException here.
        mActivity = (TestDetailsActivity) context;


    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The root view is inflated once and reused; detach it from any previous parent
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.fragment_listview_pull_refresh, container, false);
            ButterKnife.bind(this,mRootView);
            initView();
        }
        // A reused root view may still sit in the container from an earlier pass, and Android
        // refuses to add a view that already has a parent.
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
        // Both requests go out on every onCreateView, including when the cached view is reused, so
        // returning to this fragment reloads the detail and resets the comments to their first
        // page.
        this.getDetail();

        this.getCommentFirst();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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

    private void initView() {
        initHeaderView();
        mPullRefreshView.setOnFooterLoadListener(this);
        mPullRefreshView.setLoadMoreEnable(true);
        // With pull-down refresh off and footer loading on, onFooterLoad is the only paging path.
        mPullRefreshView.setPullRefreshEnable(false);
        mAdapter = new CommentAdapter(mActivity, mData, R.layout.adapter_comment, 4);
        mListview.setAdapter(mAdapter);
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Keeps the latest count of visible rows, which counts the header row while it is
                // on screen, for getVisibleItemCount.
                mVisibleItemCount = visibleItemCount;
                LogUtil.i("MIDALOR","TestDetailsFragment>>>visibleItemCount="+visibleItemCount);
            }
        });
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_test_details, null);
        mHeaderView = new HeaderView();
        mHeaderView.initView(headerView);

        mListview.addHeaderView(headerView);
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        getCommentNext();
    }



    class HeaderView{

        @BindView(R.id.test_detail_photo_iv)
        OverrideImageView mPhotoIv;

        @BindView(R.id.test_detail_title_tv)
        OverrideTextView mTitleTv;

        @BindView(R.id.test_detail_webview_wv)
        WebViewProgressBar mContentWV;

        @BindView(R.id.test_detail_start_tv)
        OverrideTextView mStartTv;

        @BindView(R.id.test_detail_comment_number_tv)
        OverrideTextView mCommentNumberTv;

        private void initView(View view){
            ButterKnife.bind(this, view);
        }
        private void loadData(Information info) {
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + info.getLogo(), mPhotoIv, new ImageLoaderUtil(mPhotoIv));
            mTitleTv.setText(info.getTitle());

            // Appending t with the current epoch milliseconds gives each load a different URL, so
            // a cached copy of the page is not reused.
            mContentWV.loadUrl(BaseConfig.RESOURCE_URL + info.getUrl() + "?t=" + new Date().getTime());

            mStartTv.setOnClickListener(new  View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // mInfo and mCommentCount are read when the button is pressed, not when the
                    // listener is set, so TestActivity gets the latest comment count inside the
                    // test bean.
                    Intent intent = new Intent(mActivity,TestActivity.class);
                    mInfo.setCommentNum(mCommentCount);
                    intent.putExtra("bean",mInfo);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Called from getDetailCallBack once the detail object arrives; mHeaderView must already exist
     * from initView.
     */
    public void setTextInfo(Information info){
        mId = info.getId();
        mHeaderView.loadData(info);

    }

    public void getCommentFirst(){
        Map<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("id", mActivity.getId());
        // getCommentFirstCallBack is named here as a string, so that string and the callback's
        // name must change together.
        mActivity.getNetService().send(mActivity.getCode(), "listFirstComment", "getCommentFirstCallBack", this.getClass().getName(), "psychtestApi", 0, parmas);

    }
    public void getCommentFirstCallBack(Messager mgr){
        if(mgr.getResponseCode() == 200){
            List<Comment> data = mgr.getList(Comment.class);
            int count = mgr.getParamerInt("count");
            mCommentCount = count;

            // A count of 12 shows as 评论（12） in the header; the same number goes to the activity
            // and into mCommentCount for the start button.
            mHeaderView.mCommentNumberTv.setText("评论（"+count+"）");
            mActivity.setCommentNumber(count);
            // The first page replaces the list rather than extending it, so a repeated first load
            // does not duplicate comments.
            mData.clear();
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }

    }

    private void getCommentNext() {
        // With no comment loaded there is no cursor, so the footer is finished right away instead
        // of waiting for a callback.
        if(mData.size() > 0){
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("id", mActivity.getId());
            // The last loaded comment's createTime is sent with the test id as the paging cursor.
            parmas.put("createTime",mData.get(mData.size()-1).getCreateTime());
            mActivity.getNetService().send(mActivity.getCode(), "listNextComment", "getCommentNextCallBack", this.getClass().getName(), "psychtestApi", 0, parmas);

        } else {
            mPullRefreshView.onFooterLoadFinish();
        }


    }

    public void getCommentNextCallBack(Messager mgr) {
        // The footer is finished first, so it stops even on a non-200 response or an empty page.
        mPullRefreshView.onFooterLoadFinish();
        if(mgr.getResponseCode() == 200){
            List<Comment> data = mgr.getList(Comment.class);
            if(data.size() > 0){
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();

            }
        }
    }

    private void getDetail() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("id", mActivity.getId());
        mActivity.getNetService().send(mActivity.getCode(), "detail", "getDetailCallBack", this.getClass().getName(), "psychtestApi", 0, parmas);

        // Any dialog from an earlier call is cancelled before a new one is shown, so repeated
        // onCreateView calls leave only one on screen.
        if(mWaitDialog != null){
            mWaitDialog.cancel();
        }
        mWaitDialog = new WaitingDialog(mActivity);
        mWaitDialog.setStyle(R.style.dialog);
        mWaitDialog.setContent(getText(R.string.loadData).toString());
        mWaitDialog.showdialog(null);
    }

    public void getDetailCallBack(Messager mgr) {
        // The dialog closes on any response code and is nulled, so a later getDetail does not
        // cancel it twice.
        if(mWaitDialog != null){
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if(mgr.getResponseCode() == 200){
            Information info = mgr.getObject(Information.class);
            mSignUrl = mgr.getParamer("signUrl");
            this.mInfo = info;
            mActivity.wxThumbImage();
            if(mInfo != null){
                setTextInfo(mInfo);
                LogUtil.i("MIDALOR","TestDetailsFragment>>>"+mInfo.toString());
            }
        }
    }

    public Information getInfo() {
        return mInfo;
    }

    public void refreshPraise(int position) {
        // Positions at or past the list size are ignored; otherwise the praise count of the
        // comment at that position rises by one, for example 4 becomes 5, and the list redraws.
        if(mData.size() > position){
            Comment data = mData.get(position);
            int num = data.getPraiseNum();
            num = num+1;
            data.setPraiseNum(num);
            mAdapter.notifyDataSetChanged();
        }

    }

    public ListView getListView() {
        return mListview;
    }

    public int getVisibleItemCount(){
        // Stays 0 until onScroll first runs.
        return mVisibleItemCount;

    }
}
