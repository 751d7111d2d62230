/*
 * Shows one article as a list header, with its title, time, views, web content, signature and
 * author, and pages its comments below it. onCreateView inflates and binds the layout once, then
 * sends the detail request and the first-page comment request through the host activity's net
 * service. Each request passes the name of the public callback method as a string, together with
 * this class's name. The callbacks fill the header and the shared mData list, which backs
 * CommentAdapter. A footer pull asks for the next page, using the create time of the last loaded
 * comment.
 */
package com.midalor.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.bean.Comment;
import com.midalor.constant.BaseConfig;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.adapter.CommentAdapter;
import com.midalor.v2.bean.Information;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.widget.VListView;
import com.midalor.widget.WebViewProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleDetailsFragment extends BaseFragment implements PullToRefreshView.OnFooterLoadListener {

	private ArticleDetails2Activity mActivity;
	private static final String TAG = "ArticleDetailsFragment";
	private Information mInfo;
	private int mVisibleItemCount;
	private CommentAdapter mAdapter;
	private List<Comment> mData = new ArrayList<>();
	private HeaderView mHeaderView;
	private WaitingDialog mWaitDialog;
	@BindView(R.id.listview)
	VListView mListview;
	@BindView(R.id.pull_refresh)
	PullToRefreshView mPullRefreshView;
	private String mCreateUserIntroduce; // 发表人简介
	private int mId; 
	private String mSign;// 签名
	private String mSignUrl;// 签名url
	private View mHView;
	private View mRootView;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws if the host is not an ArticleDetails2Activity; every request and the
		// comment-count update go through this reference.
		mActivity = (ArticleDetails2Activity) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root view is cached, so inflating, binding and header setup happen only on the first
		// call.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_listview_pull_refresh, container, false);
			ButterKnife.bind(this, mRootView);
			initView();
		}
		// A reused root may still be attached to its old container, and a view can have only one
		// parent, so it is detached before being returned.
		if (mRootView != null) {
			if (mRootView.getParent() != null) {
				ViewGroup parent = (ViewGroup) mRootView.getParent();
				parent.removeView(mRootView);
			}
		}
		// Both requests run on every onCreateView, including when the cached root is reused.
		getArticleDetail();
		getCommentFirst();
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
		// The header is added before setAdapter, because older ListView versions reject
		// addHeaderView after an adapter has been set.
		initHeaderView();
		mPullRefreshView.setOnFooterLoadListener(this);
		mPullRefreshView.setLoadMoreEnable(true);
		// Only footer load-more is active; pull-down refresh is turned off.
		mPullRefreshView.setPullRefreshEnable(false);
		mAdapter = new CommentAdapter(mActivity, mData, R.layout.adapter_comment, 0);
		mListview.setAdapter(mAdapter);
		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The latest count is kept for getVisibleItemCount; it stays 0 until the first
				// scroll event.
				mVisibleItemCount = visibleItemCount;
				LogUtil.i("MIDALOR", "ArticleDetailsFragment>>>visibleItemCount=" + visibleItemCount);
			}
		});
	}

	private void initHeaderView() {
		// Inflated with no parent, because the list view attaches it through addHeaderView.
		mHView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_article_details, null);
		mHeaderView = new HeaderView();
		mHeaderView.initView(mHView);
		mListview.addHeaderView(mHView);

	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		getCommentNext();
	}

	/**
	 * A non-static inner class, so loadData can read the fragment's mSignUrl and mActivity and
	 * call startActivity.
	 */
	class HeaderView {
		@BindView(R.id.article_details_author_rl)
		RelativeLayout mAuthroRL;
		@BindView(R.id.article_details_head_iv)
		ImageView mHeadIv;
		@BindView(R.id.article_author_tv)
		OverrideTextView mAuthorTv;
		@BindView(R.id.article_title_tv)
		OverrideTextView mTitleTv;
		@BindView(R.id.article_time_tv)
		OverrideTextView mTimeTv;
		@BindView(R.id.article_browse_tv)
		OverrideTextView mBrowseTv;
		@BindView(R.id.article_details_webview_wv)
		WebViewProgressBar mWebviewWv;
		@BindView(R.id.article_details_signUrl_wv)
		WebViewProgressBar mSignUrlWV;
		@BindView(R.id.article_comment_number_tv)
		OverrideTextView mCommentNumberTv;

		private void initView(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * Requires initView to have bound the fields; the fields left untouched keep whatever the
		 * layout set.
		 */
		private void loadData(final Information MData) {
			mTitleTv.setText(MData.getTitle());
			mTimeTv.setText("发表于 " + GMTime.formatYMD(MData.getCreateTime()));
			mBrowseTv.setText(MData.getBrowseNum() + "");
			// The current epoch milliseconds are appended as t, so each load requests a distinct
			// URL, for example relative path a.html gives RESOURCE_URL + "a.html?t=" followed by
			// the millisecond count.
			mWebviewWv.loadUrl(BaseConfig.RESOURCE_URL + MData.getUrl() + "?t=" + new Date().getTime());
			// mSignUrl is set by getArticleDetailCallBack just before this runs; when it is null
			// or empty, the signature view's visibility is left unchanged.
			if (!TextUtils.isEmpty(mSignUrl)) {
				mSignUrlWV.setVisibility(View.VISIBLE);
				mSignUrlWV.loadUrl(BaseConfig.RESOURCE_URL + mSignUrl + "?t=" + new Date().getTime());
			}
			// The author block is shown only for a positive author id; for 0 or less it keeps its
			// layout visibility and gets no click handler.
			if (MData.getAuthId() > 0) {
				mAuthroRL.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(MData.getAuthPhoto()) && MData.getAuthPhoto().startsWith("http")) {// http开头的完整地址直接加载
					ImagerLoaderHelper.getImageLoader().displayImage(MData.getAuthPhoto(), mHeadIv, new ImageLoaderUtil(mHeadIv, 1));
				} else {// 相对地址需要加上BaseConfig.RESOURCE_URL
					ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + MData.getAuthPhoto(), mHeadIv, new ImageLoaderUtil(mHeadIv, 1));
				}
				mAuthorTv.setText(MData.getAuthName());
				mHeadIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, PersonalCenterActivity.class); // 跳转到个人中心
						intent.putExtra("primary_key", MData.getAuthId());
						startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * mHeaderView exists only after onCreateView, so this must not be called before the view is
	 * created.
	 */
	public void setTextInfo(Information MData) {
		mId = MData.getId();
		mHeaderView.loadData(MData);
	}

	// 获取评论第一页
	public void getCommentFirst() {
		Map<String, Object> parmas = new HashMap<>();
		parmas.put("id", mActivity.getId());
		// Asks for the first comment page of the activity's article id; the result arrives in
		// getCommentFirstCallBack, named here by string.
		mActivity.getNetService().send(mActivity.getCode(), "listFirstComment", "getCommentFirstCallBack", this.getClass().getName(), "articleApi", 0, parmas);
	}

	public void getCommentFirstCallBack(Messager mgr) {
		// Any response code other than 200 is ignored, leaving both the list and the count
		// unchanged.
		if (mgr.getResponseCode() == 200) {
			List<Comment> data = mgr.getList(Comment.class);
			int count = mgr.getParamerInt("count");
			// For example, count 12 shows as 评论（12） and is passed to the activity as well.
			mHeaderView.mCommentNumberTv.setText("评论（" + count + "）");
			mActivity.setCommentNumber(count);
			// Clearing before adding replaces the page, so a repeated first load does not
			// duplicate comments.
			mData.clear();
			mData.addAll(data);
			mAdapter.notifyDataSetChanged();
		}
	}

	// 获取下一页评论
	private void getCommentNext() {
		// With no comments there is no cursor, so the footer is simply finished so that its
		// indicator stops.
		if (mData.size() > 0) {
			Map<String, Object> parmas = new HashMap<>();
			parmas.put("id", mActivity.getId());
			// The create time of the last comment is the paging cursor for the next page.
			parmas.put("createTime", mData.get(mData.size() - 1).getCreateTime());
			mActivity.getNetService().send(mActivity.getCode(), "listNextComment", "getCommentNextCallBack", this.getClass().getName(), "articleApi", 0, parmas);
		} else {
			mPullRefreshView.onFooterLoadFinish();
		}
	}

	public void getCommentNextCallBack(Messager mgr) {
		// The footer is finished before the response is checked, so the indicator stops on failure
		// too.
		mPullRefreshView.onFooterLoadFinish();
		if (mgr.getResponseCode() == 200) {
			List<Comment> data = mgr.getList(Comment.class);
			// An empty page adds nothing and skips the refresh.
			if (data.size() > 0) {
				mData.addAll(data);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	// 获取文章详情
	private void getArticleDetail() {
		Map<String, Object> parmas = new HashMap<>();
		parmas.put("id", mActivity.getId());
		mActivity.getNetService().send(mActivity.getCode(), "detail", "getArticleDetailCallBack", this.getClass().getName(), "articleApi", 0, parmas);
		// onCreateView can call this again, so any dialog still showing is cancelled before a new
		// one replaces it.
		if (mWaitDialog != null) {
			mWaitDialog.cancel();
		}
		mWaitDialog = new WaitingDialog(mActivity);
		mWaitDialog.setStyle(R.style.dialog);
		mWaitDialog.setContent(getText(R.string.loadData).toString());
		mWaitDialog.showdialog(null);
	}

	public void getArticleDetailCallBack(Messager mgr) {
		// The dialog closes before the status check, so it is gone even when the request fails.
		if (mWaitDialog != null) {
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			Information info = mgr.getObject(Information.class);
			mCreateUserIntroduce = mgr.getParamer("createUserIntroduce");
			mSign = mgr.getParamer("sign");
			// The signature URL must be stored before setTextInfo, because HeaderView.loadData
			// reads it.
			mSignUrl = mgr.getParamer("signUrl");
			mInfo = info;
			// Called on every 200 response, even when the parsed article is null.
			mActivity.wxThumbImage();
			if (mInfo != null) {
				setTextInfo(mInfo);
				LogUtil.i("MIDALOR", "ArticleDetailsFragment>>>" + mInfo.toString());
			}
		}
	}

	public Information getArticleInfo() {
		return mInfo;
	}

	/**
	 * Adds one like locally without a request, for example 4 becomes 5; a position at or past the
	 * list size is ignored.
	 */
	public void refreshPraise(int position) {
		if (mData.size() > position) {
			Comment data = mData.get(position);
			int num = data.getPraiseNum() + 1;
			data.setPraiseNum(num);
			mAdapter.notifyDataSetChanged();
		}
	}

	// 返回评论数量TextView
	public TextView getCommentNumberTV() {
		return mHeaderView.mCommentNumberTv;
	}

	public ListView getListView() {
		return mListview;
	}

	/**
	 * The value from the most recent onScroll call.
	 */
	public int getVisibleItemCount(){
		return mVisibleItemCount;
	}
}
