package com.midalor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.MainTabActivity;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.v3.act.SearchTeamActivity;
import com.midalor.v3.act.team.AllTeamActivity;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v3.act.team.TeamDetailActivity;
import com.midalor.v3.act.team.TeamMembersActivity;
import com.midalor.v5.act.TeamDetailV5Activity;
import com.midalor.v8.act.ShareTeamActivity;
import com.midalor.v3.fragment.TeamFragment;
import com.midalor.wxapi.WXEntryActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Teams: the team tab and joining, a team's page, its members, sharing a team, the old team screens. */
public class TeamTest extends AppTestBase {

	// ---- helpers shared by the tests ----

	/** All texts of a view tree joined by "|". */
	static String texts(View v) {
		StringBuilder b = new StringBuilder();
		collect(v, b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			b.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** The row view of the list's adapter at position (headers included). */
	static View row(ListView lv, int pos) {
		return lv.getAdapter().getView(pos, null, lv);
	}

	/** Texts of every row of the list's adapter. */
	static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<>();
		ListAdapter a = lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			out.add(texts(a.getView(i, null, lv)));
		}
		return out;
	}

	/** Adapter position of the first row after the headers containing text. */
	static int indexOf(ListView lv, String text) {
		List<String> r = rows(lv);
		for (int i = lv.getHeaderViewsCount(); i < r.size(); i++) {
			if (r.get(i).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row with " + text + " in " + r);
	}

	static String headerText(ListView lv, int id) {
		return ((TextView) inHeader(lv, id)).getText().toString();
	}

	/** Taps the popup's WeChat option and runs the WeChat entry it opens: with no WeChat app the share fails. */
	static void shareToWeChat(Activity a) {
		popup(a, R.id.wechat_friends_LL).performClick();
		WXEntryActivity wx = next(a, WXEntryActivity.class);
		settle();
		assertTrue(wx.isFinishing());
	}

	/** The main screen opened on its team tab (the index extra BaseActivity2.backToMain puts), list loaded. */
	static ListView teamTab() {
		MainTabActivity main = start(MainTabActivity.class, new Intent().putExtra("index", 0));
		TeamFragment f = (TeamFragment) main.getSupportFragmentManager().findFragmentById(R.id.maintab_fragment_team);
		ListView lv = (ListView) f.getView().findViewById(R.id.listView);
		runUntil("team list", () -> rows(lv).toString().contains("推荐小组") || rows(lv).toString().contains("我的小组"));
		// the main screen's other replies (a gift dialog among them) land before the test goes on
		settle();
		return lv;
	}

	/** The team page opened from the team tab's row of this team. */
	static TeamDetailV5Activity teamPage(String title) {
		ListView lv = teamTab();
		int r = indexOf(lv, title);
		lv.performItemClick(row(lv, r), r, r);
		TeamDetailV5Activity t = next((Activity) lv.getContext(), TeamDetailV5Activity.class);
		ListView tl = (ListView) t.findViewById(R.id.listView);
		runUntil("team page", () -> title.equals(headerText(tl, R.id.team_detail_title_tv)) && tl.getAdapter().getCount() > tl.getHeaderViewsCount());
		// the trends come in their own reply
		settle();
		return t;
	}

	// ---- browse teams and join one ----

	@Test
	public void teamTabShowsMyAndRecommendedTeamsAndJoinsOne() {
		login("13800000003", PASSWORD);
		ListView lv = teamTab();
		assertEquals(1, lv.getHeaderViewsCount());
		String all = rows(lv).toString();
		assertTrue(all, all.indexOf("我的小组") < all.indexOf("冥想静修") && all.indexOf("冥想静修") < all.indexOf("推荐小组"));
		int r = indexOf(lv, "晨读小组");
		assertTrue(rows(lv).get(r), rows(lv).get(r).contains("+加入"));
		row(lv, r).findViewById(R.id.adapter_recommend_team_participate_TV).performClick();
		runUntil("joined", () -> !rows(lv).toString().contains("推荐小组"));
		assertTrue(rows(lv).toString().contains("晨读小组"));
	}

	@Test
	public void privateTeamAsksARemarkThenWaitsForApprovalAndListErrorsToast() {
		login("13800000001", PASSWORD);
		ListView lv = teamTab();
		row(lv, indexOf(lv, "冥想静修")).findViewById(R.id.adapter_recommend_team_participate_TV).performClick();
		Dialog d = dialog();
		assertEquals("请说说你为什么想加入", ((EditText) d.findViewById(R.id.dialog_verify_content_et)).getHint().toString());
		d.findViewById(R.id.dialog_verify_TV).performClick();
		assertEquals("请说说你为什么想加入", latestToast());
		assertFalse(called("teamApi/joinTeam"));

		row(lv, indexOf(lv, "冥想静修")).findViewById(R.id.adapter_recommend_team_participate_TV).performClick();
		Dialog d2 = dialog();
		((EditText) d2.findViewById(R.id.dialog_verify_content_et)).setText("想学冥想");
		d2.findViewById(R.id.dialog_verify_TV).performClick();
		runUntil("pending", () -> rows(lv).get(indexOf(lv, "冥想静修")).contains("审核中"));

		server().failNext("teamApi", "listAllTeam", "小组列表维护中");
		start(MainTabActivity.class, new Intent().putExtra("index", 0));
		runUntil("error toast", () -> "小组列表维护中".equals(latestToast()));
	}

	// ---- view a team ----

	@Test
	public void teamPageShowsHeaderPinnedTrendsActivitiesAndArticles() {
		login("13800000001", PASSWORD);
		TeamDetailV5Activity t = teamPage("晨读小组");
		ListView lv = (ListView) t.findViewById(R.id.listView);
		assertEquals("发布数 4 今日+ 0", headerText(lv, R.id.team_detail_number_tv));
		assertEquals("3个成员", headerText(lv, R.id.team_detail_member_tv));
		assertEquals(3, ((ViewGroup) inHeader(lv, R.id.team_detail_member_ll)).getChildCount());
		List<String> trends = rows(lv);
		assertTrue(trends.toString(), trends.get(2).contains("今天读完了《小王子》") && trends.get(3).contains("坚持第十天！"));
		assertEquals(View.GONE, t.findViewById(R.id.team_detail_participate_tv).getVisibility());
		assertTrue(trends.get(4).contains("小明：谢谢老师"));

		click(t, R.id.head_view_tab_activity_tv);
		assertTrue(rows(lv).toString(), rows(lv).toString().contains("限时免费：睡眠课") && !rows(lv).toString().contains("正念冥想进阶课"));
		click(t, R.id.head_view_tab_information_tv);
		assertTrue(rows(lv).toString(), rows(lv).toString().contains("读书让人安静") && rows(lv).toString().contains("如何开始冥想"));
		int r = indexOf(lv, "读书让人安静");
		lv.performItemClick(row(lv, r), r, r);
		Intent it = nextIntent(t);
		assertEquals(ArticleDetails2Activity.class.getName(), it.getComponent().getClassName());
		assertEquals(2, it.getIntExtra("primary_key", 0));
	}

	/** A team without activities: tapping the activity tab again keeps its one empty footer. */
	@Test
	public void activityTabTappedTwiceOnATeamWithoutActivitiesKeepsOneEmptyFooter() {
		login("13800000001", PASSWORD);
		server().seed("acts", "[]");
		TeamDetailV5Activity t = teamPage("晨读小组");
		ListView lv = (ListView) t.findViewById(R.id.listView);
		click(t, R.id.head_view_tab_activity_tv);
		click(t, R.id.head_view_tab_activity_tv);
		settle();
		assertEquals(1, lv.getFooterViewsCount());
	}

	// ---- join or leave on the team page ----

	@Test
	public void teamPageJoinsAndLeavesAndTheLeaderCannotLeave() {
		login("13800000003", PASSWORD);
		TeamDetailV5Activity t = teamPage("晨读小组");
		ListView lv = (ListView) t.findViewById(R.id.listView);
		View join = t.findViewById(R.id.team_detail_participate_tv);
		assertEquals(View.VISIBLE, join.getVisibility());
		assertEquals("hidden until the title action", View.GONE, t.findViewById(R.id.team_detail_exit_tv).getVisibility());
		join.performClick();
		runUntil("member", () -> "4个成员".equals(headerText(lv, R.id.team_detail_member_tv)));
		assertEquals(View.GONE, join.getVisibility());
		rightAction(t);
		assertEquals("退出小组", text(t, R.id.team_detail_exit_tv));
		click(t, R.id.team_detail_exit_tv);
		runUntil("left", () -> join.getVisibility() == View.VISIBLE && "3个成员".equals(headerText(lv, R.id.team_detail_member_tv)));

		login("13800000002", PASSWORD);
		TeamDetailV5Activity t2 = teamPage("晨读小组");
		rightAction(t2);
		click(t2, R.id.team_detail_exit_tv);
		runUntil("refused", () -> "组长不能退出小组".equals(latestToast()));
	}

	// ---- team members ----

	@Test
	public void membersAreGroupedByRoleAndOpenTheirPages() {
		login("13800000001", PASSWORD);
		TeamDetailV5Activity t = teamPage("晨读小组");
		inHeader((ListView) t.findViewById(R.id.listView), R.id.team_detail_member_list_ll).performClick();
		TeamMembersActivity m = next(t, TeamMembersActivity.class);
		ListView lv = (ListView) m.findViewById(R.id.listView);
		runUntil("members", () -> lv.getAdapter().getCount() == 5);
		String all = rows(lv).toString();
		assertTrue(all, all.indexOf("李老师") < all.indexOf("阿芳") && all.indexOf("阿芳") < all.indexOf("小明"));
		int r = indexOf(lv, "阿芳");
		lv.performItemClick(row(lv, r), r, r);
		Intent it = nextIntent(m);
		assertEquals(PersonalCenterActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(4, it.getIntExtra("primary_key", 0));
	}

	/** Eleven members, one more than a page, the first page's oldest a leader: the next page holds only the eleventh. */
	@Test
	public void membersNextPageFollowsTheFirstPageWithoutRepeats() {
		login("13800000001", PASSWORD);
		TeamDetailV5Activity t = teamPage("晨读小组");
		List<String> users = new ArrayList<>();
		List<String> members = new ArrayList<>();
		long now = System.currentTimeMillis();
		for (int k = 1; k <= 11; k++) {
			users.add(String.format("{\"userId\":%d,\"nickName\":\"组员%d\",\"roleId\":-1}", 100 + k, k));
			members.add(String.format("{\"id\":%d,\"teamId\":1,\"userId\":%d,\"roleId\":%d,\"status\":1,\"createTime\":%d}",
					k, 100 + k, k == 10 ? 6 : -1, now - k * 60000L));
		}
		server().seed("users", users.toString());
		server().seed("teamUsers", members.toString());
		inHeader((ListView) t.findViewById(R.id.listView), R.id.team_detail_member_list_ll).performClick();
		TeamMembersActivity m = next(t, TeamMembersActivity.class);
		ListView lv = (ListView) m.findViewById(R.id.listView);
		runUntil("first page", () -> lv.getAdapter().getCount() == 12);
		m.onFooterLoad(null);
		runUntil("next page", () -> rows(lv).toString().contains("组员11|"));
		settle();
		assertEquals(rows(lv).toString(), 13, lv.getAdapter().getCount());
	}

	// ---- share a team ----

	@Test
	public void myTeamsAreListedForSharingButWeChatIsAbsent() {
		login("13800000001", PASSWORD);
		TaskActivity task = start(TaskActivity.class, null);
		click(task, R.id.task_team_RL);
		ShareTeamActivity s = next(task, ShareTeamActivity.class);
		ListView lv = (ListView) s.findViewById(R.id.listView);
		runUntil("my teams", () -> lv.getAdapter().getCount() == 1);
		assertEquals("晨读小组", text(row(lv, 0), R.id.adapter_v8_share_team_name_tv));
		View r = row(lv, 0);
		r.findViewById(R.id.adapter_v8_share_ll).performClick();
		assertEquals(View.GONE, popup(s, R.id.qq_friends_LL).getVisibility());
		shareToWeChat(s);

		TeamDetailV5Activity t = teamPage("晨读小组");
		inHeader((ListView) t.findViewById(R.id.listView), R.id.team_detail_daka_IV).performClick();
		shareToWeChat(t);
		settle();
		assertFalse(called("teamApi/share"));
	}

	// ---- all teams, team search, the old team page ----

	@Test
	public void oldTeamScreensLeadToTheOldTeamPage() {
		login("13800000001", PASSWORD);
		AllTeamActivity all = start(AllTeamActivity.class, null);
		rightAction(all);
		SearchTeamActivity search = next(all, SearchTeamActivity.class);
		ListView lv = (ListView) search.findViewById(R.id.listView);
		lv.performItemClick(row(lv, 0), 0, 0);
		Intent it = nextIntent(search);
		assertEquals(TeamDetailActivity.class.getName(), it.getComponent().getClassName());
		assertFalse(it.hasExtra("primary_key"));

		TeamDetailActivity old = start(TeamDetailActivity.class, new Intent().putExtra("primary_key", 1));
		ListView ol = (ListView) old.findViewById(R.id.listView);
		runUntil("old page", () -> "晨读小组".equals(headerText(ol, R.id.team_detail_title_tv)));
		assertEquals("发布数 4 人数 3", headerText(ol, R.id.team_detail_number_tv));
		settle();
		assertTrue(rows(ol).toString().contains("坚持第十天！"));
		// the header row opens nothing
		Intent last = shadowOf(old).peekNextStartedActivity();
		ol.performItemClick(row(ol, 0), 0, 0);
		assertSame(last, shadowOf(old).peekNextStartedActivity());
	}
}
