/*
 * Robolectric tests cover bodhi: the task list with its rewards and done marks, the bill grouped
 * by month with its month picker, and the older MineIntegralActivity log. mineRow logs in and
 * returns the intent a Mine-tab row builds, so each screen starts as the app would start it.
 * seedBill replaces the server's bodhi log with entries placed on both sides of the month
 * boundary, and the bill and log screens are checked against them. A failure case closes each test
 * by making one server call fail and waiting for its toast.
 */
package com.midalor.jobs;

import static com.midalor.jobs.GiftTest.clickRow;
import static com.midalor.jobs.GiftTest.row;
import static com.midalor.jobs.GiftTest.texts;
import static com.midalor.jobs.GiftTest.titleAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.MainTabActivity;
import com.midalor.act.WebBrowserActivity;
import com.midalor.act.home.BlessPubActivity;
import com.midalor.act.mine.MineHeadActivity;
import com.midalor.act.mine.MineIntegralActivity;
import com.midalor.v2.act.mine.GenderActivity;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.v6.act.BillActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Bodhi: earning it through tasks, the bill by month and the orphan MineIntegralActivity's log. */
public class BodhiTest extends AppTestBase {

	/** The intent the Mine tab's row builds (login gate passed). */
	private static Intent mineRow(int id) {
		// Logs in first, since the Mine rows open their screens only for a logged-in user.
		login("13800000001", PASSWORD);
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.main_tab_switcher_item_mine);
		click(main, id);
		return nextIntent(main);
	}

	/** Bill entries of user 1: two of this month, one of the month before (replaces the seeded ones). */
	private static void seedBill() {
		long now = System.currentTimeMillis();
		Calendar c = Calendar.getInstance();
		// Midnight on the first of this month, the boundary the month views split on.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// this month's two stay in this month also in its first two minutes
		long first = Math.max(now - 60000, c.getTimeInMillis() + 2000);
		long second = Math.max(now - 120000, c.getTimeInMillis() + 1000);
		// Three days before this month starts, so entry 3 falls in the previous month; entry 4
		// belongs to user 2 and must never show.
		c.add(Calendar.DAY_OF_MONTH, -3);
		server().seed("bodhiLogs", "[{\"id\": 1, \"userId\": 1, \"num\": 5, \"addFee\": 12, \"remark\": \"收集菩提子\", \"createTime\": "
				+ first + ", \"createUserBalance\": 202},"
				+ "{\"id\": 2, \"userId\": 1, \"num\": 20, \"addFee\": 13, \"remark\": \"兑换礼品: 手串\", \"createTime\": "
				+ second + ", \"createUserBalance\": 197},"
				+ "{\"id\": 3, \"userId\": 1, \"num\": 50, \"addFee\": 12, \"remark\": \"任务: 注册\", \"createTime\": "
				+ c.getTimeInMillis() + ", \"createUserBalance\": 50},"
				+ "{\"id\": 4, \"userId\": 2, \"num\": 9, \"addFee\": 12, \"remark\": \"别人的\", \"createTime\": " + now + "}]");
	}

	// ---- tasks ----

	@Test
	public void taskListShowsRewardsDoneMarksAndBalanceAndReloadsAfterATask() {
		Intent it = mineRow(R.id.mine_ptz_RL);
		assertEquals(TaskActivity.class.getName(), it.getComponent().getClassName());
		// A controller rather than start, so the test can later pause and resume the same screen
		// to make it reload.
		ActivityController<TaskActivity> c = Robolectric.buildActivity(TaskActivity.class, it).setup();
		TaskActivity task = c.get();
		settle();
		assertTrue(texts(task, R.id.titleBar).contains("我的菩提子"));
		int balance = Integer.parseInt(text(task, R.id.task_mine_putizi_TV));
		assertTrue(balance >= 200);
		// sign-in (done by today's login) and phone (seeded) are done; avatar and gender are not
		assertEquals(View.VISIBLE, task.findViewById(R.id.task_qiandao_yes_TV).getVisibility());
		assertEquals(View.GONE, task.findViewById(R.id.task_qiandao_no_IV).getVisibility());
		assertEquals("+2", text(task, R.id.task_qiandao_putizi_TV));
		assertEquals(View.VISIBLE, task.findViewById(R.id.task_shoujihao_yes_TV).getVisibility());
		assertFalse(task.findViewById(R.id.task_shoujihao_RL).isClickable());
		assertEquals("+10", text(task, R.id.task_touxiang_putizi_TV));
		assertEquals(View.GONE, task.findViewById(R.id.task_touxiang_yes_TV).getVisibility());
		assertEquals("+5", text(task, R.id.task_gender_putizi_TV));
		assertEquals(View.GONE, task.findViewById(R.id.task_gender_yes_TV).getVisibility());
		assertEquals("+5", text(task, R.id.task_team_putizi_TV));

		// the gender row opens its screen; saving there completes the task, and back here the row and balance follow
		click(task, R.id.task_gender_RL);
		GenderActivity gender = next(task, GenderActivity.class);
		click(gender, R.id.gender_woman_RL);
		titleAction(gender);
		runUntil("gender saved", gender::isFinishing);
		// Returning to the task screen reloads it; the gender row is now done and the balance has
		// grown by that task's 5.
		c.pause().resume();
		settle();
		assertEquals(View.VISIBLE, task.findViewById(R.id.task_gender_yes_TV).getVisibility());
		assertEquals(String.valueOf(balance + 5), text(task, R.id.task_mine_putizi_TV));
	}

	@Test
	public void taskRowsOpenTheirScreensOrATipAndTheRulesPage() {
		// Rows with a screen start it; the share and activity rows only show a tip dialog.
		TaskActivity task = start(TaskActivity.class, mineRow(R.id.mine_ptz_RL));
		settle();
		click(task, R.id.task_qifu_RL);
		assertEquals(BlessPubActivity.class.getName(), nextIntent(task).getComponent().getClassName());
		click(task, R.id.task_touxiang_RL);
		assertEquals(MineHeadActivity.class.getName(), nextIntent(task).getComponent().getClassName());
		click(task, R.id.task_share_RL);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("分享内容给好友即可获得菩提子", text(tip.getWindow().getDecorView(), R.id.dialog_task_tip_tv));
		tip.findViewById(R.id.dialog_know_TV).performClick();
		assertFalse(tip.isShowing());
		click(task, R.id.task_canjiahuodong_RL);
		assertEquals("报名参加活动即可获得菩提子",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_task_tip_tv));
		// sign-in and register rows do nothing
		while (shadowOf(task).getNextStartedActivity() != null) {
			// drops the screens started so far (and the main screen's permission request)
		}
		// Neither row starts anything, which shows as an empty queue once the earlier starts are
		// drained.
		click(task, R.id.task_qiandao_RL);
		click(task, R.id.task_zhuce_RL);
		assertNull(shadowOf(task).getNextStartedActivity());
		// The title action opens the rules page in the web browser screen.
		titleAction(task);
		Intent rules = nextIntent(task);
		assertEquals(WebBrowserActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals("菩提子介绍", rules.getStringExtra("title"));

		// A failing task list load must show as a toast.
		server().failNext("taskApi", "listMyTask", "任务服务维护中");
		start(TaskActivity.class, null);
		runUntil("task failure toast", () -> "任务服务维护中".equals(latestToast()));
	}

	// ---- the bill ----

	@Test
	public void billShowsTheMonthTotalsAndEntriesAndAnotherMonthOnPick() {
		Intent it = mineRow(R.id.mine_bill_RL);
		seedBill();
		BillActivity bill = start(BillActivity.class, it);
		settle();
		assertTrue(texts(bill, R.id.titleBar).contains("菩提子清单"));
		ListView list = (ListView) bill.findViewById(R.id.listView);
		// Rows 0 to 4 are the balance head, the month line, the month totals, then this month's
		// two entries.
		View head = row(list, 0);
		assertTrue(Integer.parseInt(text(head, R.id.bill_putizi_TV)) >= 200);
		Calendar now = Calendar.getInstance();
		String month = new SimpleDateFormat("yyyy年MM月").format(new Date());
		assertEquals(month, text(row(list, 1), R.id.bill_date_tv));
		View sums = row(list, 2);
		String m = now.get(Calendar.MONTH) + 1 + "月";
		// This month's income is +5 and its spending -20, from seeded entries 1 and 2.
		assertEquals("+5|" + m + "收入|-20|" + m + "支出|", texts(sums));
		assertEquals(5, count(list));
		assertTrue(texts(row(list, 3)).startsWith("+5|收集菩提子|"));
		assertTrue(texts(row(list, 4)).startsWith("-20|兑换礼品: 手串|"));

		// the month picker lists this year's months down to January; a pick reloads that month
		View picker = bill.findViewById(R.id.bill_select_date_container_ll);
		assertEquals(View.GONE, picker.getVisibility());
		row(list, 1).findViewById(R.id.bill_select_date_iv).performClick();
		assertEquals(View.VISIBLE, picker.getVisibility());
		ListView months = (ListView) bill.findViewById(R.id.select_date_listView);
		// One row for each month of this year, newest first; for example, in April there are 4
		// rows, April's first.
		assertEquals(now.get(Calendar.MONTH) + 1, count(months));
		assertEquals(month, months.getAdapter().getItem(0));
		// In January there is no earlier month to pick.
		if (count(months) > 1) {
			clickRow(months, 1);
			assertEquals(View.GONE, picker.getVisibility());
			String prev = (String) months.getAdapter().getItem(1);
			assertEquals(prev, text(row(list, 1), R.id.bill_date_tv));
			// The previous month holds only entry 3, so its totals and single entry both show +50.
			assertEquals(4, count(list));
			assertTrue(texts(row(list, 3)).startsWith("+50|任务: 注册|"));
			assertTrue(texts(row(list, 2)).startsWith("+50|"));
		}

		// A failing bodhi sum call must show as a toast on the bill screen.
		server().failNext("userApi", "sumBodhiNum", "账单暂不可用");
		start(BillActivity.class, it);
		runUntil("bill failure toast", () -> "账单暂不可用".equals(latestToast()));
	}

	@Test
	public void orphanBodhiLogShowsBalanceAndThisMonthsEntries() {
		// The log lists only this month's entries of user 1, each with its running total.
		login("13800000001", PASSWORD);
		seedBill();
		MineIntegralActivity log = start(MineIntegralActivity.class, null);
		settle();
		assertTrue(texts(log, R.id.mine_integral_titlebar_TB).contains("我的菩提子"));
		// The balance is checked only as a three-digit number starting with 2.
		assertTrue(text(log, R.id.my_ptz_show_TV).matches("您当前可用菩提子 2\\d\\d 颗"));
		ListView list = (ListView) log.findViewById(R.id.mine_integral_list_lv);
		assertEquals(2, count(list));
		assertTrue(texts(row(list, 0)).startsWith("收集菩提子|"));
		assertTrue(texts(row(list, 0)).contains("菩提子: +5 颗 / 总计:202 颗"));
		assertTrue(texts(row(list, 1)).contains("菩提子: -20 颗 / 总计:197 颗"));

		// A failing log load must show as a toast.
		server().failNext("userApi", "listBodhiLog", "日志暂不可用");
		start(MineIntegralActivity.class, null);
		runUntil("log failure toast", () -> "日志暂不可用".equals(latestToast()));
	}
}
