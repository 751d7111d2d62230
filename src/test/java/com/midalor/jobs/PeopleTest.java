/*
 * Exercises user pages and the lists reached from them against the test server: a regular user's
 * profile with trends, follows and fans, a page loaded after a forced logout or without any login,
 * and a teacher's page leading to fans, follows, articles, courses and trends. Pages are reached
 * the way a user reaches them, from the head image of a trend on a team page, or from the Mine
 * tab, and each list is polled with runUntil until the server's data appears. TeamTest supplies
 * the team page, row lookup and header text helpers.
 */
package com.midalor.jobs;

import static com.midalor.jobs.TeamTest.headerText;
import static com.midalor.jobs.TeamTest.indexOf;
import static com.midalor.jobs.TeamTest.row;
import static com.midalor.jobs.TeamTest.rows;
import static com.midalor.jobs.TeamTest.teamPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.MainTabActivity;
import com.midalor.v3.act.FansActivity;
import com.midalor.v3.act.FocusActivity;
import com.midalor.v3.act.TeacherArticleActivity;
import com.midalor.v3.act.TeacherLessonsActivity;
import com.midalor.v3.act.TrendsActivity;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v3.act.team.TrendsDetailsActivity;
import com.midalor.v3.fragment.ArticleFragment;
import com.midalor.v5.act.TeamDetailV5Activity;

import org.junit.Test;

/** People: a user's page, followers and followings, a teacher's articles, courses, trends. */
public class PeopleTest extends AppTestBase {

	private static ListView list(Activity a, int id) {
		// Casts the view with that id to a ListView; list ids differ per screen, listView versus
		// listview.
		return (ListView) a.findViewById(id);
	}

	/** The personal page opened from the head of this author's trend on the team page. */
	private static PersonalCenterActivity pageOf(String trend) {
		// Opens the named team's page, finds the row whose text holds the trend, and clicks that
		// row's head image to reach its author's page.
		TeamDetailV5Activity t = teamPage("晨读小组");
		ListView lv = list(t, R.id.listView);
		row(lv, indexOf(lv, trend)).findViewById(R.id.adapter_v6_trends_head_iv).performClick();
		return next(t, PersonalCenterActivity.class);
	}

	// ---- a user's page ----

	@Test
	public void userPageShowsProfileTrendsFollowsAndFans() {
		login("13800000001", PASSWORD);
		PersonalCenterActivity p = pageOf("坚持第十天！");
		ListView lv = list(p, R.id.listView);
		// The page's profile lives in the list header, read through headerText; a regular user's
		// page keeps the teacher section hidden.
		runUntil("user page", () -> "阿芳".equals(headerText(lv, R.id.personal_center_name_TV)));
		assertEquals("成都", headerText(lv, R.id.personal_center_address_TV));
		assertEquals("1\n动态", headerText(lv, R.id.personal_center_trends_rb));
		assertEquals("1\n关注", headerText(lv, R.id.personal_center_focus_rb));
		assertEquals(View.GONE, p.findViewById(R.id.teahcer_fragment).getVisibility());
		runUntil("trends", () -> rows(lv).toString().contains("坚持第十天！"));
		// The follows tab replaces the list rows; the header stays at position 0.
		inHeader(lv, R.id.personal_center_focus_rb).performClick();
		runUntil("follows", () -> rows(lv).toString().contains("李老师"));
		// the header row opens nothing
		Intent last = shadowOf(p).peekNextStartedActivity();
		lv.performItemClick(row(lv, 0), 0, 0);
		assertSame(last, shadowOf(p).peekNextStartedActivity());
		int r = indexOf(lv, "李老师");
		lv.performItemClick(row(lv, r), r, r);
		// Clicking the followed user's row opens that user's page with key 2.
		assertEquals(2, nextIntent(p).getIntExtra("primary_key", 0));

		// Following this user raises its fans count to 1; user 4's page then lists the follower in
		// its fans tab.
		inHeader(lv, R.id.personal_center_focus_IV).performClick();
		runUntil("followed", () -> "1\n粉丝".equals(headerText(lv, R.id.personal_center_fans_rb)));
		inHeader(lv, R.id.personal_center_fans_rb).performClick();
		PersonalCenterActivity again = start(PersonalCenterActivity.class, new Intent().putExtra("primary_key", 4));
		ListView lv2 = list(again, R.id.listView);
		inHeader(lv2, R.id.personal_center_fans_rb).performClick();
		runUntil("fan listed", () -> rows(lv2).toString().contains("小明"));

		// An id the server does not know shows its message as a toast.
		start(PersonalCenterActivity.class, new Intent().putExtra("primary_key", 99));
		runUntil("unknown user", () -> "用户不存在".equals(latestToast()));
	}

	@Test
	public void userPageOpensAsAGuestAfterAForcedLogout() {
		login("13800000001", PASSWORD);
		PersonalCenterActivity p = pageOf("坚持第十天！");
		// After the forced logout the same intent still loads the profile as a guest.
		p.exitLogin();
		ListView lv = list(start(PersonalCenterActivity.class, p.getIntent()), R.id.listView);
		runUntil("user page", () -> "阿芳".equals(headerText(lv, R.id.personal_center_name_TV)));
	}

	@Test
	public void teamLeaderPageShowsTheUserProfile() {
		// A user seeded with roleId 6 and no one logged in still gets the regular profile header.
		server().seed("users", "[{\"id\": 4, \"userId\": 4, \"nickName\": \"阿芳\", \"roleId\": 6}]");
		ListView lv = list(start(PersonalCenterActivity.class, new Intent().putExtra("primary_key", 4)), R.id.listView);
		runUntil("leader page", () -> "阿芳".equals(headerText(lv, R.id.personal_center_name_TV)));
	}

	// ---- a teacher's page, fans and follows, articles, courses, trends ----

	@Test
	public void teacherPageLeadsToFansFollowsArticlesCoursesAndTrends() {
		login("13800000001", PASSWORD);
		PersonalCenterActivity p = pageOf("今天读完了《小王子》");
		// A teacher's page fills the teacher section, outside the list header, with name, city,
		// fan and article counts.
		runUntil("teacher page", () -> "李老师".equals(text(p, R.id.name_TV)));
		assertEquals(View.VISIBLE, p.findViewById(R.id.teahcer_fragment).getVisibility());
		assertEquals("北京", text(p, R.id.teacher_address_TV));
		assertEquals("2\n粉丝", text(p, R.id.teacher_fans_TV));
		assertEquals("2\n文章", text(p, R.id.teacher_article_tv));

		click(p, R.id.teacher_fans_TV);
		FansActivity fans = next(p, FansActivity.class);
		ListView fl = list(fans, R.id.listview);
		runUntil("fans", () -> fl.getAdapter().getCount() == 2);
		// The fans list shows both followers in order; the second row opens user 1.
		assertEquals("[阿芳|, 小明|]", rows(fl).toString());
		fl.performItemClick(row(fl, 1), 1, 1);
		assertEquals(1, nextIntent(fans).getIntExtra("primary_key", 0));

		click(p, R.id.teacher_focus_TV);
		FocusActivity focus = next(p, FocusActivity.class);
		runUntil("follows", () -> "[静心书院|]".equals(rows(list(focus, R.id.listview)).toString()));

		click(p, R.id.teacher_article_tv);
		TeacherArticleActivity articles = next(p, TeacherArticleActivity.class);
		ListView al = list(articles, R.id.fragment_article_all_listview);
		runUntil("articles", () -> al.getAdapter().getCount() == 2);
		assertTrue(rows(al).get(0).contains("读书让人安静") && rows(al).get(1).contains("如何开始冥想"));
		// Re-seeding the articles as empty and refreshing the fragment's header reloads the list
		// from the server, leaving zero rows.
		ArticleFragment af = (ArticleFragment) articles.getSupportFragmentManager().findFragmentById(R.id.article_fragment);
		server().seed("articles", "[]");
		af.onHeaderRefresh(null);
		runUntil("refreshed", () -> al.getAdapter().getCount() == 0);

		click(p, R.id.teacher_lessons_tv);
		TeacherLessonsActivity lessons = next(p, TeacherLessonsActivity.class);
		ListView ll = list(lessons, R.id.listview);
		runUntil("courses", () -> rows(ll).toString().contains("正念冥想进阶课"));
		// The courses list includes both of the teacher's courses and leaves out a course that is
		// not the teacher's.
		assertTrue(rows(ll).toString().contains("限时免费：睡眠课") && !rows(ll).toString().contains("西湖读书会"));

		click(p, R.id.teacher_trends_tv);
		TrendsActivity trends = next(p, TrendsActivity.class);
		ListView tl = list(trends, R.id.listView);
		runUntil("trends", () -> tl.getAdapter().getCount() == 2);
		assertTrue(rows(tl).get(0).contains("今天读完了《小王子》") && rows(tl).get(1).contains("新课程"));
		// The comment button of the first trend starts the detail screen; the test starts it with
		// that same intent.
		row(tl, 0).findViewById(R.id.adapter_v6_trends_comment_tv).performClick();
		Intent detail = nextIntent(trends);
		assertEquals(TrendsDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// a comment was added on the detail screen: the preview of that trend is reloaded
		TrendsDetailsActivity d = start(TrendsDetailsActivity.class, detail);
		settle();
		TeamTest.dialog();
		((android.widget.EditText) TeamTest.dialog().findViewById(R.id.comment_act_content_ET)).setText("受益匪浅");
		TeamTest.dialog().findViewById(R.id.comment_act_comment_TV).performClick();
		settle();
		d.onBackPressed();
		// Handing the detail screen's result back to the trends screen reloads that trend's
		// comment preview with the new comment.
		shadowOf(trends).receiveResult(detail, Activity.RESULT_OK, shadowOf(d).getResultIntent());
		runUntil("preview", () -> rows(tl).get(0).contains("小明：受益匪浅"));
	}

	// ---- my follows and fans from the Mine tab ----

	@Test
	public void mineTabOpensMyFollowsAndFansAndListErrorsToast() {
		login("13800000002", PASSWORD);
		// Index 2 opens the main screen on the Mine tab, where follows and fans are linked.
		MainTabActivity main = start(MainTabActivity.class, new Intent().putExtra("index", 2));
		settle();
		click(main, R.id.focus_TV);
		FocusActivity focus = next(main, FocusActivity.class);
		// The follows screen is keyed by the logged-in user's own id, 2.
		assertEquals(2, focus.getIntent().getIntExtra("primary_key", 0));
		runUntil("my follows", () -> "[静心书院|]".equals(rows(list(focus, R.id.listview)).toString()));

		// A failing listFans call shows the server's message when the fans screen opens.
		server().failNext("friendApi", "listFans", "粉丝列表维护中");
		click(main, R.id.fans_TV);
		next(main, FansActivity.class);
		runUntil("error toast", () -> "粉丝列表维护中".equals(latestToast()));
	}
}
