package com.midalor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.MainTabActivity;
import com.midalor.act.WebBrowserActivity;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.SNSUtil;
import com.midalor.v3.act.InviteFriend2Activity;
import com.midalor.v6.act.ToolsActivity;
import com.midalor.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing: SharePopupWindow's four targets (WeChat friend/moments, QQ, QZone) and the listener set with SNSActivity.setCallback. */
public class ShareTest extends AppTestBase {

	// ---- helpers shared by this tests ----

	/** The main screen's Mine tab for a logged-in user; clicks the row and returns the main screen. */
	static MainTabActivity mineRow(int row) {
		login("13800000001", PASSWORD);
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.main_tab_switcher_item_mine);
		click(main, row);
		return main;
	}

	/** The URL the web view loaded last. */
	static String loaded(WebView w) {
		return shadowOf(w).getLastLoadedUrl();
	}

	/** No WeChat or QQ app here: a start of another app's screen fails as on a phone without it. */
	static void noOtherApps() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	// ---- invite friends: the share popup's four targets, each ending without its app ----

	@Test
	public void inviteCardGoesToEachTargetAndEndsInItsErrorPath() {
		InviteFriend2Activity inv = next(mineRow(R.id.mine_invite_friends_RL), InviteFriend2Activity.class);
		noOtherApps();
		int[] targets = {R.id.wechat_friends_LL, R.id.wechat_friends_circle_LL, R.id.qq_friends_LL, R.id.qq_zone_LL};
		Class<?>[] screens = {WXEntryActivity.class, WXEntryActivity.class, QQShareActivity.class, QZoneShareActivity.class};
		for (int i = 0; i < 4; i++) {
			ShadowToast.reset();
			click(inv, R.id.invite_tv);
			popup(inv, targets[i]).performClick();
			assertEquals(i + 1, SNSUtil.SNS_SHARE_TYPE);
			Activity sns = next(inv, screens[i].asSubclass(Activity.class));
			assertTrue(sns.isFinishing());
			// the WeChat entry tells of the missing app itself; the QQ wrappers report to the listener only
			assertEquals(i < 2 ? "请先安装微信" : null, latestToast());
		}
		assertEquals("邀请好友", SNSUtil.SHARE_TITLE);
		assertEquals("邀请好友", SNSUtil.SHARE_QQ_SUMMARY);
		// a share reported complete is not sent by this screen
		inv.onShareCompleted(SNSUtil.SNS_QZONE);
		settle();
		assertFalse(called("invocateApi/share"));
	}

	// ---- the result reaches the listener: the five-elements page (Tools) tells of a failed WeChat share ----

	@Test
	public void failedWeChatShareReachesTheScreensListener() {
		login("13800000001", PASSWORD);
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.home_cessuan_IV);
		ToolsActivity tools = next(main, ToolsActivity.class);
		click(tools, R.id.tools_wuxing_iv);
		WebBrowserActivity w = next(tools, WebBrowserActivity.class);
		noOtherApps();
		rightAction(w, R.id.result2_titlebar_TB);
		popup(w, R.id.wechat_friends_circle_LL).performClick();
		assertEquals(SNSUtil.SHARE_URL_WUXING, SNSUtil.SHARE_URL);
		assertEquals(SNSUtil.SNS_WX_FRIEND_CIRCLE, SNSUtil.SNS_SHARE_TYPE);
		assertTrue(next(w, WXEntryActivity.class).isFinishing());
		// the entry's own message, then the screen's (its OnShareError)
		assertTrue(ShadowToast.showedToast("请先安装微信"));
		assertEquals("分享失败", latestToast());
	}
}
