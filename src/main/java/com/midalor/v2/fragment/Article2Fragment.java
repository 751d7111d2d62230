/*
 * Shows an article list inside Article2ListActivity, topped by a header with an auto-playing
 * banner carousel and three category entries. The root view and header are built once in
 * onCreateView and reused afterwards. Every showFragment call requests both the banner and the
 * recommended list from the host's network service. The matching public callbacks refill the lists
 * shared with the banner adapter and the list adapter and refresh them, or show the server's
 * message on a non-200 response. Tapping a category opens ArticleTypeActivity with an entrance
 * number, and tapping a row opens ArticleDetails2Activity.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.core.OverrideFrameLayout;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.midalor.R;
import com.midalor.adapter.ViewFlowAdapter;
import com.midalor.bean.BannerInfo;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.article.Article2ListActivity;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.article.ArticleTypeActivity;
import com.midalor.v2.adapter.Article2Adapter;
import com.midalor.v2.bean.Information;
import com.midalor.widget.viewflow.CircleFlowIndicator;
import com.midalor.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class Article2Fragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "Article2Fragment";
    // 当前Activity的引用
    private Article2ListActivity mActivity;
    // 根布局
    private View mRootView;
    /**
     * Found by id in initView rather than bound by ButterKnife.
     */
    ListView mListVew;
    private ViewFlow mViewFlow;//轮播
    private ViewFlowAdapter mViewFlowAdapter;
    private CircleFlowIndicator mIndic;//小点点
    /**
     * mUrl and mBannerData stay index-aligned: entry i of mUrl is the logo of banner i.
     */
    private List<BannerInfo> mBannerData = new ArrayList<BannerInfo>();//banner数据源
    private List<String> mUrl = new ArrayList<String>();//轮播图地址
    /**
     * This instance is given to Article2Adapter and refilled in place by getListCallBack.
     */
    private List<Information> mInfoData = new ArrayList<Information>();//信息列表数据源
    private Article2Adapter mAdapter;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Article2ListActivity or this cast throws ClassCastException; its
        // network service and code are used for every request.
        mActivity = (Article2ListActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs only on first inflation, so the header is added to the list once.
        if (mRootView == null) {//第一次进来的时候显示为空，后面返回之后就有值了
            mRootView = inflater.inflate(R.layout.fragment_listview, container, false);
            initView();
        }
        // 缓存的mRootView需要判断是否已被加载过parent， 如果有则需要从它的parent中删除。
        if (mRootView != null && mRootView.getParent() != null) {
            // A view can have only one parent, so the cached root is removed from its old
            // container before being handed back.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void showFragment() {
        // Both requests go out on every show, with no check for data that is already loaded.
        getBanner();
        getList();
    }

    @Override
    public void hideFragment() {
    }

    @Override
    public void showNetWorkError() {
    }
    @Override
    public void onClick(View v) {
        // One intent serves all three entries and only the entrance extra differs (1, 2 or 3). For
        // any other id the intent is built but nothing is started.
        Intent intent = new Intent(mActivity, ArticleTypeActivity.class);
        switch (v.getId()) {
            case R.id.article2_jkys_LL:
                intent.putExtra("entrance", 1);
                startActivity(intent);
                break;
            case R.id.article2_lxqz_LL:
                intent.putExtra("entrance", 2);
                startActivity(intent);
                break;
            case R.id.article2_zcgl_LL:
                intent.putExtra("entrance", 3);
                startActivity(intent);
                break;
        }
    }

    private void initView() {
        // Must be found before initHeaderView runs, because that method adds the header to this
        // list.
        mListVew = (ListView) mRootView.findViewById(R.id.fragment_listview_lv);
        initHeaderView();
        mAdapter = new Article2Adapter(getActivity(), mInfoData, R.layout.adapter_article2);
        mListVew.setAdapter(mAdapter);

        mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent's adapter includes the header row, so position maps straight to the item
                // with no offset.
                Information info = (Information) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mActivity, ArticleDetails2Activity.class);

                // Every row opens the same details screen with the article id and the whole
                // Information object.
                intent.putExtra("primary_key", info.getId());
                intent.putExtra("bean", info);
                startActivity(intent);
            }
        });
    }
    private void initHeaderView() {
        View headerViewtemp = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_article2, null);
        headerViewtemp.setOnClickListener(this);
        mViewFlow = (ViewFlow) headerViewtemp.findViewById(R.id.viewFlow);
        mIndic = (CircleFlowIndicator) headerViewtemp.findViewById(R.id.circleFlowIndicator);
        mViewFlow.setFlowIndicator(mIndic);
        // Autoplay interval of 3000 ms, which is 3 seconds per banner.
        mViewFlow.setTimeSpan(3000L);
        OverrideFrameLayout bannerFL = (OverrideFrameLayout) headerViewtemp.findViewById(R.id.viewFlow_root_fl);
        bannerFL.setLayoutParams();

        LinearLayout jkysLL = (LinearLayout) headerViewtemp.findViewById(R.id.article2_jkys_LL);
        jkysLL.setOnClickListener(this);
        LinearLayout lxqzLL = (LinearLayout) headerViewtemp.findViewById(R.id.article2_lxqz_LL);
        lxqzLL.setOnClickListener(this);
        LinearLayout zcglLL = (LinearLayout) headerViewtemp.findViewById(R.id.article2_zcgl_LL);
        zcglLL.setOnClickListener(this);
        // The header is added before initView calls setAdapter on the list.
        mListVew.addHeaderView(headerViewtemp);


        //轮播
        mViewFlowAdapter = new ViewFlowAdapter(mActivity, mUrl, mBannerData);//mUrl是图片地址
        mViewFlow.setAdapter(mViewFlowAdapter);
        mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片数量
        // On first inflation mUrl is empty, so the count is 1 and the timer stays stopped until
        // initBanner runs with real data.
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
        // The start position is a multiple of the image count; 5 images start at 5000, with 5000
        // positions available before 0.
        mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置，1000*图片张数，实现无限轮播

    }
    private void initBanner() {
        //轮播
        if (mViewFlowAdapter != null && mViewFlow != null) {
            mViewFlow.resetFocus();//重置焦点为第一位置
            mViewFlowAdapter.setList(mBannerData);
            mViewFlow.setAdapter(mViewFlowAdapter);
            mViewFlow.setmSideBuffer(mUrl.size()); // 实际图片数量
            mViewFlow.setFlowIndicator(mIndic);
        }
        // With 2 or more images the count becomes Integer.MAX_VALUE and autoplay starts. With 0 or
        // 1 image the count is 1, autoplay stops, and the selection is 0 or 1000.
        if (mUrl.size() > 1) {
            mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置，1000*图片张数，实现无限轮播
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
        } else {
            mViewFlowAdapter.setCount(1);
            mViewFlow.setSelection(mUrl.size() * 1000); // 设置初始位置，1000*图片张数，实现无限轮播
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
    }
    private void getBanner() {
        // The third argument matches getBannerCallBack, the public method that receives this
        // response.
        mActivity.getNetService().send(mActivity.getCode(),
                "listAd", "getBannerCallBack", getClass().getName(),
                "articleApi", 0, null);
    }
    public void getBannerCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            List<BannerInfo> data = mgr.getList(BannerInfo.class);
            mUrl.clear();
            // Copies each banner's logo in order, so mUrl stays aligned with mBannerData.
            for (int i = 0; i < data.size(); i++) {
                mUrl.add(data.get(i).getLogo());
            }
            // Refilled in place, because these are the lists given to the ViewFlowAdapter
            // constructor.
            mBannerData.clear();
            mBannerData.addAll(data);
            initBanner();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }
    private void getList() {
        // The third argument matches getListCallBack, which receives this response.
        mActivity.getNetService().send(mActivity.getCode(),
                "listRecommend", "getListCallBack", getClass().getName(),
                "articleApi", 0, null);
    }
    public void getListCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            List<Information> data = mgr.getList(Information.class);
            // Cleared and refilled in place, because Article2Adapter holds this same list;
            // notifyDataSetChanged then redraws the rows.
            mInfoData.clear();
            mInfoData.addAll(data);

            mAdapter.notifyDataSetChanged();
        } else {
            // On any code other than 200 the lists are left untouched and only the server's
            // message is shown.
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }
}
