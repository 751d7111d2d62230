/*
 * Drives the app's start against the stub server: Welcome with its config, silent login and ad,
 * the three-page guide, the version check on the main screen and in About, the main tabs, and the
 * paths where the server fails or lacks data. Each test starts from the server's reloaded data,
 * and server().seed or failNext changes one reply before the activity is started. Screens are
 * reached as a user reaches them: started activities are taken from the previous screen with
 * next(). Shared helpers wait on frames through runUntil, settle and advance rather than sleeping.
 */
package com.midalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midalor.act.AboutActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.act.SplashActivity;
import com.midalor.act.WelcomeActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.fragment.MineFragment;
import com.midalor.util.CUtils;
import com.midalor.v2.fragment.Home2Fragment;
import com.midalor.v3.fragment.TeamFragment;
import com.midalor.v6.act.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The start: open the app, the guide, the version check, and the main screen's tabs. */
public class StartTest extends AppTestBase {

	/**
	 * Version list template: %d becomes mustUpdate (0 optional, 1 forced), and version 268 is one
	 * above the 267 the app reports below, so the app treats it as newer.
	 */
	private static final String NEWER = "[{\"vesion\": \"268\", \"mustUpdate\": %d, \"updateLog\": \"新增功能\","
			+ " \"appName\": \"app-268.apk\", \"url\": \"app/app-268.apk\", \"status\": 0}]";

	private static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/** Welcome, then its fade animation ends (5.5 s) and it opens the next screen. */
	private static Activity welcomeThen(Class<? extends Activity> expected) {
		// settle lets the startup requests finish first, advance(5600) runs past the 5.5 s fade,
		// and runUntil covers a start that happens only after a later reply.
		WelcomeActivity w = start(WelcomeActivity.class, null);
		settle();
		advance(5600);
		runUntil("Welcome opens the next screen", () -> shadowOf(w).peekNextStartedActivity() != null);
		return next(w, expected);
	}

	/** Waits for a showing dialog with this title. */
	private static Dialog dialogWithTitle(String title) {
		// Polls shown() each frame, then calls it once more to return the dialog it found.
		runUntil("dialog " + title, () -> shown(title) != null);
		return shown(title);
	}

	private static Dialog shown(String title) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Dialogs without this title view give null, which fails instanceof, so they are
			// skipped.
			View t = d.findViewById(R.id.dialog_content_title_tv);
			if (d.isShowing() && t instanceof TextView && title.equals(text(t))) {
				return d;
			}
		}
		return null;
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	// ---- open the app ----

	@Test
	public void openAppShowsAdLogsInSilentlyAndOpensGuideThenMainTabs() throws Exception {
		// Logging in first stores an account for Welcome's silent login, and the reset afterwards
		// clears calls() so the containsAll below sees only this start's requests.
		login("13800000001", PASSWORD);
		server().reset();
		// Without this permission Welcome shows no ad, as noAdWithoutStoragePermissionOrWithoutUrl
		// checks.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		WelcomeActivity w = start(WelcomeActivity.class, null);
		assertNotNull(((ImageView) w.findViewById(R.id.welcome_bg_iv)).getDrawable());
		TextView skip = (TextView) w.findViewById(R.id.skip_TV);
		assertEquals(View.GONE, skip.getVisibility());
		settle();
		assertTrue(server().calls().containsAll(Arrays.asList("configApi/getConfigMap", "loginApi/login",
				"noticeApi/countNew", "welcomeApi/getWelcome", "playApi/listMusic")));
		// config: the resource base is taken and stored
		assertEquals(server().resourceUrl(), BaseConfig.RESOURCE_URL);
		assertEquals(server().resourceUrl(), CUtils.getPreString(ctx(), "resource_url"));
		// These numbers come from the seeded data.json replies to the config and notice requests.
		assertEquals(50, CUtils.getPreInt(ctx(), "enjoyBodhi", 0));
		assertEquals(2, CUtils.getPreInt(ctx(), "message_count", 0));
		assertEquals(2, Preference.interactList.size());
		// silent login with the stored account
		assertTrue(CUtils.isLogin(ctx()));
		assertEquals(1, Preference.acc.getUserId());
		assertEquals("小明", Preference.acc.getNickName());
		// a second later the ad comes from the resource host, then the skip label shows
		advance(1000);
		runUntil("skip label after the ad loaded", () -> skip.getVisibility() == View.VISIBLE);
		assertEquals("跳过", text(skip));
		// While the ad shows, nothing has been started yet; only the skip click moves on.
		assertNull(shadowOf(w).getNextStartedActivity());
		// skip on a first run opens the guide; the next start goes to the main tabs after the animation
		skip.performClick();
		next(w, SplashActivity.class);
		// A second Welcome in the same test ends on MainTabActivity instead of the guide.
		welcomeThen(MainTabActivity.class);
	}

	// ---- the guide ----

	@Test
	public void guideHasThreePagesWithDotsAndTheLastOpensMainTabs() {
		SplashActivity s = (SplashActivity) welcomeThen(SplashActivity.class);
		ViewPager pager = (ViewPager) s.findViewById(R.id.splash_viewpager);
		LinearLayout dots = (LinearLayout) s.findViewById(R.id.splash_dot_ll);
		// Three pages with three dots; the dot of the current page is the enabled one.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(2).isEnabled());
		// false switches pages without animation, so the dots update without running frames.
		pager.setCurrentItem(1, false);
		page(pager, 1).performClick();
		assertNull("only the last page opens the main screen", shadowOf(s).getNextStartedActivity());
		pager.setCurrentItem(2, false);
		assertTrue(dots.getChildAt(2).isEnabled());
		assertFalse(dots.getChildAt(0).isEnabled());
		page(pager, 2).performClick();
		next(s, MainTabActivity.class);
		// Leaving the guide finishes it and stores the current versionCode, 267.
		assertTrue(s.isFinishing());
		assertEquals(267, CUtils.getPreInt(ctx(), "versionCode", 0));
	}

	/** The image of guide page i (pages are added to the pager in any order). */
	private static View page(ViewPager pager, int i) {
		// Pager children are not in page order, so the page is found by the Integer tag on its
		// image; equals on a missing tag is false.
		for (int c = 0; c < pager.getChildCount(); c++) {
			View img = ((ViewGroup) pager.getChildAt(c)).getChildAt(0);
			if (Integer.valueOf(i).equals(img.getTag())) {
				return img;
			}
		}
		throw new AssertionError("no page " + i);
	}

	// ---- a newer version ----

	@Test
	public void newerVersionShowsUpdateDialogOnMainScreen() {
		server().seed("appVersions", String.format(NEWER, 0));
		start(MainTabActivity.class, null);
		Dialog d = dialogWithTitle("检测到新版本");
		assertEquals("新增功能", text(d.findViewById(R.id.dialog_content_cont_tv)));
		assertEquals("取消", text(d.findViewById(R.id.dialog_content_left_tv)));
		assertEquals("立即升级", text(d.findViewById(R.id.dialog_content_right_tv)));
		// Cancel closes the optional update dialog at once.
		d.findViewById(R.id.dialog_content_left_tv).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void mustUpdateShowsDialogWithoutCancel() {
		server().seed("appVersions", String.format(NEWER, 1));
		start(MainTabActivity.class, null);
		Dialog d = dialogWithTitle("检测到新版本");
		assertEquals("立即升级", text(d.findViewById(R.id.dialog_content_right_tv)));
		// A forced update has no cancel view and shows a progress bar instead.
		assertNull(d.findViewById(R.id.dialog_content_left_tv));
		assertNotNull(d.findViewById(R.id.loader_pro_PB));
	}

	@Test
	public void aboutSaysCurrentOrAnnouncesNewerVersion() {
		AboutActivity about = about(start(MainTabActivity.class, null));
		TextView upgrade = (TextView) about.findViewById(R.id.upgrade_version_TV);
		// The version status is set only after the version reply, so the test waits for the text.
		runUntil("version status", () -> "当前已经是最新版本".equals(text(upgrade)));
		assertEquals("当前版本: V2.6.7", text(about.findViewById(R.id.aboutus_version_TV)));

		server().seed("appVersions", String.format(NEWER, 0));
		AboutActivity about2 = start(AboutActivity.class, null);
		TextView upgrade2 = (TextView) about2.findViewById(R.id.upgrade_version_TV);
		runUntil("check label", () -> "检查新版本".equals(text(upgrade2)));
		upgrade2.performClick();
		dialogWithTitle("检测到新版本").findViewById(R.id.dialog_content_right_tv).performClick();
		// A one-element array lets the lambda keep the first VIEW intent across polls, while other
		// started intents are skipped.
		Intent[] install = new Intent[1];
		runUntil("installer", () -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			install[0] = i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : install[0];
			return install[0] != null;
		});
		// The installer is asked to open the downloaded file as an APK whose data ends in the
		// seeded appName.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(install[0].getDataString(), install[0].getDataString().endsWith("app-268.apk"));
	}

	/** Mine tab › settings › About, each opened by the app. */
	private static AboutActivity about(MainTabActivity main) {
		// Startup replies are handled before the tab clicks, so none arrives mid-navigation.
		settle();
		click(main, R.id.main_tab_switcher_item_mine);
		click(main, R.id.mine_setting_RL);
		SettingsActivity settings = next(main, SettingsActivity.class);
		click(settings, R.id.about_RL);
		return next(settings, AboutActivity.class);
	}

	// ---- the main screen's tabs ----

	@Test
	public void mainTabsSwitchEachShowingItsFragment() {
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		assertShown(main, Home2Fragment.class);
		click(main, R.id.main_tab_switcher_item_team);
		assertShown(main, TeamFragment.class);
		click(main, R.id.main_tab_switcher_item_mine);
		assertShown(main, MineFragment.class);
		click(main, R.id.main_tab_switcher_item_home);
		assertShown(main, Home2Fragment.class);
	}

	private static void assertShown(MainTabActivity main, Class<? extends Fragment> shown) {
		// Each of the three containers must be both not hidden and visible exactly when it holds
		// the expected fragment class.
		int[] ids = {R.id.maintab_fragment_team, R.id.maintab_fragment_home, R.id.maintab_fragment_mine};
		for (int id : ids) {
			Fragment f = main.getSupportFragmentManager().findFragmentById(id);
			boolean expected = shown.isInstance(f);
			assertEquals(f.getClass().getSimpleName(), expected, !f.isHidden());
			assertEquals(f.getClass().getSimpleName(), expected, f.getView().getVisibility() == View.VISIBLE);
		}
	}

	// ---- error paths ----

	@Test
	public void withoutAccountNoLoginIsSentAndFailedConfigKeepsResourceBase() {
		// Kept to show that a failed config leaves the static resource base as it was.
		String before = BaseConfig.RESOURCE_URL;
		// No login ran in this test, so there is no stored account: login must never be sent, and
		// the failed config must store no resource_url.
		server().failNext("configApi", "getConfigMap", "维护中");
		start(WelcomeActivity.class, null);
		settle();
		assertTrue(called("configApi/getConfigMap"));
		assertFalse(called("loginApi/login"));
		assertFalse(CUtils.isLogin(ctx()));
		assertNull(CUtils.getPreString(ctx(), "resource_url"));
		assertEquals(before, BaseConfig.RESOURCE_URL);
	}

	@Test
	public void rejectedAutoLoginClearsTheLoginFlag() {
		// The login stores an account; the next login the server receives, Welcome's silent one,
		// is rejected.
		login("13800000001", PASSWORD);
		server().failNext("loginApi", "login", "用户名或密码错误");
		start(WelcomeActivity.class, null);
		runUntil("login flag cleared", () -> !CUtils.isLogin(ctx()));
	}

	@Test
	public void noAdWithoutStoragePermissionOrWithoutUrl() {
		// The first Welcome runs without storage permission; the second has the permission but an
		// empty ad url, and neither shows the skip label.
		WelcomeActivity w = start(WelcomeActivity.class, null);
		settle();
		advance(1500);
		settle();
		assertEquals(View.GONE, w.findViewById(R.id.skip_TV).getVisibility());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		server().seed("welcome", "{\"url\": \"\"}");
		WelcomeActivity w2 = start(WelcomeActivity.class, null);
		settle();
		advance(1500);
		settle();
		assertEquals(View.GONE, w2.findViewById(R.id.skip_TV).getVisibility());
	}

	@Test
	public void noUpdateDialogWhenNotNewerOrWhenTheCheckFails() {
		// The default data holds no newer version: the check is sent but no update dialog shows.
		start(MainTabActivity.class, null);
		settle();
		assertTrue(called("appVersionApi/getAndroidVersion"));
		assertNull(shown("检测到新版本"));

		// A forced update is seeded, but its check fails, so still no dialog shows.
		server().seed("appVersions", String.format(NEWER, 1));
		server().failNext("appVersionApi", "getAndroidVersion", "维护中");
		start(MainTabActivity.class, null);
		settle();
		assertNull(shown("检测到新版本"));
	}
}
