// Stand-in server part: practice acts (drawing lots, blessings and their calendar, good-habit life lines).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import static stubserver.Store.l;
import static stubserver.Store.o;
import static stubserver.Store.s;

/** drawApi, cliffordApi, uploadApi/uploadClifford, taskApi blessing calendar, nodeApi. */
class PracticeActs {

	private static final long DAY = 86400000L;
	/** Plan dates as the app shows and compares them (GMTime.compareYMD). */
	private static final String DAY_DOT = "yyyy.MM.dd";
	/** The life line's date (the app turns 年月日 into dots to compare it with the plans' end dates). */
	private static final String LINE_DATE = "yyyy年MM月dd日";
	private final Store db;
	private final Random random = new Random();

	PracticeActs(Store db) {
		this.db = db;
	}

	void into(Map<String, ApiServer.Act> m) {
		// ---- lots ----
		m.put("drawApi/getOneDraw", r -> {
			List<JsonObject> lots = db.t("lots");
			if (lots.isEmpty()) {
				throw new ApiServer.Fail(404, "没有签文");
			}
			JsonObject lot = lots.get(random.nextInt(lots.size()));
			JsonObject d = db.insert("myDraws", o("userId", r.uid(), "lotId", l(lot, "id"), "createTime", Store.now()));
			if (r.uid() > 0 && db.user(r.uid()) != null) {
				db.task(db.user(r.uid()), 3);
			}
			return o("obj", draw(d));
		});
		m.put("drawApi/listFirstMyDraw", r -> myDraws(r, 0));
		m.put("drawApi/listNextMyDraw", r -> myDraws(r, r.lng("createTime")));
		m.put("drawApi/removeMyDraw", r -> {
			JsonObject u = db.me(r);
			if (!db.t("myDraws").removeIf(d -> l(d, "id") == r.lng("id") && l(d, "userId") == l(u, "userId"))) {
				throw new ApiServer.Fail(404, "签文不存在");
			}
			return new JsonObject();
		});
		m.put("drawApi/shareDraw", r -> db.share(r, "draw", r.lng("drawId")));

		// ---- blessings ----
		m.put("uploadApi/uploadClifford", r -> {
			JsonObject u = db.me(r);
			int type = r.num("type");
			if (type < 1 || type > 6) {
				throw new ApiServer.Fail("请选择祈福类型");
			}
			String content = r.str("content");
			if (content.length() > 100) {
				throw new ApiServer.Fail("祈福内容最多只能输入100个字符");
			}
			String image = "";
			String voice = "";
			for (Req.Upload f : r.files) {
				String path = db.save(f, "clifford");
				if (f.filename.toLowerCase().matches(".*\\.(mp3|amr|aac|wav|m4a)$")) {
					voice = path;
				} else {
					image = path;
				}
			}
			if (content.trim().isEmpty() && r.files.isEmpty()) {
				throw new ApiServer.Fail("请选择祈福内容");
			}
			JsonObject c = db.insert("cliffords", o("userId", l(u, "userId"), "type", type, "content", content, "image", image,
					"voice", voice, "reach", 0, "createTime", Store.now()));
			db.task(u, 2);
			return o("id", l(c, "id"), "content", content);
		});
		m.put("cliffordApi/listFirstMyClifford", r -> Store.list(Store.page(mine(r), "createTime", 0).stream().map(this::blessing)
				.collect(Collectors.toList())));
		m.put("cliffordApi/listNextMyClifford", r -> Store.list(Store.page(mine(r), "createTime", r.lng("createTime")).stream()
				.map(this::blessing).collect(Collectors.toList())));
		m.put("cliffordApi/listByDate", r -> {
			long day = Store.dayStart(ActivityActs.time(r.str("date").replace('.', '-')));
			return Store.list(mine(r).stream().filter(c -> l(c, "createTime") >= day && l(c, "createTime") < day + DAY)
					.sorted(Comparator.comparingLong(c -> -l(c, "createTime"))).map(this::blessing).collect(Collectors.toList()));
		});
		m.put("cliffordApi/reachClifford", r -> {
			JsonObject c = db.need("cliffords", r.lng("cliffordId"));
			if (l(c, "userId") != l(db.me(r), "userId")) {
				throw new ApiServer.Fail(403, "没有权限");
			}
			c.addProperty("reach", 1);
			c.addProperty("completeTime", Store.now());
			return o("cliffordId", l(c, "id"));
		});
		m.put("cliffordApi/shareClifford", r -> db.share(r, "clifford", r.lng("cliffordId")));
		m.put("taskApi/listCliffordTaskOfWeek", r -> {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(Store.dayStart(date(r)));
			c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			if (c.getTimeInMillis() > date(r)) {
				c.add(Calendar.DAY_OF_MONTH, -7);
			}
			JsonObject body = blessDays(r, c.getTimeInMillis(), c.getTimeInMillis() + 7 * DAY);
			body.addProperty("systemTime", System.currentTimeMillis());
			return body;
		});
		m.put("taskApi/listCliffordTaskOfMonth", r -> {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(Store.dayStart(date(r)));
			c.set(Calendar.DAY_OF_MONTH, 1);
			long start = c.getTimeInMillis();
			c.add(Calendar.MONTH, 1);
			return blessDays(r, start, c.getTimeInMillis());
		});

		// ---- good habits (life line) ----
		m.put("nodeApi/listSystemNode", r -> Store.list(db.t("systemNodes")));
		m.put("nodeApi/selectMyLine", r -> o("nodeList", nodes(l(db.me(r), "userId")).toString()));
		m.put("nodeApi/listMyLine", r -> {
			JsonObject u = db.me(r);
			List<JsonObject> list = new ArrayList<>();
			list.add(line(u));
			others(l(u, "userId")).stream().limit(4).forEach(x -> list.add(line(x)));
			return Store.list(list);
		});
		m.put("nodeApi/listRandUserLine", r -> Store.list(others(l(db.me(r), "userId")).stream().limit(4).map(this::line)
				.collect(Collectors.toList())));
		m.put("nodeApi/listByVigourId", r -> {
			JsonObject v = db.need("vigours", r.lng("vigourId"));
			JsonObject u = db.user(l(v, "createUserId"));
			JsonArray nodes = v.has("nodes") ? com.google.gson.JsonParser.parseString(s(v, "nodes")).getAsJsonArray()
					: nodes(l(v, "createUserId"));
			return o("nodeList", nodes, "userId", l(u, "userId"), "username", s(u, "nickName"), "photo", s(u, "photo"),
					"date", Store.fmt(LINE_DATE, l(v, "createTime")));
		});
		m.put("nodeApi/addNode", r -> {
			JsonObject u = db.me(r);
			if (r.lng("id") > 0) {
				// a finished plan kept or replaced: the plan in its slot starts again
				setNode(ownNode(r), r);
				return new JsonObject();
			}
			int slot = r.num("orderIndex");
			if (db.first("nodes", n -> l(n, "userId") == l(u, "userId") && l(n, "orderIndex") == slot) != null) {
				throw new ApiServer.Fail("该位置已有习惯");
			}
			JsonObject n = db.insert("nodes", o("userId", l(u, "userId"), "orderIndex", slot, "createTime", Store.now()));
			setNode(n, r);
			db.task(u, 14);
			return new JsonObject();
		});
		m.put("nodeApi/updateNode", r -> {
			setNode(ownNode(r), r);
			return new JsonObject();
		});
		m.put("nodeApi/removeNode", r -> {
			JsonObject n = ownNode(r);
			db.t("nodes").remove(n);
			db.t("nodeDone").removeIf(d -> l(d, "nodeId") == l(n, "id"));
			return new JsonObject();
		});
		m.put("nodeApi/comoleteNode", r -> {
			JsonObject n = ownNode(r);
			if (doneOn(n, Store.dayStart(System.currentTimeMillis())) != null) {
				throw new ApiServer.Fail("今天已打卡");
			}
			db.insert("nodeDone", o("nodeId", l(n, "id"), "userId", l(n, "userId"), "completeTime", Store.now()));
			db.task(db.user(l(n, "userId")), 15);
			return new JsonObject();
		});
		m.put("nodeApi/uploadLifeLineImg", r -> {
			db.me(r);
			// kept under the name the app chose: its QZone share links to resource base + fileName
			for (Req.Upload f : r.files) {
				if (r.str("fileName").isEmpty()) {
					db.save(f, "lifeline");
				} else {
					db.uploads.put(r.str("fileName"), f.data);
				}
			}
			return new JsonObject();
		});
		m.put("nodeApi/share", r -> {
			db.share(r, "lifeline", r.lng("teamId"));
			if (r.num("clientNum") == 6 && r.lng("teamId") > 0) {
				JsonObject u = db.me(r);
				db.need("teams", r.lng("teamId"));
				String logo = r.files.isEmpty() ? "" : db.save(r.files.get(0), "vigour");
				JsonObject v = SocialActs.newTrend(db, u, r.lng("teamId"), 5, s(u, "nickName") + "的好习惯", logo, logo, 0);
				v.addProperty("nodes", nodes(l(u, "userId")).toString());
			}
			return new JsonObject();
		});
	}

	// ---- lots ----

	private JsonObject draw(JsonObject d) {
		JsonObject lot = db.byId("lots", l(d, "lotId"));
		return o("id", l(d, "id"), "lotId", l(lot, "id"), "content", s(lot, "content"), "answer", s(lot, "answer"),
				"signth", s(lot, "signth"), "lucky", s(lot, "lucky"), "createTime", l(d, "createTime"));
	}

	private JsonObject myDraws(Req r, long before) {
		JsonObject u = db.me(r);
		return Store.list(Store.page(db.find("myDraws", d -> l(d, "userId") == l(u, "userId")), "createTime", before).stream()
				.map(this::draw).collect(Collectors.toList()));
	}

	// ---- blessings ----

	private List<JsonObject> mine(Req r) {
		long uid = l(db.me(r), "userId");
		return db.find("cliffords", c -> l(c, "userId") == uid);
	}

	/** MyQFInfo of a blessing. */
	private JsonObject blessing(JsonObject c) {
		return o("cliffordId", l(c, "id"), "cliffordType", l(c, "type"), "content", s(c, "content"), "createTime", l(c, "createTime"),
				"completeTime", l(c, "completeTime"), "reach", l(c, "reach"), "time", Store.fmt("HH:mm", l(c, "createTime")),
				"image", s(c, "image"), "voice", s(c, "voice"));
	}

	private static long date(Req r) {
		long t = ActivityActs.time(r.str("date").replace('.', '-'));
		return t > 0 ? t : System.currentTimeMillis();
	}

	/** One SignInBean per day in [start, end) on which the user published a blessing. */
	private JsonObject blessDays(Req r, long start, long end) {
		List<JsonObject> list = new ArrayList<>();
		for (long day = start; day < end; day += DAY) {
			long d = day;
			mine(r).stream().filter(c -> l(c, "createTime") >= d && l(c, "createTime") < d + DAY)
					.min(Comparator.comparingLong(c -> l(c, "createTime")))
					.ifPresent(c -> list.add(o("cliffordId", l(c, "id"), "status", 1, "completeTime", l(c, "createTime"),
							"content", s(c, "content"), "time", Store.fmt("yyyy-MM-dd", d))));
		}
		return Store.list(list);
	}

	// ---- life line ----

	private JsonObject ownNode(Req r) {
		JsonObject n = db.need("nodes", r.lng("id"));
		if (l(n, "userId") != l(db.me(r), "userId")) {
			throw new ApiServer.Fail(403, "没有权限");
		}
		return n;
	}

	private void setNode(JsonObject n, Req r) {
		AccountActs.requireText(r.str("title"), "请输入习惯名称");
		n.addProperty("title", r.str("title"));
		n.addProperty("notifyTime", r.str("notifyTime"));
		n.addProperty("startDate", r.str("startDate").isEmpty() ? Store.fmt(DAY_DOT, System.currentTimeMillis()) : r.str("startDate"));
		n.addProperty("keepDays", Math.max(1, r.num("keepDays")));
	}

	private JsonObject doneOn(JsonObject n, long day) {
		return db.first("nodeDone", d -> l(d, "nodeId") == l(n, "id") && l(d, "completeTime") >= day && l(d, "completeTime") < day + DAY);
	}

	/**
	 * The user's LifeLine beans: today's completion, the days kept since the plan's start (all, and in a
	 * row up to today or yesterday), start and end dates as yyyy.MM.dd.
	 */
	private JsonArray nodes(long uid) {
		JsonArray a = new JsonArray();
		long today = Store.dayStart(System.currentTimeMillis());
		db.find("nodes", n -> l(n, "userId") == uid).stream().sorted(Comparator.comparingLong(n -> l(n, "orderIndex"))).forEach(n -> {
			JsonObject done = doneOn(n, today);
			long start = day(s(n, "startDate"));
			int serial = 0;
			for (long d = done != null ? today : today - DAY; d >= start && doneOn(n, d) != null; d -= DAY) {
				serial++;
			}
			a.add(Store.with(n, "createUserId", uid, "completeTime", done == null ? 0 : l(done, "completeTime"),
					"alreadKeepDays", db.find("nodeDone", d -> l(d, "nodeId") == l(n, "id") && l(d, "completeTime") >= start).size(),
					"serialKeepDays", serial, "startDate", Store.fmt(DAY_DOT, start),
					"endDate", Store.fmt(DAY_DOT, start + (l(n, "keepDays") - 1) * DAY), "status", 1));
		});
		return a;
	}

	/** A day given as yyyy.MM.dd (as the app sends it) or yyyy-MM-dd, at its start. */
	private static long day(String text) {
		return Store.dayStart(ActivityActs.time(text.replace('.', '-')));
	}

	/** One page of the life-line pager: userId (integer), username, photo, date, nodeList as a JSON string. */
	private JsonObject line(JsonObject u) {
		return o("userId", (int) l(u, "userId"), "username", s(u, "nickName"), "photo", s(u, "photo"),
				"date", Store.fmt(LINE_DATE, System.currentTimeMillis()), "nodeList", nodes(l(u, "userId")).toString());
	}

	/** Other users who keep habits, in random order. */
	private List<JsonObject> others(long uid) {
		List<JsonObject> list = db.find("users", u -> l(u, "userId") != uid
				&& db.first("nodes", n -> l(n, "userId") == l(u, "userId")) != null);
		Collections.shuffle(list, random);
		return list;
	}
}
