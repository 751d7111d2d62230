/*
 * Tests the lot-drawing feature end to end against the test server: shaking opens the draw
 * screen's video and the result page, sharing that page, the paged and deletable list of my draws,
 * and the v2 draw tips list. Each test seeds the server's "lots" and "myDraws" data first, logs in
 * where needed, then drives activities through the base class helpers and waits with settle or
 * runUntil before asserting. The static helpers loaded, texts and row are package-visible so other
 * tests in this package can reuse them; shake and drawScreen share the one application
 * SensorManager.
 */
package com.midalor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.home.DrawLotsActivity;
import com.midalor.act.home.DrawLotsResult2Activity;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.util.SNSUtil;
import com.midalor.v2.act.GratuityListActivity;
import com.midalor.v2.act.mine.MineDrawLotsActivity;
import com.midalor.v6.act.ToolsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drawing lots: shake to draw, share the lot, my lots (paging, delete); the v2 draw tips list. */
public class LotsTest extends AppTestBase {

	/**
	 * A single lot with id 7; its signth, content and answer fields are what the my-lots row, the
	 * share title and the QQ summary are later asserted against.
	 */
	private static final String ONE_LOT = "[{\"id\": 7, \"signth\": \"第七签\", \"lucky\": \"上签\", \"content\": \"柳暗花明又一村\", \"answer\": \"山重水复，转机在前。\"}]";

	// ---- helpers (also used by BlessTest and HabitTest) ----

	static String loaded(Activity a, int id) {
		// Null until the WebView has loaded something, which is why callers poll it with runUntil
		// instead of reading it once.
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}

	/** All visible texts of a view tree joined by "|". */
	static String texts(View v) {
		// A hidden view contributes nothing, and neither do its children, since the recursion
		// stops here.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Pre-order walk: a TextView's own text comes first, each followed by "|", so a layout
		// holding visible TextViews "a" and "b" yields "a|b|".
		StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	static View row(ListView lv, int pos) {
		// Asks the adapter for a newly built row with no view to recycle, so the returned view
		// carries whatever listeners getView attaches and can be clicked directly.
		return lv.getAdapter().getView(pos, null, lv);
	}

	private static SensorManager sensors() {
		// The application-level manager, the same one the draw screen registers with, so events
		// sent here reach it.
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	private static void shake(float x, float y, float z) {
		SensorManager sm = sensors();
		// Builds one accelerometer reading from the three axis values and delivers it to every
		// registered listener, then lets one frame run so the screen reacts.
		SensorEvent e = SensorEventBuilder.newBuilder().setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {x, y, z}).build();
		shadowOf(sm).sendSensorEventToListeners(e);
		frame();
	}

	/** The lot screen as the Tools screen's draw tile opens it, on a phone with an accelerometer. */
	private static DrawLotsActivity drawScreen() {
		// The accelerometer has to exist before the screen starts, because drawScreen then asserts
		// the screen registered itself as its listener.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ToolsActivity tools = start(ToolsActivity.class, null);
		click(tools, R.id.tools_chouqian_iv);
		DrawLotsActivity d = next(tools, DrawLotsActivity.class);
		assertTrue(shadowOf(sensors()).hasListener(d));
		return d;
	}

	// ---- draw a lot by shaking ----

	@Test
	public void shakingPlaysTheVideoAndShowsTheDrawnLot() {
		server().seed("lots", ONE_LOT);
		server().seed("myDraws", "[]");
		login("13800000001", PASSWORD);
		DrawLotsActivity d = drawScreen();
		VideoView video = (VideoView) d.findViewById(R.id.draw_lots_video_VV);

		// A reading close to plain gravity on z with tiny x and y must not start the video.
		shake(0.3f, 0.2f, 9.8f);
		assertNull("lying still is no shake", shadowOf(video).getVideoURIString());

		// A large y value counts as a shake: the video is given the raw shake clip from the app's
		// own package.
		shake(3f, 16f, 9.8f);
		assertEquals("android.resource://" + d.getPackageName() + "/" + R.raw.yaoyiyao, shadowOf(video).getVideoURIString());
		// Firing the prepared callback by hand shows the video layout and hides the cover; the
		// completion callback brings the cover back.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(View.VISIBLE, d.findViewById(R.id.draw_lots_video_LL).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.draw_lots_cover_LL).getVisibility());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, d.findViewById(R.id.draw_lots_cover_LL).getVisibility());

		DrawLotsResult2Activity r = next(d, DrawLotsResult2Activity.class);
		runUntil("the lot page", () -> loaded(r, R.id.result2_detail_WV) != null);
		// The URL doubles as the assertion message so a mismatch prints what was actually loaded.
		assertTrue(loaded(r, R.id.result2_detail_WV), loaded(r, R.id.result2_detail_WV)
				.startsWith("http://www.sharesite.example/share.htm?targetType=6&targetId=1&t="));

		// the drawn lot is kept among my lots, newest first
		rightAction((ActionBar) d.findViewById(R.id.draw_lots_titlebar_TB));
		MineDrawLotsActivity mine = next(d, MineDrawLotsActivity.class);
		settle();
		ListView lv = (ListView) mine.findViewById(R.id.listView);
		assertEquals(1, count(lv));
		assertEquals("第七签", text(row(lv, 0), R.id.adapter_draw_lots_num_TV));
		assertEquals("柳暗花明又一村", text(row(lv, 0), R.id.adapter_draw_lots_name_TV));

		// on a Samsung the shake plays the shake sound from the assets instead, and its end shows the lot
		ShadowBuild.setModel("SAMSUNG SM-G9");
		// Every media source reports an 800 ms duration with no preparation delay, so the sound's
		// end arrives after simulated time passes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
		shake(16f, 0f, 9.8f);
		// Advances the clock 100 ms per check until the screen starts an activity, which the next
		// line checks is the result page.
		runUntil("the sound ends", () -> {
			advance(100);
			return shadowOf(d).peekNextStartedActivity() != null;
		});
		assertEquals(DrawLotsResult2Activity.class.getName(), nextIntent(d).getComponent().getClassName());

		// The next getOneDraw call fails with this message; opening the result page on its own
		// triggers that call and surfaces the message as a toast.
		server().failNext("drawApi", "getOneDraw", "签筒空了");
		start(DrawLotsResult2Activity.class, null);
		runUntil("failure toast", () -> "签筒空了".equals(latestToast()));
	}

	// ---- share a drawn lot ----

	@Test
	public void sharingTheLotFillsTheShareAndNeedsALogin() {
		server().seed("lots", ONE_LOT);
		// a share that comes back while nobody is logged in is not counted
		DrawLotsResult2Activity out = start(DrawLotsResult2Activity.class, null);
		settle();
		// Calls the share callback directly with a finished share while logged out: the screen
		// asks for a login and the server never records a share.
		out.onShareCompleted(1);
		assertEquals("请先登录", latestToast());
		settle();
		assertFalse(called("drawApi/shareDraw"));

		login("13800000001", PASSWORD);
		DrawLotsResult2Activity r = start(DrawLotsResult2Activity.class, null);
		settle();
		rightAction((ActionBar) r.findViewById(R.id.result2_titlebar_TB));
		// The share popup hides the WeChat moments entry; picking QQ fills the static share fields
		// in SNSUtil from the loaded lot.
		assertEquals(View.GONE, popup(r, R.id.wechat_friends_circle_LL).getVisibility());
		popup(r, R.id.qq_friends_LL).performClick();
		assertEquals("柳暗花明又一村", SNSUtil.SHARE_TITLE);
		assertEquals("山重水复，转机在前。", SNSUtil.SHARE_QQ_SUMMARY);
		assertEquals("http://www.sharesite.example/share.htm?targetType=6&targetId=3", SNSUtil.SHARE_URL);
		next(r, QQShareActivity.class);
		settle();
		// With no QQ available the QQ share screen reports a failure, and no share reaches the
		// server.
		assertEquals("no QQ here: the share fails", "分享失败", latestToast());
		assertFalse(called("drawApi/shareDraw"));
		// WeChat reports a finished share: the server counts it
		r.onShareCompleted(1);
		// A completed share reported through the callback while logged in shows success and, once
		// settled, hits drawApi/shareDraw.
		assertEquals("分享成功", latestToast());
		settle();
		assertTrue(called("drawApi/shareDraw"));
	}

	// ---- my lots: paging and deleting ----

	/** Twelve lots of user 1, an hour apart, and one of user 4. */
	private static void seedTwelveLotsOfMine() {
		// Draw i is i hours old, so draw 1 is newest; its lotId is i % 3 + 1, giving 2, 3, 1, 2,
		// ... for i = 1, 2, 3, 4.
		StringBuilder draws = new StringBuilder("[");
		for (int i = 1; i <= 12; i++) {
			draws.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"userId\":1,\"lotId\":").append(i % 3 + 1)
					.append(",\"createTime\":").append(System.currentTimeMillis() - i * 3600000L).append('}');
		}
		// Draw 13 belongs to user 4 and is never counted in user 1's lists, which reach 12 at
		// most.
		server().seed("myDraws", draws.append(",{\"id\":13,\"userId\":4,\"lotId\":1,\"createTime\":1}]").toString());
	}

	/**
	 * Pages of ten, a collapsible answer per row, and deletes that succeed, fail, or race with a
	 * second long press.
	 */
	@Test
	public void myLotsPageAndDeleteOne() {
		seedTwelveLotsOfMine();
		login("13800000001", PASSWORD);
		MineDrawLotsActivity m = start(MineDrawLotsActivity.class, null);
		settle();
		assertTrue(texts(m.findViewById(R.id.titlebar)).contains("我的抽签"));
		ListView lv = (ListView) m.findViewById(R.id.listView);
		// The first page holds 10 of the 12 draws; the top row is draw 1, whose lotId 2 gives the
		// second lot's number and title.
		assertEquals(10, count(lv));
		View first = row(lv, 0);
		assertEquals("第二签", text(first, R.id.adapter_draw_lots_num_TV));
		assertEquals("中签", text(first, R.id.adapter_draw_lots_title_TV));
		// The answer text stays hidden until the row's arrow is clicked.
		assertEquals(View.GONE, first.findViewById(R.id.adapter_draw_lots_jieqian_TV).getVisibility());
		first.findViewById(R.id.adapter_draw_lots_arrow_ll).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.adapter_draw_lots_jieqian_TV).getVisibility());
		assertEquals("解签:\n耐心等待，终有转机。", text(first, R.id.adapter_draw_lots_jieqian_TV));

		// The footer load fetches the second page, appending the last two draws for 12 rows.
		m.onFooterLoad((PullToRefreshView) m.findViewById(R.id.pull_refresh));
		settle();
		assertEquals(12, count(lv));

		// long press, delete
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 1), 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_delete_TV).performClick();
		settle();
		assertFalse(dialog.isShowing());
		assertEquals(11, count(lv));
		// A fresh screen loads both pages from the server and still counts 11, so the delete was
		// done server-side; onFooterLoad accepts a null view here.
		MineDrawLotsActivity again = start(MineDrawLotsActivity.class, null);
		settle();
		ListView lv2 = (ListView) again.findViewById(R.id.listView);
		again.onFooterLoad(null);
		settle();
		assertEquals("deleted on the server too", 11, count(lv2));

		// A failed removeMyDraw shows the server's message and leaves the list at 11.
		server().failNext("drawApi", "removeMyDraw", "删除失败");
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_TV).performClick();
		runUntil("failure toast", () -> "删除失败".equals(latestToast()));
		assertEquals(11, count(lv));

		// another row long-pressed before the reply: the confirmed one is removed (on the screen
		// opened last, which the replies reach)
		Object kept = lv2.getItemAtPosition(0);
		Object deleted = lv2.getItemAtPosition(1);
		// Row 1 is confirmed for deletion, then row 0 is long-pressed without confirming before
		// the reply arrives; the row removed must be the confirmed one, so row 0 stays and row 1
		// changes.
		lv2.getOnItemLongClickListener().onItemLongClick(lv2, row(lv2, 1), 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_TV).performClick();
		lv2.getOnItemLongClickListener().onItemLongClick(lv2, row(lv2, 0), 0, 0);
		settle();
		assertEquals(10, count(lv2));
		assertEquals(kept, lv2.getItemAtPosition(0));
		assertNotEquals(deleted, lv2.getItemAtPosition(1));
	}

	// ---- the v2 draw tips list (orphan) ----

	@Test
	public void drawTipsListHasARowPerLotOfMine() {
		// Logged in with no seeding of its own, the list settles to one row once loaded.
		login("13800000001", PASSWORD);
		GratuityListActivity g = start(GratuityListActivity.class, null);
		ListView lv = (ListView) g.findViewById(R.id.listView);
		settle();
		assertEquals("the nine placeholders give way to my one lot", 1, count(lv));

		// With twelve draws seeded the first page shows 10 and the footer load appends the
		// remaining 2.
		seedTwelveLotsOfMine();
		GratuityListActivity paged = start(GratuityListActivity.class, null);
		ListView pl = (ListView) paged.findViewById(R.id.listView);
		settle();
		assertEquals(10, count(pl));
		paged.onFooterLoad(null);
		settle();
		assertEquals("the next page follows the first", 12, count(pl));

		// A failing first-page call surfaces the server's message as a toast.
		server().failNext("drawApi", "listFirstMyDraw", "加载失败");
		start(GratuityListActivity.class, null);
		runUntil("failure toast", () -> "加载失败".equals(latestToast()));
	}
}
