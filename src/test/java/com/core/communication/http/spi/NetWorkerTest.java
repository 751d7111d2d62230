/*
 * Runs NetWorker against a JDK HttpServer on a loopback port: the handler records each request
 * into seen and answers from replies, keyed by the act found in the params JSON. Each test builds
 * a Screen with Robolectric, sends through its NetService, then pumps the main looper with await
 * or idle until the server or the screen shows the result. The static replies and seen outlive
 * each test, so a test counts requests from a base index and registers its own acts. midalor.api
 * must be set before the first activity is built, and @BeforeClass sets it.
 */
package com.core.communication.http.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.core.activity.BaseActivity;
import com.core.constant.Constant;
import com.core.inject.InjectService;
import com.core.util.JSONHelper;
import com.core.util.ProtocolUtil;
import com.midalor.bean.Account;
import com.midalor.constant.Preference;
import com.midalor.service.AccountService;
import com.midalor.service.LiveService;
import com.midalor.service.app.Login;
import com.midalor.service.imp.AccountServiceImp;
import com.midalor.service.imp.LiveServiceImp;
import com.midalor.util.CUtils;
import com.midalor.v4.bean.LifeLine;
import com.midalor.bean.MyQFInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The request envelope NetWorker sends and the reply Messager parses, through the app's own wiring: APP.onCreate
 * (ConfigManager with Service.getImp/getA), NetWorker.send, a real HTTP request to a loopback server, BinaryResultHandler,
 * the global handlers (AConfig) and the current screen (BaseActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkerTest {

	/** One request as the server saw it: method, content type, params JSON (null for multipart), raw body. */
	static class Seen {
		/**
		 * params is filled only when the form starts with "params=", so a multipart body leaves it
		 * null and the handler falls back to the default reply.
		 */
		String method, type, params, raw;
	}

	/**
	 * Bound to port 0, so the system picks a free port, which startServer reads back through
	 * getAddress().getPort().
	 */
	private static HttpServer server;
	/** act -> {content type, reply JSON}. */
	private static final Map<String, String[]> replies = new ConcurrentHashMap<String, String[]>();
	/**
	 * Written on the server's handler thread and read on the test thread, so the handler adds and
	 * request() reads under synchronized(seen).
	 */
	private static final List<Seen> seen = new ArrayList<Seen>();

	/** A screen registered as UI service, with a service setter and an injected service field. */
	public static class Screen extends BaseActivity {
		/**
		 * Filled by the callbacks on the main looper; tests wait on its size to know a reply has
		 * reached the screen.
		 */
		final List<Messager> got = new ArrayList<Messager>();
		AccountService account;
		/**
		 * serviceBeansAreInjectedFromTheServiceLists expects this field to hold the very
		 * liveService bean from the beaner map.
		 */
		@InjectService
		LiveService liveService;

		@Override
		protected void onCreate(Bundle b) {
			super.onCreate(b);
			setContentView(new FrameLayout(this));
		}

		/**
		 * The injection test expects this setter to receive the same AccountServiceImp instance
		 * that the Login service (code 100) holds.
		 */
		public void setAccountService(AccountService s) {
			account = s;
		}

		@Override
		public void exitLogin() {
		}

		// The screen keeps the messages past the callback, so it holds each one as an owner.
		public void loginCallBack(Messager m) {
			m.add();
			got.add(m);
		}

		public void listCallBack(Messager m) {
			m.add();
			got.add(m);
		}
	}

	/** The setting as another test's runner left it (restored afterwards). */
	private static String previousApi;

	@BeforeClass
	public static void startServer() throws Exception {
		// A backlog of 0 lets the server use the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api", ex -> {
			Seen s = new Seen();
			s.method = ex.getRequestMethod();
			s.type = ex.getRequestHeaders().getFirst("Content-Type");
			s.raw = new String(readAll(ex.getRequestBody()), "UTF-8");
			// A GET carries the form in the raw query and a POST in the body; both are still
			// URL-encoded, so "params=%7B...%7D" decodes to "{...}" once the seven characters of
			// "params=" are skipped.
			String form = "GET".equals(s.method) ? ex.getRequestURI().getRawQuery() : s.raw;
			s.params = form.startsWith("params=") ? URLDecoder.decode(form.substring(7), "UTF-8") : null;
			String act = "";
			try {
				// optString gives "" when the envelope has no act, which then selects the default
				// reply.
				act = new JSONObject(s.params).optString("act");
			} catch (Exception e) {
				// multipart: the default reply
			}
			// Acts with no registered reply, such as a2 or the multipart a4, get an octet-stream
			// body with only responseCode 200.
			String[] reply = replies.containsKey(act) ? replies.get(act)
					: new String[] {"application/octet-stream", "{\"responseCode\":200}"};
			byte[] out = reply[1].getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", reply[0]);
			// The length is known up front, so the response is sent with a fixed Content-Length.
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
			// The request is recorded only after the reply is written, so once a test sees it
			// counted, the response is already on its way to the app.
			synchronized (seen) {
				seen.add(s);
			}
		});
		server.start();
		// APP.onCreate points the HTTP layer at this URL.
		previousApi = System.setProperty("midalor.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
	}

	@AfterClass
	public static void stopServer() {
		// A delay of 0 stops the server without waiting for exchanges still running.
		server.stop(0);
		if (previousApi == null) {
			System.clearProperty("midalor.api");
		} else {
			System.setProperty("midalor.api", previousApi);
		}
	}

	@Test
	public void sendBuildsTheEnvelopeAndPicksGetFormOrMultipart() throws Exception {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		NetService net = screen.getNetService();
		// seen keeps the requests of earlier tests, so this test's requests are found relative to
		// base.
		int base = seen.size();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("username", "13800000000");
		body.put("page", 2);
		assertTrue(net.send(100, "login", "loginCallBack", screen.getClass().getName(), "loginApi", 7, body));
		JSONObject env = new JSONObject(request(base, 1).params);
		assertEquals("GET", request(base, 1).method);
		assertEquals(100, env.getInt("code"));
		assertEquals("login", env.getString("act"));
		assertEquals("loginCallBack", env.getString("actCallBack"));
		assertEquals("loginApi", env.getString("service"));
		assertEquals(Screen.class.getName(), env.getString("activity"));
		assertEquals(7, env.getInt("userId"));
		assertEquals("Android", env.getString("platform"));
		assertEquals("2.6.7", env.getString("versionName"));
		assertEquals(267, env.getInt("versionCode"));
		assertEquals(ProtocolUtil.PlatformVersion, env.getString("platformVersion"));
		assertEquals(android.os.Build.MODEL, env.getString("deviceName"));
		// Checks that time holds the send time in milliseconds, within one minute of now.
		assertTrue(System.currentTimeMillis() - env.getLong("time") < 60000);
		assertEquals("13800000000", env.getJSONObject("body").getString("username"));
		assertEquals(2, env.getJSONObject("body").getInt("page"));
		assertFalse(env.has("token"));

		// null params: body "" ; http_post in the body: form POST ; files: multipart with the params and files parts
		net.send(0, "a2", "listCallBack", "s", "x", 0, null);
		// With null params the envelope still has a body key, set to the empty string.
		assertEquals("", new JSONObject(request(base, 2).params).getString("body"));
		// The http_post key stays in the body map and switches the request to a form-encoded POST.
		body.put("http_post", 1);
		net.send(0, "a3", "listCallBack", "s", "x", 0, body);
		assertEquals("POST", request(base, 3).method);
		assertTrue(request(base, 3).type.startsWith("application/x-www-form-urlencoded"));
		assertEquals("a3", new JSONObject(request(base, 3).params).getString("act"));
		File f = File.createTempFile("upload", ".txt");
		try (FileOutputStream o = new FileOutputStream(f)) {
			o.write("file-content".getBytes("UTF-8"));
		}
		// A trailing File argument turns the request into multipart, with the envelope in a params
		// part and the file in a files part.
		net.send(0, "a4", "listCallBack", "s", "x", 0, null, f);
		Seen multi = request(base, 4);
		assertTrue(multi.type.startsWith("multipart/form-data"));
		assertTrue(multi.raw.contains("name=\"params\""));
		assertTrue(multi.raw.contains("\"act\":\"a4\""));
		assertTrue(multi.raw.contains("name=\"files\"; filename=\"" + f.getName() + "\""));
		assertTrue(multi.raw.contains("file-content"));

		// no network: nothing is sent, the screen says so
		ConnectivityManager cm = (ConnectivityManager) Constant.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, send returns false before any request is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(net.send(0, "a5", "listCallBack", "s", "x", 0, body));
		// Pumping for 300 ms gives a stray request time to arrive; the count must still be 4.
		idle(300);
		assertEquals(4, seen.size() - base);
		assertEquals("网络连接异常，请检查网络!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginReplyReachesTheGlobalHandlerAndTheScreen() throws Exception {
		final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		// Starting logged out makes the later isLogin true come from the reply alone.
		CUtils.setLogin(Constant.CONTEXT, false);
		// The fields mix types on purpose: userId as a string, mobile as a number, type as 1.0,
		// plus an unknown key the Account mapping must ignore.
		replies.put("login", reply(100, "loginCallBack", 200, "ok", "{\"obj\": {\"userId\": \"7\", \"nickName\": \"Tester\", "
				+ "\"mobile\": 13800000000, \"type\": 1.0, \"systemTime\": 1700000000000, \"token\": \"rt\", \"unknown\": 3},"
				+ " \"hasBindMobile\": \"1\", \"hasBindWX\": 0}"));
		screen.getNetService().send(100, "login", "loginCallBack", Screen.class.getName(), "loginApi", 0, null);
		await(() -> screen.got.size() == 1);
		Messager m = screen.got.get(0);
		assertEquals(100, m.getCode());
		assertEquals(200, m.getResponseCode());
		// "1" is read as the int 1, the number 0 as the string "0", and a missing key as "".
		assertEquals(1, m.getParamerInt("hasBindMobile"));
		assertEquals("0", m.getParamer("hasBindWX"));
		assertEquals("", m.getParamer("hasBindQQ"));
		Account a = m.getObject(Account.class);
		assertEquals(7, a.getUserId());
		assertEquals("13800000000", a.getMobile());
		assertEquals(1, a.getType());
		assertEquals(1700000000000L, a.getSystemTime());
		// Login (code 100, from Service.getA) stored the account and the login flag
		assertEquals(7, Preference.acc.getUserId());
		assertEquals("Tester", Preference.acc.getNickName());
		assertTrue(CUtils.isLogin(Constant.CONTEXT));

		// A responseCode of 500 with a null body still reaches the screen, and the login flag ends
		// up false.
		replies.put("login", reply(100, "loginCallBack", 500, "密码错误", "null"));
		screen.getNetService().send(100, "login", "loginCallBack", Screen.class.getName(), "loginApi", 0, null);
		await(() -> screen.got.size() == 2);
		assertEquals(500, screen.got.get(1).getResponseCode());
		assertEquals("密码错误", screen.got.get(1).getResponseMsg());
		assertFalse(CUtils.isLogin(Constant.CONTEXT));

		// a reply the HTTP layer refuses (not the binary type) is shown on the screen as a failed request
		replies.put("html", new String[] {"text/html", "<html></html>"});
		screen.getNetService().send(100, "html", "loginCallBack", Screen.class.getName(), "loginApi", 0, null);
		await(() -> "数据请求异常!".equals(ShadowToast.getTextOfLatestToast()));
		// The refused reply raised only the toast; the screen still holds just the two login
		// messages.
		assertEquals(2, screen.got.size());
	}

	@Test
	public void replyBodiesAreReadAsTheScreensReadThem() throws Exception {
		final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		NetService net = screen.getNetService();
		replies.put("list", reply(0, "listCallBack", 200, "ok", "{\"obj\": \"42\", \"list\": ["
				+ "{\"cliffordId\": \"3\", \"content\": \"c\", \"createTime\": 1700000000123, \"reach\": null},"
				+ "{\"cliffordId\": 4, \"createTime\": \"1700000000000\"}],"
				+ " \"lines\": [{\"userId\": 7, \"nodeList\": \"[{\\\"id\\\":1,\\\"title\\\":\\\"Run\\\",\\\"completeTime\\\":\\\"5\\\"}]\"}]}"));
		net.send(0, "list", "listCallBack", "s", "x", 0, null);
		await(() -> screen.got.size() == 1);
		Messager m = screen.got.get(0);
		assertEquals(42, m.getParamerInt("obj"));
		List<MyQFInfo> list = m.getList(MyQFInfo.class);
		assertEquals(2, list.size());
		assertEquals(3, list.get(0).getCliffordId());
		assertEquals(1700000000123L, list.get(0).getCreateTime());
		// A null reach becomes 0, and createTime is read both from a number and from a string.
		assertEquals(0, list.get(0).getReach());
		assertEquals(1700000000000L, list.get(1).getCreateTime());
		assertNull(list.get(1).getContent());
		// getList returns null for a key the body lacks.
		assertNull(m.getList("missing", MyQFInfo.class));
		// DakaActivity: raw maps, userId unboxed as an int, nodeList a JSON string of LifeLine
		Map<?, ?> line = (Map<?, ?>) ((List<?>) m.getBodys().get("lines")).get(0);
		// The raw body map holds userId 7 as an Integer.
		assertEquals(7, (int) (Integer) line.get("userId"));
		List<LifeLine> nodes = AUtils.toObjectss(LifeLine.class,
				JSONHelper.jsonArray2List(new JSONArray((String) line.get("nodeList")), null));
		assertEquals("Run", nodes.get(0).getTitle());
		assertEquals(5L, nodes.get(0).getCompleteTime());

		// empty bodies leave no parameters
		String[] empties = {"null", "\"\"", "\"null\""};
		for (int i = 0; i < empties.length; i++) {
			replies.put("e" + i, reply(0, "listCallBack", 200, "ok", empties[i]));
			net.send(0, "e" + i, "listCallBack", "s", "x", 0, null);
			// The list message is got[0], so empty body i arrives as message i + 2; n is final for
			// the lambda.
			final int n = i + 2;
			await(() -> screen.got.size() == n);
			assertEquals("", screen.got.get(n - 1).getParamer("obj"));
			assertEquals(0, screen.got.get(n - 1).getParamerInt("obj"));
			assertNull(screen.got.get(n - 1).getObject(MyQFInfo.class));
		}

		// dropped: no actCallBack, a body that is no object, another content type
		replies.put("d1", reply(0, null, 200, "ok", "{}"));
		replies.put("d2", reply(0, "listCallBack", 200, "ok", "[1]"));
		replies.put("d3", new String[] {"application/json", reply(0, "listCallBack", 200, "ok", "{}")[1]});
		int before = seen.size();
		for (String act : new String[] {"d1", "d2", "d3"}) {
			net.send(0, act, "listCallBack", "s", "x", 0, null);
		}
		// Waiting on seen only shows the server answered; the 500 ms idle gives the app time to
		// drop all three replies before the count is checked.
		await(() -> seen.size() == before + 3);
		idle(500);
		// 4 = the list message plus the three empty-body messages; d1 to d3 added none.
		assertEquals(4, screen.got.size());
	}

	@Test
	public void serviceBeansAreInjectedFromTheServiceLists() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		SystemInfo sys = ConfigManager.getCm().getSystemInfo();
		Object account = sys.getBeaner().get("accountService");
		assertTrue(account instanceof AccountServiceImp);
		assertTrue(sys.getBeaner().get("liveService") instanceof LiveServiceImp);
		// Login, the service for code 100, holds the same accountService instance as the beaner
		// map.
		assertSame(account, ((Login) sys.getService(100)).getAccountService());
		assertSame(account, screen.account);
		assertSame(sys.getBeaner().get("liveService"), screen.liveService);
		assertSame(screen, sys.getUIService());
	}

	/** The n-th request after the first base ones (1-based), once the server has seen it. */
	private static Seen request(final int base, final int n) throws Exception {
		await(() -> seen.size() >= base + n);
		synchronized (seen) {
			// The index is zero-based, so base 5 and n 1 read seen.get(5).
			return seen.get(base + n - 1);
		}
	}

	private static String[] reply(int code, String callBack, int responseCode, String msg, String body) {
		// body is pasted in raw, so "null", "\"\"" or "[1]" reach the app unquoted; a null
		// callBack leaves the actCallBack key out entirely.
		return new String[] {"application/octet-stream", "{\"code\": " + code + ", \"act\": \"a\", "
				+ (callBack == null ? "" : "\"actCallBack\": \"" + callBack + "\", ") + "\"service\": \"x\", \"activity\": \"s\", "
				+ "\"responseCode\": " + responseCode + ", \"responseMsg\": \"" + msg + "\", \"body\": " + body + "}"};
	}

	/** Runs the main looper until cond holds (10 s at most). */
	static void await(Callable<Boolean> cond) throws Exception {
		// A 10 s deadline keeps a reply that never comes from hanging the test run.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Tasks the network thread posts to the main looper run only when it is idled here, so
			// callbacks and toasts need this pump.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) {
				return;
			}
			Thread.sleep(10);
		}
		// Failing with an AssertionError makes a missing reply show up as a test failure.
		throw new AssertionError("timed out");
	}

	static void idle(long ms) throws Exception {
		// Pumps for a fixed time with no condition, used where a test checks that nothing more
		// happens.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// read returns -1 at end of stream; the loop also ends if a read returns 0.
		for (int n; (n = in.read(buf)) > 0;) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}
}
