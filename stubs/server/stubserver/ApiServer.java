// Stand-in for the app's own backend (the single /api endpoint and the resource host), for tests and local runs.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small replacement of the app server: one URL /api routed on the envelope's service+act,
 * plus static files under /res/ and the chat cloud's entry point /rong for the io.rong stand-in. Data lives in
 * memory, seeded from data.json.
 */
public class ApiServer {

	/** One act: computes the reply body from the request; throws {@link Fail} for a non-200 reply. */
	public interface Act {
		JsonObject run(Req r);
	}

	/** A reply with a responseCode other than 200. */
	public static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;
		JsonObject body;

		public Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}

		/** Same, with a reply body some screens read on failure too. */
		public Fail(int code, String msg, JsonObject body) {
			this(code, msg);
			this.body = body;
		}

		public Fail(String msg) {
			this(400, msg);
		}
	}

	private final HttpServer http;
	final Store db;
	private final Map<String, Act> acts = new HashMap<>();
	private final Map<String, String> failNext = new HashMap<>();
	private final List<String> calls = new ArrayList<>();
	private final ChatActs chat;

	private ApiServer(int port) throws IOException {
		db = new Store();
		new AccountActs(db).into(acts);
		new HomeActs(db).into(acts);
		new ActivityActs(db).into(acts);
		new SocialActs(db).into(acts);
		new ContentActs(db).into(acts);
		new PracticeActs(db).into(acts);
		chat = new ChatActs(db);
		chat.into(acts);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/api", this::api);
		http.createContext("/res/", ex -> Resources.serve(ex, db));
		http.createContext("/rong", this::rong);
		http.start();
		db.resourceUrl = resourceUrl();
	}

	/** Starts the server on loopback; port 0 picks a free port. */
	public static ApiServer start(int port) throws IOException {
		return new ApiServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String apiUrl() {
		return "http://127.0.0.1:" + port() + "/api";
	}

	/** The resource base handed to the app as resourceBaseUrl (ends with '/'). */
	public String resourceUrl() {
		return "http://127.0.0.1:" + port() + "/res/";
	}

	public void stop() {
		http.stop(0);
	}

	/** The last code sendMobileCode issued for this mobile, or null. */
	public synchronized String lastSmsCode(String mobile) {
		return db.smsCodes.get(mobile);
	}

	/** Makes the next reply of service/act fail with responseCode 500 and this message. */
	public synchronized void failNext(String service, String act, String msg) {
		failNext.put(service + "/" + act, msg);
	}

	/** Test hook: reloads data.json and forgets pending failures and the calls seen so far. */
	public synchronized void reset() throws IOException {
		db.load();
		failNext.clear();
		calls.clear();
	}

	/** Test hook: replaces a table (JSON array) or an object of the data, e.g. seed("appVersions", "[{...}]"). */
	public synchronized void seed(String name, String json) {
		JsonElement v = JsonParser.parseString(json);
		if (v.isJsonArray()) {
			List<JsonObject> rows = new ArrayList<>();
			v.getAsJsonArray().forEach(x -> rows.add(x.getAsJsonObject()));
			db.tables.put(name, rows);
		} else {
			db.singles.put(name, v.getAsJsonObject());
		}
	}

	/** Test hook: "service/act" of every request answered since the start or the last reset. */
	public synchronized List<String> calls() {
		return new ArrayList<>(calls);
	}

	public static void main(String[] args) throws IOException {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("API:       " + s.apiUrl());
		System.out.println("Resources: " + s.resourceUrl());
	}

	private void api(HttpExchange ex) throws IOException {
		JsonObject reply;
		try {
			Req r = parse(ex);
			reply = handle(r);
		} catch (Exception e) {
			e.printStackTrace();
			byte[] b = ("bad request: " + e).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(400, b.length);
			ex.getResponseBody().write(b);
			ex.close();
			return;
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private synchronized JsonObject handle(Req r) {
		JsonObject env = r.env;
		JsonObject reply = new JsonObject();
		for (String k : new String[] {"code", "act", "actCallBack", "service", "activity"}) {
			reply.add(k, env.has(k) ? env.get(k) : JsonNull.INSTANCE);
		}
		String key = r.service() + "/" + r.act();
		calls.add(key);
		int code = 200;
		String msg = "ok";
		JsonElement body = new JsonObject();
		String fail = failNext.remove(key);
		Act act = acts.get(key);
		if (fail != null) {
			code = 500;
			msg = fail;
		} else if (act == null) {
			code = 404;
			msg = "unknown act " + key;
		} else {
			try {
				JsonObject b = act.run(r);
				if (b != null) {
					body = b;
				}
				msg = r.msg;
			} catch (Fail f) {
				code = f.code;
				msg = f.getMessage();
				if (f.body != null) {
					body = f.body;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				code = 500;
				msg = "server error: " + e;
			}
		}
		reply.addProperty("responseCode", code);
		reply.addProperty("responseMsg", msg);
		reply.add("body", body);
		return reply;
	}

	/** The chat cloud's entry point, asked by the io.rong stand-in: GET /rong?token=&after= (ChatActs.pull). */
	private void rong(HttpExchange ex) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		String token = q == null ? null : formValue(q, "token");
		String after = q == null ? null : formValue(q, "after");
		JsonObject body;
		synchronized (this) {
			body = chat.pull(token, after == null || after.isEmpty() ? 0 : Long.parseLong(after));
		}
		byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	// ---- request parsing: GET ?params=, form POST params=, multipart (params + files) ----

	private static Req parse(HttpExchange ex) throws IOException {
		String params = null;
		List<Req.Upload> files = new ArrayList<>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			params = formValue(q, "params");
		}
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			byte[] data = readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
				String boundary = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
				for (Object[] part : multipart(data, boundary)) {
					String name = (String) part[0];
					String filename = (String) part[1];
					byte[] content = (byte[]) part[2];
					if (filename == null && "params".equals(name)) {
						params = new String(content, StandardCharsets.UTF_8);
					} else if (filename != null) {
						files.add(new Req.Upload(name, filename, content));
					}
				}
			} else {
				String v = formValue(new String(data, StandardCharsets.UTF_8), "params");
				if (v != null) {
					params = v;
				}
			}
		}
		if (params == null) {
			throw new IOException("no params");
		}
		return new Req(JsonParser.parseString(params).getAsJsonObject(), files);
	}

	private static String formValue(String form, String key) {
		for (String pair : form.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			if (URLDecoder.decode(k, StandardCharsets.UTF_8).equals(key)) {
				return i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	/** Splits a multipart body into {name, filename or null, content} triples. */
	private static List<Object[]> multipart(byte[] data, String boundary) {
		List<Object[]> parts = new ArrayList<>();
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(data, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
				break;
			}
			int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(data, delim, start);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
			int end = next - 2; // CRLF before the delimiter
			byte[] content = java.util.Arrays.copyOfRange(data, headEnd + 4, Math.max(headEnd + 4, end));
			String name = headerParam(head, "name");
			String filename = headerParam(head, "filename");
			parts.add(new Object[] {name, filename, content});
			pos = next;
		}
		return parts;
	}

	private static String headerParam(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
