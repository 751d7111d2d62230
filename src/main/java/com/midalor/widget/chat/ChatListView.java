/*
 * Extends a ListView with a stretchable first row for pull-to-refresh and a one-shot trigger for
 * loading more. onTouchEvent measures raw vertical movement, grows the header through
 * updateHeaderHeight while the list is at its top, and on release either starts a refresh or lets
 * resetHeaderHeight animate the header back via the Scroller and computeScroll. mPullRefreshing
 * and mPullLoading gate the listener calls until stopRefresh or stopLoadMore clears them.
 */
package com.midalor.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 聊天列表: a ListView whose top row is a ChatHeader. Pulling down at the top stretches the
 * header; released past REFRESH_HEIGHT it stays open with its spinner and onRefresh() asks for
 * older messages, until stopRefresh() closes it. With load-more enabled, pulling up on the last
 * row calls onLoadMore() once, until stopLoadMore().
 */
public class ChatListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 拉动距离与头部伸长的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 300;

	private ChatHeader mHeaderView;
	private Scroller mScroller;
	private IXListViewListener mListener;
	/**
	 * -1 means no previous touch point; it is set back to -1 on each release.
	 */
	private float mLastY = -1;
	private int mRefreshHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public ChatListView(Context context) {
		this(context, null);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mRefreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mHeaderView = new ChatHeader(context);
		addHeaderView(mHeaderView);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mHeaderView.setVisiableHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 收起头部, 结束下拉刷新 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(ChatHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		mPullLoading = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If the gesture's DOWN was not seen here, the first event becomes the baseline so deltaY
		// starts at 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				if (mEnablePullRefresh && getFirstVisiblePosition() == 0
						&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
					// Finger travel is damped by 1.8, e.g. a 90 px drag opens the header 50 px;
					// dragging back up shrinks it while it is still open.
					updateHeaderHeight(deltaY / OFFSET_RADIO);
				} else if (mEnablePullLoad && !mPullLoading && deltaY < 0
						&& getLastVisiblePosition() == getCount() - 1) {
					mPullLoading = true;
					if (mListener != null) {
						mListener.onLoadMore();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mLastY = -1;
				if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
					// A refresh starts only when the header is released taller than the 50 dp
					// threshold and none is already running.
					if (!mPullRefreshing && mHeaderView.getVisiableHeight() > mRefreshHeight) {
						mPullRefreshing = true;
						mHeaderView.setState(ChatHeader.STATE_REFRESHING);
						if (mListener != null) {
							mListener.onRefresh();
						}
					}
					resetHeaderHeight();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (!mPullRefreshing) {
			mHeaderView.setState(mHeaderView.getVisiableHeight() > mRefreshHeight
					? ChatHeader.STATE_READY : ChatHeader.STATE_NORMAL);
		}
		// Keeps the list pinned at its top row while the header grows.
		setSelection(0);
	}

	/** 头部回到 0 高度, 刷新中则停在 mRefreshHeight */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		// A refreshing header already at or below the threshold stays where it is.
		if (height == 0 || (mPullRefreshing && height <= mRefreshHeight)) {
			return;
		}
		int finalHeight = mPullRefreshing ? mRefreshHeight : 0;
		// E.g. released at 120 px while refreshing, the header animates down to the refresh height
		// over 300 ms; otherwise it goes to 0.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			mHeaderView.setVisiableHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
}
