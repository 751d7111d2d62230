package com.core.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.core.constant.Constant;
import com.midalor.R;
import com.midalor.act.mine.MineQFActivity;
import com.midalor.constant.Preference;
import com.midalor.util.CUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Pulls on the blessing list (MineQFActivity, J: my blessings) against the replacement server: a pull-down past the
 * header calls the header listener (listFirstMyClifford), a pull-up past the footer the footer listener
 * (listNextMyClifford), and the screen's reply methods end them with the finish methods.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

	private static ApiServer server;

	/** The setting as another test's runner left it (restored afterwards). */
	private static String previousApi;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start(0);
		previousApi = System.setProperty("midalor.api", server.apiUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		if (previousApi == null) {
			System.clearProperty("midalor.api");
		} else {
			System.setProperty("midalor.api", previousApi);
		}
	}

	@Test
	public void pullsCallTheHeaderAndFooterListenersUntilFinished() throws Exception {
		// user 1 has two blessings in data.json
		CUtils.setLogin(Constant.CONTEXT, true);
		Preference.acc.setUserId(1);
		MineQFActivity screen = Robolectric.buildActivity(MineQFActivity.class).setup().get();
		final PullToRefreshView pull = (PullToRefreshView) screen.findViewById(R.id.pull_refresh);
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		await(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
		View header = pull.getChildAt(0);
		int hidden = -header.getLayoutParams().height;
		int footer = pull.getChildAt(pull.getChildCount() - 1).getLayoutParams().height;
		assertEquals(hidden, top(header));

		server.failNext("cliffordApi", "listFirstMyClifford", "刷新失败");
		drag(pull, 100, 400);
		assertEquals(0, top(header));
		await(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(hidden, top(header));

		server.failNext("cliffordApi", "listNextMyClifford", "加载失败");
		drag(pull, 400, 100);
		assertEquals(hidden - footer, top(header));
		// while loading, a pull-down does not start a refresh
		drag(pull, 100, 400);
		assertEquals(hidden - footer, top(header));
		await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(hidden, top(header));
		assertEquals(2, list.getAdapter().getCount());

		// a short pull springs back; a disabled pull does not move
		drag(pull, 100, 140);
		assertEquals(hidden, top(header));
		pull.setPullRefreshEnable(false);
		drag(pull, 100, 400);
		assertEquals(hidden, top(header));
	}

	private static int top(View header) {
		return ((ViewGroup.MarginLayoutParams) header.getLayoutParams()).topMargin;
	}

	/** Finger down at y=from, moves in 10 px steps to y=to, up. */
	private static void drag(View v, int from, int to) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		int step = to > from ? 10 : -10;
		for (int y = from + step; step > 0 ? y <= to : y >= to; y += step) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, to, 0));
	}

	private static void await(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}
}
