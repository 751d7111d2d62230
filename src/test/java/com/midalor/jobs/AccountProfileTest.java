/*
 * Robolectric tests edit the account settings screens opened from MineDetailActivity and check
 * both the screen and the server's record. Rows opened for a result go through open, which checks
 * the launched intent and starts the child with it. They then go through returns, which waits for
 * the child to finish and passes its result back to the parent, so the parent's refresh after a
 * save is exercised. qqUserDetail seeds preferences for user 5, who has no mobile, and lets
 * WelcomeActivity log that account in again. userField reads a value back by logging in directly
 * against the server, so assertions see the stored value rather than the app's copy.
 */
package com.midalor.jobs;

import static com.midalor.jobs.AccountLoginTest.toastOn;
import static com.midalor.jobs.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.core.communication.http.spi.BinaryResultHandler;
import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.LoginActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.act.UpdateInfoActivity;
import com.midalor.act.WelcomeActivity;
import com.midalor.act.mine.MineDetailActivity;
import com.midalor.act.mine.MineHeadActivity;
import com.midalor.act.mine.MineNicerActivity;
import com.midalor.act.mine.MinePwdActivity;
import com.midalor.act.mine.MineTelActivity;
import com.midalor.constant.Preference;
import com.midalor.sns.qq.QQLoginActivity;
import com.midalor.util.CUtils;
import com.midalor.util.Md5;
import com.midalor.v2.act.AreaActivity;
import com.midalor.v2.act.mine.AgeActivity;
import com.midalor.v2.act.mine.BindMobileNumberActivity;
import com.midalor.v2.act.mine.GenderActivity;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.wxapi.WXEntryActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Account settings (MineDetailActivity and the screens it opens), and binding a mobile from the task list. */
public class AccountProfileTest extends AppTestBase {

	/** Mine tab › account row of the logged-in user. */
	private static MineDetailActivity detail() {
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		click(main, R.id.main_tab_switcher_item_mine);
		click(main, R.id.my_account_LL);
		return next(main, MineDetailActivity.class);
	}

	private static MineDetailActivity detail(String mobile) {
		// Logs in first, so the Mine tab's account row opens the detail screen rather than the
		// login screen.
		login(mobile, PASSWORD);
		return detail();
	}

	/** The stored QQ account of user 5 (no mobile), logged in again by the app's start. */
	private static MineDetailActivity qqUserDetail() {
		// Seeds the stored account preferences before the start screen runs, so its automatic
		// login has user 5 to restore.
		CUtils.setPreInt(RuntimeEnvironment.getApplication(), Preference.ACC_USER_ID, 5);
		CUtils.setPreInt(RuntimeEnvironment.getApplication(), Preference.ACC_TYPE, 2);
		CUtils.setPreString(RuntimeEnvironment.getApplication(), Preference.ACC_OPENID, "qq-openid-5");
		start(WelcomeActivity.class, null);
		// The restore completes asynchronously, so the test waits on the login flag.
		runUntil("QQ auto-login", () -> AccountLoginTest.loggedIn());
		// This is the precondition for the bind tests: the restored account has no mobile.
		assertEquals(0, Preference.acc.getHasBindMobile());
		return detail();
	}

	/** Clicks the title bar's right action (save). */
	private static void save(Activity a, int bar) {
		((ViewGroup) a.findViewById(bar)).getChildAt(2).performClick();
		// Idling the main looper runs the work the click posted, so a validation toast can be read
		// right after save returns.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Runs the screen opened for a result from parent until it finishes, and hands its result back. */
	private static <T extends Activity> void returns(Activity parent, Intent it, T child) {
		// Robolectric does not deliver a finished child's result by itself, so the child's result
		// code and data are passed to the parent by hand.
		runUntil(child.getClass().getSimpleName() + " done", child::isFinishing);
		shadowOf(parent).receiveResult(it, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/**
	 * out is a one-element array so the caller keeps the launched intent, which returns needs in
	 * order to match the result to its request.
	 */
	private static <T extends Activity> T open(MineDetailActivity d, int row, Class<T> cls, Intent[] out) {
		click(d, row);
		out[0] = nextIntent(d);
		assertEquals(cls.getName(), out[0].getComponent().getClassName());
		// The child is started from the very intent the parent built, so any extras it reads are
		// the real ones.
		return start(cls, out[0]);
	}

	/** A field of the user's account as the server now answers a login (user 5 by its QQ openid). */
	static String userField(int id, String key) {
		// User 5 is read back through its QQ openid. Other users log in with 1380000000 followed
		// by the id and the MD5 of PASSWORD, so id 1 gives 13800000001; only one-digit ids form a
		// valid number.
		String act = id == 5 ? "loginByQQ" : "login";
		String body = id == 5 ? "{\"openid\":\"qq-openid-5\"}"
				: "{\"username\":\"1380000000" + id + "\",\"pswd\":\"" + Md5.MD5(PASSWORD) + "\"}";
		JsonObject reply = JsonParser.parseString(sendAs(0, "loginApi", act, body)).getAsJsonObject();
		// The account sits in body.obj of the reply; getAsString throws if the key is absent.
		return reply.getAsJsonObject("body").getAsJsonObject("obj").get(key).getAsString();
	}

	// ---- complete a QQ account with a mobile and password ----

	@Test
	public void qqAccountIsCompletedWithMobileAndPassword() {
		MineDetailActivity d = qqUserDetail();
		click(d, R.id.mine_tel_LL);
		UpdateInfoActivity u = next(d, UpdateInfoActivity.class);
		// For an account without a mobile, the mobile row opens UpdateInfoActivity and finishes
		// the detail screen.
		assertTrue(d.isFinishing());
		int go = R.id.register_TV;
		// The checks run in order: empty mobile, malformed seven-digit mobile, code, then
		// password.
		toastOn(u, go, "请输入手机号码");
		type(u, R.id.login_account_ET, "1390000");
		toastOn(u, go, "手机格式异常");
		type(u, R.id.login_account_ET, "13900000005");
		toastOn(u, go, "请输入手机验证码");
		type(u, R.id.login_code_ET, "000000");
		toastOn(u, go, "请输入密码");
		type(u, R.id.login_pwd_ET, "qqpass");
		// The code 000000 passes the local checks, and the server rejects it.
		click(u, go);
		runUntil("wrong code", () -> "验证码错误".equals(latestToast()));
		// Only after the rejection is a real code requested and read back from the server.
		click(u, R.id.send_code_TV);
		runUntil("countdown", () -> text(u, R.id.send_code_TV).endsWith("秒"));
		type(u, R.id.login_code_ET, server().lastSmsCode("13900000005"));
		click(u, go);
		runUntil("completed", () -> "完善成功".equals(latestToast()));
		assertTrue(u.isFinishing());
		// The app's account, the server's record and a password login all show that user 5 now has
		// the mobile.
		assertEquals("13900000005", Preference.acc.getMobile());
		assertEquals("13900000005", userField(5, "mobile"));
		login("13900000005", "qqpass");
		assertEquals(5, Preference.acc.getUserId());
	}

	// ---- bind a mobile ----

	@Test
	public void bindMobileFromAccountSettingsShowsTheNumber() {
		MineDetailActivity d = qqUserDetail();
		// Without a mobile, the password row only shows a toast and opens nothing.
		toastOn(d, R.id.mine_pwd_LL, "绑定手机才能设置密码!");
		Intent[] it = new Intent[1];
		MineTelActivity t = open(d, R.id.mine_phone_RL, MineTelActivity.class, it);
		type(t, R.id.login_account_ET, "13800000001");
		click(t, R.id.send_code_TV);
		// 13800000001 belongs to another account, so the server refuses to send a code.
		runUntil("taken", () -> "不能获取验证吗,该手机号已被使用".equals(latestToast()));
		type(t, R.id.login_account_ET, "13900000015");
		click(t, R.id.send_code_TV);
		runUntil("countdown", () -> text(t, R.id.send_code_TV).endsWith("秒"));
		type(t, R.id.login_code_ET, server().lastSmsCode("13900000015"));
		click(t, R.id.register_TV);
		returns(d, it[0], t);
		assertEquals("13900000015", text(d, R.id.mine_bind_phone_TV));
		// Once a number is shown, the bind row is disabled.
		assertFalse(d.findViewById(R.id.mine_phone_RL).isEnabled());
		assertEquals("13900000015", userField(5, "mobile"));
	}

	@Test
	public void bindMobileFromTheTaskListChecksInputAndAllowsAPassword() {
		qqUserDetail();
		// The task list is started directly, with user 5 still logged in from qqUserDetail.
		TaskActivity tasks = start(TaskActivity.class, null);
		click(tasks, R.id.task_shoujihao_RL);
		BindMobileNumberActivity b = next(tasks, BindMobileNumberActivity.class);
		toastOn(b, R.id.bind_TV, "请输入手机号码");
		// A three-digit number fails the format check on both buttons.
		type(b, R.id.mobile_number_ET, "139");
		toastOn(b, R.id.send_code_TV, "手机格式异常");
		toastOn(b, R.id.bind_TV, "手机格式异常");
		type(b, R.id.mobile_number_ET, "13900000025");
		toastOn(b, R.id.bind_TV, "请输入手机验证码");
		click(b, R.id.send_code_TV);
		runUntil("countdown", () -> text(b, R.id.send_code_TV).endsWith("秒"));
		type(b, R.id.code_ET, server().lastSmsCode("13900000025"));
		click(b, R.id.bind_TV);
		runUntil("bound", b::isFinishing);
		assertEquals("13900000025", userField(5, "mobile"));
		// the account now has a mobile, so the password row opens
		MineDetailActivity d = start(MineDetailActivity.class, null);
		// This time the password row opens MinePwdActivity instead of showing the toast.
		click(d, R.id.mine_pwd_LL);
		next(d, MinePwdActivity.class);
	}

	// ---- bind WeChat or QQ ----

	@Test
	public void bindWeChatOrQqEndsUnbound() {
		MineDetailActivity d = detail("13800000001");
		click(d, R.id.mine_weixin_RL);
		WXEntryActivity wx = next(d, WXEntryActivity.class);
		// WeChat is handed the request and QQ finishes at once; neither answers.
		assertEquals("com.tencent.mm", nextIntent(wx).getComponent().getPackageName());
		click(d, R.id.mine_qq_RL);
		assertTrue(next(d, QQLoginActivity.class).isFinishing());
		settle();
		// With no answer, no bind request is sent, both labels stay empty and the WeChat row stays
		// enabled.
		assertFalse(called("userApi/bindWX"));
		assertFalse(called("userApi/bindQQ"));
		assertEquals("", text(d, R.id.mine_bind_WX_TV));
		assertEquals("", text(d, R.id.mine_bind_QQ_TV));
		assertTrue(d.findViewById(R.id.mine_weixin_RL).isEnabled());
	}

	// ---- change the avatar ----

	@Test
	public void changeAvatarPicksCropsUploadsAndShowsIt() throws Exception {
		// Granting both permissions up front means the avatar screen can go straight to the
		// picker.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
		MineDetailActivity d = detail("13800000001");
		Intent[] it = new Intent[1];
		MineHeadActivity h = open(d, R.id.mine_face_LL, MineHeadActivity.class, it);
		click(h, R.id.mine_head_photo_album_LL);
		// The album row sends a GET_CONTENT picker, which the test answers with a generated PNG.
		Intent gallery = nextIntent(h);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		png(picked);
		shadowOf(h).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// the system crop screen gets the picked photo and writes its output where the app asked
		Intent crop = nextIntent(h);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(picked), crop.getData());
		// The app reads the cropped image from the output Uri, so a PNG is written to that path
		// before the crop result is delivered.
		png(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
		// The crop result carries no data, since the image is read from the output file.
		shadowOf(h).receiveResult(crop, Activity.RESULT_OK, null);
		returns(d, it[0], h);
		assertEquals("头像上传成功", latestToast());
		// The server stores user 1's avatar as upload/photo/1, and the app copies that path into
		// its account.
		assertEquals("upload/photo/1", userField(1, "photo"));
		assertEquals("upload/photo/1", Preference.acc.getPhoto());
		assertTrue(((ImageView) d.findViewById(R.id.mine_face_IV)).getDrawable() instanceof BitmapDrawable);
	}

	private static void png(File f) throws Exception {
		// Parent folders are created first; the image is a blank 40 by 40 ARGB_8888 bitmap saved
		// as PNG.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	// ---- change the nickname ----

	@Test
	public void changeNicknameChecksAndShowsTheNewName() {
		MineDetailActivity d = detail("13800000001");
		assertEquals("小明", text(d, R.id.mine_nick_TV));
		Intent[] it = new Intent[1];
		MineNicerActivity n = open(d, R.id.mine_nick_LL, MineNicerActivity.class, it);
		// The editor opens with the current nickname already filled in.
		assertEquals("小明", text(n, R.id.edt_nicer));
		type(n, R.id.edt_nicer, "");
		save(n, R.id.mine_nicer_titlebar_TB);
		assertEquals("请输入新的昵称", latestToast());
		// new char[31] is 31 NUL characters, each replaced with the same character, making a name
		// one over the 30-character limit.
		type(n, R.id.edt_nicer, new String(new char[31]).replace('\0', '名'));
		save(n, R.id.mine_nicer_titlebar_TB);
		assertEquals("昵称只能输入30个字符", latestToast());
		type(n, R.id.edt_nicer, "小明明");
		// The rejection keeps the editor open, so the next save sends the same name again and
		// succeeds.
		server().failNext("userApi", "updateUserNick", "昵称含有敏感词");
		save(n, R.id.mine_nicer_titlebar_TB);
		runUntil("rejected", () -> "昵称含有敏感词".equals(latestToast()));
		save(n, R.id.mine_nicer_titlebar_TB);
		returns(d, it[0], n);
		assertEquals("小明明", text(d, R.id.mine_nick_TV));
		assertEquals("小明明", userField(1, "nickName"));
		assertEquals("小明明", Preference.acc.getNickName());
		// Changing the nickname does not end the session.
		assertTrue(AccountLoginTest.loggedIn());
	}

	// ---- change the password ----

	@Test
	public void changePasswordChecksAndTakesTheNewOne() {
		MineDetailActivity d = detail("13800000001");
		click(d, R.id.mine_pwd_LL);
		MinePwdActivity p = next(d, MinePwdActivity.class);
		int bar = R.id.mine_pwd_titlebar_TB;
		// The checks run in order: old password, new password, confirmation, then whether the new
		// password and its confirmation match.
		save(p, bar);
		assertEquals("请输入原密码", latestToast());
		type(p, R.id.edt_old_pwd, "000000");
		save(p, bar);
		assertEquals("请输入新密码", latestToast());
		type(p, R.id.edt_new_pwd, "secret1");
		save(p, bar);
		assertEquals("请输入确认密码", latestToast());
		type(p, R.id.edt_new_conf_pwd, "secret2");
		save(p, bar);
		assertEquals("新密码与确认密码不一致!", latestToast());
		type(p, R.id.edt_new_conf_pwd, "secret1");
		save(p, bar);
		// 000000 is not the old password, so the server refuses the change.
		runUntil("wrong old password", () -> "原密码错误".equals(latestToast()));
		type(p, R.id.edt_old_pwd, PASSWORD);
		save(p, bar);
		runUntil("changed", p::isFinishing);
		assertEquals("修改密码成功", latestToast());
		// The session survives the change, and a fresh login with secret1 shows that the server
		// took the new password.
		assertTrue(AccountLoginTest.loggedIn());
		login("13800000001", "secret1");
	}

	// ---- gender, birthday and region ----

	@Test
	public void genderBirthdayAndRegionAreSavedAndShown() {
		MineDetailActivity d = detail("13800000001");
		assertEquals("男", text(d, R.id.mine_gender_TV));
		Intent[] it = new Intent[1];
		GenderActivity g = open(d, R.id.mine_gender_RL, GenderActivity.class, it);
		click(g, R.id.gender_woman_RL);
		save(g, R.id.titleBar);
		returns(d, it[0], g);
		assertEquals("女", text(d, R.id.mine_gender_TV));
		// Choosing woman is stored on the server as sex 2.
		assertEquals("2", userField(1, "sex"));

		AgeActivity a = open(d, R.id.mine_age_RL, AgeActivity.class, it);
		assertEquals("1990-05-01", text(a, R.id.age_TV));
		click(a, R.id.age_TV);
		// Pressing the picker's OK without changing anything accepts its preset date, which the
		// next assertion shows is today.
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.dialog_birthday_ok_TV).performClick();
		// Today's date is formatted in the default time zone, in the same pattern the screen
		// shows.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, text(a, R.id.age_TV));
		save(a, R.id.titleBar);
		returns(d, it[0], a);
		assertEquals(today, text(d, R.id.mine_age_TV));
		assertEquals(today, userField(1, "birthday"));

		AreaActivity r = open(d, R.id.mine_area_RL, AreaActivity.class, it);
		assertEquals("杭州", text(r, R.id.area_location_TV));
		ListView cities = (ListView) r.findViewById(R.id.listView);
		// The list holds 30 cities once loaded, and the loop then scans by name for Chengdu.
		runUntil("city list", () -> cities.getAdapter().getCount() == 30);
		int i = 0;
		while (!"成都".equals(((com.midalor.v2.bean.AreaBean) cities.getItemAtPosition(i)).getName())) {
			i++;
		}
		// Passing the found index as both position and id selects that city.
		cities.performItemClick(null, i, i);
		save(r, R.id.titleBar);
		returns(d, it[0], r);
		assertEquals("成都", text(d, R.id.mine_area_TV));
		assertEquals("成都", userField(1, "city"));
	}

	@Test
	public void profileSavesShowRejectionsAndEmptyValuesSendNothing() {
		MineDetailActivity d = qqUserDetail();
		Intent[] it = new Intent[1];
		// With nothing chosen, saving birthday or city sends no update, and the age screen stays
		// open.
		AgeActivity a = open(d, R.id.mine_age_RL, AgeActivity.class, it);
		save(a, R.id.titleBar);
		AreaActivity r = open(d, R.id.mine_area_RL, AreaActivity.class, it);
		save(r, R.id.titleBar);
		settle();
		assertFalse(called("userApi/updateBirthday"));
		assertFalse(called("userApi/updateCity"));
		assertFalse(a.isFinishing());

		GenderActivity g = open(d, R.id.mine_gender_RL, GenderActivity.class, it);
		// A failed sex update keeps the screen open and leaves the server's value at 1.
		server().failNext("userApi", "updateSex", "保存失败");
		save(g, R.id.titleBar);
		runUntil("rejected", () -> "保存失败".equals(latestToast()));
		assertFalse(g.isFinishing());
		assertEquals("1", userField(5, "sex"));
	}

	// ---- log out ----

	@Test
	public void logOutClearsTheAccountAndOpensLogin() throws Exception {
		MineDetailActivity d = detail("13800000001");
		click(d, R.id.mine_logout_LL);
		// The logout finishes asynchronously; afterwards the stored user id is 0 and the detail
		// screen is closing.
		runUntil("logged out", () -> !AccountLoginTest.loggedIn());
		next(d, LoginActivity.class);
		assertTrue(d.isFinishing());
		assertEquals(0, CUtils.getPreInt(d, Preference.ACC_USER_ID, -1));
		// the next start sends no login
		server().reset();
		// Resetting the server first means called sees only the requests made by this start.
		start(WelcomeActivity.class, null);
		settle();
		assertFalse(called("loginApi/login"));
	}

	@Test
	public void appStartsAgainAfterAForcedLogout() {
		login("13800000001", PASSWORD);
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		// a reply that ends the session (code 100001), as the app's HTTP handler receives it
		new BinaryResultHandler().onSuccess(200, null,
				"{\"code\":100001,\"responseCode\":200,\"body\":{}}".getBytes(StandardCharsets.UTF_8));
		// The handler reacts by clearing the login, which the wait checks before expecting the
		// login screen.
		runUntil("logged out", () -> !AccountLoginTest.loggedIn());
		next(main, LoginActivity.class);
		start(WelcomeActivity.class, null);
		settle();
		// A new start after the forced logout still sets Preference.acc.
		assertNotNull(Preference.acc);
	}
}
