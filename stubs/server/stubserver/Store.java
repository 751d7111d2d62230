// Stand-in server part: the in-memory data of the replacement server, seeded from data.json, and JSON helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Tables (arrays of data.json) and single objects (its objects). Time values written as "@now-2h" (ms),
 * "@date+1d" ("yyyy-MM-dd HH:mm") or "@day-3d" ("yyyy-MM-dd") are resolved against the time of each (re)load,
 * so that a reset on the next day gives that day's dates.
 */
public class Store {

	static final int PAGE = 10;
	private static final Pattern REL = Pattern.compile("@(now|date|day)([+-]\\d+)?([mhd])?");

	final Map<String, List<JsonObject>> tables = new HashMap<>();
	final Map<String, JsonObject> singles = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final File dir;
	String resourceUrl = "";

	Store() throws IOException {
		dir = findDir();
		load();
	}

	/** (Re)loads every table and object from data.json, dropping issued codes and uploads. */
	void load() throws IOException {
		tables.clear();
		singles.clear();
		smsCodes.clear();
		uploads.clear();
		loaded = System.currentTimeMillis();
		JsonObject root = JsonParser.parseString(
				new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : root.entrySet()) {
			JsonElement v = resolve(e.getValue());
			if (v.isJsonArray()) {
				List<JsonObject> rows = new ArrayList<>();
				v.getAsJsonArray().forEach(x -> rows.add(x.getAsJsonObject()));
				tables.put(e.getKey(), rows);
			} else if (v.isJsonObject()) {
				singles.put(e.getKey(), v.getAsJsonObject());
			}
		}
	}

	/** stubs/server: from -Dstubserver.dir, the working directory (or a parent), or next to the compiled classes. */
	private static File findDir() {
		List<File> tries = new ArrayList<>();
		String p = System.getProperty("stubserver.dir");
		if (p != null) {
			tries.add(new File(p));
		}
		for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
			tries.add(new File(d, "stubs/server"));
			tries.add(d);
		}
		try {
			File cls = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (File d = cls; d != null; d = d.getParentFile()) {
				tries.add(new File(d, "stubs/server"));
			}
		} catch (Exception ignored) {
			// fall through to the error below
		}
		for (File f : tries) {
			if (new File(f, "data.json").isFile() && new File(f, "stubserver").isDirectory()) {
				return f;
			}
		}
		throw new IllegalStateException("stubs/server/data.json not found (set -Dstubserver.dir)");
	}

	private static JsonElement resolve(JsonElement e) {
		if (e.isJsonObject()) {
			JsonObject o = e.getAsJsonObject();
			for (String k : new ArrayList<>(o.keySet())) {
				o.add(k, resolve(o.get(k)));
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				a.set(i, resolve(a.get(i)));
			}
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			Matcher m = REL.matcher(e.getAsString());
			if (m.matches()) {
				long t = loaded;
				if (m.group(2) != null) {
					long n = Long.parseLong(m.group(2));
					String u = m.group(3) == null ? "m" : m.group(3);
					t += n * (u.equals("m") ? 60000L : u.equals("h") ? 3600000L : 86400000L);
				}
				switch (m.group(1)) {
					case "now":
						return new JsonPrimitive(t);
					case "date":
						return new JsonPrimitive(fmt("yyyy-MM-dd HH:mm", t));
					default:
						return new JsonPrimitive(fmt("yyyy-MM-dd", t));
				}
			}
		}
		return e;
	}

	/** When data.json was last (re)loaded: the "now" of its relative times. */
	private static long loaded;
	private static long last;

	/** Current time in ms, strictly increasing so that createTime/lastTime page keys never tie. */
	static synchronized long now() {
		long t = Math.max(System.currentTimeMillis(), last + 1);
		last = t;
		return t;
	}

	static String fmt(String pattern, long t) {
		return new SimpleDateFormat(pattern).format(new Date(t));
	}

	static long dayStart(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	static boolean today(long t) {
		return t > 0 && dayStart(t) == dayStart(System.currentTimeMillis());
	}

	// ---- tables ----

	List<JsonObject> t(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	JsonObject one(String name) {
		return singles.computeIfAbsent(name, k -> new JsonObject());
	}

	List<JsonObject> find(String table, Predicate<JsonObject> p) {
		return t(table).stream().filter(p).collect(Collectors.toList());
	}

	JsonObject first(String table, Predicate<JsonObject> p) {
		for (JsonObject o : t(table)) {
			if (p.test(o)) {
				return o;
			}
		}
		return null;
	}

	JsonObject byId(String table, long id) {
		return first(table, o -> l(o, "id") == id);
	}

	/** The row with this id, or a failing reply. */
	JsonObject need(String table, long id) {
		JsonObject o = byId(table, id);
		if (o == null) {
			throw new ApiServer.Fail(404, "内容不存在");
		}
		return o;
	}

	int nextId(String table, String key) {
		long max = 0;
		for (JsonObject o : t(table)) {
			max = Math.max(max, l(o, key));
		}
		return (int) max + 1;
	}

	JsonObject insert(String table, JsonObject row) {
		if (!row.has("id")) {
			row.addProperty("id", nextId(table, "id"));
		}
		t(table).add(row);
		return row;
	}

	/**
	 * One page of rows ordered by key, newest first: the first page when before <= 0, else the rows
	 * whose key is below before.
	 */
	static List<JsonObject> page(Collection<JsonObject> rows, String key, long before) {
		return rows.stream().filter(o -> before <= 0 || l(o, key) < before)
				.sorted(Comparator.comparingLong((JsonObject o) -> l(o, key)).reversed())
				.limit(PAGE).collect(Collectors.toList());
	}

	// ---- users ----

	JsonObject user(long id) {
		return first("users", u -> l(u, "userId") == id);
	}

	/** The signed-in sender, or a failing reply asking to log in. */
	JsonObject me(Req r) {
		JsonObject u = r.uid() > 0 ? user(r.uid()) : null;
		if (u == null) {
			throw new ApiServer.Fail(401, "请先登录");
		}
		return u;
	}

	/** The Account bean the app keeps after login/registration. */
	JsonObject account(JsonObject u) {
		JsonObject a = o("userId", u.get("userId"), "username", s(u, "username"), "password", s(u, "password"),
				"realname", s(u, "realname"), "nickName", s(u, "nickName"), "photo", s(u, "photo"),
				"mobile", s(u, "mobile"), "type", l(u, "type"), "unionid", s(u, "unionid"),
				"openid", s(u, l(u, "type") == 2 ? "qqOpenid" : l(u, "type") == 3 ? "wxOpenid" : "none"),
				"city", s(u, "city"), "birthday", s(u, "birthday"), "sex", l(u, "sex"), "systemTime", now(),
				"token", "rc-token-" + l(u, "userId"));
		a.add("hasBindMobile", new JsonPrimitive(s(u, "mobile").isEmpty() ? 0 : 1));
		a.add("hasBindWX", new JsonPrimitive(s(u, "unionid").isEmpty() ? 0 : 1));
		a.add("hasBindQQ", new JsonPrimitive(s(u, "qqOpenid").isEmpty() ? 0 : 1));
		return a;
	}

	/** Reply body of the login-like acts: obj Account plus the hasBind flags. */
	JsonObject loginReply(JsonObject u) {
		JsonObject a = account(u);
		return o("obj", a, "hasBindMobile", a.get("hasBindMobile"), "hasBindWX", a.get("hasBindWX"),
				"hasBindQQ", a.get("hasBindQQ"));
	}

	String nick(long userId) {
		JsonObject u = user(userId);
		return u == null ? "" : s(u, "nickName");
	}

	String photo(long userId) {
		JsonObject u = user(userId);
		return u == null ? "" : s(u, "photo");
	}

	/** Changes a user's bodhi balance and writes the bill entry (addFee 12 income, 13 expense). */
	void bodhi(JsonObject u, int num, String remark) {
		if (num == 0) {
			return;
		}
		long bal = l(u, "bodhi") + num;
		if (bal < 0) {
			throw new ApiServer.Fail(402, "菩提子不足");
		}
		u.addProperty("bodhi", bal);
		insert("bodhiLogs", o("userId", l(u, "userId"), "num", Math.abs(num), "addFee", num > 0 ? 12 : 13,
				"remark", remark, "createTime", now(), "createUserBalance", bal));
	}

	/** Marks a task done for the user (daily tasks once a day, others once) and pays its bodhi. */
	void task(JsonObject u, int taskId) {
		JsonObject task = first("tasks", t -> l(t, "taskId") == taskId);
		if (task == null) {
			return;
		}
		long uid = l(u, "userId");
		boolean daily = task.has("daily") && task.get("daily").getAsBoolean();
		JsonObject done = first("taskDone", d -> l(d, "userId") == uid && l(d, "taskId") == taskId
				&& (!daily || today(l(d, "completeTime"))));
		if (done == null) {
			insert("taskDone", o("userId", uid, "taskId", taskId, "completeTime", now()));
			bodhi(u, (int) l(task, "bodhi"), "任务: " + s(task, "title"));
		}
	}

	/** Records a share by the sender and completes the share task. */
	JsonObject share(Req r, String type, long id) {
		insert("shares", o("userId", r.uid(), "type", type, "targetId", id, "clientNum", r.num("clientNum"),
				"createTime", Store.now()));
		if (r.uid() > 0 && user(r.uid()) != null) {
			task(user(r.uid()), type.equals("team") ? 19 : 11);
		}
		return new JsonObject();
	}

	// ---- JSON helpers ----

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static long l(JsonObject o, String key) {
		String v = s(o, key).trim();
		try {
			return v.isEmpty() ? 0 : Long.parseLong(v);
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(v);
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	/** Builds an object from key/value pairs (values: JsonElement, Number, String, Boolean, collections of those, null). */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], j(kv[i + 1]));
		}
		return o;
	}

	static JsonElement j(Object v) {
		if (v == null) {
			return JsonNull.INSTANCE;
		} else if (v instanceof JsonElement) {
			return (JsonElement) v;
		} else if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		} else if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		} else if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object x : (Collection<?>) v) {
				a.add(j(x));
			}
			return a;
		}
		return new JsonPrimitive(v.toString());
	}

	/** A copy of the row with extra key/value pairs merged in. */
	static JsonObject with(JsonObject row, Object... kv) {
		JsonObject c = row.deepCopy();
		JsonObject extra = o(kv);
		extra.entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
		return c;
	}

	/** Body {list: rows}. */
	static JsonObject list(Collection<JsonObject> rows) {
		return o("list", rows);
	}

	/** Stores an upload and returns its path relative to the resource base. */
	String save(Req.Upload f, String folder) {
		String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : "";
		String path = "upload/" + folder + "/" + (uploads.size() + 1) + ext;
		uploads.put(path, f.data);
		return path;
	}
}
