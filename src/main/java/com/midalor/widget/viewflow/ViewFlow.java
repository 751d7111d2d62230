/*
 * Shows adapter views one screen wide in a horizontal strip and moves between them by drag, fling
 * or a repeating timer. fill keeps mLoadedViews, and the children in the same order, covering the
 * current adapter position plus up to mSideBuffer positions on each side, with removed views held
 * in mRecycledViews for reuse as convertView. Releases and the timer call snapToScreen, whose
 * Scroller animation ends in switchToNextScreen, which makes the target current, refills both
 * sides and notifies the indicator.
 */
package com.midalor.widget.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 轮播图: shows one adapter view at a time, full width, and moves between them by horizontal
 * swipes or, once startAutoFlowTimer() is called, by itself every setTimeSpan() ms. Only the
 * current view and up to mSideBuffer views on each side are kept as children. The adapter count is
 * read afresh on every move, so an adapter whose count changes without a notification (as
 * ViewFlowAdapter.setCount) is followed once setSelection is called. The FlowIndicator set with
 * setFlowIndicator hears every switch; it takes mSideBuffer as the number of real pictures.
 */
public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		/**
		 * @param view     当前显示的视图
		 * @param position 它在适配器中的位置
		 */
		void onSwitched(View view, int position);
	}

	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;

	private final LinkedList<View> mLoadedViews = new LinkedList<View>();
	private final LinkedList<View> mRecycledViews = new LinkedList<View>();
	/** mLoadedViews 第一个视图在适配器中的位置 */
	private int mFirstIndex;
	/**
	 * Position of the current view inside mLoadedViews, which is also its child index and its
	 * screen number in the strip.
	 */
	private int mCurrentBufferIndex;
	private int mCurrentAdapterIndex;
	private int mSideBuffer = 2;
	/**
	 * Child index the running snap animation is heading to, or INVALID_SCREEN when none is
	 * pending.
	 */
	private int mNextScreen = INVALID_SCREEN;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private boolean mScrolling;
	private float mLastMotionX, mLastMotionY;
	private int mTouchSlop, mMaximumVelocity;

	private Adapter mAdapter;
	private DataSetObserver mDataSetObserver;
	private FlowIndicator mIndicator;
	private long mTimeSpan = 3000;
	private boolean mAutoFlow;

	private final Runnable mAutoFlowRunnable = new Runnable() {
		@Override
		public void run() {
			// Skips a step while the user drags or with a single child; at the last loaded child
			// snapToScreen's clamp keeps it in place. It reposts itself either way, so the timer
			// runs until stopped.
			if (!mScrolling && getChildCount() > 1) {
				snapToScreen(mCurrentBufferIndex + 1);
			}
			postDelayed(this, mTimeSpan);
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
	}

	/** 自动切换的间隔(毫秒) */
	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	/** 两侧各保留的视图数, 也是指示器的圆点数(实际图片张数) */
	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	public int getmSideBuffer() {
		return mSideBuffer;
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		// Removing first keeps at most one pending run, however often this is called.
		removeCallbacks(mAutoFlowRunnable);
		postDelayed(mAutoFlowRunnable, mTimeSpan);
	}

	public void stopAutoFlowTimer() {
		mAutoFlow = false;
		removeCallbacks(mAutoFlowRunnable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// mAutoFlow survives detaching, so a view brought back to a window resumes its timer.
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(mAutoFlowRunnable);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null && mDataSetObserver != null) {
			// The old adapter stops notifying this view before the new one is attached.
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mDataSetObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					// Any data change rebuilds the children at the current position, clamped to
					// the new count.
					setSelection(mCurrentAdapterIndex);
				}

				@Override
				public void onInvalidated() {
					setSelection(mCurrentAdapterIndex);
				}
			};
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		// Starts at position 0; with a null or empty adapter the index clamps to 0 and fill adds
		// no views.
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentAdapterIndex;
	}

	/** 跳到适配器位置 position(按当前数量截取), 并重建两侧视图 */
	@Override
	public void setSelection(int position) {
		int count = getAdapterCount();
		mCurrentAdapterIndex = Math.max(0, Math.min(position, count - 1));
		mScroller.forceFinished(true);
		mNextScreen = INVALID_SCREEN;
		resetFocus();
	}

	/** 丢掉全部子视图, 按当前位置重新向适配器取视图 */
	public void resetFocus() {
		// All current views go to the recycle list first, so fill finds mLoadedViews empty and
		// asks the adapter for every view again, reusing these as convertView.
		for (View v : mLoadedViews) {
			mRecycledViews.add(v);
		}
		mLoadedViews.clear();
		removeAllViewsInLayout();
		fill();
		notifySwitched();
	}

	private int getAdapterCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	/** 让子视图正好覆盖 [当前 - mSideBuffer, 当前 + mSideBuffer] */
	private void fill() {
		int count = getAdapterCount();
		// E.g. position 5, side buffer 2, count 10: the window is 3 to 7, five views, and the
		// current one sits at buffer index 2.
		int first = Math.max(0, mCurrentAdapterIndex - mSideBuffer);
		int last = Math.min(count - 1, mCurrentAdapterIndex + mSideBuffer);
		// Views that fell out of the window are dropped from the front, then the back, before
		// missing ones are added.
		while (!mLoadedViews.isEmpty() && mFirstIndex < first) {
			recycle(mLoadedViews.removeFirst());
			mFirstIndex++;
		}
		while (!mLoadedViews.isEmpty() && mFirstIndex + mLoadedViews.size() - 1 > last) {
			recycle(mLoadedViews.removeLast());
		}
		if (mLoadedViews.isEmpty()) {
			mFirstIndex = first;
			for (int i = first; i <= last; i++) {
				mLoadedViews.addLast(makeView(i, -1));
			}
		} else {
			while (mFirstIndex > first) {
				mFirstIndex--;
				// Child index 0 puts the new view first among the children, so child order keeps
				// matching mLoadedViews.
				mLoadedViews.addFirst(makeView(mFirstIndex, 0));
			}
			while (mFirstIndex + mLoadedViews.size() - 1 < last) {
				mLoadedViews.addLast(makeView(mFirstIndex + mLoadedViews.size(), -1));
			}
		}
		mCurrentBufferIndex = Math.max(0, mCurrentAdapterIndex - mFirstIndex);
		// Adding or dropping views on the left shifts every child, so the scroll is reset to keep
		// the current view on screen.
		scrollTo(mCurrentBufferIndex * getWidth(), 0);
		requestLayout();
	}

	private void recycle(View view) {
		removeViewInLayout(view);
		mRecycledViews.add(view);
	}

	private View makeView(int position, int index) {
		View convertView = mRecycledViews.isEmpty() ? null : mRecycledViews.removeFirst();
		View view = mAdapter.getView(position, convertView, this);
		LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		// Adding in layout skips a layout pass per view; fill requests one after all changes.
		addViewInLayout(view, index, lp, true);
		return view;
	}

	private void notifySwitched() {
		if (mIndicator != null) {
			mIndicator.onSwitched(getSelectedView(), mCurrentAdapterIndex);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child is forced to exactly this view's width, so screen i starts at i times the
		// width.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(childLeft, 0, childLeft + w, child.getMeasuredHeight());
			childLeft += w;
		}
		// Realigns to the current screen only when neither a snap nor a drag is moving the strip.
		if (mScroller.isFinished() && !mScrolling) {
			scrollTo(mCurrentBufferIndex * getWidth(), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = ev.getX();
				mLastMotionY = ev.getY();
				mScrolling = false;
				finishSnap();
				removeCallbacks(mAutoFlowRunnable);
				break;
			case MotionEvent.ACTION_MOVE:
				startScrollingIfDragged(ev);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mScrolling = false;
				resumeAutoFlow();
				break;
		}
		// Children keep getting the touch until a horizontal drag starts, after which this view
		// takes over the gesture.
		return mScrolling;
	}

	private void startScrollingIfDragged(MotionEvent ev) {
		float xDiff = Math.abs(ev.getX() - mLastMotionX);
		float yDiff = Math.abs(ev.getY() - mLastMotionY);
		// A drag counts only when horizontal travel passes the touch slop and also exceeds the
		// vertical travel.
		if (!mScrolling && xDiff > mTouchSlop && xDiff > yDiff) {
			mScrolling = true;
			mLastMotionX = ev.getX();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				finishSnap();
				mLastMotionX = ev.getX();
				mLastMotionY = ev.getY();
				removeCallbacks(mAutoFlowRunnable);
				break;
			case MotionEvent.ACTION_MOVE:
				startScrollingIfDragged(ev);
				if (mScrolling) {
					// Moving the finger left gives a positive delta, scrolling towards later
					// views; the clamp stops at the first and last child.
					int deltaX = (int) (mLastMotionX - ev.getX());
					mLastMotionX = ev.getX();
					int maxX = (getChildCount() - 1) * getWidth();
					int x = Math.max(0, Math.min(maxX, getScrollX() + deltaX));
					scrollTo(x, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int velocityX = (int) mVelocityTracker.getXVelocity();
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				// A rightward fling above 1000 px/s goes back one view and a leftward one goes
				// forward; otherwise the strip snaps to the nearest view.
				if (velocityX > SNAP_VELOCITY && mScrolling) {
					snapToScreen(mCurrentBufferIndex - 1);
				} else if (velocityX < -SNAP_VELOCITY && mScrolling) {
					snapToScreen(mCurrentBufferIndex + 1);
				} else {
					// Rounds to the nearest screen, e.g. width 400 and scrollX 650 give (650 +
					// 200) / 400 = 2; the max guards a zero width.
					snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
				}
				mScrolling = false;
				resumeAutoFlow();
				break;
		}
		return true;
	}

	private void resumeAutoFlow() {
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mNextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		// Duration is 2 ms per pixel of travel, capped at 600 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else {
			// Runs on every frame without an animation; switchToNextScreen returns at once unless
			// a snap target is pending.
			switchToNextScreen();
		}
	}

	/** 按下时若还在滑动, 直接跳到目标页 */
	private void finishSnap() {
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
			// After abortAnimation the scroller's current X is its final X, so the strip jumps to
			// the target before it becomes current.
			scrollTo(mScroller.getCurrX(), 0);
		}
		switchToNextScreen();
	}

	/** 滑动结束: 目标页成为当前页, 两侧视图随之补齐 */
	private void switchToNextScreen() {
		if (mNextScreen == INVALID_SCREEN) {
			return;
		}
		int screen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
		mNextScreen = INVALID_SCREEN;
		// A snap back to the same view needs no refill and sends no notification.
		if (screen != mCurrentBufferIndex) {
			// The target's adapter position comes from the first loaded position, read before fill
			// shifts that window.
			mCurrentAdapterIndex = mFirstIndex + screen;
			fill();
			notifySwitched();
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}
}
