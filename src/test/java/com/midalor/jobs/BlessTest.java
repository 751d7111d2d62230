/*
 * Robolectric tests cover blessings: publishing one with text, photo and voice, the publish
 * checks, sharing, the paged list of my blessings, the week strip with its month dialog, and the
 * older calendar screen. bless2 and pub reach the screens the way a user does, through the Tools
 * tile and the start button. grant fakes the microphone as a steady tone at real speed, and record
 * either really waits or shifts the dialog's start time, so the voice length checks see real
 * durations. seedBlessings and the per-test seeds replace the blessings the fake server holds
 * before a screen loads them.
 */
package com.midalor.jobs;

import static com.midalor.jobs.LotsTest.loaded;
import static com.midalor.jobs.LotsTest.row;
import static com.midalor.jobs.LotsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.core.view.ActionBar;
import com.core.view.calendar.CalendarCell;
import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.LoginActivity;
import com.midalor.act.home.BlessPubActivity;
import com.midalor.act.mine.MineQFActivity;
import com.midalor.act.mine.MineQfDetailActivity;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.util.SNSUtil;
import com.midalor.v2.act.bless.Bless2Activity;
import com.midalor.v2.act.bless.BlessActivity;
import com.midalor.v6.act.ToolsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

/** Blessings: pray for someone, share a blessing, my blessings, the blessing calendar; the old calendar. */
public class BlessTest extends AppTestBase {

	/** Blessings of user 1 today (now) and yesterday, and one of user 4 today. */
	private static void seedBlessings() {
		long now = System.currentTimeMillis();
		// yesterday by the calendar (a day of 25 hours at a clock change)
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// Three blessings: ids 1 and 2 belong to user 1 (today and yesterday), id 3 to user 4
		// (today). Type 4 shows as the health label in the calendar test, and type 5 as the safety
		// label.
		server().seed("cliffords", "[{\"id\":1,\"userId\":1,\"type\":4,\"content\":\"愿家人身体健康\",\"image\":\"\",\"voice\":\"\",\"reach\":0,"
				+ "\"createTime\":" + now + "},{\"id\":2,\"userId\":1,\"type\":3,\"content\":\"愿工作顺利\",\"image\":\"\",\"voice\":\"\","
				+ "\"reach\":0,\"createTime\":" + yesterday.getTimeInMillis() + "},{\"id\":3,\"userId\":4,\"type\":5,\"content\":\"愿出行平安\",\"image\":\"\","
				+ "\"voice\":\"\",\"reach\":0,\"createTime\":" + now + "}]");
	}

	/** The blessing screen as the Tools screen's blessing tile opens it, loaded. */
	private static Bless2Activity bless2() {
		// Opens the blessing screen from its Tools tile; settle lets the week and day lists load.
		ToolsActivity tools = start(ToolsActivity.class, null);
		click(tools, R.id.tools_bless_iv);
		Bless2Activity b = next(tools, Bless2Activity.class);
		settle();
		return b;
	}

	/** The publish screen from the blessing screen's start button. */
	private static BlessPubActivity pub() {
		Bless2Activity b = bless2();
		click(b, R.id.bless_start_TV);
		BlessPubActivity p = next(b, BlessPubActivity.class);
		// Confirms that the publish screen opened with its expected title.
		assertTrue(texts(p.findViewById(R.id.home_bless_pub_titlebar_TB)).contains("为TA祈福"));
		return p;
	}

	private static void touch(View v, int action) {
		// One event at point (10, 10), with down time and event time 0.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	/**
	 * Holds the record button of the voice dialog for this long. The dialog times the hold by the wall
	 * clock: a short hold really waits, a hold of a minute or more moves the dialog's start time back.
	 */
	private static void record(BlessPubActivity p, long millis) throws Exception {
		// Opens the voice dialog; its record button measures how long it is held between down and
		// up.
		click(p, R.id.update_mp3);
		Dialog d = ShadowDialog.getLatestDialog();
		View button = d.findViewById(R.id.bless_pub_record_IV);
		touch(button, MotionEvent.ACTION_DOWN);
		if (millis < 60000) {
			// Short holds really wait, so the measured length comes from the wall clock.
			Thread.sleep(millis);
		} else {
			Object listener = shadowOf(button).getOnTouchListener();
			// The touch listener is an inner class of the dialog; its outer-instance field leads
			// to the dialog, whose startTime is moved back by millis. For example, 61000 makes the
			// release measure at least 61 seconds without waiting.
			java.lang.reflect.Field outer = listener.getClass().getDeclaredField("this$0");
			outer.setAccessible(true);
			Object dialog = outer.get(listener);
			java.lang.reflect.Field start = dialog.getClass().getDeclaredField("startTime");
			start.setAccessible(true);
			start.setLong(dialog, start.getLong(dialog) - millis);
		}
		touch(button, MotionEvent.ACTION_UP);
		// The dialog closes on release both for a kept recording and for a rejected one.
		assertFalse(d.isShowing());
	}

	/**
	 * Writes a blank 40x40 PNG, first creating the missing directories, so the image steps find a
	 * real file.
	 */
	private static void png(File f) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Grants the screen's permissions; the microphone gives a 440 Hz tone at its real pace (8 kHz). */
	private static void grant() {
		// Grants storage, camera and microphone so that no permission prompt stops the flow.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			private long n;

			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				try {
					// At 8000 samples per second, n samples take n / 8 ms; for example, 1600
					// shorts sleep for 200 ms, so a recording lasts as long as it is held.
					Thread.sleep(sizeInShorts / 8);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				for (int i = 0; i < sizeInShorts; i++, n++) {
					// n keeps running across reads, so the sine stays continuous from one buffer
					// to the next; its peak of 8000 fits in a short.
					audioData[offsetInShorts + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 8000));
				}
				return sizeInShorts;
			}
		});
	}

	// ---- pray for someone ----

	@Test
	public void prayWithTextPhotoAndVoiceOpensTheBlessingPage() throws Exception {
		grant();
		login("13800000001", PASSWORD);
		BlessPubActivity p = pub();
		// Picks the category tab; the stored blessing then has cliffordType 4.
		click(p, R.id.main_tab_switcher_item_jiankang);
		((EditText) p.findViewById(R.id.edt_bless_pub)).setText("愿母亲早日康复");

		// a photo from the album, cropped
		click(p, R.id.update_image);
		Dialog choose = ShadowDialog.getLatestDialog();
		assertEquals("从相册选择", text(choose, R.id.dialog_select_top2_tv));
		// The second option of the chooser is the album, which starts an ACTION_GET_CONTENT
		// request.
		choose.findViewById(R.id.dialog_select_top2_ll).performClick();
		Intent gallery = nextIntent(p);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		png(picked);
		// Returns the picked file; the screen then asks for a crop with an output URI, and the
		// test writes a PNG at that path before returning the crop result.
		shadowOf(p).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = nextIntent(p);
		png(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
		shadowOf(p).receiveResult(crop, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, p.findViewById(R.id.upload_image_LL).getVisibility());

		// a voice of more than a second
		record(p, 1200);
		assertEquals(View.VISIBLE, p.findViewById(R.id.bless_pub_record_LL).getVisibility());

		click(p, R.id.bless_pub_TV);
		// Publishing finishes the screen and starts the detail page with the new blessing's id and
		// content.
		runUntil("published", p::isFinishing);
		Intent it = nextIntent(p);
		assertEquals(MineQfDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("3", it.getStringExtra("id"));
		assertEquals("愿母亲早日康复", it.getStringExtra("content"));
		MineQfDetailActivity page = start(MineQfDetailActivity.class, it);
		// The detail page loads the share page for the blessing; the t= value changes, so only the
		// prefix is checked.
		assertTrue(loaded(page, R.id.result2_detail_WV).startsWith("http://www.sharesite.example/share.htm?targetType=5&targetId=3&t="));

		// Queries user 1's blessings from the server directly; the first entry is the new one,
		// with its uploaded image path and its mp3 voice.
		JSONObject mine = ask("cliffordApi/listFirstMyClifford", 1, "{}").getJSONArray("list").getJSONObject(0);
		assertEquals(4, mine.getInt("cliffordType"));
		assertEquals("愿母亲早日康复", mine.getString("content"));
		assertTrue(mine.getString("image"), mine.getString("image").startsWith("upload/clifford/"));
		assertTrue(mine.getString("voice"), mine.getString("voice").endsWith(".mp3"));
	}

	@Test
	public void prayingChecksContentLengthVoiceAndLogin() throws Exception {
		grant();
		// Logged out: empty content gives a toast, and with content the screen opens login and
		// finishes itself.
		BlessPubActivity out = start(BlessPubActivity.class, null);
		click(out, R.id.bless_pub_TV);
		assertEquals("请选择祈福内容", latestToast());
		((EditText) out.findViewById(R.id.edt_bless_pub)).setText("愿一切安好");
		click(out, R.id.bless_pub_TV);
		assertEquals(LoginActivity.class.getName(), nextIntent(out).getComponent().getClassName());
		assertTrue(out.isFinishing());

		login("13800000001", PASSWORD);
		BlessPubActivity p = pub();
		StringBuilder longText = new StringBuilder();
		// 101 characters, one over the 100 allowed.
		for (int i = 0; i < 101; i++) {
			longText.append('福');
		}
		((EditText) p.findViewById(R.id.edt_bless_pub)).setText(longText);
		click(p, R.id.bless_pub_TV);
		assertEquals("祈福内容最多只能输入100个字符", latestToast());

		// 500 ms is under the minimum and 61 seconds over the maximum; neither keeps a recording,
		// so its row stays hidden.
		record(p, 500);
		assertEquals("语音长度不能少于1秒", latestToast());
		assertEquals(View.GONE, p.findViewById(R.id.bless_pub_record_LL).getVisibility());
		record(p, 61000);
		assertEquals("语音长度不能超过60秒", latestToast());
		assertEquals(View.GONE, p.findViewById(R.id.bless_pub_record_LL).getVisibility());

		// After a failed upload, the message is shown and the screen stays open for another try.
		server().failNext("uploadApi", "uploadClifford", "祈福失败");
		((EditText) p.findViewById(R.id.edt_bless_pub)).setText("愿一切安好");
		click(p, R.id.bless_pub_TV);
		runUntil("failure toast", () -> "祈福失败".equals(latestToast()));
		assertFalse(p.isFinishing());
	}

	// ---- share a blessing ----

	@Test
	public void sharingABlessingFillsTheShareAndNeedsALogin() throws Exception {
		seedBlessings();
		Intent it = new Intent().putExtra("id", "1").putExtra("content", "愿家人身体健康");
		MineQfDetailActivity out = start(MineQfDetailActivity.class, it);
		// A completed share reported while logged out only gives the login toast; no share is sent
		// to the server.
		out.onShareCompleted(1);
		assertEquals("请先登录", latestToast());
		settle();
		assertFalse(called("cliffordApi/shareClifford"));

		login("13800000001", PASSWORD);
		MineQfDetailActivity d = start(MineQfDetailActivity.class, it);
		rightAction((ActionBar) d.findViewById(R.id.result2_titlebar_TB));
		popup(d, R.id.qq_friends_LL).performClick();
		assertEquals("为TA祈福", SNSUtil.SHARE_TITLE);
		assertEquals("愿家人身体健康", SNSUtil.SHARE_QQ_SUMMARY);
		assertEquals("http://www.sharesite.example/share.htm?targetType=5&targetId=1", SNSUtil.SHARE_URL);
		// Without QQ, the share fails and no share is reported.
		next(d, QQShareActivity.class);
		settle();
		assertEquals("no QQ here: the share fails", "分享失败", latestToast());
		assertFalse(called("cliffordApi/shareClifford"));
		// WeChat reports a finished share: the server counts it as today's share task
		d.onShareCompleted(1);
		assertEquals("祈福分享成功", latestToast());
		settle();
		assertTrue(called("cliffordApi/shareClifford"));
	}

	// ---- my blessings ----

	@Test
	public void myBlessingsPageAndOpenTheBlessing() {
		long now = System.currentTimeMillis();
		StringBuilder rows = new StringBuilder("[");
		// Twelve blessings of user 1, blessing i created i hours ago with type i % 6 + 1: row 3 is
		// blessing 4, of type 5, which shows the safety label.
		for (int i = 1; i <= 12; i++) {
			rows.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"userId\":1,\"type\":").append(i % 6 + 1)
					.append(",\"content\":\"祈福").append(i).append("\",\"image\":\"\",\"voice\":\"\",\"reach\":0,\"createTime\":")
					.append(now - i * 3600000L).append('}');
		}
		server().seed("cliffords", rows.append(']').toString());
		login("13800000001", PASSWORD);
		BlessPubActivity p = pub();
		rightAction((ActionBar) p.findViewById(R.id.home_bless_pub_titlebar_TB));
		MineQFActivity m = next(p, MineQFActivity.class);
		settle();
		assertTrue(texts(m.findViewById(R.id.titlebar)).contains("我的祈福"));
		ListView lv = (ListView) m.findViewById(R.id.listView);
		// The first page shows 10; the footer load adds the last 2, oldest at index 11.
		assertEquals(10, count(lv));
		assertEquals("平安", text(row(lv, 3), R.id.adapter_bless_type_TV));
		assertEquals("祈福4", text(row(lv, 3), R.id.adapter_bless_content_TV));
		m.onFooterLoad(null);
		settle();
		assertEquals(12, count(lv));
		assertEquals("祈福12", text(row(lv, 11), R.id.adapter_bless_content_TV));

		// Clicks row 11, passing 11 as both position and id; the list opens the detail page for
		// blessing 12.
		lv.performItemClick(row(lv, 11), 11, 11);
		Intent it = nextIntent(m);
		assertEquals(MineQfDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("12", it.getStringExtra("id"));
		assertEquals("祈福12", it.getStringExtra("content"));

		// someone with no blessing sees the no-data image
		login("13800000004", PASSWORD);
		// User 4 owns none of the twelve seeded blessings, so the screen swaps its list for the
		// no-data image.
		MineQFActivity none = start(MineQFActivity.class, null);
		settle();
		assertEquals(View.VISIBLE, none.findViewById(R.id.no_data_IV).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.pull_refresh).getVisibility());

		// A failed first-page load of my blessings must show its message as a toast.
		server().failNext("cliffordApi", "listFirstMyClifford", "加载失败");
		start(MineQFActivity.class, null);
		runUntil("failure toast", () -> "加载失败".equals(latestToast()));
	}

	// ---- the blessing calendar ----

	@Test
	public void calendarShowsTheWeekTheMonthAndTheDay() throws Exception {
		seedBlessings();
		login("13800000001", PASSWORD);
		Bless2Activity b = bless2();
		assertTrue(texts(b.findViewById(R.id.titleBar)).contains("祈福"));
		// the day's list: today's blessing of mine only
		ListView day = (ListView) b.findViewById(R.id.listView);
		// The day list shows only user 1's blessings for today; user 4's blessing of today is left
		// out.
		assertEquals(1, count(day));
		assertEquals("健康", text(row(day, 0), R.id.adapter_bless_type_TV));
		assertEquals("愿家人身体健康", text(row(day, 0), R.id.adapter_bless_content_TV));

		// the week strip, Monday first, then the calendar cell
		GridView week = (GridView) b.findViewById(R.id.bless_gridview);
		// Seven day cells plus the calendar cell at index 7.
		assertEquals(8, week.getAdapter().getCount());
		Calendar c = Calendar.getInstance();
		// Maps Calendar's Sunday=1 to Saturday=7 onto a Monday-first index: Monday (2) gives 0,
		// Saturday (7) gives 5, and Sunday (1) gives 6.
		int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		View lit = week.getAdapter().getView(today, null, week);
		// Each cell state has its own layout, told apart by root id: bless2 for a day with a
		// blessing, bless3 for a day still to come, bless5 for a missed day, bless4 for the
		// calendar cell.
		assertTrue("today is lit", lit.findViewById(R.id.bless2_root_LL) != null);
		assertEquals((c.get(Calendar.MONTH) + 1) + "月" + String.format("%02d", c.get(Calendar.DAY_OF_MONTH)) + "日",
				text(lit, R.id.bless2_day_TV));
		// Tomorrow is in this week only before Sunday; yesterday only after Monday; the Monday
		// cell is a missed day only when it is neither today nor yesterday, which needs today > 1.
		if (today < 6) {
			assertTrue("tomorrow waits", week.getAdapter().getView(today + 1, null, week).findViewById(R.id.bless3_root_LL) != null);
		}
		if (today > 0) {
			View yesterday = week.getAdapter().getView(today - 1, null, week);
			assertTrue("yesterday is lit", yesterday.findViewById(R.id.bless2_root_LL) != null);
			yesterday.findViewById(R.id.bless2_root_LL).performClick();
			settle();
			assertEquals(1, count(day));
			assertEquals("愿工作顺利", text(row(day, 0), R.id.adapter_bless_content_TV));
		}
		if (today > 1) {
			View missed = week.getAdapter().getView(0, null, week);
			missed.findViewById(R.id.bless5_root_LL).performClick();
			assertEquals(0, count(day));
			assertEquals(View.VISIBLE, b.findViewById(R.id.bless_no_data_IV).getVisibility());
		}

		// the month: days with a blessing are marked; picking one lists that day's blessings
		week.getAdapter().getView(7, null, week).findViewById(R.id.bless4_root_LL).performClick();
		Dialog cal = ShadowDialog.getLatestDialog();
		assertEquals(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月", text(cal, R.id.dialog_date_TV));
		List<CalendarCell> cells = ((com.core.view.calendar.CalendarView) cal.findViewById(R.id.dialog_calendar)).getCalendarCells();
		CalendarCell todayCell = null;
		int marked = 0;
		for (CalendarCell cell : cells) {
			if (marked(cell)) {
				marked++;
			}
			// The cell's month is compared with Calendar.MONTH as it is, so it is read as
			// zero-based.
			if (cell.getMonth() == c.get(Calendar.MONTH) && cell.getDay() == c.get(Calendar.DAY_OF_MONTH)) {
				todayCell = cell;
			}
		}
		assertTrue(marked(todayCell));
		// Yesterday falls in this month unless today is the 1st; then only today is marked.
		assertEquals("today, and yesterday when in this month", c.get(Calendar.DAY_OF_MONTH) > 1 ? 2 : 1, marked);
		todayCell.performClick();
		Intent it = nextIntent(b);
		assertEquals(1, it.getIntExtra("entrance", 0));
		// Month and day are not zero-padded; for example, the 5th of March gives year-3-5.
		assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH), it.getStringExtra("time"));
		MineQFActivity list = start(MineQFActivity.class, it);
		settle();
		assertTrue(texts(list.findViewById(R.id.titlebar)).contains("祈福"));
		ListView lv = (ListView) list.findViewById(R.id.listView);
		assertEquals(1, count(lv));
		assertEquals("愿家人身体健康", text(row(lv, 0), R.id.adapter_bless_content_TV));

		// A failing weekly task load on the blessing screen must show as a toast.
		server().failNext("taskApi", "listCliffordTaskOfWeek", "日历加载失败");
		bless2();
		runUntil("failure toast", () -> "日历加载失败".equals(latestToast()));
	}

	private static boolean marked(CalendarCell cell) {
		try {
			// hasRecord is private, so it is read by reflection; if the field cannot be read, the
			// test fails with an AssertionError.
			java.lang.reflect.Field f = CalendarCell.class.getDeclaredField("hasRecord");
			f.setAccessible(true);
			return f.getBoolean(cell);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	// ---- the old blessing calendar (orphan) ----

	@Test
	public void oldCalendarListsTodaysBlessings() {
		seedBlessings();
		login("13800000001", PASSWORD);
		BlessActivity b = start(BlessActivity.class, null);
		settle();
		ListView lv = (ListView) b.findViewById(R.id.listView);
		// The count includes the list header, so one blessing gives 2; its row is at adapter
		// position 1.
		assertEquals("the header, then today's blessing", 2, count(lv));
		assertEquals("愿家人身体健康", text(lv.getAdapter().getView(1, null, lv), R.id.adapter_bless_content_TV));

		server().failNext("cliffordApi", "listByDate", "加载失败");
		start(BlessActivity.class, null);
		runUntil("failure toast", () -> "加载失败".equals(latestToast()));
	}
}
