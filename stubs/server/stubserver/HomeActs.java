// Stand-in server part: home-screen acts (bodhi collecting, gift packs, tasks, bodhi bill).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.l;
import static stubserver.Store.o;
import static stubserver.Store.s;

/** playApi (bodhi), giftApi, taskApi/listMyTask, userApi bill acts. */
class HomeActs {

	private final Store db;

	HomeActs(Store db) {
		this.db = db;
	}

	void into(Map<String, ApiServer.Act> m) {
		m.put("playApi/getBodhiInfo", r -> {
			JsonObject u = db.me(r);
			long next = nextCollect(u);
			return o("bodhi", l(u, "bodhi"), "nextTime", nextText(next), "canCollection", next <= System.currentTimeMillis());
		});
		m.put("playApi/collectBodhi", r -> {
			JsonObject u = db.me(r);
			JsonObject c = db.one("config");
			List<JsonObject> tips = db.t("collectTips");
			JsonObject tip = tips.isEmpty() ? o() : tips.get((int) (l(u, "collects") % tips.size()));
			long next = nextCollect(u);
			if (next > System.currentTimeMillis()) {
				throw new ApiServer.Fail(400, "还不能收集", o("title", "菩提子还在生长", "descript", "下次收集时间 " + nextText(next)));
			}
			int num = (int) l(c, "collectBodhi");
			u.addProperty("lastCollect", Store.now());
			u.addProperty("collects", l(u, "collects") + 1);
			db.bodhi(u, num, "收集菩提子");
			return o("title", s(tip, "title"), "descript", s(tip, "descript"), "bodhiNum", num, "balance", l(u, "bodhi"),
					"nextTime", nextText(nextCollect(u)));
		});
		m.put("giftApi/selectGiftLb", r -> {
			long now = System.currentTimeMillis();
			JsonObject lb = db.t("giftLbs").stream().filter(g -> l(g, "startTime") <= now && l(g, "endTime") > now)
					.findFirst().orElse(null);
			return o("obj", lb == null ? o("id", 0) : lb);
		});
		m.put("giftApi/selectAiTiaoGift", r -> o("obj", db.t("gifts").isEmpty() ? o("id", 0) : gift(db.t("gifts").get(0), r.uid())));
		m.put("giftApi/selectGiftList", r -> Store.list(db.find("gifts", g -> l(g, "giftLbId") == r.lng("giftLbId"))
				.stream().map(g -> gift(g, r.uid())).collect(Collectors.toList())));
		m.put("giftApi/listGiftUser", r -> Store.list(Store.page(db.find("giftUsers", g -> l(g, "giftId") == r.lng("giftId")),
				"createTime", r.lng("lastTime")).stream().map(this::claimant).collect(Collectors.toList())));
		m.put("giftApi/receiveGift", r -> {
			JsonObject u = db.me(r);
			JsonObject g = db.need("gifts", r.lng("giftId"));
			AccountActs.requireText(r.str("person"), "请输入收货人姓名");
			AccountActs.requireText(r.str("mobile"), "请输入联系电话");
			AccountActs.requireText(r.str("address"), "请输入收货地址");
			List<JsonObject> claims = db.find("giftUsers", x -> l(x, "giftId") == l(g, "id"));
			if (claims.size() >= l(g, "fullCount")) {
				throw new ApiServer.Fail("礼品已兑换完");
			}
			if (claims.stream().anyMatch(x -> l(x, "userId") == l(u, "userId"))) {
				throw new ApiServer.Fail("您已兑换过该礼品");
			}
			db.bodhi(u, -(int) l(g, "bodhi"), "兑换礼品: " + s(g, "name"));
			db.insert("giftUsers", o("giftId", l(g, "id"), "userId", l(u, "userId"), "person", r.str("person"),
					"mobile", r.str("mobile"), "address", r.str("address"), "createTime", Store.now()));
			return o("giftUserCount", claims.size() + 1);
		});
		m.put("giftApi/selecGiftUserList", r -> {
			long uid = r.lng("userId") > 0 ? r.lng("userId") : r.uid();
			return Store.list(Store.page(db.find("giftUsers", x -> l(x, "userId") == uid), "createTime", 0).stream()
					.map(x -> {
						JsonObject g = db.byId("gifts", l(x, "giftId"));
						return o("giftName", s(g, "name"), "giftLogo", s(g, "logo"), "receiveTime", l(x, "createTime"));
					}).collect(Collectors.toList()));
		});
		m.put("taskApi/listMyTask", r -> {
			JsonObject u = db.me(r);
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject t : db.t("tasks")) {
				boolean daily = t.has("daily") && t.get("daily").getAsBoolean();
				JsonObject d = db.first("taskDone", x -> l(x, "userId") == l(u, "userId") && l(x, "taskId") == l(t, "taskId")
						&& (!daily || Store.today(l(x, "completeTime"))));
				list.add(o("taskId", l(t, "taskId"), "bodhi", l(t, "bodhi"), "title", s(t, "title"), "complete", d == null ? 0 : 1,
						"completeTime", d == null ? 0 : l(d, "completeTime")));
			}
			return o("list", list, "bodhiNum", l(u, "bodhi"));
		});
		m.put("userApi/getUserBodhiNum", r -> {
			JsonObject u = db.me(r);
			return o("obj", l(u, "bodhi"), "rmb", l(u, "bodhi") / 10.0);
		});
		m.put("userApi/sumBodhiNum", r -> {
			JsonObject u = db.me(r);
			long[] range = month(r.str("date"));
			int add = 0;
			int fee = 0;
			for (JsonObject b : bills(u, range)) {
				if (l(b, "addFee") == 12) {
					add += l(b, "num");
				} else {
					fee += l(b, "num");
				}
			}
			return o("bodhi", l(u, "bodhi"), "addBodhi", add, "feeBodhi", fee, "date", Store.fmt("yyyy年MM月", range[0]));
		});
		m.put("userApi/listBodhiLog", r -> {
			JsonObject u = db.me(r);
			return o("list", Store.page(bills(u, month(r.str("date"))), "createTime", r.lng("lastTime")), "bodhi", l(u, "bodhi"));
		});
	}

	private List<JsonObject> bills(JsonObject u, long[] range) {
		return db.find("bodhiLogs", b -> l(b, "userId") == l(u, "userId") && l(b, "createTime") >= range[0]
				&& l(b, "createTime") < range[1]);
	}

	/** [start, end) of the month "yyyy年MM月" (the current month when empty or unreadable). */
	private static long[] month(String date) {
		Calendar c = Calendar.getInstance();
		java.util.regex.Matcher mt = java.util.regex.Pattern.compile("(\\d{4})\\D+(\\d{1,2})").matcher(date);
		if (mt.find()) {
			c.set(Calendar.YEAR, Integer.parseInt(mt.group(1)));
			c.set(Calendar.MONTH, Integer.parseInt(mt.group(2)) - 1);
		}
		c.set(Calendar.DAY_OF_MONTH, 1);
		long start = Store.dayStart(c.getTimeInMillis());
		c.setTimeInMillis(start);
		c.add(Calendar.MONTH, 1);
		return new long[] {start, c.getTimeInMillis()};
	}

	private long nextCollect(JsonObject u) {
		return l(u, "lastCollect") + l(db.one("config"), "collectHours") * 3600000L;
	}

	private static String nextText(long next) {
		return next <= System.currentTimeMillis() ? "可收集" : Store.fmt("HH:mm", next);
	}

	/** A Gift bean with the claim counts: receiveCount (all users) and num (this user's claims). */
	private JsonObject gift(JsonObject g, long uid) {
		List<JsonObject> claims = db.find("giftUsers", x -> l(x, "giftId") == l(g, "id"));
		return Store.with(g, "receiveCount", claims.size(), "num", claims.stream().filter(x -> l(x, "userId") == uid).count());
	}

	private JsonObject claimant(JsonObject x) {
		long uid = l(x, "userId");
		return o("createUserId", String.valueOf(uid), "nickName", db.nick(uid), "nickname", db.nick(uid), "photo", db.photo(uid),
				"createTime", l(x, "createTime"));
	}
}
