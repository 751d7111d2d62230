/*
 * Tracks both pulls by moving only the header's top margin. The layout stacks header, content and
 * footer, so raising the margin above its hidden value pushes everything down, and lowering it
 * below that value lifts the footer into view. onInterceptTouchEvent asks isRefreshViewScroll
 * whether a move starts a pull and in which direction. onTouchEvent then shifts the margin on each
 * move and, on release, either starts refreshing or loading, or snaps back. While either bar is
 * refreshing, no new pull can start.
 */
package com.core.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载: a vertical LinearLayout around one AdapterView or ScrollView child
 * (declared in XML). A header sits above the child (hidden by a negative top margin) and a
 * footer below it. Pulling down at the top past the header height and releasing calls
 * OnHeaderRefreshListener; pulling up at the bottom past the footer height calls
 * OnFooterLoadListener. The caller ends either with onHeaderRefreshFinish/onFooterLoadFinish.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Direction of the pull in progress. It is set only by isRefreshViewScroll and reset to
	 * PULL_NONE on up or cancel.
	 */
	private static final int PULL_NONE = -1;
	private static final int PULL_UP = 0;
	private static final int PULL_DOWN = 1;

	/**
	 * Bar states, shared by header and footer: below the threshold, past it (release triggers),
	 * and busy until the matching finish call.
	 */
	private static final int STATE_PULL = 2;
	private static final int STATE_RELEASE = 3;
	private static final int STATE_REFRESHING = 4;

	/** 拉动阻尼 */
	private static final float RESISTANCE = 0.4f;

	private final Bar mHeader;
	private final Bar mFooter;
	private View mContent;
	private int mHeaderState = STATE_PULL;
	private int mFooterState = STATE_PULL;
	private int mPullState = PULL_NONE;
	/**
	 * Raw screen Y at the down event, and at the latest move. Total travel (y - mDownY) decides
	 * whether a pull starts; the per-event difference from mLastY moves the margin.
	 */
	private float mDownY;
	private float mLastY;
	/**
	 * A pull starts only once the finger has travelled at least this far from the down point.
	 */
	private final int mTouchSlop;
	private boolean mPullRefreshEnable = true;
	private boolean mLoadMoreEnable = true;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterLoadListener mOnFooterLoadListener;

	/**
	 * 下拉刷新监听
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * 上拉加载监听
	 */
	public interface OnFooterLoadListener {
		void onFooterLoad(PullToRefreshView view);
	}

	/**
	 * Header or footer: a small progress bar and a hint text.
	 */
	private static class Bar extends LinearLayout {
		/**
		 * The spinner is shown only while busy; the text carries the hint for the current state.
		 */
		final ProgressBar progress;
		final TextView text;

		Bar(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progress.setVisibility(GONE);
			addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			text = new TextView(context);
			text.setTextColor(Color.GRAY);
			text.setPadding(16, 0, 0, 0);
			addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		void show(String hint, boolean busy) {
			text.setText(hint);
			progress.setVisibility(busy ? VISIBLE : GONE);
		}
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Both bars are 50 dp tall; at density 2 that is 100 px, and a top margin of -100 hides
		// the header just above the view.
		int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				getResources().getDisplayMetrics());
		mHeader = new Bar(context);
		mHeader.show("下拉刷新", false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		lp.topMargin = -barHeight;
		addView(mHeader, lp);
		mFooter = new Bar(context);
		mFooter.show("上拉加载更多", false);
		// The footer gets its params here but is added in onFinishInflate, so that it follows the
		// children declared in XML.
		mFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after inflation, the footer becomes the last child: the header stays first, then
		// the XML children, then the footer.
		addView(mFooter);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView || child instanceof ScrollView) {
				mContent = child;
				break;
			}
		}
		// Fallback when no list or scroll view is found. With more than two children, index 1 is
		// the first XML child, neither header nor footer.
		if (mContent == null && getChildCount() > 2) {
			mContent = getChildAt(1);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// While idle the header stays exactly hidden, even if its height was changed (scaled).
		if (mPullState == PULL_NONE && mHeaderState != STATE_REFRESHING && mFooterState != STATE_REFRESHING) {
			headerParams().topMargin = -headerHeight();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Returning true on a move steals the rest of the gesture from the child. Until then the
		// child scrolls normally.
		float y = e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			mLastY = y;
			if (isRefreshViewScroll(y - mDownY)) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float y = e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			mLastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			// The delta for the margin is per event; the pull test uses the total travel since the
			// down event.
			float delta = y - mLastY;
			mLastY = y;
			// This runs when this view gets moves without an earlier interception (for example, a
			// child that does not consume them), so the pull test is applied here too.
			if (mPullState == PULL_NONE && !isRefreshViewScroll(y - mDownY)) {
				break;
			}
			if (mPullState == PULL_DOWN) {
				headerPrepareToRefresh(delta);
			} else if (mPullState == PULL_UP) {
				footerPrepareToLoad(delta);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The margin is read before the pull state is reset, because it decides the outcome. A
			// pull down triggers once the margin reaches 0 (header fully shown). A pull up
			// triggers once the content has risen a full footer height: with 100 px bars, that
			// means a top margin of -200 or less.
			int top = headerParams().topMargin;
			int state = mPullState;
			mPullState = PULL_NONE;
			if (state == PULL_DOWN) {
				if (top >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-headerHeight());
				}
			} else if (state == PULL_UP) {
				if (-top >= headerHeight() + footerHeight()) {
					footerLoading();
				} else {
					setHeaderTopMargin(-headerHeight());
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(e);
	}

	/**
	 * Decides whether a vertical move of deltaY starts a pull, and which one.
	 */
	private boolean isRefreshViewScroll(float deltaY) {
		// No pull starts while either bar is busy, or within the touch slop; both directions also
		// need their enable flag and the content at the matching edge.
		if (mContent == null || mHeaderState == STATE_REFRESHING || mFooterState == STATE_REFRESHING
				|| Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		if (deltaY > 0 && mPullRefreshEnable && isContentAtTop()) {
			mPullState = PULL_DOWN;
			return true;
		}
		if (deltaY < 0 && mLoadMoreEnable && isContentAtBottom()) {
			mPullState = PULL_UP;
			return true;
		}
		return false;
	}

	private boolean isContentAtTop() {
		if (mContent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) mContent;
			View first = list.getChildAt(0);
			// An empty list counts as at the top. Otherwise item 0 must be visible and its top
			// must not be above the list's top padding; other views use canScrollVertically(-1).
			return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
		}
		return !mContent.canScrollVertically(-1);
	}

	private boolean isContentAtBottom() {
		if (mContent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) mContent;
			View last = list.getChildAt(list.getChildCount() - 1);
			// Mirrors the top test: the last adapter item must be visible and its bottom must lie
			// within the bottom padding.
			return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		return !mContent.canScrollVertically(1);
	}

	private void headerPrepareToRefresh(float delta) {
		int top = changeHeaderTopMargin(delta);
		// The hint is changed only when the margin crosses 0, not on every move.
		if (top >= 0 && mHeaderState != STATE_RELEASE) {
			mHeader.show("松开刷新", false);
			mHeaderState = STATE_RELEASE;
		} else if (top < 0 && mHeaderState != STATE_PULL) {
			mHeader.show("下拉刷新", false);
			mHeaderState = STATE_PULL;
		}
	}

	private void footerPrepareToLoad(float delta) {
		int top = changeHeaderTopMargin(delta);
		// Same threshold as the release check in onTouchEvent, so the hint matches what a release
		// will do.
		boolean enough = -top >= headerHeight() + footerHeight();
		if (enough && mFooterState != STATE_RELEASE) {
			mFooter.show("松开加载", false);
			mFooterState = STATE_RELEASE;
		} else if (!enough && mFooterState != STATE_PULL) {
			mFooter.show("上拉加载更多", false);
			mFooterState = STATE_PULL;
		}
	}

	/**
	 * Moves header (and with it everything below) by the damped delta, never past the rest
	 * position towards the other side; returns the new top margin.
	 */
	private int changeHeaderTopMargin(float delta) {
		// Damping: a 50 px finger move shifts the margin by 20 px, and the int cast drops moves of
		// 2 px or less. The clamp keeps a downward pull from going above the hidden position, and
		// an upward pull from going below it.
		int top = headerParams().topMargin + (int) (delta * RESISTANCE);
		if (mPullState == PULL_DOWN) {
			top = Math.max(top, -headerHeight());
		} else if (mPullState == PULL_UP) {
			top = Math.min(top, -headerHeight());
		}
		setHeaderTopMargin(top);
		return top;
	}

	private void headerRefreshing() {
		mHeaderState = STATE_REFRESHING;
		// A margin of 0 keeps the header shown until onHeaderRefreshFinish hides it again.
		setHeaderTopMargin(0);
		mHeader.show("正在刷新...", true);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerLoading() {
		mFooterState = STATE_REFRESHING;
		// Holds the content raised by the footer height, so the footer stays visible while
		// loading.
		setHeaderTopMargin(-(headerHeight() + footerHeight()));
		mFooter.show("正在加载...", true);
		if (mOnFooterLoadListener != null) {
			mOnFooterLoadListener.onFooterLoad(this);
		}
	}

	/**
	 * 下拉刷新完成: hides the header again.
	 */
	public void onHeaderRefreshFinish() {
		// Resetting the state re-enables pulls, because isRefreshViewScroll refuses them while a
		// bar is refreshing.
		mHeaderState = STATE_PULL;
		mHeader.show("下拉刷新", false);
		setHeaderTopMargin(-headerHeight());
	}

	/**
	 * 上拉加载完成: hides the footer again.
	 */
	public void onFooterLoadFinish() {
		mFooterState = STATE_PULL;
		mFooter.show("上拉加载更多", false);
		setHeaderTopMargin(-headerHeight());
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	public void setLoadMoreEnable(boolean enable) {
		mLoadMoreEnable = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mOnFooterLoadListener = listener;
	}

	private LayoutParams headerParams() {
		return (LayoutParams) mHeader.getLayoutParams();
	}

	/**
	 * Heights come from the layout params, not from measurement, so they are valid before the
	 * first layout pass.
	 */
	private int headerHeight() {
		return mHeader.getLayoutParams().height;
	}

	private int footerHeight() {
		return mFooter.getLayoutParams().height;
	}

	private void setHeaderTopMargin(int top) {
		LayoutParams lp = headerParams();
		lp.topMargin = top;
		// setLayoutParams requests a new layout, which is what actually moves the header and the
		// views below it.
		mHeader.setLayoutParams(lp);
		invalidate();
	}
}
