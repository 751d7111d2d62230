/*
 * Shows the user's gratuity records in a list with pull-to-refresh and load-more paging. onCreate
 * sets up the views and requests the first page. A header pull repeats that request, and a footer
 * pull asks for the next page keyed on the createTime of the last loaded item. Each request names
 * its callback method as a string. The callback ends the matching refresh state, then replaces or
 * appends mData and refreshes the adapter.
 */
package com.midalor.v2.act;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.util.CUtils;
import com.midalor.util.ToastUtil;
import com.midalor.v2.adapter.GratuityAdapter;
import com.midalor.v2.bean.Gratuity;
import com.midalor.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打赏列表
 */
public class GratuityListActivity extends BaseActivity2
    implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

  @BindView(R.id.titlebar) ActionBar mTitleBar;
  @BindView(R.id.listView) VListView mListView;
  @BindView(R.id.pull_refresh) PullToRefreshView mPullRefresh;

  private GratuityAdapter mAdapter;
  private List<Gratuity> mData = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gratuity);
    ButterKnife.bind(this);
    initView();
    getFirstList();
  }

  private void initView() {
    mTitleBar.setTitle("打赏详情");
    mTitleBar.setBackAction(new ActionBar.Action() {
      @Override public void performAction(View view) {
        onBackPressed();
      }

      @Override public int getDrawable() {
        return R.mipmap.back;
      }

      @Override public int getText() {
        return 0;
      }
    });
    mPullRefresh.setOnHeaderRefreshListener(this);
    mPullRefresh.setOnFooterLoadListener(this);
    mPullRefresh.setLoadMoreEnable(true);
    mPullRefresh.setPullRefreshEnable(true);
    // Nine default Gratuity rows are listed until the first 200 response clears mData.
    for (int i = 0; i < 9; i++) {
      Gratuity info = new Gratuity();
      mData.add(info);
    }
    mAdapter = new GratuityAdapter(this, mData, R.layout.adapter_gratuity);
    mListView.setAdapter(mAdapter);
  }

  private void getFirstList() {
    // userId stays 0 when the user is not logged in or the account is null, and the request is
    // still sent.
    int userId = 0;
    if (CUtils.isLogin(this) && Preference.acc != null) {
      userId = Preference.acc.getUserId();
    }
    getNetService().send(getCode(), "listFirstMyDraw", "getFirstCallBack", this.getClass().getName(),
        "drawApi", userId, null);
  }

  public void getFirstCallBack(Messager mgr) {
    // Ends the header refresh state whether or not the request succeeded.
    mPullRefresh.onHeaderRefreshFinish();
    if (mgr.getResponseCode() == 200) {
      mData.clear();
      List<Gratuity> data = mgr.getList(Gratuity.class);
      mData.addAll(data);
      mAdapter.notifyDataSetChanged();
    } else {
      ToastUtil.showShortToast(this, mgr.getResponseMsg());
    }
  }

  private void getMoreList() {
    int userId = 0;
    if (CUtils.isLogin(this) && Preference.acc != null) {
      userId = Preference.acc.getUserId();
    }
    // An empty list has no last item to page from, so the footer is finished at once and no
    // request is sent.
    if (mData.size() > 0) {
      Gratuity gratuity = mData.get(mData.size() - 1);
      Map<String, Object> parmas = new HashMap<>();
      // The last row's createTime is the cursor the server pages from.
      parmas.put("createTime", gratuity.getCreateTime());
      getNetService().send(getCode(), "listNextMyDraw", "getMoreCallBack", this.getClass().getName(),
          "drawApi", userId, parmas);
    } else {
      mPullRefresh.onFooterLoadFinish();
    }
  }

  public void getMoreCallBack(Messager mgr) {
    // Ends the footer state first; on 200 new rows are appended after the existing ones, and an
    // empty page leaves the list unchanged.
    mPullRefresh.onFooterLoadFinish();
    if (mgr.getResponseCode() == 200) {
      List<Gratuity> data = mgr.getList(Gratuity.class);
      mData.addAll(data);
      mAdapter.notifyDataSetChanged();
    } else {
      ToastUtil.showShortToast(this, mgr.getResponseMsg());
    }
  }

  @Override public void onFooterLoad(PullToRefreshView v) {
    getMoreList();
  }

  @Override public void onHeaderRefresh(PullToRefreshView v) {
    getFirstList();
  }
}
