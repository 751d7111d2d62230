/*
 * Robolectric tests drive the article screens against the fake server from AppTestBase: the
 * article page with its header, web page and paged comments; commenting and liking; sharing; the
 * category lists; and search. Each test seeds or fails server data, opens a screen, then polls the
 * UI with await or runUntil until the asynchronous replies show. The static helpers read list rows
 * through the list's adapter, not from the laid-out children, so a row can be checked even when it
 * is off screen. shown is the common gate: it returns an article screen only after its title and
 * comment count are filled.
 */
package com.midalor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.core.util.GMTime;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.util.SNSUtil;
import com.midalor.v2.act.article.Article2ListActivity;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.article.ArticleListActivity;
import com.midalor.v2.act.article.ArticleTypeActivity;
import com.midalor.v2.fragment.ArticleTypeFragment;
import com.midalor.v3.act.SearchInformationActivity;
import com.midalor.v3.act.team.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** Articles: read and comment, share, articles by category, article search. */
public class ArticleTest extends AppTestBase {

	/**
	 * Milliseconds in one day; used below to build the expected publish date nine days back.
	 */
	static final long DAY = 86400000L;

	// ---- read an article and comment on it ----

	@Test
	public void articleShowsHeaderPageSignFormAndPagedComments() {
		// Twelve comments on article 1, each created (20 - i) minutes ago: comment 12 is the
		// newest (8 minutes) and comment 1 the oldest (19 minutes), which is why the list shows
		// comment 12 first and comment 1 last.
		StringBuilder c = new StringBuilder("[");
		for (int i = 1; i <= 12; i++) {
			c.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"kind\":\"article\",\"targetId\":1,\"userId\":4,")
					.append("\"content\":\"评论").append(i).append("\",\"praiseNum\":0,\"createTime\":")
					.append(System.currentTimeMillis() - (20 - i) * 60000L).append('}');
		}
		server().seed("comments", c.append(']').toString());
		ArticleDetails2Activity a = article(1);
		ListView lv = list(a);
		View head = header(lv);
		assertEquals("如何开始冥想", text(head, R.id.article_title_tv));
		// The expectation assumes the article data places article 1 nine days before now; the
		// header shows only the formatted date.
		assertEquals("发表于 " + GMTime.formatYMD(System.currentTimeMillis() - 9 * DAY), text(head, R.id.article_time_tv));
		assertEquals("301", text(head, R.id.article_browse_tv));
		assertEquals("李老师", text(head, R.id.article_author_tv));
		head.findViewById(R.id.article_details_head_iv).performClick();
		Intent author = nextIntent(a);
		// Class name and primary_key are joined so that one assertion checks both; a missing extra
		// would read as the default 0.
		assertEquals(PersonalCenterActivity.class.getName() + "/2", author.getComponent().getClassName() + "/" + author.getIntExtra("primary_key", 0));
		// The page URL ends in a t= value that changes on each load, so only the prefix is
		// compared.
		assertTrue(loaded(head, R.id.article_details_webview_wv).startsWith(server().resourceUrl() + "article/1.html?t="));
		assertEquals("评论（12）", text(head, R.id.article_comment_number_tv));
		assertEquals("12", text(a.findViewById(android.R.id.content), R.id.action_comment_num_tv));
		List<String> first = texts(lv, R.id.adapter_comment_content_tv);
		// The first page holds 10 of the 12 comments, newest first.
		assertEquals(10, first.size());
		assertEquals("评论12", first.get(0));
		// pulling up loads the older comments after the last one shown
		((PullToRefreshView.OnFooterLoadListener) a.getSupportFragmentManager().findFragmentById(R.id.article_details_fragment))
				.onFooterLoad((PullToRefreshView) a.findViewById(R.id.pull_refresh));
		// After the footer load, all 12 are listed; index 11 is the oldest, comment 1.
		await(12, () -> texts(lv, R.id.adapter_comment_content_tv).size());
		assertEquals("评论1", texts(lv, R.id.adapter_comment_content_tv).get(11));

		// Article 2 has a sign form, so its second web view is shown and loaded; it has no
		// comments.
		View head2 = header(list(article(2)));
		assertEquals(View.VISIBLE, head2.findViewById(R.id.article_details_signUrl_wv).getVisibility());
		assertTrue(loaded(head2, R.id.article_details_signUrl_wv).startsWith(server().resourceUrl() + "form/2.html?t="));
		assertEquals("评论（0）", text(head2, R.id.article_comment_number_tv));
	}

	@Test
	public void commentNeedsLoginThenIsListedAndACommentIsLikedOnce() {
		// Logged out, the comment ends in a toast and no request reaches the server.
		comment(article(1), "写得好");
		assertEquals("请先登录", latestToast());
		assertFalse(called("articleApi/addComment"));

		login("13800000001", PASSWORD);
		ArticleDetails2Activity a = article(1);
		comment(a, "写得好");
		ListView lv = list(a);
		// The count goes from one existing comment to two, and the new comment is listed above the
		// older one.
		await("评论（2）", () -> text(header(lv), R.id.article_comment_number_tv));
		assertEquals(Arrays.asList("写得好", "很有帮助，谢谢老师"), texts(lv, R.id.adapter_comment_content_tv));
		assertEquals("小明", text(row(lv, 0), R.id.adapter_comment_name_tv));
		// Row 1 is the older comment; one like raises it to 3, a second tap only gives a toast,
		// and the server sees exactly one praise call.
		like(lv, 1);
		assertEquals("3", text(row(lv, 1), R.id.adapter_comment_love_tv));
		settle();
		like(lv, 1);
		assertEquals("您已经点过赞!!!", latestToast());
		settle();
		assertEquals(1, Collections.frequency(server().calls(), "articleApi/doPraiseComment"));
		// the server kept the comment and the like
		ListView again = list(article(1));
		await("写得好", () -> text(row(again, 0), R.id.adapter_comment_content_tv));
		assertEquals("3", text(row(again, 1), R.id.adapter_comment_love_tv));

		// Only the next addComment call fails, with this message, which the screen must show as a
		// toast.
		server().failNext("articleApi", "addComment", "评论失败");
		comment(article(1), "再写一条");
		runUntil("failure toast", () -> "评论失败".equals(latestToast()));
	}

	// ---- share an article ----

	@Test
	public void sharingAnArticleFillsTheShareAndCountsNothingWithoutTheApp() {
		ArticleDetails2Activity a = article(1);
		// The title bar's right action opens the share popup; the QQ item fills the static share
		// fields in SNSUtil before QQShareActivity starts.
		rightAction((ActionBar) a.findViewById(R.id.titlebar));
		popup(a, R.id.qq_friends_LL).performClick();
		assertEquals("如何开始冥想", SNSUtil.SHARE_TITLE);
		assertEquals("冥想入门五步", SNSUtil.SHARE_QQ_SUMMARY);
		assertEquals("http://www.sharesite.example/share.htm?targetType=3&targetId=1", SNSUtil.SHARE_URL);
		assertEquals(server().resourceUrl() + "img/art1_icon.png", SNSUtil.IMG_URL);
		next(a, QQShareActivity.class);
		settle();
		assertFalse("no QQ here: the share ends in an error and is not reported", called("articleApi/share"));
	}

	// ---- articles by category ----

	@Test
	public void articlesByCategoryListEachTypeAndOpenTheArticle() {
		ArticleListActivity tabs = start(ArticleListActivity.class, null);
		TabLayout tl = (TabLayout) tabs.findViewById(R.id.tab_tl);
		// Five tabs; page 0 lists every article, while page 2 uses a different list id and shows
		// only its own type.
		assertEquals(5, tl.getTabCount());
		assertEquals("婚恋", tl.getTabAt(2).getText().toString());
		await(Arrays.asList("读书让人安静", "如何开始冥想"), () -> titles(page(tabs, 0, R.id.fragment_article_all_listview)));
		tl.getTabAt(2).select();
		await(Arrays.asList("读书让人安静"), () -> titles(page(tabs, 2, R.id.fragment_article_other_listview)));
		ListView hl = page(tabs, 2, R.id.fragment_article_other_listview);
		clickRow(hl, 0);
		// The clicked row opens the article page for article 2; shown waits for it to load before
		// getId is read.
		assertEquals(2, shown(next(tabs, ArticleDetails2Activity.class)).getId());

		Article2ListActivity two = start(Article2ListActivity.class, null);
		ListView rec = (ListView) two.findViewById(R.id.fragment_listview_lv);
		await(Arrays.asList("如何开始冥想"), () -> titles(rec));
		// The header button opens the type screen for one category, named in its title bar.
		header(rec).findViewById(R.id.article2_lxqz_LL).performClick();
		ArticleTypeActivity type = next(two, ArticleTypeActivity.class);
		assertTrue(shows(type.findViewById(R.id.titleBar), "两性亲子"));
		ListView typed = (ListView) type.findViewById(R.id.listview);
		await(Arrays.asList("读书让人安静"), () -> titles(typed));
		clickRow(typed, 0);
		ArticleDetails2Activity read = shown(next(type, ArticleDetails2Activity.class));
		assertEquals(2, read.getId());
		read.finish();
		// New seed data, then a header refresh with no view: the list must swap to the new article
		// alone.
		server().seed("articles", "[{\"id\": 3, \"title\": \"亲子共读\", \"infoType\": 3, \"type\": 2, \"createUserId\": 2, \"createTime\": "
				+ System.currentTimeMillis() + "}]");
		((ArticleTypeFragment) type.getSupportFragmentManager().findFragmentById(R.id.article2_type_fragment)).onHeaderRefresh(null);
		await(Arrays.asList("亲子共读"), () -> titles(typed));

		server().failNext("articleApi", "listFirstPage", "列表暂不可用");
		// The failing first-page call must surface as a toast on a type screen opened with
		// entrance 1.
		start(ArticleTypeActivity.class, new Intent().putExtra("entrance", 1));
		runUntil("failure toast", () -> "列表暂不可用".equals(latestToast()));
	}

	// ---- search articles ----

	@Test
	public void articleSearchNarrowsTheListToTheKeyword() {
		SearchInformationActivity s = start(SearchInformationActivity.class, null);
		ListView lv = (ListView) s.findViewById(R.id.fragment_article_all_listview);
		await(Arrays.asList("读书让人安静", "如何开始冥想"), () -> titles(lv));
		EditText et = (EditText) s.findViewById(R.id.seach_content_ET);
		et.setText("冥想");
		// The search key on the soft keyboard starts the search; the list narrows to the one
		// matching title.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(Arrays.asList("如何开始冥想"), () -> titles(lv));
		assertTrue(called("articleApi/searchFirstPage"));
		clickRow(lv, 0);
		assertEquals(1, shown(next(s, ArticleDetails2Activity.class)).getId());
	}

	// ---- helpers (also used by PsychTest) ----

	/** The article screen as the list rows, banners and favourites open it (extra primary_key), loaded. */
	private static ArticleDetails2Activity article(int id) {
		// The screen reads the article id from the primary_key extra.
		return shown(start(ArticleDetails2Activity.class, new Intent().putExtra("primary_key", id)));
	}

	/** Waits until the article screen shows its article and comments (its waiting dialog closed). */
	static ArticleDetails2Activity shown(ArticleDetails2Activity a) {
		// Both texts must be non-empty: the title comes with the article and the comment count
		// with the comments, which may arrive separately.
		View head = header(list(a));
		runUntil("article " + a.getId(), () -> text(head, R.id.article_title_tv).length() > 0
				&& text(head, R.id.article_comment_number_tv).length() > 0);
		return a;
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	/** Runs the app until actual gives expected (replies take their time), then asserts it. */
	static void await(Object expected, Supplier<Object> actual) {
		// Polls for up to five seconds of wall-clock time, calling settle between checks; the
		// final assertEquals reports the last value when the time runs out.
		for (long end = System.currentTimeMillis() + 5000; !expected.equals(value(actual)) && System.currentTimeMillis() < end;) {
			settle();
		}
		assertEquals(expected, value(actual));
	}

	/**
	 * A supplier that throws, for example because a view or fragment is not built yet, yields the
	 * exception instead, which never equals the expected value, so the polling continues.
	 */
	private static Object value(Supplier<Object> actual) {
		try {
			return actual.get();
		} catch (RuntimeException e) {
			return e;
		}
	}

	/**
	 * Position 0 is the first header; the adapter hands back that header view itself, so later
	 * reads of it follow the screen's updates.
	 */
	static View header(ListView lv) {
		return lv.getAdapter().getView(0, null, lv);
	}

	/** Data row pos (after the headers), built by the list's adapter. */
	static View row(ListView lv, int pos) {
		// Data rows are built anew with no view to reuse, so each call gives a snapshot of the
		// adapter's current data.
		return lv.getAdapter().getView(pos + lv.getHeaderViewsCount(), null, lv);
	}

	static List<String> texts(ListView lv, int id) {
		List<String> out = new ArrayList<>();
		// Only data rows are counted. For example, with one header, no footer and 13 adapter
		// items, 12 texts are read.
		int n = lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
		for (int i = 0; i < n; i++) {
			out.add(text(row(lv, i), id));
		}
		return out;
	}

	private static List<String> titles(ListView lv) {
		return texts(lv, R.id.adapter_article2_title_TV);
	}

	static void clickRow(ListView lv, int pos) {
		// The click position counts the headers, like the positions the list itself reports.
		int p = pos + lv.getHeaderViewsCount();
		lv.performItemClick(row(lv, pos), p, lv.getAdapter().getItemId(p));
		// Runs the work the click posted to the main looper, such as starting the next screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list in the view-pager page pos of a tabbed screen. */
	static ListView page(FragmentActivity a, int pos, int listId) {
		// Pager fragments are found by the tag the fragment pager adapter gives them, built from
		// the pager id and the page position.
		return (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container_vp + ":" + pos)
				.getView().findViewById(listId);
	}

	static String loaded(View root, int id) {
		// The URL the shadow web view was last asked to load.
		return shadowOf((WebView) root.findViewById(id)).getLastLoadedUrl();
	}

	/** Writes a comment in the Comment2Dialog the screen's comment button opens, and sends it. */
	static void comment(Activity a, String content) {
		// Opens the comment dialog; its send button stays disabled until text is entered.
		click(a, R.id.action_comment_tv);
		Dialog d = ShadowDialog.getLatestDialog();
		TextView send = (TextView) d.findViewById(R.id.comment_send_TV);
		assertFalse("send stays off without text", send.isEnabled());
		((EditText) d.findViewById(R.id.comment_content_ET)).setText(content);
		assertTrue(send.isEnabled());
		send.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the like of comment row pos. */
	static void like(ListView lv, int pos) {
		// Idling the main looper lets the like's toast or count update run before the caller
		// checks.
		row(lv, pos).findViewById(R.id.adapter_comment_love_ll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
