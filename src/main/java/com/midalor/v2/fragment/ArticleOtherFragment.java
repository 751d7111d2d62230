/*
 * Lists the articles of one column type, with pull-down refresh, footer load-more and a tap that
 * opens the details screen. getParams reads typeId from the arguments, and getMethod turns it into
 * a suffix that completes each callback name sent to the host's net service. The four suffixed
 * first-page callbacks all delegate to initData, and the four next-page callbacks to dealMore.
 * Both work on the shared mInfoData list behind Article2Adapter. mIsLoad suppresses the first-page
 * request when the view is recreated after a successful load.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.util.ViewUtil;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.util.LogUtil;
import com.midalor.util.Refresh;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.article.ArticleListActivity;
import com.midalor.v2.adapter.Article2Adapter;
import com.midalor.v2.bean.Information;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ArticleOtherFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

	private ArticleListActivity mActivity;
	private static final String TAG = "ArticleOtherFragment";
	ListView mListVew;
	PullToRefreshView mPullRefresh;
	private Article2Adapter mAdapter;
	private List<Information> mInfoData = new ArrayList<>();
	private int mType = 0;// 栏目类型，决定回调方法的后缀

	private boolean mIsLoad =  false;
	private View mRootView;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws unless the host is an ArticleListActivity, which supplies the net
		// service and code.
		mActivity = (ArticleListActivity) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating, scaling and initView happen once; later calls return the cached root.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_article_other, container, false);
			ViewUtil.scaleContentView((LinearLayout) mRootView.findViewById(R.id.fragment_article_other_root_ll));
			initView();
		}
		// Detaches a reused root from its previous container, since a view can have only one
		// parent.
		if (mRootView != null) {
			if (mRootView.getParent() != null) {
				ViewGroup parent = (ViewGroup) mRootView.getParent();
				parent.removeView(mRootView);
			}
		}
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

	@Override
	public void showFragment() {
		LogUtil.i("SUNYI", "ArticleOtherFragment>>>showFragment>>>");

	}

	@Override
	public void hideFragment() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void showNetWorkError() {

	}

	private void getParams() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getInt returns 0 when typeId is absent, and getMethod then falls back to the JK
			// suffix.
			mType = bundle.getInt("typeId");
			String title = bundle.getString("title");
			Log.i("SUNYI", "ArticleOtherFragment>>>getParams>>>" + mType + "; title>>>" + title);
		}
		// Once a first page has loaded successfully, recreating the view does not request it
		// again.
		if (!mIsLoad) {
			Map<String, Object> parmas = new HashMap<>();
			parmas.put("typeId", mType);
			// For example, typeId 2 makes the callback name getArticleOtherCallBackHL.
			mActivity.getNetService().send(mActivity.getCode(), "listFirstPage", "getArticleOtherCallBack" + getMethod(), this.getClass().getName(), "articleApi", 0, parmas);
		}
	}

	/**
	 * The four suffixed variants behave the same; only their names differ so they match every
	 * suffix getMethod can produce.
	 */
	public void getArticleOtherCallBackJK(Messager mgr) {
		initData(mgr);
	}

	public void getArticleOtherCallBackHL(Messager mgr) {
		initData(mgr);
	}

	public void getArticleOtherCallBackQZ(Messager mgr) {
		initData(mgr);
	}

	public void getArticleOtherCallBackZC(Messager mgr) {
		initData(mgr);
	}

	private void initData(Messager mgr) {
		// The header indicator is finished and the refresh is recorded under article_other before
		// the status check, so both happen on failure too.
		mPullRefresh.onHeaderRefreshFinish();
		Refresh.save("article_other");
		if (mgr.getResponseCode() == 200) {
			List<Information> data = mgr.getList(Information.class);
			mInfoData.clear();
			mInfoData.addAll(data);
			mAdapter.notifyDataSetChanged();
			// mIsLoad is set only on success, so a failed first load is retried the next time the
			// view is created.
			mIsLoad = true;
		} else {
			// On failure the old items stay and the server message is shown.
			ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
		}
	}

	private void initView() {
		mPullRefresh = (PullToRefreshView) mRootView.findViewById(R.id.pull_refresh_view);
		mPullRefresh.setOnHeaderRefreshListener(this);
		mPullRefresh.setOnFooterLoadListener(this);
		mPullRefresh.setLoadMoreEnable(true);
		mPullRefresh.setPullRefreshEnable(true);

		mListVew = (ListView) mRootView.findViewById(R.id.fragment_article_other_listview);
		mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No header view is added to this list, so the click position indexes mInfoData
				// directly.
				Information data = mInfoData.get(position);
				Intent intent = new Intent(getActivity(), ArticleDetails2Activity.class);
				intent.putExtra("primary_key", data.getId());
				startActivity(intent);
			}
		});
		mAdapter = new Article2Adapter(getActivity(), mInfoData, R.layout.adapter_article2);
		mListVew.setAdapter(mAdapter);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down always re-requests the first page, whatever mIsLoad says; initData then
		// replaces the list.
		Map<String, Object> parmas = new HashMap<>();
		parmas.put("typeId", mType);
		mActivity.getNetService().send(mActivity.getCode(), "listFirstPage", "getArticleOtherCallBack" + getMethod(), this.getClass().getName(), "articleApi", 0, parmas);
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		// An empty list has no lastTime cursor, so the footer is just finished.
		if (mInfoData.size() > 0) {
			Information info = mInfoData.get(mInfoData.size() - 1);
			Map<String, Object> parmas = new HashMap<>();
			parmas.put("typeId", mType);
			parmas.put("lastTime", info.getLastTime());
			// Next-page results come back through the getMoreOtherCallBack method with the same
			// suffix.
			mActivity.getNetService().send(mActivity.getCode(), "listNextPage", "getMoreOtherCallBack" + getMethod(), this.getClass().getName(), "articleApi", 0, parmas);
		} else {
			mPullRefresh.onFooterLoadFinish();
		}
	}

	private void dealMore(Messager mgr) {
		// The footer is finished first, so its indicator stops whatever the outcome.
		mPullRefresh.onFooterLoadFinish();
		if (mgr.getResponseCode() == 200) {
			List<Information> data = mgr.getList(Information.class);
			// An empty page leaves the list as it is; a failed response keeps the items and shows
			// the message.
			if (data.size() > 0) {
				mInfoData.addAll(data);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
		}
	}

	public void getMoreOtherCallBackJK(Messager mgr) {
		dealMore(mgr);
	}

	public void getMoreOtherCallBackHL(Messager mgr) {
		dealMore(mgr);
	}

	public void getMoreOtherCallBackQZ(Messager mgr) {
		dealMore(mgr);
	}

	public void getMoreOtherCallBackZC(Messager mgr) {
		dealMore(mgr);
	}

	/**
	 * Maps 1 to JK, 2 to HL, 3 to QZ and 4 to ZC; any other value, including 0, also gives JK, so
	 * such types share the JK callbacks.
	 */
	private String getMethod() {
		return mType == 1 ? "JK" : (mType == 2 ? "HL" : (mType == 3 ? "QZ" : (mType == 4 ? "ZC" : "JK")));
	}

}
