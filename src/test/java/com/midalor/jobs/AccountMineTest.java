/*
 * Robolectric tests cover the Mine tab's header counts and badges, the notice list, feedback, and
 * deleting cached files from external storage. mineTab(mobile) logs in and runs WelcomeActivity
 * before showing the tab, so counts fetched at start-up, such as the notice count, are already in
 * place. mineTab() without a number skips both steps and opens the tab as things stand. The cache
 * tests write files of known size into the app's folders before opening Settings or
 * CleanCacheActivity. confirmClean then accepts the confirmation dialog that both screens share.
 * The typing and toast helpers come from AccountLoginTest.
 */
package com.midalor.jobs;

import static com.midalor.jobs.AccountLoginTest.toastOn;
import static com.midalor.jobs.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.MainTabActivity;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.act.WebBrowserActivity;
import com.midalor.act.WelcomeActivity;
import com.midalor.act.mine.MessageActivity;
import com.midalor.util.CUtils;
import com.midalor.v2.act.mine.FeedbackActivity;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.v6.act.CleanCacheActivity;
import com.midalor.v6.act.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The Mine tab's summary and badges, notices, feedback, clearing the storage cache (Settings and CleanCacheActivity). */
public class AccountMineTest extends AppTestBase {

	/** Logs in, runs the app's start (notice count) and shows the Mine tab. */
	private static MainTabActivity mineTab(String mobile) {
		// The login happens before WelcomeActivity starts, so the start-up code fetches counts for
		// this user.
		login(mobile, PASSWORD);
		start(WelcomeActivity.class, null);
		settle();
		return mineTab();
	}

	private static MainTabActivity mineTab() {
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.main_tab_switcher_item_mine);
		settle();
		return main;
	}

	private static boolean shown(Activity a, int id) {
		// Only VISIBLE counts as shown; INVISIBLE and GONE are both treated as hidden.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static SettingsActivity settings(MainTabActivity main) {
		click(main, R.id.mine_setting_RL);
		return next(main, SettingsActivity.class);
	}

	/** Confirms the shown "clean storage" dialog. */
	private static void confirmClean() {
		// Takes the most recently shown dialog, so this must be called right after the click that
		// opens it.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确认要清理一修存储?", ((TextView) d.findViewById(R.id.dialog_common_title_TV)).getText().toString());
		// The right-hand button is the confirm action.
		d.findViewById(R.id.dialog_common_right_TV).performClick();
	}

	/** A file of n KB in the app's folder on external storage. */
	private static File cached(String dir, int kb) throws Exception {
		// Each folder holds a single x.dat, so a second call with the same dir overwrites the
		// earlier file.
		File f = new File(Environment.getExternalStorageDirectory() + "/midalor/" + dir + "/x.dat");
		// Creates any missing folders; a folder that already exists is fine.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Writes kb times 1024 zero bytes: 1 gives 1024 bytes and 2 gives 2048.
			out.write(new byte[kb * 1024]);
		}
		return f;
	}

	// ---- the Mine tab's summary and badges ----

	@Test
	public void mineTabShowsCountsBadgesAndTheFirstRunTip() {
		MainTabActivity main = mineTab("13800000002");
		assertEquals("李老师", text(main, R.id.account_TV));
		assertEquals("1关注", text(main, R.id.focus_TV));
		assertEquals("2粉丝", text(main, R.id.fans_TV));
		assertFalse(shown(main, R.id.focus_tip_IV));
		assertTrue(shown(main, R.id.my_putizi_tip_TV));
		assertEquals("2", text(main, R.id.my_message_tip_IV));
		assertEquals("2", text(main, R.id.tab_mine_tip2_tv));
		// the first-run tip lies over the window; a tap on it opens the task list
		ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
		// The first-run tip is added as the last child of the decor view, so the child count
		// before the tap shows whether it was removed afterwards.
		int withTip = decor.getChildCount();
		View tip = decor.getChildAt(withTip - 1);
		tip.performClick();
		next(main, TaskActivity.class);
		assertEquals(withTip - 1, decor.getChildCount());
		// The tip_putizi preference records that the tip was shown, and this is what keeps the
		// next Mine tab from adding it again.
		assertEquals(1, CUtils.getPreInt(main, "tip_putizi", 0));

		// shown once only
		ViewGroup again = (ViewGroup) mineTab().getWindow().getDecorView();
		// The fresh tab's window has one child fewer than the first window had while the tip was
		// on it.
		assertEquals(withTip - 1, again.getChildCount());
	}

	@Test
	public void mineTabLoggedOutOrWithoutProfileReply() {
		MainTabActivity out = mineTab();
		// Logged out, the header shows the login prompt, hides the counts and sends no profile
		// request.
		assertEquals("登录/注册", text(out, R.id.account_TV));
		assertFalse(shown(out, R.id.fans_focus_LL));
		assertFalse(called("userApi/userInfo"));

		// someone who follows nobody gets the follow prompt; a failed reply hides it and keeps the counts
		login("13800000003", PASSWORD);
		MainTabActivity main = mineTab();
		assertEquals("0关注", text(main, R.id.focus_TV));
		assertEquals("1粉丝", text(main, R.id.fans_TV));
		assertTrue(shown(main, R.id.focus_tip_IV));
		// failNext fails only the next userInfo reply; switching to another tab and back sends
		// that request.
		server().failNext("userApi", "userInfo", "用户不存在");
		click(main, R.id.main_tab_switcher_item_home);
		click(main, R.id.main_tab_switcher_item_mine);
		settle();
		assertFalse(shown(main, R.id.focus_tip_IV));
		// The failed reply leaves the earlier counts on screen.
		assertEquals("0关注", text(main, R.id.focus_TV));
	}

	// ---- notices ----

	@Test
	public void noticesListNewestFirstAndOpenTheirPages() {
		MainTabActivity main = mineTab("13800000001");
		click(main, R.id.my_message_IV);
		// Tapping notices clears both badges at once, before the list has loaded.
		assertFalse(shown(main, R.id.my_message_tip_IV));
		assertFalse(shown(main, R.id.tab_mine_tip2_tv));
		MessageActivity m = next(main, MessageActivity.class);
		ListView list = (ListView) m.findViewById(R.id.mine_message_list_lv);
		// The list fills asynchronously, and the wait ends once both notices are present.
		runUntil("notices", () -> list.getAdapter().getCount() == 2);
		ListAdapter a = list.getAdapter();
		assertEquals("用户消息", row(a, 0, list));
		assertEquals("系统公告", row(a, 1, list));
		// A user notice opens the sender's personal center with primary key 2, and a system notice
		// opens the web browser.
		list.performItemClick(null, 0, 0);
		Intent user = nextIntent(m);
		assertEquals(PersonalCenterActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(2, user.getIntExtra("primary_key", 0));
		list.performItemClick(null, 1, 1);
		Intent page = nextIntent(m);
		assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("公告详情", page.getStringExtra("title"));
		// The URL carries the notice id and a t parameter whose value is not checked.
		assertTrue(page.getStringExtra("url").startsWith("http://www.app-host.example/notice/toNoticeDetail.htm?id=1&t="));
		// both are read: the next start counts no new notice
		start(WelcomeActivity.class, null);
		settle();
		// The default of -1 separates a stored zero from a missing count.
		assertEquals(0, CUtils.getPreInt(m, "message_count", -1));
	}

	private static String row(ListAdapter a, int i, ListView parent) {
		// A new row view is built with no view to recycle, and its type label is read.
		View v = a.getView(i, null, parent);
		return ((TextView) v.findViewById(R.id.adapter_mine_message_type_tv)).getText().toString();
	}

	// ---- feedback ----

	@Test
	public void feedbackIsCheckedSentAndThanked() {
		SettingsActivity s = settings(mineTab("13800000001"));
		click(s, R.id.feedback_RL);
		FeedbackActivity f = next(s, FeedbackActivity.class);
		// Empty content is refused locally, before any request is sent.
		toastOn(f, R.id.feedback_submit_TV, "请您填写意见反馈!");
		type(f, R.id.feedback_content_ET, "希望增加夜间模式");
		// The rejection keeps the screen open with the text still in it, so the second submit
		// resends the same content.
		server().failNext("adviseApi", "doAddAdvise", "提交太频繁");
		click(f, R.id.feedback_submit_TV);
		runUntil("rejected", () -> "提交太频繁".equals(latestToast()));
		assertFalse(f.isFinishing());
		click(f, R.id.feedback_submit_TV);
		runUntil("sent", f::isFinishing);
		assertEquals("谢谢您的宝贵意见!", latestToast());
	}

	// ---- clearing the storage cache ----

	@Test
	public void settingsCleansTheStorageCache() throws Exception {
		File media = cached("media", 1);
		File image = cached("cache", 2);
		SettingsActivity s = settings(mineTab());
		// The size adds up both folders: 1 KB in media plus 2 KB in cache shows as 3.00KB.
		assertEquals("3.00KB", text(s, R.id.cache_size_tv));
		click(s, R.id.clean_cache_RL);
		confirmClean();
		assertEquals("成功清理", latestToast());
		// After cleaning, the size shows in MB as 0.00MB.
		assertEquals("0.00MB", text(s, R.id.cache_size_tv));
		assertFalse(media.exists());
		assertFalse(image.exists());
	}

	@Test
	public void cleanCacheScreenShowsSizesAndCleans() throws Exception {
		File media = cached("media", 1);
		File image = cached("cache", 2);
		CleanCacheActivity c = start(CleanCacheActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				CleanCacheActivity.class));
		// Each size appears on its own line under its label: media gives 1.00KB, and the cache
		// folder shows as images with 2.00KB.
		assertEquals("视频和语音\n1.00KB", text(c, R.id.media_size_tv));
		assertEquals("图片\n2.00KB", text(c, R.id.image_size_tv));
		click(c, R.id.clean_cache_tv);
		confirmClean();
		assertEquals("成功清理", latestToast());
		// The screen closes itself after cleaning.
		assertTrue(c.isFinishing());
		assertFalse(media.exists());
		assertFalse(image.exists());
	}
}
