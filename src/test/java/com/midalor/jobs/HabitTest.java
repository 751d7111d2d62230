/*
 * Tests the habit feature: the habit web page from home, the user's life line, check-ins, adding,
 * editing and deleting plans, other users' lines in a pager, and sharing a line to QZone and to a
 * team. Plans and check-ins are seeded into the test server as JSON built by plan() and done(),
 * with dates counted from today by days() and day(), so assertions hold on any run date. daka()
 * logs in and opens the life line from the task list; rows() sums up the plan list as
 * "title:days;"; myPlan() asks the server directly for user 1's line to check what was stored.
 * Screens opened for a result are finished and their results handed back with returns().
 */
package com.midalor.jobs;

import static com.midalor.jobs.LotsTest.loaded;
import static com.midalor.jobs.LotsTest.row;
import static com.midalor.jobs.LotsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.LoginActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.SNSUtil;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v3.act.team.TrendsDetailsActivity;
import com.midalor.v4.act.BehaviorActivity;
import com.midalor.v4.act.Daka2Activity;
import com.midalor.v4.act.DakaActivity;
import com.midalor.v4.act.HabitActivity;
import com.midalor.v4.act.SettingDakaActivity;
import com.midalor.v4.act.ShareToTeamActivity;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Good habits: my habit pages, check in on my life line, add or edit a plan, delete a plan,
 * other people's lines, share my line, someone's line from a habit trend.
 */
public class HabitTest extends AppTestBase {

	/** Now moved by this many calendar days (a day at a clock change has 23 or 25 hours). */
	private static long days(int offset) {
		// Negative offsets go back in time, so days(-1) is yesterday at the current clock time.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return c.getTimeInMillis();
	}

	private static String day(int offset) {
		// The "yyyy.MM.dd" format matches both the seeded startDate values and the start-date text
		// on the plan settings screen, using the default time zone.
		return new SimpleDateFormat("yyyy.MM.dd").format(new Date(days(offset)));
	}

	/** User 1's plans (as JSON rows) besides the seeded ones of users 2 and 4; done = nodeDone rows. */
	private static void seedPlans(String mine, String done) {
		// The comma is added only when mine is non-empty, so seedPlans("", "") still gives a valid
		// array holding just the two seeded rows: user 4's 读书 (started 10 days ago, 30 days) and
		// user 2's 冥想 (started 3 days ago, 7 days, no reminder).
		server().seed("nodes", "[" + mine + (mine.isEmpty() ? "" : ",")
				+ "{\"id\":2,\"userId\":4,\"title\":\"读书\",\"notifyTime\":\"21:00\",\"orderIndex\":1,\"startDate\":\"" + day(-10)
				+ "\",\"keepDays\":30},{\"id\":3,\"userId\":2,\"title\":\"冥想\",\"notifyTime\":\"\",\"orderIndex\":1,\"startDate\":\""
				+ day(-3) + "\",\"keepDays\":7}]");
		// An empty done gives "[]", meaning no check-ins.
		server().seed("nodeDone", "[" + done + "]");
	}

	private static String plan(int id, String title, int slot, int start, int keepDays) {
		// Builds a plan for user 1 with a 07:00 reminder; slot becomes orderIndex and start is a
		// day offset. The title is inserted without escaping, so it must not contain a quote.
		return "{\"id\":" + id + ",\"userId\":1,\"title\":\"" + title + "\",\"notifyTime\":\"07:00\",\"orderIndex\":" + slot
				+ ",\"startDate\":\"" + day(start) + "\",\"keepDays\":" + keepDays + "}";
	}

	private static String done(int id, int node, int offset) {
		// completeTime is in epoch milliseconds, from days(offset).
		return "{\"id\":" + id + ",\"nodeId\":" + node + ",\"userId\":1,\"completeTime\":" + days(offset) + "}";
	}

	/** My life line as the bodhi task list's check-in row opens it, loaded. */
	private static DakaActivity daka() {
		// This is the login whose plans myPlan() reads as user 1, with the nickname 小明 in the
		// assertions.
		login("13800000001", PASSWORD);
		TaskActivity task = start(TaskActivity.class, null);
		settle();
		click(task, R.id.task_daka_RL);
		DakaActivity d = next(task, DakaActivity.class);
		settle();
		return d;
	}

	private static ListView plans(Activity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	/** The plan rows: title and kept days. */
	private static String rows(Activity a) {
		// For example "早起:已坚持1天;抄经:;": a plan with no kept days has an empty days text.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < count(plans(a)); i++) {
			View r = row(plans(a), i);
			b.append(text(r, R.id.adapter_v4_daka_title_tv)).append(':').append(text(r, R.id.adapter_v4_daka_days_tv)).append(';');
		}
		return b.toString();
	}

	/** Taps the check-in mark of plan row i. */
	private static void mark(DakaActivity d, int i) {
		// Tapping the mark opens a confirm dialog or shows a toast; it does not check in by
		// itself.
		row(plans(d), i).findViewById(R.id.adapter_v4_daka_iv).performClick();
	}

	/** Runs the screen opened for a result from parent until it finishes, and hands its result back. */
	private static void returns(Activity parent, Activity child) {
		runUntil(child.getClass().getSimpleName() + " done", child::isFinishing);
		// Unlike GiftTest.returns, the request intent passed is the child's own intent.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	private static JSONObject myPlan(String title) throws Exception {
		// nodeList comes back as a JSON string and is parsed a second time; the first plan with a
		// matching title is returned, or null if none matches.
		JSONArray a = new JSONArray(ask("nodeApi/selectMyLine", 1, "{}").getString("nodeList"));
		for (int i = 0; i < a.length(); i++) {
			if (title.equals(a.getJSONObject(i).getString("title"))) {
				return a.getJSONObject(i);
			}
		}
		return null;
	}

	// ---- my habit pages ----

	@Test
	public void habitPagesOpenFromHomeForTheLoggedInUser() throws Exception {
		// Logged out, the home habit button leads to login instead of the habit page.
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.home_draw_lots_IV);
		assertEquals("login gate", LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());

		login("13800000004", PASSWORD);
		MainTabActivity in = start(MainTabActivity.class, null);
		settle();
		click(in, R.id.home_draw_lots_IV);
		HabitActivity h = next(in, HabitActivity.class);
		assertTrue(texts(h.findViewById(R.id.titleBar)).contains("修行"));
		// The page URL carries the logged-in user's id (4) followed by a "t=" parameter.
		assertTrue(loaded(h, R.id.webview), loaded(h, R.id.webview).startsWith("http://www.habits.example/habitUser/toList.htm?userId=4&t="));
		Object bridge = shadowOf((WebView) h.findViewById(R.id.webview)).getJavascriptInterface("jsBridge");
		java.lang.reflect.Method getUserId = bridge.getClass().getMethod("getUserId");
		// setAccessible lets reflection call the method even if the bridge class is not public.
		getUserId.setAccessible(true);
		assertEquals("4", getUserId.invoke(bridge));
	}

	// ---- check in ----

	@Test
	public void checkInCountsTheDayAndAFinishedPlanOffersToKeepIt() throws Exception {
		// 早起 started 5 days ago and was checked yesterday, so it shows 1 day; 抄经 runs 3 days from
		// 2 days ago and was checked on both days, so it shows 2, and today is its last day.
		seedPlans(plan(1, "早起", 1, -5, 21) + "," + plan(4, "抄经", 2, -2, 3), done(1, 1, -1) + "," + done(2, 4, -2) + "," + done(3, 4, -1));
		DakaActivity d = daka();
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(d, R.id.daka_time_tv));
		assertEquals("小明", text(d, R.id.daka_nicer_tv));
		assertEquals("早起:已坚持1天;抄经:已坚持2天;", rows(d));

		// The first check-in fails on the server; after the toast the plan still counts 1 day.
		server().failNext("nodeApi", "comoleteNode", "打卡失败");
		mark(d, 0);
		dialog().findViewById(R.id.dialog_content_right_tv).performClick();
		runUntil("failure toast", () -> "打卡失败".equals(latestToast()));

		mark(d, 0);
		assertEquals("“早起”", text(dialog(), R.id.dialog_content_title_tv));
		// 早起 has one earlier check-in, so this one is the 2nd.
		assertEquals("第2次", text(dialog(), R.id.dialog_content_days_tv));
		dialog().findViewById(R.id.dialog_content_right_tv).performClick();
		settle();
		assertEquals("早起:已坚持2天;抄经:已坚持2天;", rows(d));
		assertTrue(myPlan("早起").getLong("completeTime") > 0);
		// A second tap on the same day gives only the toast, with no dialog.
		mark(d, 0);
		assertEquals("今天计划已完成！！！", latestToast());

		// the last day of 抄经: after checking in, the plan is done and can be kept
		mark(d, 1);
		dialog().findViewById(R.id.dialog_content_right_tv).performClick();
		settle();
		assertEquals("早起:已坚持2天;抄经:已坚持3天;", rows(d));
		mark(d, 1);
		// With 3 of 3 days kept, the mark opens the finished dialog instead of a check-in, and its
		// left button opens the settings to keep the plan.
		assertEquals("您已坚持完成“抄经”计划，在接下来的计划中继续坚持哦！", text(dialog(), R.id.dialog_content_cont_tv));
		dialog().findViewById(R.id.dialog_content_left_tv).performClick();
		SettingDakaActivity keep = next(d, SettingDakaActivity.class);
		assertEquals("抄经", text(keep, R.id.setting_v4_name_et));
		// The kept plan is prefilled with the same name and length, starting tomorrow.
		assertEquals(day(1), text(keep, R.id.setting_v4_start_date_tv));
		assertEquals("3", text(keep, R.id.setting_v4_days_tv));
		click(keep, R.id.setting_v4_ok_tv);
		returns(d, keep);
		// Starting tomorrow, the kept plan shows no days yet.
		assertEquals("the kept plan starts again tomorrow", "早起:已坚持2天;抄经:;", rows(d));
		assertEquals(day(1), myPlan("抄经").getString("startDate"));
	}

	// ---- add or edit a plan ----

	@Test
	public void addAPlanFromTheSuggestionsThenEditIt() throws Exception {
		// With no seeding, the server's default line holds only 早起 with 1 day.
		DakaActivity d = daka();
		assertEquals("早起:已坚持1天;", rows(d));
		click(d, R.id.daka_tianjia_iv);
		Intent add = shadowOf(d).peekNextStartedActivity();
		// A new plan takes the next free slot, 2, after the single existing plan.
		assertEquals(2, add.getIntExtra("orderIndex", 0));
		SettingDakaActivity s = next(d, SettingDakaActivity.class);
		assertEquals(day(0), text(s, R.id.setting_v4_start_date_tv));

		click(s, R.id.setting_v4_select_iv);
		BehaviorActivity b = next(s, BehaviorActivity.class);
		settle();
		ListView suggestions = plans(b);
		assertEquals(2, count(suggestions));
		assertEquals("瑜伽", text(b, R.id.behavior_v4_yujia_tv));
		click(b, R.id.behavior_v4_guoxue_ll);
		assertEquals(2, count(suggestions));
		// Picking a suggestion finishes BehaviorActivity with a result, which is handed back to
		// the settings screen by hand.
		suggestions.performItemClick(row(suggestions, 0), 0, 0);
		assertTrue(b.isFinishing());
		shadowOf(s).receiveResult(b.getIntent(), shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
		assertEquals("读《论语》", text(s, R.id.setting_v4_name_et));

		click(s, R.id.setting_v4_days_rl);
		((WheelView) dialog().findViewById(R.id.days_wv)).setDefault(6);
		dialog().findViewById(R.id.dialog_birthday_ok_TV).performClick();
		assertEquals("21天", text(s, R.id.setting_v4_days_tv));
		// Turning the switch on enables the reminder time; the time dialog is confirmed with its
		// default, which varies, so only the HH:mm shape is checked.
		click(s, R.id.sb_ios);
		click(s, R.id.setting_v4_time_rl);
		dialog().findViewById(R.id.dialog_birthday_ok_TV).performClick();
		String time = text(s, R.id.setting_v4_time_tv);
		assertTrue(time, time.matches("\\d\\d:\\d\\d"));
		click(s, R.id.setting_v4_ok_tv);
		returns(d, s);
		assertEquals("早起:已坚持1天;读《论语》:;", rows(d));
		JSONObject added = myPlan("读《论语》");
		assertEquals(2, added.getInt("orderIndex"));
		assertEquals(21, added.getInt("keepDays"));
		assertEquals(day(0), added.getString("startDate"));
		assertEquals(time, added.getString("notifyTime"));

		// edit through the row's dialog
		plans(d).performItemClick(row(plans(d), 1), 1, 1);
		assertEquals("设置", text(dialog(), R.id.dialog_setting_TV));
		dialog().findViewById(R.id.dialog_setting_TV).performClick();
		SettingDakaActivity edit = next(d, SettingDakaActivity.class);
		assertEquals("读《论语》", text(edit, R.id.setting_v4_name_et));
		// When editing, the days field shows just the number, without 天.
		assertEquals("21", text(edit, R.id.setting_v4_days_tv));
		((EditText) edit.findViewById(R.id.setting_v4_name_et)).setText("读《孟子》");
		click(edit, R.id.setting_v4_ok_tv);
		returns(d, edit);
		assertEquals("早起:已坚持1天;读《孟子》:;", rows(d));
	}

	@Test
	public void planChecksFullLineNameDateDaysAndReminder() throws Exception {
		// Five plans fill every slot, so the add button only shows a toast. 站桩 ran 3 days from 10
		// days ago, so it ended a week ago.
		seedPlans(plan(1, "早起", 1, -5, 21) + "," + plan(4, "站桩", 2, -10, 3) + "," + plan(5, "读书", 3, 0, 7) + ","
				+ plan(6, "跑步", 4, 0, 7) + "," + plan(7, "抄经", 5, 0, 7), done(1, 4, -9));
		DakaActivity d = daka();
		click(d, R.id.daka_tianjia_iv);
		assertEquals("5个行为已经添加满了!", latestToast());

		// Started directly with slot 1, the settings screen rejects an empty name before any other
		// check.
		SettingDakaActivity fresh = start(SettingDakaActivity.class, new Intent().putExtra("orderIndex", 1).putExtra("entrance", 1));
		click(fresh, R.id.setting_v4_ok_tv);
		assertEquals("请填写行为名称!", latestToast());
		fresh.onBackPressed();

		// 站桩 ended a week ago: its dialog offers a new plan in its slot, with everything to fill in
		mark(d, 1);
		dialog().findViewById(R.id.dialog_content_right_tv).performClick();
		SettingDakaActivity s = next(d, SettingDakaActivity.class);
		((EditText) s.findViewById(R.id.setting_v4_name_et)).setText("站桩");
		click(s, R.id.setting_v4_ok_tv);
		// The checks go in order: start date, then days, then reminder time, the last only after
		// the switch turns the reminder on.
		assertEquals("请选择开始时间!", latestToast());
		click(s, R.id.setting_v4_start_date_rl);
		dialog().findViewById(R.id.dialog_birthday_ok_TV).performClick();
		assertEquals(day(0), text(s, R.id.setting_v4_start_date_tv));
		click(s, R.id.setting_v4_ok_tv);
		assertEquals("请选择坚持天数!", latestToast());
		click(s, R.id.setting_v4_days_rl);
		dialog().findViewById(R.id.dialog_birthday_ok_TV).performClick();
		click(s, R.id.sb_ios);
		click(s, R.id.setting_v4_ok_tv);
		assertEquals("请选择提醒时间!", latestToast());
		click(s, R.id.setting_v4_time_rl);
		dialog().findViewById(R.id.dialog_birthday_ok_TV).performClick();

		// The failed addNode keeps the screen open; the next tap succeeds and finishes it.
		server().failNext("nodeApi", "addNode", "添加失败");
		click(s, R.id.setting_v4_ok_tv);
		runUntil("failure toast", () -> "添加失败".equals(latestToast()));
		assertFalse(s.isFinishing());
		click(s, R.id.setting_v4_ok_tv);
		returns(d, s);
		// The days dialog was confirmed with its default, which stores keepDays 5.
		assertEquals(5, myPlan("站桩").getInt("keepDays"));
		assertEquals(day(0), myPlan("站桩").getString("startDate"));
	}

	// ---- delete a plan ----

	@Test
	public void deleteAPlanFromItsDialog() throws Exception {
		seedPlans(plan(1, "早起", 1, -5, 21) + "," + plan(4, "抄经", 2, 0, 7), "");
		DakaActivity d = daka();
		assertEquals("早起:;抄经:;", rows(d));
		// The first delete fails on the server; the second removes the row and the stored plan.
		server().failNext("nodeApi", "removeNode", "删除失败");
		plans(d).performItemClick(row(plans(d), 0), 0, 0);
		dialog().findViewById(R.id.dialog_delete_TV).performClick();
		runUntil("failure toast", () -> "删除失败".equals(latestToast()));

		plans(d).performItemClick(row(plans(d), 0), 0, 0);
		dialog().findViewById(R.id.dialog_delete_TV).performClick();
		settle();
		assertEquals("抄经:;", rows(d));
		assertEquals(null, myPlan("早起"));
	}

	// ---- other people's life lines ----

	@Test
	public void otherLinesAroundMineAndARefresh() {
		DakaActivity d = daka();
		ViewPager pager = (ViewPager) d.findViewById(R.id.viewpager);
		// Three pages, with the user's own line in the middle and no refresh button on it.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("mine in the middle", 1, pager.getCurrentItem());
		assertEquals(View.GONE, d.findViewById(R.id.daka_refresh_iv).getVisibility());

		pager.setCurrentItem(0);
		String name = text(d, R.id.daka_nicer_tv);
		// The side page shows one of the two seeded users, so the test accepts either and checks
		// that user's plan and id.
		assertTrue(name, name.equals("阿芳") || name.equals("李老师"));
		assertEquals(name.equals("阿芳") ? "读书" : "冥想", text(row(plans(d), 0), R.id.adapter_v4_daka_title_tv));
		// On someone else's line the add button is hidden and refresh is shown.
		assertEquals(View.GONE, d.findViewById(R.id.daka_tianjia_iv).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.daka_refresh_iv).getVisibility());
		click(d, R.id.daka_head_iv);
		Intent head = nextIntent(d);
		assertEquals(PersonalCenterActivity.class.getName(), head.getComponent().getClassName());
		assertEquals(name.equals("阿芳") ? 4 : 2, head.getIntExtra("primary_key", 0));

		// Refresh loads new random lines and puts the pager back on the user's own line.
		click(d, R.id.daka_refresh_iv);
		settle();
		assertTrue(called("nodeApi/listRandUserLine"));
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("小明", text(d, R.id.daka_nicer_tv));
		assertEquals("早起:已坚持1天;", rows(d));

		pager.setCurrentItem(2);
		// On another user's line the right icon goes back to the user's own line; on one's own
		// line the same icon opens the share popup.
		click(d, R.id.daka_right_iv);
		assertEquals("back to mine", 1, pager.getCurrentItem());
	}

	// ---- share my life line; someone's line from the habit trend ----

	@Test
	public void shareMyLineToATeamThenOpenItFromTheTrend() throws Exception {
		DakaActivity d = daka();
		click(d, R.id.daka_right_iv);
		popup(d, R.id.qq_zone_LL).performClick();
		next(d, QZoneShareActivity.class);
		settle();
		// Sharing to QZone first uploads a picture of the line and puts its link in
		// SNSUtil.SHARE_URL.
		assertTrue(called("nodeApi/uploadLifeLineImg"));
		assertTrue(SNSUtil.SHARE_URL, SNSUtil.SHARE_URL.startsWith(BaseConfig.RESOURCE_URL + "image/"));
		java.net.HttpURLConnection img = (java.net.HttpURLConnection) new java.net.URL(SNSUtil.SHARE_URL).openConnection();
		// The picture is fetched over HTTP from that link to check that the server really serves
		// it.
		assertEquals("the line's picture is served at the shared link", 200, img.getResponseCode());
		// Calls the activity's completion callback directly, which then reports the share through
		// nodeApi/share.
		d.onShareCompleted(4);
		settle();
		assertTrue(called("nodeApi/share"));

		click(d, R.id.daka_right_iv);
		popup(d, R.id.midalor_LL).performClick();
		ShareToTeamActivity t = next(d, ShareToTeamActivity.class);
		settle();
		// plans() works here as well because the team list also uses the listView id.
		ListView teams = plans(t);
		assertEquals("my one team", 1, count(teams));
		assertTrue(texts(row(teams, 0)), texts(row(teams, 0)).contains("晨读小组"));
		teams.performItemClick(row(teams, 0), 0, 0);
		runUntil("shared", t::isFinishing);
		// Reads team 1's trends as user 4 and keeps the last one of type 5, the shared line.
		JSONArray trends = ask("vigourApi/listFirstVigour", 4, "{\"teamId\":1}").getJSONArray("list");
		JSONObject trend = null;
		for (int i = 0; i < trends.length(); i++) {
			if (trends.getJSONObject(i).getInt("type") == 5) {
				trend = trends.getJSONObject(i);
			}
		}
		assertEquals("小明的好习惯", trend.getString("content"));

		// a team member opens the trend and its life line
		login("13800000004", PASSWORD);
		int id = trend.getInt("id");
		TrendsDetailsActivity td = start(TrendsDetailsActivity.class, new Intent().putExtra("primary_key", id)
				.putExtra("user_id", 1).putExtra("type", 5));
		ListView tl = (ListView) td.findViewById(R.id.listView);
		View[] habit = new View[1];
		// Header views are scanned until one holds the habit text; habit is a one-element array so
		// the lambda can hand the found view back out.
		runUntil("the habit trend", () -> {
			for (int i = 0; i < tl.getHeaderViewsCount(); i++) {
				habit[0] = tl.getAdapter().getView(i, null, tl).findViewById(R.id.trends_good_habit_tv);
				if (habit[0] != null && "小明的好习惯".equals(((android.widget.TextView) habit[0]).getText().toString())) {
					return true;
				}
			}
			return false;
		});
		settle();
		habit[0].performClick();
		// Tapping the habit text opens the sharer's line, showing today's date and user 1's plan.
		Daka2Activity line = next(td, Daka2Activity.class);
		settle();
		assertEquals("小明", text(line, R.id.daka_nicer_tv));
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(line, R.id.daka_time_tv));
		assertEquals("早起", text(row(plans(line), 0), R.id.adapter_v4_daka_title_tv));
		assertEquals("已坚持1天", text(row(plans(line), 0), R.id.adapter_v4_daka_days_tv));

		// A trend id the server fails to find ends with the server's message as a toast.
		server().failNext("nodeApi", "listByVigourId", "动态不存在");
		start(Daka2Activity.class, new Intent().putExtra("primary_key", 99));
		runUntil("failure toast", () -> "动态不存在".equals(latestToast()));
	}
}
