/*
 * Checks the Mine tab's my-activities screen: the signed-up user sees two rows, each rendered as
 * price, a middle text and title, and tapping one opens the activity detail with its key. A second
 * test covers a user with no sign-ups, whose list is empty although the listing API is still
 * called, and a server failure surfacing as a toast. The row and text helpers come from GiftTest.
 */
package com.midalor.jobs;

import static com.midalor.jobs.GiftTest.clickRow;
import static com.midalor.jobs.GiftTest.row;
import static com.midalor.jobs.GiftTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.MainTabActivity;
import com.midalor.act.mine.MineActsActivity;
import com.midalor.v5.act.ActivityDetailActivity;

import org.junit.Test;

/** My activities: the Mine tab's row lists the activities I signed up for; a row opens the activity. */
public class MineActsTest extends AppTestBase {

	/**
	 * Logged in as the user who signed up for two activities.
	 */
	@Test
	public void myActivitiesListsMySignUpsNewestFirstAndOpensOne() {
		login("13800000004", PASSWORD);
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.main_tab_switcher_item_mine);
		click(main, R.id.mine_acts_RL);
		MineActsActivity acts = next(main, MineActsActivity.class);
		settle();
		assertTrue(texts(acts, R.id.acts_titlebar).contains("我的活动"));
		ListView list = (ListView) acts.findViewById(R.id.mine_acts_listview);
		assertEquals(2, count(list));
		String first = texts(row(list, 0));
		// Row text is the visible TextViews joined by "|": a price of 19.90, any non-empty middle
		// text, then the title; the row failing the pattern is printed as the message.
		assertTrue(first, first.matches("19\\.90\\|.+\\|限时免费：睡眠课\\|"));
		// The second row carries a free label instead of a price.
		assertTrue(texts(row(list, 1)).matches("免费\\|.+\\|情绪管理直播课\\|"));
		clickRow(list, 0);
		Intent it = nextIntent(acts);
		assertEquals(ActivityDetailActivity.class.getName(), it.getComponent().getClassName());
		// Tapping the first row starts the detail screen keyed by that activity's id, 4.
		assertEquals(4, it.getIntExtra("primary_key", 0));
	}

	@Test
	public void noSignUpsGiveAnEmptyListAndAFailureShowsTheMessage() {
		login("13800000001", PASSWORD);
		MineActsActivity acts = start(MineActsActivity.class, null);
		settle();
		// The listing API is called even though this user has no sign-ups, and the empty reply
		// yields zero rows.
		assertTrue(called("userApi/listMyAct"));
		assertEquals(0, count((ListView) acts.findViewById(R.id.mine_acts_listview)));
		// The next listMyAct call fails; a newly started screen shows the server's message.
		server().failNext("userApi", "listMyAct", "活动列表维护中");
		start(MineActsActivity.class, null);
		runUntil("failure toast", () -> "活动列表维护中".equals(latestToast()));
	}
}
