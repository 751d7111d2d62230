/*
 * Robolectric tests that walk the app's psychological-test screens against a fake server. Each
 * test seeds or keeps the server's data, opens screens through clicks or direct starts, then
 * asserts on rendered texts, toasts and the server's recorded calls. Replies arrive
 * asynchronously, so each check first waits with await or runUntil, and settle lets pending
 * replies land. server().failNext makes a later call of the named API method fail with the given
 * message, which the test then expects as a toast. The private helpers at the end wrap the common
 * journeys: logging in and opening Tools, starting a test's detail screen and waiting for it to
 * load, and pressing its start button.
 */
package com.midalor.jobs;

import static com.midalor.jobs.ArticleTest.await;
import static com.midalor.jobs.ArticleTest.clickRow;
import static com.midalor.jobs.ArticleTest.comment;
import static com.midalor.jobs.ArticleTest.header;
import static com.midalor.jobs.ArticleTest.like;
import static com.midalor.jobs.ArticleTest.list;
import static com.midalor.jobs.ArticleTest.loaded;
import static com.midalor.jobs.ArticleTest.page;
import static com.midalor.jobs.ArticleTest.row;
import static com.midalor.jobs.ArticleTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.LoginActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.act.WebBrowserActivity;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.util.SNSUtil;
import com.midalor.v2.act.article.Article2ListActivity;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.test.Test2ListActivity;
import com.midalor.v2.act.test.TestActivity;
import com.midalor.v2.act.test.TestDetailsActivity;
import com.midalor.v2.act.test.TestListActivity;
import com.midalor.v2.act.test.TestTypeActivity;
import com.midalor.v2.fragment.InformationFragment;
import com.midalor.v6.act.ToolsActivity;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

/** Psychological tests: take one, comment, share a result; the five-elements page; tests by category; the news feed. */
public class PsychTest extends AppTestBase {

	// ---- take a psychological test ----

	@Test
	public void testFromToolsThroughTheTabsAndTheIntroToTheWebTest() {
		// Builds twelve type-1 tests with ids 201 to 212. Test i has browseNum i and a lastTime i
		// minutes in the past, so test 1 is the newest and test 12 the oldest.
		StringBuilder t = new StringBuilder("[");
		for (int i = 1; i <= 12; i++) {
			t.append("{\"id\":").append(200 + i).append(",\"title\":\"性格测试").append(i).append("\",\"url\":\"test/").append(200 + i)
					.append(".html\",\"introduce\":\"第").append(i).append("套\",\"infoType\":10,\"type\":1,\"createUserId\":3,")
					.append("\"browseNum\":").append(i).append(",\"lastTime\":").append(System.currentTimeMillis() - i * 60000L).append("},");
		}
		// The closing entry, id 220, is the only type-2 test, so it must appear only under the
		// second tab.
		server().seed("tests", t.append("{\"id\":220,\"title\":\"情感测试\",\"infoType\":10,\"type\":2,\"createUserId\":3}]").toString());
		ToolsActivity tools = tools();
		click(tools, R.id.tools_test_iv);
		TestListActivity list = next(tools, TestListActivity.class);
		TabLayout tl = (TabLayout) list.findViewById(R.id.tab_tl);
		assertEquals("人格性格|两性情感|天赋能力", tl.getTabAt(0).getText() + "|" + tl.getTabAt(1).getText() + "|" + tl.getTabAt(2).getText());
		// page(list, 0, ...) is the first tab's list, the personality tests.
		ListView rgxg = page(list, 0, R.id.fragment_test_other_listview);
		// Only ten of the twelve type-1 tests appear before the footer is asked for, so the first
		// page holds ten rows.
		await(10, () -> texts(rgxg, R.id.adapter_test_title_TV).size());
		assertEquals("性格测试1", texts(rgxg, R.id.adapter_test_title_TV).get(0));
		assertEquals("第1套", text(row(rgxg, 0), R.id.adapter_test_unit_TV));
		((PullToRefreshView.OnFooterLoadListener) list.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.container_vp + ":0")).onFooterLoad(null);
		// The page-0 fragment, found by the ViewPager's "android:switcher:" tag, is told to load
		// its footer, and the list grows to all twelve. The last row is then test 12.
		await(12, () -> texts(rgxg, R.id.adapter_test_title_TV).size());
		assertEquals("性格测试12", texts(rgxg, R.id.adapter_test_title_TV).get(11));
		tl.getTabAt(1).select();
		// Selecting the second tab loads a page that holds only the type-2 test.
		await(Arrays.asList("情感测试"), () -> texts(page(list, 1, R.id.fragment_test_other_listview), R.id.adapter_test_title_TV));

		clickRow(rgxg, 0);
		TestDetailsActivity d = shown(next(list, TestDetailsActivity.class));
		View head = header(list(d));
		assertEquals("性格测试1", text(head, R.id.test_detail_title_tv));
		// The intro web view loads the test's url relative to the server's resource base and
		// appends a t= query parameter.
		assertTrue(loaded(head, R.id.test_detail_webview_wv).startsWith(server().resourceUrl() + "test/201.html?t="));
		assertEquals("评论（0）", text(head, R.id.test_detail_comment_number_tv));
		head.findViewById(R.id.test_detail_start_tv).performClick();
		TestActivity web = next(d, TestActivity.class);
		// The start button opens the web test for id 201. The URL carries userId=1, the user that
		// tools() logged in.
		assertTrue(loaded(web.findViewById(android.R.id.content), R.id.webview).contains("/psychtest/toSubjectList.htm?id=201&userId=1&t="));

		// Restarting the list with its first-page call failing must show the server's message as a
		// toast.
		server().failNext("psychtestApi", "listFirstPage", "列表暂不可用");
		start(TestListActivity.class, null);
		runUntil("failure toast", () -> "列表暂不可用".equals(latestToast()));
	}

	// ---- comment on a test and like comments ----

	@Test
	public void testCommentNeedsLoginThenIsListedLikedOnceAndCountedOnTheTestPage() {
		// The test is opened while logged out. The seeded data already holds one comment, by 阿芳.
		TestDetailsActivity d = test(101);
		ListView lv = list(d);
		assertEquals("评论（1）", text(header(lv), R.id.test_detail_comment_number_tv));
		assertEquals("阿芳", text(row(lv, 0), R.id.adapter_comment_name_tv));
		// A logged-out comment is refused on the device: a toast appears and the addComment call
		// is never made.
		comment(d, "很准");
		assertEquals("请先登录", latestToast());
		assertFalse(called("psychtestApi/addComment"));

		login("13800000001", PASSWORD);
		// The screen is reopened after login so that it loads with the user's session.
		d = test(101);
		comment(d, "很准");
		ListView mine = list(d);
		await("评论（2）", () -> text(header(mine), R.id.test_detail_comment_number_tv));
		// The new comment is listed first, above the older one.
		assertEquals(Arrays.asList("很准", "测得挺准"), texts(mine, R.id.adapter_comment_content_tv));
		// The action bar's comment counter follows the header's count.
		assertEquals("2", text(d.findViewById(android.R.id.content), R.id.action_comment_num_tv));
		// Row 1 is the older comment. One like raises its count from 0 to 1.
		like(mine, 1);
		assertEquals("1", text(row(mine, 1), R.id.adapter_comment_love_tv));
		settle();
		like(mine, 1);
		assertEquals("您已经点过赞!!!", latestToast());
		settle();
		assertEquals(1, Collections.frequency(server().calls(), "psychtestApi/doPraiseComment"));
		// A freshly opened screen shows the like was stored on the server, not just drawn locally.
		ListView again = list(test(101));
		await("1", () -> text(row(again, 1), R.id.adapter_comment_love_tv));

		// The web test page carries the same comment counter as the intro screen.
		TestActivity web = testPage(test(101));
		View root = web.findViewById(android.R.id.content);
		assertEquals("2", text(root, R.id.action_comment_num_tv));
		comment(web, "再测一次");
		await("3", () -> text(root, R.id.action_comment_num_tv));
		ListView third = list(test(101));
		await("再测一次", () -> text(row(third, 0), R.id.adapter_comment_content_tv));
		server().failNext("psychtestApi", "addComment", "评论失败");
		comment(web, "还有一条");
		runUntil("failure toast", () -> "评论失败".equals(latestToast()));
	}

	// ---- share a test result ----

	@Test
	public void theTestPageSharesItsResultButNothingIsCountedWithoutTheApp() throws Exception {
		login("13800000001", PASSWORD);
		TestActivity web = testPage(test(101));
		WebView wv = (WebView) web.findViewById(R.id.webview);
		// The web view's JavaScript interface named "jsBridge" is fetched through its Robolectric
		// shadow, which is how page script would reach it.
		Object bridge = shadowOf(wv).getJavascriptInterface("jsBridge");
		// The method is found by reflection and made accessible before the call, so a non-public
		// bridge class still works.
		Method share = bridge.getClass().getMethod("share", String.class);
		share.setAccessible(true);
		// A share from the page passes the result text, which becomes the QQ summary checked
		// below.
		share.invoke(bridge, "你是热情的红色性格");
		popup(web, R.id.qq_friends_LL).performClick();
		assertEquals("你的性格色彩", SNSUtil.SHARE_TITLE);
		assertEquals("你是热情的红色性格", SNSUtil.SHARE_QQ_SUMMARY);
		// The share link is built from the test's id, here 101.
		assertEquals("http://www.sharesite.example/share.htm?targetType=10&targetId=101", SNSUtil.SHARE_URL);
		next(web, QQShareActivity.class);
		settle();
		// Opening QQShareActivity is not reported to the server as a share, and no javascript:
		// callback is loaded back into the page.
		assertFalse(called("psychtestApi/share"));
		assertFalse(shadowOf(wv).getLastLoadedUrl().startsWith("javascript:"));
	}

	// ---- the five-elements page ----

	@Test
	public void fiveElementsPageNeedsLoginOpensFromToolsAndItsShareFailsWithoutQQ() {
		// Logged out, the home tab's 测算 icon leads to the login screen instead of Tools.
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.home_cessuan_IV);
		next(main, LoginActivity.class);

		ToolsActivity tools = tools();
		click(tools, R.id.tools_wuxing_iv);
		WebBrowserActivity w = next(tools, WebBrowserActivity.class);
		assertTrue(shows(w.findViewById(R.id.result2_titlebar_TB), "五行体质"));
		// The five-elements page loads a fixed tools URL in the result web view.
		assertEquals("http://www.tools.example/wx/divine/toHabitusCast.htm", loaded(w.findViewById(android.R.id.content), R.id.result2_detail_WV));
		// The title bar's right action opens the share popup.
		rightAction((ActionBar) w.findViewById(R.id.result2_titlebar_TB));
		popup(w, R.id.qq_friends_LL).performClick();
		assertEquals("五行测试", SNSUtil.SHARE_TITLE);
		assertEquals(SNSUtil.SHARE_URL_WUXING, SNSUtil.SHARE_URL);
		next(w, QQShareActivity.class);
		// The QQ share screen ends in the 分享失败 toast.
		assertEquals("分享失败", latestToast());
	}

	// ---- the news feed, tests by category ----

	@Test
	public void newsFeedInTheMainScreenLeadsToItemsAndTestsByCategory() {
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		// The feed fragment is added straight to the main screen's content. commitNow makes its
		// view exist before showFragment runs.
		InformationFragment feed = new InformationFragment();
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
		// The ad call fails, but the feed's list still loads below.
		server().failNext("informationApi", "listAd", "广告暂不可用");
		feed.showFragment();
		runUntil("failure toast", () -> "广告暂不可用".equals(latestToast()));
		ListView lv = (ListView) feed.getView().findViewById(R.id.fragment_information_listview_LV);
		await(Arrays.asList("你的性格色彩", "如何开始冥想"), () -> texts(lv, R.id.adapter_information_title_tv));
		clickRow(lv, 0);
		// Row 0 is a test and opens the detail screen for test 101.
		assertEquals(101, shown(next(main, TestDetailsActivity.class)).getId());
		clickRow(lv, 1);
		// Row 1 is an article and opens article 1, waited for with ArticleTest's own shown helper.
		assertEquals(1, ArticleTest.shown(next(main, ArticleDetails2Activity.class)).getId());
		header(lv).findViewById(R.id.information_article_LL).performClick();
		// Only the intent is checked for the article-list entry; the screen itself is not started.
		assertEquals(Article2ListActivity.class.getName(), nextIntent(main).getComponent().getClassName());
		header(lv).findViewById(R.id.information_test_LL).performClick();

		Test2ListActivity two = next(main, Test2ListActivity.class);
		ListView rec = (ListView) two.findViewById(R.id.fragment_listview_lv);
		await(Arrays.asList("你的性格色彩"), () -> texts(rec, R.id.adapter_test_title_TV));
		// The recommended list's 天赋能力 header entry opens the screen for that category.
		header(rec).findViewById(R.id.test2_tfnl_LL).performClick();
		TestTypeActivity type = next(two, TestTypeActivity.class);
		assertTrue(shows(type.findViewById(R.id.titleBar), "天赋能力"));
		ListView typed = (ListView) type.findViewById(R.id.listview);
		await(Arrays.asList("天赋发现"), () -> texts(typed, R.id.adapter_test_title_TV));
		// a pull-down asks for the first page again and closes its header on the reply
		PullToRefreshView pull = (PullToRefreshView) type.findViewById(R.id.pull_refresh);
		// Counts the earlier first-page calls so that the wait below sees a new one.
		int asked = Collections.frequency(server().calls(), "psychtestApi/listFirstPage");
		pullDown(pull);
		runUntil("refreshed", () -> Collections.frequency(server().calls(), "psychtestApi/listFirstPage") > asked);
		settle();
		View head = pull.getChildAt(0);
		// A header whose top margin is minus its height is fully hidden, so the refresh has
		// closed.
		assertEquals(-head.getLayoutParams().height, ((ViewGroup.MarginLayoutParams) head.getLayoutParams()).topMargin);
		clickRow(typed, 0);
		assertEquals(103, shown(next(type, TestDetailsActivity.class)).getId());
	}

	// ---- helpers ----

	/** A finger pulls the view down by 300 px in steps and lets go. */
	private static void pullDown(View v) {
		// Every event uses the same time t for down time and event time. The finger goes down at y
		// 100.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		// The finger makes thirty moves, 10 px each, from 110 to 400, then lifts at 400: a 300 px
		// pull.
		for (int y = 110; y <= 400; y += 10) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	/** Home tab's "测算" icon for a logged-in user, as the app opens it. */
	private static ToolsActivity tools() {
		login("13800000001", PASSWORD);
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.home_cessuan_IV);
		ToolsActivity tools = next(main, ToolsActivity.class);
		assertTrue(shows(tools.findViewById(R.id.titleBar), "测算"));
		return tools;
	}

	/** The test screen as lists, banners and favourites open it (extra primary_key), loaded. */
	private static TestDetailsActivity test(int id) {
		// The test id travels in the "primary_key" extra.
		return shown(start(TestDetailsActivity.class, new Intent().putExtra("primary_key", id)));
	}

	/**
	 * Waits until the header shows both the title and the comment count, which come from the
	 * server's reply. The wait's label carries the screen's getId().
	 */
	private static TestDetailsActivity shown(TestDetailsActivity d) {
		View head = header(list(d));
		runUntil("test " + d.getId(), () -> text(head, R.id.test_detail_title_tv).length() > 0
				&& text(head, R.id.test_detail_comment_number_tv).length() > 0);
		return d;
	}

	/** The intro's start button: the web test. */
	private static TestActivity testPage(TestDetailsActivity d) {
		// The start button sits in the list header, so it is looked up there rather than in the
		// activity.
		header(list(d)).findViewById(R.id.test_detail_start_tv).performClick();
		return next(d, TestActivity.class);
	}
}
