/*
 * Robolectric tests of the screens that list and search activities: the home icon and web list
 * whose JavaScript bridge opens a detail page, keyword and hot-key search with history, the native
 * list filtered by server-supplied price and theme lists, and the older SearchActActivity. They
 * reuse ActDetailTest's rows and toast helpers, and count server calls to check that paging keeps
 * filters.
 */
package com.midalor.jobs;

import static com.midalor.jobs.ActDetailTest.rows;
import static com.midalor.jobs.ActDetailTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.MainTabActivity;
import com.midalor.v2.act.SearchActivity;
import com.midalor.v2.act.SearchResultActivity;
import com.midalor.v2.act.activity.OnlineActivitiesDetailsActivity;
import com.midalor.v2.fragment.Home2Fragment;
import com.midalor.v3.act.SearchActActivity;
import com.midalor.v5.act.ActivityDetailActivity;
import com.midalor.v6.act.ActivityListActivity;
import com.midalor.v6.act.ActivityListHtmlActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

/** Activity lists: the web list, search, the native filtered list, SearchActActivity. */
public class ActListTest extends AppTestBase {

	private static String all(ListView lv) {
		// Joins every adapter row into one string for contains checks.
		return rows(lv).toString();
	}

	// ---- browse activities ----

	@Test
	public void homeIconShowsTheFreeBadgeAndOpensTheWebListWhoseBridgeOpensAnAct() throws Exception {
		// Sets the private static FEE_ACTIVITY flag by reflection so the home icon starts with the
		// free badge; clicking it swaps to the plain icon before the web list opens.
		Field first = Home2Fragment.class.getDeclaredField("FEE_ACTIVITY");
		first.setAccessible(true);
		first.set(null, true); // as on a fresh start of the app
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		ImageView icon = (ImageView) main.findViewById(R.id.home_act_IV);
		assertEquals(R.mipmap.xianmiantishi, shadowOf(icon.getDrawable()).getCreatedFromResId());
		click(main, R.id.home_act_IV);
		assertEquals(R.mipmap.home_huodong, shadowOf(icon.getDrawable()).getCreatedFromResId());
		ActivityListHtmlActivity list = next(main, ActivityListHtmlActivity.class);
		WebView wv = (WebView) list.findViewById(R.id.webview);
		// Checked by prefix only, since the t query value varies.
		assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("http://www.app.example/wx/activity/toActIndex.htm?t="));
		// Calls goActivityDetails on the object registered as jsBridge with "2", as a page script
		// would, and act 2's detail page opens.
		Object bridge = shadowOf(wv).getJavascriptInterface("jsBridge");
		Method go = bridge.getClass().getMethod("goActivityDetails", String.class);
		go.setAccessible(true);
		go.invoke(bridge, "2");
		ActivityDetailActivity d = next(list, ActivityDetailActivity.class);
		settle();
		assertEquals("西湖读书会", text(d, R.id.v5_activity_title_tv));
	}

	// ---- search activities ----

	@Test
	public void searchByKeywordOrHotKeyKeepsHistoryAndListsMatchingActs() {
		// The title bar's third child opens the search screen.
		ActivityListHtmlActivity list = start(ActivityListHtmlActivity.class, null);
		((ViewGroup) list.findViewById(R.id.titleBar)).getChildAt(2).performClick();
		SearchActivity s = next(list, SearchActivity.class);
		settle();
		GridView hot = (GridView) s.findViewById(R.id.hot_key_gridview);
		// Reads the hot keys at grid positions 0 and 2; position 0 is clicked further down.
		String keys = ActDetailTest.texts(hot.getAdapter().getView(0, null, hot)) + ActDetailTest.texts(hot.getAdapter().getView(2, null, hot));
		assertEquals("冥想|情绪|", keys);
		click(s, R.id.search_search_tv);
		// An empty keyword starts no screen.
		assertNull(shadowOf(s).getNextStartedActivity());

		((EditText) s.findViewById(R.id.search_key_word_et)).setText("读书");
		// A typed keyword opens the results screen and is added to the history list, which is
		// checked before the results load.
		click(s, R.id.search_search_tv);
		SearchResultActivity r = next(s, SearchResultActivity.class);
		assertTrue(all((ListView) s.findViewById(R.id.search_history_lv)).contains("读书"));
		settle();
		ListView lv = (ListView) r.findViewById(R.id.fragment_listview_lv);
		assertEquals(1, lv.getAdapter().getCount());
		assertTrue(all(lv).contains("西湖读书会"));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertEquals(2, nextIntent(r).getIntExtra("primary_key", 0));

		// Clicking hot key 0 searches for it, and the results hold the meditation course but not
		// the reading club.
		hot.performItemClick(null, 0, 0);
		SearchResultActivity r2 = next(s, SearchResultActivity.class);
		settle();
		String found = all((ListView) r2.findViewById(R.id.fragment_listview_lv));
		assertTrue(found, found.contains("正念冥想进阶课") && !found.contains("西湖读书会"));

		// A failed listAct call must show the server's message as a toast.
		server().failNext("actApi", "listAct", "搜索服务维护中");
		start(SearchResultActivity.class, r2.getIntent());
		toast("搜索服务维护中");
	}

	// ---- the native filtered list ----

	@Test
	public void nativeListFiltersByTheServersFilterLists() {
		ActivityListActivity a = start(ActivityListActivity.class, null);
		settle();
		ListView lv = (ListView) a.findViewById(R.id.listView);
		assertTrue(all(lv), all(lv).contains("西湖读书会") && all(lv).contains("正念冥想进阶课"));
		assertEquals("全部", text(a, R.id.condition_price_tv));
		// The price options come from the server; choosing position 2 (bodhi) reloads the list
		// with bodhi-priced acts only.
		click(a, R.id.condition_price_tv);
		ListView price = (ListView) a.findViewById(R.id.condition_price_listView);
		assertEquals("[全部|, 免费|, 菩提子|, 现金|]", all(price));
		price.performItemClick(null, 2, 0);
		settle();
		assertEquals("菩提子", text(a, R.id.condition_price_tv));
		String shown = all(lv);
		assertTrue(shown, shown.contains("西湖读书会") && shown.contains("情绪管理直播课") && !shown.contains("正念冥想进阶课"));
	}

	@Test
	public void nextPageKeepsThePriceFilterWhenTheThemeListClosesUnchosen() {
		long now = System.currentTimeMillis();
		// Seeds two acts, one with payType 2 (bodhi) and one with payType 1 (cash), created one
		// and two seconds ago so the bodhi one is newer.
		server().seed("acts", "[{\"id\": 1, \"title\": \"菩提子课\", \"teamId\": 1, \"free\": 1, \"payType\": 2, \"createTime\": "
				+ (now - 1000) + ", \"lastTime\": " + (now - 1000) + "}, {\"id\": 2, \"title\": \"现金课\", \"teamId\": 2, \"free\": 1, "
				+ "\"payType\": 1, \"createTime\": " + (now - 2000) + ", \"lastTime\": " + (now - 2000) + "}]");
		ActivityListActivity a = start(ActivityListActivity.class, null);
		settle();
		click(a, R.id.condition_price_tv);
		((ListView) a.findViewById(R.id.condition_price_listView)).performItemClick(null, 2, 0);
		settle();
		ListView lv = (ListView) a.findViewById(R.id.listView);
		assertTrue(all(lv), all(lv).contains("菩提子课") && !all(lv).contains("现金课"));
		// Opening and closing the theme list without a choice must not reset the price filter.
		click(a, R.id.condition_theme_tv);
		click(a, R.id.condition_theme_tv);
		// Counts listAct calls before paging; onFooterLoad must make exactly one more, and the
		// cash act must still be absent.
		int pages = Collections.frequency(server().calls(), "actApi/listAct");
		a.onFooterLoad(null);
		settle();
		assertEquals(pages + 1, Collections.frequency(server().calls(), "actApi/listAct"));
		assertFalse(all(lv), all(lv).contains("现金课"));
	}

	// ---- SearchActActivity ----

	@Test
	public void oldSearchListsActsAndSearchesByTitle() {
		SearchActActivity s = start(SearchActActivity.class, null);
		settle();
		ListView lv = (ListView) s.findViewById(R.id.listView);
		// Four acts are listed unfiltered; a search action on the editor filters to the one
		// meditation course.
		assertEquals(4, lv.getAdapter().getCount());
		EditText et = (EditText) s.findViewById(R.id.seach_content_ET);
		et.setText("冥想");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals(1, lv.getAdapter().getCount());
		assertTrue(all(lv).contains("正念冥想进阶课"));
		// Footer loading must keep the keyword, so the count stays 1; clicking the row opens the
		// online details screen.
		s.onFooterLoad(null);
		settle();
		assertEquals("the next page keeps to the keyword", 1, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		assertEquals(OnlineActivitiesDetailsActivity.class.getName(), nextIntent(s).getComponent().getClassName());
	}
}
