/*
 * Shows a list of articles loaded through the host activity's network service and opens a detail
 * screen when one is tapped. showFragment calls getFirst, which sends a listArticle request with
 * the teacher's userId when hosted by TeacherArticleActivity and 0 otherwise; getFirstCallBack
 * then replaces mInfoData. onFooterLoad pages on from the last item's lastTime and getMoreCallBack
 * appends the result. mInfoData is the list the adapter was built on, so each callback edits it in
 * place and then notifies the adapter.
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
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.adapter.Article2Adapter;
import com.midalor.v2.bean.Information;
import com.midalor.v3.act.TeacherArticleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师-全部-文章
 */
public class ArticleFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "ArticleFragment";

    private View mRootView;

    private BaseActivity2 mActivity;

    ListView mListVew;

    PullToRefreshView mPullRefresh;

    private Article2Adapter mAdapter;

    /**
     * Shared with mAdapter from initView; it is changed in place, never reassigned, so the adapter
     * keeps showing this same list.
     */
    private List<Information> mInfoData = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosted by TeacherArticleActivity (one teacher's articles) and SearchInformationActivity
        // (all articles, userId 0).
        mActivity = (BaseActivity2) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view recreations, so the list and adapter are built
        // only once; initView relies on mRootView already being set.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_article_all, container, false);
            initView();
        }
        // A cached view can still be attached to its previous container, and a view that has a
        // parent cannot be added to another one, so it is detached first.
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup p = (ViewGroup) mRootView.getParent();
            p.removeView(mRootView);
        }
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

    @Override
    public void showFragment() {
        getFirst();
    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showNetWorkError() {

    }

    private void initView(){
        mPullRefresh = (PullToRefreshView) mRootView.findViewById(R.id.pull_refresh_view);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        // Both pull gestures are set disabled here; loading starts from showFragment calling
        // getFirst.
        mPullRefresh.setLoadMoreEnable(false);
        mPullRefresh.setPullRefreshEnable(false);
        mListVew = (ListView) mRootView.findViewById(R.id.fragment_article_all_listview);
        mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter the ListView holds rather than from mInfoData
                // by index; both its id and the whole Information object go into the Intent, and
                // the latter must be Serializable or Parcelable for putExtra.
                Information info = (Information) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mActivity, ArticleDetails2Activity.class);
                intent.putExtra("primary_key", info.getId());
                intent.putExtra("bean", info);
                startActivity(intent);
            }
        });
        mAdapter = new Article2Adapter(getActivity(), mInfoData, R.layout.adapter_article2);
        mListVew.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("userId", mActivity instanceof TeacherArticleActivity ? mActivity.getUserId() : 0);
        mActivity.getNetService().send(mActivity.getCode(), "listArticle", "getArticleAllCallBack",
                getClass().getName(), "friendApi", 0, parmas);
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Paging uses the last loaded item's lastTime as the cursor, so an empty list has nothing
        // to page from and the footer is simply closed.
        if (mInfoData.size() > 0) {
            Information user = mInfoData.get(mInfoData.size()-1);
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("userId", 0);
            parmas.put("lastTime", user.getLastTime());

            mActivity.getNetService().send(mActivity.getCode(), "listNextPage", "getMoreCallBack",
                    getClass().getName(), "friendApi", 0, parmas);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    public void getFirst() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("userId", mActivity instanceof TeacherArticleActivity ? mActivity.getUserId() : 0);
        // The callback is given by name as a string matching getFirstCallBack below, so the two
        // names must change together.
        mActivity.getNetService().send(mActivity.getCode(), "listArticle", "getFirstCallBack",
                getClass().getName(), "friendApi", 0, parmas);
    }

    public void getFirstCallBack(Messager mgr) {
        // The header spinner is closed before the response code is checked, so it stops on success
        // and failure alike.
        mPullRefresh.onHeaderRefreshFinish();
        if (mgr.getResponseCode() == 200) {
            List<Information> data = mgr.getList(Information.class);
            // Clear followed by addAll replaces the contents while keeping the adapter's list
            // object; an empty reply leaves the list empty.
            mInfoData.clear();
            mInfoData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }

    }

    public void getMoreCallBack(Messager mgr) {
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<Information> data = mgr.getList(Information.class);
            // An empty page leaves the list and adapter untouched; a non-empty page is appended
            // after the existing items.
            if (data.size() > 0) {
                mInfoData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

}
