/*
 * Robolectric tests drive the login, registration and password-reset screens through their views
 * and check the toasts, launched intents and stored account that result. The helpers build on each
 * other: loginScreen reaches LoginActivity from the Mine tab, phoneLogin goes one step further,
 * and registerScreen and forgetScreen branch off the phone screen. Each test therefore starts from
 * a screen that was actually navigated to. Validation tests press submit again and again, filling
 * one more field each time, so the order of their toastOn calls follows the order in which each
 * screen checks its fields. Login state is read from CUtils.isLogin and Preference.acc.
 */
package com.midalor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.ForgetPwdActivity;
import com.midalor.act.LoginActivity;
import com.midalor.act.LoginMobileActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.act.RegisterActivity;
import com.midalor.constant.Preference;
import com.midalor.sns.qq.QQLoginActivity;
import com.midalor.util.CUtils;
import com.midalor.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Phone login, WeChat and QQ login (not signed in here), registration, password reset. */
public class AccountLoginTest extends AppTestBase {

	/** Mine tab › account row while logged out opens LoginActivity. */
	static LoginActivity loginScreen() {
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.main_tab_switcher_item_mine);
		click(main, R.id.my_account_LL);
		return next(main, LoginActivity.class);
	}

	static LoginMobileActivity phoneLogin() {
		LoginActivity l = loginScreen();
		click(l, R.id.phone_IV);
		return next(l, LoginMobileActivity.class);
	}

	/**
	 * Replaces the field's whole text, so an empty string clears it; the cast throws
	 * ClassCastException if the id is not an EditText.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static boolean loggedIn() {
		// Reads the flag through the application context, so it reflects stored login state rather
		// than any one activity.
		return CUtils.isLogin(RuntimeEnvironment.getApplication());
	}

	/** Clicks, then expects this toast. */
	static void toastOn(Activity a, int id, String toast) {
		click(a, id);
		// Only the latest toast is compared, so each call relies on this click producing a fresh
		// toast.
		assertEquals(toast, latestToast());
	}

	// ---- phone login ----

	@Test
	public void phoneLoginOpensMainTabsWithTheAccount() {
		LoginMobileActivity m = phoneLogin();
		type(m, R.id.login_account_ET, "13800000004");
		type(m, R.id.login_pwd_ET, PASSWORD);
		click(m, R.id.login_TV);
		// Login completes asynchronously, so the test waits for the phone screen to finish before
		// reading the intent it launched.
		runUntil("login", m::isFinishing);
		assertEquals(MainTabActivity.class.getName(), nextIntent(m).getComponent().getClassName());
		assertTrue(loggedIn());
		// The server answers 13800000004 with user 4, and the app copies that account into
		// Preference.acc.
		assertEquals(4, Preference.acc.getUserId());
		assertEquals("阿芳", Preference.acc.getNickName());
		assertEquals(1, Preference.acc.getHasBindMobile());
	}

	@Test
	public void phoneLoginChecksInputAndShowsTheRejection() {
		LoginMobileActivity m = phoneLogin();
		// Each step fills one more field, so the toasts follow the screen's check order: empty
		// mobile, then a malformed five-digit mobile, then an empty password.
		toastOn(m, R.id.login_TV, "请输入手机号码");
		type(m, R.id.login_account_ET, "12345");
		toastOn(m, R.id.login_TV, "手机格式异常");
		type(m, R.id.login_account_ET, "13800000004");
		toastOn(m, R.id.login_TV, "请输入密码");
		type(m, R.id.login_pwd_ET, "wrong");
		click(m, R.id.login_TV);
		// A wrong password passes the local checks and is refused by the server; the screen stays
		// open and nothing is stored.
		runUntil("rejection", () -> "登陆失败 用户名或密码错误".equals(latestToast()));
		assertFalse(m.isFinishing());
		assertFalse(loggedIn());
	}

	// ---- WeChat and QQ login ----

	@Test
	public void weChatLoginEndsWithoutWeChatNotSignedIn() {
		LoginActivity l = loginScreen();
		click(l, R.id.WX_IV);
		WXEntryActivity wx = next(l, WXEntryActivity.class);
		// the auth request is handed to the WeChat app, which is not here to answer
		assertEquals("com.tencent.mm", nextIntent(wx).getComponent().getPackageName());
		assertTrue(wx.isFinishing());
		settle();
		// settle lets any pending work run first, so the check also covers requests that would
		// have been sent late.
		assertFalse(called("loginApi/loginByWeiXin"));
		assertFalse(loggedIn());
	}

	@Test
	public void qqLoginEndsWithoutQqNotSignedIn() {
		LoginActivity l = loginScreen();
		click(l, R.id.QQ_IV);
		QQLoginActivity qq = next(l, QQLoginActivity.class);
		assertTrue(qq.isFinishing());
		settle();
		assertFalse(called("loginApi/loginByQQ"));
		// Only the QQ helper finishes, and the login screen stays open for another attempt.
		assertFalse(l.isFinishing());
		assertFalse(loggedIn());
	}

	// ---- registration ----

	private static RegisterActivity registerScreen() {
		LoginMobileActivity m = phoneLogin();
		click(m, R.id.register_TV);
		return next(m, RegisterActivity.class);
	}

	@Test
	public void registerWithMobileCodeCountsDownAndLogsIn() {
		RegisterActivity r = registerScreen();
		type(r, R.id.login_account_ET, "13900000009");
		click(r, R.id.send_code_TV);
		// While the countdown runs, the send button's label ends with the seconds unit and the
		// button is disabled.
		runUntil("countdown", () -> text(r, R.id.send_code_TV).endsWith("秒"));
		assertFalse(r.findViewById(R.id.send_code_TV).isEnabled());
		// Advancing the clock by 61000 ms runs the countdown out, and the label goes back to its
		// original text.
		advance(61000);
		assertEquals("发送验证码", text(r, R.id.send_code_TV));
		// The code is read from the test server's record of SMS sent to this number; null would
		// mean no code was sent.
		String code = server().lastSmsCode("13900000009");
		assertNotNull(code);
		type(r, R.id.login_code_ET, code);
		type(r, R.id.login_pwd_ET, "abcdef");
		click(r, R.id.register_TV);
		runUntil("registered", () -> loggedIn());
		assertEquals(MainTabActivity.class.getName(), nextIntent(r).getComponent().getClassName());
		assertEquals("13900000009", Preference.acc.getUsername());
		// The default nickname ends with the last four digits of the number: 13900000009 gives a
		// name ending in 0009.
		assertEquals("用户0009", Preference.acc.getNickName());
		assertEquals(1, CUtils.getPreInt(r, "luck", 0));
		// the new account logs in with its password
		login("13900000009", "abcdef");
	}

	@Test
	public void registerChecksInputAndShowsServerRejections() {
		RegisterActivity r = registerScreen();
		// The send and register buttons both check the mobile first; register then checks the code
		// before the password.
		toastOn(r, R.id.send_code_TV, "请输入手机号码");
		toastOn(r, R.id.register_TV, "请输入手机号码");
		type(r, R.id.login_account_ET, "2380000");
		toastOn(r, R.id.send_code_TV, "手机格式异常");
		toastOn(r, R.id.register_TV, "手机格式异常");
		type(r, R.id.login_account_ET, "13800000001");
		toastOn(r, R.id.register_TV, "请输入手机验证码");
		type(r, R.id.login_code_ET, "000000");
		toastOn(r, R.id.register_TV, "请输入密码");
		// 13800000001 is already registered, so the server refuses to send a code.
		click(r, R.id.send_code_TV);
		runUntil("code refused", () -> "不能获取验证码,该手机号已被使用".equals(latestToast()));
		// A fresh number with the typed code 000000 passes the local checks, and the server
		// rejects the code.
		type(r, R.id.login_account_ET, "13900000008");
		type(r, R.id.login_pwd_ET, "abcdef");
		click(r, R.id.register_TV);
		runUntil("wrong code", () -> "验证码错误".equals(latestToast()));
		assertFalse(loggedIn());
	}

	// ---- password reset ----

	private static ForgetPwdActivity forgetScreen() {
		LoginMobileActivity m = phoneLogin();
		click(m, R.id.forget_PW);
		return next(m, ForgetPwdActivity.class);
	}

	@Test
	public void resetForgottenPasswordWithMobileCode() {
		ForgetPwdActivity f = forgetScreen();
		type(f, R.id.login_account_ET, "13800000004");
		click(f, R.id.send_forget_pwd_code_TV);
		runUntil("countdown", () -> text(f, R.id.send_forget_pwd_code_TV).endsWith("秒"));
		// The code is read only after the countdown has started, when the server has recorded the
		// SMS.
		type(f, R.id.forget_pwd_code_ET, server().lastSmsCode("13800000004"));
		type(f, R.id.forget_pwd_ET, "newpass");
		type(f, R.id.forget_pwd_confirm_ET, "newpass");
		click(f, R.id.forget_pwd_TV);
		runUntil("reset", f::isFinishing);
		assertEquals("密码修改成功,请重新登陆", latestToast());
		// Logging in with the new password shows that the server stored it.
		login("13800000004", "newpass");
	}

	@Test
	public void resetChecksInputAndShowsServerRejections() {
		ForgetPwdActivity f = forgetScreen();
		int go = R.id.forget_pwd_TV;
		// The checks run in this order: empty mobile, malformed seven-digit mobile, code,
		// password, confirmation, then whether the two passwords match.
		toastOn(f, go, "请输入手机号码");
		type(f, R.id.login_account_ET, "1380000");
		toastOn(f, go, "手机格式异常");
		type(f, R.id.login_account_ET, "13900000007");
		toastOn(f, go, "请输入手机验证码");
		type(f, R.id.forget_pwd_code_ET, "123456");
		toastOn(f, go, "请输入密码");
		type(f, R.id.forget_pwd_ET, "a1");
		toastOn(f, go, "请输入确认密码");
		type(f, R.id.forget_pwd_confirm_ET, "a2");
		toastOn(f, go, "密码输入不一致");
		// 13900000007 is not registered, so the server refuses to send a code.
		click(f, R.id.send_forget_pwd_code_TV);
		runUntil("unknown number", () -> "不能获取验证吗,该手机号未注册".equals(latestToast()));
		// Once the confirmation matches, submit gets past the local checks, the server refuses the
		// unknown number, and the screen stays open.
		type(f, R.id.forget_pwd_confirm_ET, "a1");
		click(f, go);
		runUntil("rejected", () -> "该手机号未注册".equals(latestToast()));
		assertFalse(f.isFinishing());
	}
}
