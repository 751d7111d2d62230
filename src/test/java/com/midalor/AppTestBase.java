package com.midalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.core.communication.http.spi.ConfigManager;
import com.core.communication.http.spi.HttpUtil;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.view.ActionBar;
import com.midalor.act.LoginMobileActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.act.SNSActivity;
import com.midalor.bean.Account;
import com.midalor.bean.Gift;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.db.SQLite;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.MPlayerUtil;
import com.midalor.util.SNSUtil;
import com.midalor.v2.fragment.Home2Fragment;
import com.midalor.v6.AudioManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Base of the job tests. Runs under {@link AppRunner} (the app's Application APP pointed at the
 * replacement server), reloads the server's data.json before each test and offers: {@link #server()},
 * {@link #runUntil} (runs the main looper while the app's HTTP requests complete), {@link #settle},
 * {@link #login} (through LoginMobileActivity, as a user does), {@link #latestToast},
 * {@link #next} (the activity the app started, asserted and built), {@link #start}, and the view helpers
 * the job tests share ({@link #text}, {@link #shows}, {@link #count}, {@link #inHeader}, {@link #dialog},
 * {@link #popup}, {@link #rightAction}).
 * The server's test hooks: seed(table, json), failNext(service, act, msg), calls(), lastSmsCode(mobile).
 * The Choreographer is paused: each {@link #frame} moves the clock by one frame, so animations advance
 * about as fast as the waits run; {@link #advance} jumps ahead (Welcome's 5.5 s fade: advance(5600)).
 * Use frame() rather than a bare looper idle(): a pending layout holds back the replies until a frame runs.
 */
@RunWith(AppRunner.class)
public abstract class AppTestBase {

	/** Password of every seeded user in data.json. */
	public static final String PASSWORD = "123456";

	@Before
	public void resetServer() throws Exception {
		// the tests, the app and the server each read "today" off the wall clock at their own moment: a test
		// that would start in the last 90 s of a day waits for the next day, so its dates agree throughout
		Calendar midnight = Calendar.getInstance();
		midnight.add(Calendar.DAY_OF_MONTH, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		long left = midnight.getTimeInMillis() - System.currentTimeMillis();
		if (left < 90000) {
			sleep(left + 1000);
		}
		server().reset();
		resetAppStatics();
		// one request at a time: the HTTP library (loopj 1.4.9) runs every request in one shared HttpContext,
		// where a request may pick up another's connection, already released ("Connection has been shut down")
		if (((ThreadPoolExecutor) HttpUtil.getClient().getThreadPool()).getMaximumPoolSize() != 1) {
			HttpUtil.getClient().setThreadPool(Executors.newFixedThreadPool(1));
		}
		// frames (layout, animations) run only as the clock moves (frame, advance), so an endless
		// animation cannot keep an idle looper busy
		ShadowChoreographer.setPaused(true);
	}

	/**
	 * Robolectric keeps the app's classes loaded from test to test: static state the app sets as it runs
	 * is put back to what a new process starts with (APP.onCreate sets Constant, ProtocolUtil,
	 * BaseConfig.RESOURCE_URL and a new RongIMClient itself).
	 */
	private static void resetAppStatics() throws Exception {
		// the activities of earlier tests (never destroyed) would stay under this test's as reply receivers
		ConfigManager.getCm().getSystemInfo().getCall().clear();
		Preference.acc = new Account();
		Preference.gift = new Gift();
		Preference.interactList = new ArrayList<>();
		BaseConfig.main = null;
		Home2Fragment.PU_TI_ZI_C = true;
		setStatic(Home2Fragment.class, "FEE_ACTIVITY", true);
		setStatic(WaitingDialog.class, "mDialog", null);
		setStatic(SQLite.class, "db", null);
		((AtomicInteger) getStatic(SQLite.class, "destroy")).set(0);
		SNSUtil.IMG_URL = "";
		SNSUtil.IMG_PATH = "";
		SNSUtil.IMG_THUMB = null;
		SNSUtil.SHARE_URL = "";
		SNSUtil.SHARE_TITLE = "一修";
		SNSUtil.SHARE_QQ_SUMMARY = "一修app";
		SNSUtil.SNS_SHARE_TYPE = SNSUtil.SNS_WX_FRIEND;
		setStatic(SNSActivity.class, "respListener", null);
		setStatic(SNSActivity.class, "source", "share");
		setStatic(MPlayerUtil.class, "player", null);
		setStatic(MPlayerUtil.class, "mp", null);
		Constructor<AudioManager> audio = AudioManager.class.getDeclaredConstructor();
		audio.setAccessible(true);
		setStatic(Class.forName(AudioManager.class.getName() + "$SingletonHolder"), "sInstance", audio.newInstance());
		// the image loader (set up once, by the first test's APP): caches and folders of this test's app
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ImagerLoaderHelper.init(Constant.CONTEXT);
	}

	private static Object getStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Ends the test as a process end would for what lives on in the shared sandbox: first lets the app's
	 * requests still in flight finish here (HttpUtil's client and its threads are static; a late request
	 * would take the next test's failNext, a late reply would write into its settings), then closes the
	 * dialogs this test left open: their auto-close timers (WaitingDialog's 10 s) may fire during a later
	 * test, and a closed dialog ignores them.
	 */
	@After
	public void closeDialogs() {
		long end = System.currentTimeMillis() + 20000;
		for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; sleep(20)) {
			frame();
			quiet = requestsDone() ? quiet + 1 : 0;
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				d.dismiss();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static ApiServer server() {
		return AppRunner.SERVER;
	}

	/** What another member's app sends to the server: the envelope of service/act with this body, as user uid. */
	public static String sendAs(int uid, String service, String act, String body) {
		String env = "{\"code\":800,\"act\":\"" + act + "\",\"actCallBack\":\"x\",\"service\":\"" + service
				+ "\",\"activity\":\"other\",\"userId\":" + uid + ",\"body\":" + body + "}";
		try (InputStream in = new URL(server().apiUrl() + "?params=" + URLEncoder.encode(env, "UTF-8")).openStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Asks the replacement server an act as user uid would (to check what a job changed there); returns the reply body. */
	public static JSONObject ask(String serviceAct, int uid, String body) throws Exception {
		String[] p = serviceAct.split("/");
		return new JSONObject(sendAs(uid, p[0], p[1], body)).getJSONObject("body");
	}

	/** Runs the main looper (and short sleeps for the request threads) until cond holds; fails after 20 s. */
	public static void runUntil(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			frame();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			sleep(20);
		}
	}

	/** True when the app's HTTP client has no request in flight (its replies are posted to the main looper). */
	private static boolean requestsDone() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) HttpUtil.getClient().getThreadPool();
		return pool.getActiveCount() == 0 && pool.getTaskCount() == pool.getCompletedTaskCount();
	}

	/**
	 * Runs the main looper until no request reached the server for 500 ms and none is in flight (all
	 * replies handled, also on a slow machine).
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + 20000;
		int seen = -1;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			frame();
			int n = server().calls().size();
			if (n != seen || !requestsDone()) {
				seen = n;
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 500) {
				frame();
				return;
			}
			sleep(20);
		}
	}

	/** Runs the main looper for one frame (16 ms of its clock). */
	public static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/** Advances the main looper's clock frame by frame (animations, postDelayed) by this much. */
	public static void advance(long millis) {
		for (long t = 0; t < millis; t += 16) {
			frame();
		}
		// a few frames with short sleeps let the last animation steps and replies land
		for (int i = 0; i < 5; i++) {
			sleep(5);
			frame();
		}
	}

	/** Logs a seeded user in through LoginMobileActivity and consumes the MainTabActivity it starts. */
	public static void login(String mobile, String password) {
		LoginMobileActivity a = start(LoginMobileActivity.class, null);
		((EditText) a.findViewById(R.id.login_account_ET)).setText(mobile);
		((EditText) a.findViewById(R.id.login_pwd_ET)).setText(password);
		click(a, R.id.login_TV);
		runUntil("login of " + mobile, () -> a.isFinishing());
		assertEquals(mobile, Preference.acc.getUsername());
		assertEquals(true, CUtils.isLogin(RuntimeEnvironment.getApplication()));
		assertEquals(MainTabActivity.class.getName(), nextIntent(a).getComponent().getClassName());
	}

	/** Clicks the view with this id. */
	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
		v.performClick();
		frame();
	}

	/** Text of the latest toast, or null. */
	public static String latestToast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		return t == null ? null : t.toString();
	}

	/** The next activity intent the app started (fails when none). */
	public static Intent nextIntent(Activity from) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), it);
		return it;
	}

	/** Asserts the next started activity is cls and starts it from that intent. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent it = nextIntent(from);
		assertEquals(cls.getName(), it.getComponent().getClassName());
		return start(cls, it);
	}

	/** Creates, starts and resumes an activity (intent may be null) and runs one frame. */
	public static <T extends Activity> T start(Class<T> cls, Intent it) {
		T a = Robolectric.buildActivity(cls, it).setup().get();
		frame();
		return a;
	}

	/** True when the server has answered service/act since the last reset. */
	public static boolean called(String serviceAct) {
		List<String> c = server().calls();
		return c.contains(serviceAct);
	}

	/** Text of the TextView with this id under root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Text of the TextView with this id on the activity's screen. */
	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Text of the TextView with this id in the dialog. */
	public static String text(Dialog d, int id) {
		return text(d.getWindow().getDecorView(), id);
	}

	/** True when v or a view under it is a TextView showing exactly s. */
	public static boolean shows(View v, String s) {
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), s)) {
				return true;
			}
		}
		return false;
	}

	/** Rows of the list's adapter (headers included), 0 while it has none. */
	public static int count(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	/** The view with this id in the list's header views. */
	public static View inHeader(ListView lv, int id) {
		for (int i = 0; i < lv.getHeaderViewsCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no header view " + id);
	}

	/** The latest dialog, once it shows (waits for it as runUntil does). */
	public static Dialog dialog() {
		runUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** The view with this id in the window (popup) shown last. */
	public static View popup(Activity a, int id) {
		List<View> roots = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no popup shows " + a.getResources().getResourceEntryName(id));
	}

	/** Clicks the bar's right action (its last child tagged with an ActionBar.Action) and runs a frame. */
	public static void rightAction(ActionBar bar) {
		View right = null;
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i).getTag() instanceof ActionBar.Action) {
				right = bar.getChildAt(i);
			}
		}
		right.performClick();
		frame();
	}

	/** Clicks the right action of the activity's title bar (R.id.titleBar). */
	public static void rightAction(Activity a) {
		rightAction((ActionBar) a.findViewById(R.id.titleBar));
	}

	/** Clicks the right action of the activity's ActionBar with this id. */
	public static void rightAction(Activity a, int bar) {
		rightAction((ActionBar) a.findViewById(bar));
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
