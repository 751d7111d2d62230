/*
 * Tests favourites end to end under Robolectric. Each test stars an activity, an article or a test
 * page, then opens the Mine tab's collection screen and checks the rows it shows, the page each
 * row opens and deletion by long press. detail() opens a page for an id, star() reads which
 * drawable the star shows, and favourites() walks from the main tabs to the list. Row texts come
 * from GiftTest's texts(), which ends every visible text with "|", so each expected pattern ends
 * in "\\|".
 */
package com.midalor.jobs;

import static com.midalor.jobs.GiftTest.clickRow;
import static com.midalor.jobs.GiftTest.row;
import static com.midalor.jobs.GiftTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.MainTabActivity;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.mine.MineCollectionActivity;
import com.midalor.v2.act.test.TestDetailsActivity;
import com.midalor.v5.act.ActivityDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Favourites: the star on activity, article and test pages, kept in preferences; the Mine tab's list. */
public class FavouriteTest extends AppTestBase {

	/**
	 * Opens a page the way the list rows do, with the id passed under "primary_key", and calls
	 * settle() before handing the page back so its startup work has run.
	 */
	private static <T extends Activity> T detail(Class<T> cls, int id) {
		Intent it = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra("primary_key", id);
		T a = start(cls, it);
		settle();
		return a;
	}

	private static int star(Activity a, int id) {
		// Returns the resource id the star's current drawable was created from, read through the
		// Robolectric shadow, so tests can compare it with R.mipmap ids; a view that is not an
		// ImageView fails with a ClassCastException.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static ListView favourites() {
		// Each call starts a new main screen and collection screen, so a second call shows what
		// was stored, not the first screen's list held in memory.
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.main_tab_switcher_item_mine);
		click(main, R.id.mine_collection_RL);
		MineCollectionActivity fav = next(main, MineCollectionActivity.class);
		assertTrue(texts(fav, R.id.titlebar).contains("我的收藏"));
		return (ListView) fav.findViewById(R.id.listView);
	}

	@Test
	public void starredActivityArticleAndTestAreListedOpenTheirPagesAndCanBeRemoved() {
		ActivityDetailActivity act = detail(ActivityDetailActivity.class, 1);
		// Activity pages switch to shoucang2 when starred and also show a toast, while article and
		// test pages switch to icon_collection_yes.
		click(act, R.id.v5_activity_collection_iv);
		assertEquals("收藏成功", latestToast());
		assertEquals(R.mipmap.shoucang2, star(act, R.id.v5_activity_collection_iv));
		ArticleDetails2Activity art = detail(ArticleDetails2Activity.class, 2);
		click(art, R.id.action_collection_iv);
		assertEquals(R.mipmap.icon_collection_yes, star(art, R.id.action_collection_iv));
		TestDetailsActivity test = detail(TestDetailsActivity.class, 101);
		click(test, R.id.action_collection_iv);
		assertEquals(R.mipmap.icon_collection_yes, star(test, R.id.action_collection_iv));

		// a page opened again shows its star solid and no longer tappable
		ActivityDetailActivity again = detail(ActivityDetailActivity.class, 1);
		assertEquals(R.mipmap.shoucang2, star(again, R.id.v5_activity_collection_iv));
		assertFalse(again.findViewById(R.id.v5_activity_collection_iv).isEnabled());

		// the list: articles, tests, then activities, each opening its page
		ListView list = favourites();
		// The list groups by kind, not by starring order: the activity was starred first but comes
		// last, after article 2 and test 101.
		assertEquals(3, count(list));
		assertTrue(texts(row(list, 0)).matches("读书让人安静\\|.*文章\\|"));
		assertTrue(texts(row(list, 1)).matches("你的性格色彩\\|.*测试\\|"));
		assertTrue(texts(row(list, 2)).matches("情绪管理直播课\\|.*线上活动\\|"));
		Activity fav = (Activity) list.getContext();
		Class<?>[] pages = {ArticleDetails2Activity.class, TestDetailsActivity.class, ActivityDetailActivity.class};
		// Ids line up with pages by index, so row i must open pages[i] with ids[i].
		int[] ids = {2, 101, 1};
		for (int i = 0; i < 3; i++) {
			clickRow(list, i);
			Intent it = nextIntent(fav);
			assertEquals(pages[i].getName(), it.getComponent().getClassName());
			assertEquals(ids[i], it.getIntExtra("primary_key", 0));
		}

		// a long press offers deletion; the list is rebuilt without the entry
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.dialog_collection_delete_TV).performClick();
		assertFalse(d.isShowing());
		assertEquals(2, count(list));
		assertTrue(texts(row(list, 1)).startsWith("情绪管理直播课|"));
		// A freshly opened list also has two rows, so the removal reached storage and not just the
		// adapter.
		assertEquals(2, count(favourites()));
	}

	@Test
	public void removingAnArticleKeepsOneWhoseIdContainsItsId() {
		// Article 12 contains the digits of article 2, so removing article 2 checks that the entry
		// for article 12 survives.
		click(detail(ArticleDetails2Activity.class, 2), R.id.action_collection_iv);
		// Seeds article 12 with createTime set to now so its detail page can load it and be
		// starred.
		server().seed("articles", "[{\"id\": 12, \"title\": \"十二分钟静坐\", \"infoType\": 3, \"type\": 2, \"createUserId\": 2, "
				+ "\"createTime\": " + System.currentTimeMillis() + "}]");
		click(detail(ArticleDetails2Activity.class, 12), R.id.action_collection_iv);
		ListView list = favourites();
		assertEquals(2, count(list));
		assertTrue(texts(row(list, 0)).startsWith("读书让人安静|"));
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_collection_delete_TV).performClick();
		assertEquals(1, count(list));
		assertTrue(texts(row(list, 0)).startsWith("十二分钟静坐|"));
		assertEquals(1, count(favourites()));
	}

	@Test
	public void nothingStarredGivesAnEmptyList() {
		// With nothing starred the collection list has no rows at all.
		assertEquals(0, count(favourites()));
	}
}
