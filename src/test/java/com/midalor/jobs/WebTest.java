package com.midalor.jobs;

import static com.midalor.jobs.ShareTest.loaded;
import static com.midalor.jobs.ShareTest.mineRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.LoginActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.act.mine.CreateLessonActivity;
import com.midalor.act.mine.LessonsListActivity;
import com.midalor.act.mine.MineInviteCardActivity;
import com.midalor.act.mine.TeacherVerifyActivity;
import com.midalor.util.SNSUtil;
import com.midalor.v2.act.mall.MallActivity;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.v3.act.InviteFriendActivity;
import com.midalor.wxapi.WXEntryActivity;

import org.junit.Test;

import java.lang.reflect.Method;

/** The web jobs: teacher certification, my courses, my invitation list, the invite page with its JS share, the shop. */
public class WebTest extends AppTestBase {

	/** Calls a method of the object the screen added to its web view under this name, as the page's script does. */
	static Object js(WebView w, String bridge, String method, Object... args) throws Exception {
		Object b = shadowOf(w).getJavascriptInterface(bridge);
		for (Method m : b.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				return m.invoke(b, args);
			}
		}
		throw new AssertionError("no " + bridge + "." + method);
	}

	static void title(Activity a, String title) {
		assertTrue(title, shows(a.findViewById(R.id.titleBar), title));
	}

	// ---- teacher certification ----

	@Test
	public void teacherCertificationLoadsTheFormForTheUser() {
		TeacherVerifyActivity t = next(mineRow(R.id.mine_teacher_verify_RL), TeacherVerifyActivity.class);
		title(t, "导师认证");
		WebView w = (WebView) t.findViewById(R.id.webView);
		assertTrue(loaded(w), loaded(w).startsWith("http://www.app.example/wx/ident/toTutorAttestation.htm?userId=1&t="));
		assertTrue(w.getSettings().getJavaScriptEnabled());

		// the form's picture field asks the app for a file: the picker opens (its answer goes through
		// FileChooserParams.parseResult, which needs the WebView provider Robolectric lacks)
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		assertTrue(shadowOf(w).getWebChromeClient().onShowFileChooser(w, v -> { }, new WebChromeClient.FileChooserParams() {
			@Override public int getMode() { return MODE_OPEN; }
			@Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
			@Override public boolean isCaptureEnabled() { return false; }
			@Override public CharSequence getTitle() { return null; }
			@Override public String getFilenameHint() { return null; }
			@Override public Intent createIntent() { return pick; }
		}));
		assertEquals(TeacherVerifyActivity.REQUEST_SELECT_FILE, shadowOf(t).getNextStartedActivityForResult().requestCode);
		assertEquals(pick, nextIntent(t));
	}

	// ---- my courses ----

	@Test
	public void myCoursesLoadCreationThenTheListWhichAsksForTheUserId() throws Exception {
		login("13800000004", PASSWORD);
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.main_tab_switcher_item_mine);
		click(main, R.id.mine_lessons_RL);
		CreateLessonActivity c = next(main, CreateLessonActivity.class);
		title(c, "我的课程");
		String url = loaded((WebView) c.findViewById(R.id.webView));
		assertTrue(url, url.startsWith("http://www.app-host.example/wx/activity/doCreateAct.htm?userId=4&t="));
		rightAction(c, R.id.titleBar);
		LessonsListActivity l = next(c, LessonsListActivity.class);
		WebView w = (WebView) l.findViewById(R.id.webview);
		assertTrue(loaded(w), loaded(w).startsWith("http://www.app-host.example/wx/activity/queryMyActList.htm?userId=4&t="));
		assertEquals("4", js(w, "jsBridge", "getUserId"));
	}

	// ---- my invitation list ----

	@Test
	public void invitationListLoadsForTheUserAndAnswersItsId() throws Exception {
		MineInviteCardActivity m = next(mineRow(R.id.mine_invite_card_RL), MineInviteCardActivity.class);
		title(m, "我的邀请卡");
		WebView w = (WebView) m.findViewById(R.id.webview);
		assertTrue(loaded(w), loaded(w).startsWith("http://www.app.example/wx/invite/myInviteList.htm?userId=1&t="));
		assertEquals("1", js(w, "jsBridge", "getUserId"));
	}

	// ---- the task list's invite page ----

	@Test
	public void invitePageSharesTheUsersLinkAndTheReportedShareCompletesTheTask() throws Exception {
		MainTabActivity main = mineRow(R.id.mine_ptz_RL);
		TaskActivity task = next(main, TaskActivity.class);
		runUntil("tasks", () -> task.findViewById(R.id.task_share_putizi_TV) != null
				&& "+5".equals(((TextView) task.findViewById(R.id.task_share_putizi_TV)).getText().toString()));
		assertEquals(View.GONE, task.findViewById(R.id.task_share_yes_TV).getVisibility());
		String bodhi = ((TextView) task.findViewById(R.id.task_mine_putizi_TV)).getText().toString();
		click(task, R.id.task_freind_RL);
		InviteFriendActivity inv = next(task, InviteFriendActivity.class);
		WebView w = (WebView) inv.findViewById(R.id.webview);
		assertTrue(loaded(w), loaded(w).startsWith("http://www.app.example/invocate/toView.htm?t="));

		// the page's share button
		js(w, "jsBridge", "share");
		popup(inv, R.id.wechat_friends_LL).performClick();
		assertEquals("http://www.app.example/invocate/toOpen.htm?invocateUserId=1", SNSUtil.SHARE_URL);
		assertEquals(inv.getString(R.string.invite_share_title), SNSUtil.SHARE_TITLE);
		WXEntryActivity wx = next(inv, WXEntryActivity.class);
		assertEquals("com.tencent.mm", nextIntent(wx).getComponent().getPackageName());
		// WeChat would report the share to the listener the screen set: it is sent to the server
		inv.onShareCompleted(SNSUtil.SNS_WX_FRIEND);
		runUntil("invocateApi/share", () -> called("invocateApi/share"));

		// the page asks for a result and gets it back as a script call
		js(w, "jsBridge", "getResult", "7");
		frame();
		assertEquals("javascript: getResult('7')", loaded(w));

		// back on the task list the share task is done and its bodhi counted
		TaskActivity again = start(TaskActivity.class, null);
		runUntil("share done", () -> again.findViewById(R.id.task_share_yes_TV).getVisibility() == View.VISIBLE);
		assertEquals(String.valueOf(Integer.parseInt(bodhi) + 5),
				((TextView) again.findViewById(R.id.task_mine_putizi_TV)).getText().toString());
	}

	// ---- the shop, and the login gate of the pages above ----

	@Test
	public void shopOpensForAnyoneWhileCertificationCoursesAndInvitesNeedLogin() {
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.main_tab_switcher_item_mine);
		for (int row : new int[] {R.id.mine_teacher_verify_RL, R.id.mine_lessons_RL, R.id.mine_invite_card_RL}) {
			click(main, row);
			assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
		}
		click(main, R.id.mine_mall_RL);
		MallActivity mall = next(main, MallActivity.class);
		title(mall, "一修商城");
		assertEquals("https://weidian.com/?userid=000000000", loaded((WebView) mall.findViewById(R.id.mall_wv)));
	}
}
