// Stand-in server part: activities and courses (lists, detail, sign-up, pay orders, invitation cards).
package stubserver;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Store.l;
import static stubserver.Store.o;
import static stubserver.Store.s;

/** actApi, onlineActApi, underActApi, payApi, payModeApi, inviteCardApi, userApi/listMyAct, invocateApi. */
class ActivityActs {

	private final Store db;

	ActivityActs(Store db) {
		this.db = db;
	}

	void into(Map<String, ApiServer.Act> m) {
		m.put("actApi/countFreeTimeAct", r -> o("count", db.find("acts", this::freeNow).size()));
		m.put("actApi/detail", this::detail);
		m.put("actApi/listAct", r -> Store.list(acts(filter(r), r.lng("lastTime"))));
		m.put("actApi/listFirstPage", r -> Store.list(acts(a -> true, 0)));
		m.put("actApi/listNextPage", r -> Store.list(acts(a -> s(a, "title").contains(r.str("keyword")), r.lng("lastTime"))));
		m.put("actApi/listRecommend", r -> Store.list(acts(a -> l(a, "recommend") == 1, 0)));
		m.put("actApi/searchFirstPage", r -> Store.list(acts(a -> s(a, "title").contains(r.str("keyword")), 0)));
		m.put("actApi/listAd", r -> ads("act"));
		m.put("actApi/listKeyword", r -> Store.list(db.t("keywords")));
		m.put("actApi/listJsonParam", r -> o("jsonParam", filters().toString()));
		m.put("actApi/listChatAudio", r -> {
			JsonObject a = db.need("acts", r.lng("actId"));
			boolean bought = r.uid() > 0 && (signed(a, r.uid()) || db.first("audioBuys",
					x -> l(x, "actId") == l(a, "id") && l(x, "userId") == r.uid()) != null);
			return o("list", db.find("chatAudios", x -> l(x, "actId") == l(a, "id")), "hasSign", bought ? 1 : 0,
					"audioPrice", l(a, "audioPrice"));
		});
		m.put("actApi/buyAudio", r -> {
			JsonObject u = db.me(r);
			JsonObject a = db.need("acts", r.lng("actId"));
			if (l(u, "bodhi") < l(a, "audioPrice")) {
				throw new ApiServer.Fail(402, "菩提子不足", o("bodhiNumLess", 1));
			}
			db.bodhi(u, -(int) l(a, "audioPrice"), "购买录音: " + s(a, "title"));
			db.insert("audioBuys", o("actId", l(a, "id"), "userId", l(u, "userId"), "createTime", Store.now()));
			return o("bodhiNumLess", 0);
		});
		m.put("actApi/listSignUser", r -> {
			JsonObject a = db.need("acts", r.lng("id"));
			List<JsonObject> rows = Store.page(db.find("signs", x -> l(x, "actId") == l(a, "id")), "createTime", r.lng("lastTime"));
			return o("list", rows.stream().map(this::joinLog).collect(Collectors.toList()), "roleId", ChatActs.role(db, a, r.uid()));
		});
		m.put("actApi/share", r -> db.share(r, "act", r.lng("id")));
		m.put("actApi/sign", r -> sign(r, r.str("username")));
		for (String svc : new String[] {"onlineActApi", "underActApi"}) {
			Predicate<JsonObject> kind = svc.equals("underActApi") ? a -> l(a, "actType") == 2 : a -> l(a, "actType") != 2;
			m.put(svc + "/listFirstPage", r -> Store.list(acts(kind, 0)));
			m.put(svc + "/listNextPage", r -> Store.list(acts(kind, r.lng("lastTime"))));
			m.put(svc + "/listAd", r -> ads(svc.equals("underActApi") ? "offline" : "online"));
			m.put(svc + "/detail", r -> {
				JsonObject a = db.need("acts", r.lng("id"));
				a.addProperty("browseNum", l(a, "browseNum") + 1);
				JsonObject t = db.user(l(a, "createUserId"));
				return o("obj", act(a), "createUserIntroduce", s(t, "introduce"), "sign", s(t, "sign"),
						"isSign", signed(a, r.uid()) ? 1 : 0, "signUrl", s(a, "signUrl"));
			});
			m.put(svc + "/sign", r -> sign(r, r.str("userName")));
			m.put(svc + "/share", r -> db.share(r, "act", r.lng("id")));
			m.put(svc + "/addComment", r -> ContentActs.addComment(db, r, "act"));
			m.put(svc + "/doPraiseComment", r -> ContentActs.praiseComment(db, r));
			m.put(svc + "/listFirstComment", r -> ContentActs.comments(db, "act", r.lng("id"), 0));
			m.put(svc + "/listNextComment", r -> ContentActs.comments(db, "act", r.lng("id"), r.lng("createTime")));
		}
		m.put("payModeApi/getPayMode", r -> {
			JsonObject a = db.need("acts", r.lng("targetid"));
			JsonObject u = r.uid() > 0 ? db.user(r.uid()) : null;
			return o("obj", payMode(a, r.uid()), "bodhinume", l(u, "bodhi"));
		});
		m.put("payApi/createActAliPayOrder", r -> {
			JsonObject order = order(r);
			// The order string is a fixed app_id plus a bare biz_content holding only the order
			// number and amount, with no sign field. A real Alipay app order string also carries a
			// signature over its parameters.
			return o("orderNo", s(order, "orderNo"), "orderInfo", "app_id=stub&biz_content={\"out_trade_no\":\""
					+ s(order, "orderNo") + "\",\"total_amount\":\"" + s(order, "rmb") + "\"}");
		});
		m.put("payApi/createActWxOrder", r -> {
			JsonObject order = order(r);
			String no = s(order, "orderNo");
			// The partnerid is fixed, the order number is reused as prepayid, and the sign is the
			// literal "unsigned". In WeChat Pay's app payment, the prepayid comes from WeChat's
			// unified-order call and the sign is computed over these fields.
			return o("orderNo", no, "partnerid", "stub-partner", "prepayid", no, "noncestr", Long.toHexString(Store.now()),
					"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned");
		});
		// No payment provider exists here, so an order never becomes paid: status 1 (waiting).
		m.put("payApi/getOrderStatus", r -> {
			JsonObject order = db.first("orders", x -> s(x, "orderNo").equals(r.str("orderNo")));
			if (order == null) {
				throw new ApiServer.Fail(404, "订单不存在");
			}
			return o("status", l(order, "status"), "orderNo", s(order, "orderNo"));
		});
		m.put("inviteCardApi/myInviteCard", r -> {
			JsonObject u = db.me(r);
			JsonObject a = db.need("acts", r.lng("activityId"));
			return o("cardPath", "card/" + l(a, "id") + "_" + l(u, "userId") + ".png");
		});
		m.put("userApi/listMyAct", r -> {
			JsonObject u = db.me(r);
			return Store.list(Store.page(db.find("signs", x -> l(x, "userId") == l(u, "userId")), "createTime", 0).stream()
					.map(x -> {
						JsonObject a = db.byId("acts", l(x, "actId"));
						return o("id", String.valueOf(l(a, "id")), "title", s(a, "title"), "logo", s(a, "logo"),
								"type", l(a, "actType"), "free", l(a, "free"), "price", a.get("price"), "lastTime", l(x, "createTime"));
					}).collect(Collectors.toList()));
		});
		m.put("invocateApi/share", r -> db.share(r, "invite", 0));
	}

	private JsonObject detail(Req r) {
		JsonObject a = db.need("acts", r.lng("id"));
		a.addProperty("browseNum", l(a, "browseNum") + 1);
		long uid = r.uid();
		JsonObject me = uid > 0 ? db.user(uid) : null;
		JsonObject t = db.user(l(a, "createUserId"));
		long tid = l(a, "createUserId");
		boolean shared = shared(uid, "act", l(a, "id"));
		List<JsonObject> signers = Store.page(db.find("signs", x -> l(x, "actId") == l(a, "id")), "createTime", 0);
		return o("obj", act(a), "payMode", payMode(a, uid), "isSign", signed(a, uid) || ChatActs.role(db, a, uid) > 1 ? 1 : 0, "teacherId", tid,
				"teacherName", s(t, "nickName"), "teacherPhoto", s(t, "photo"), "isBV", t == null ? -1 : l(t, "roleId"),
				"isFriend", db.first("follows", f -> l(f, "userId") == uid && l(f, "friendId") == tid) != null ? 1 : 0,
				"roomStatus", l(a, "roomStatus"), "isShare", shared, "myBodhiBalance", l(me, "bodhi"),
				"bodhiDisMsg", l(a, "discountBodhi") > 0 ? "分享后可减" + l(a, "discountBodhi") + "菩提子" : "",
				"shareDisMsg", l(a, "discountPrice") > 0 ? "分享后可减" + s(a, "discountPrice") + "元" : "",
				"actSignUser", signers.stream().map(this::joinLog).collect(Collectors.toList()));
	}

	private JsonObject act(JsonObject a) {
		return act(db, a);
	}

	/** The Acts bean: the stored row plus the sign-up count. */
	static JsonObject act(Store db, JsonObject a) {
		return Store.with(a, "signNum", db.find("signs", x -> l(x, "actId") == l(a, "id")).size());
	}

	private List<JsonObject> acts(Predicate<JsonObject> p, long before) {
		return Store.page(db.find("acts", p), "lastTime", before).stream().map(this::act).collect(Collectors.toList());
	}

	/** listAct filters: teamId, status (1 not started, 2 running, 3 ended), bodhi (1 free, 2 bodhi, 3 money), days, keyword. */
	private Predicate<JsonObject> filter(Req r) {
		long now = System.currentTimeMillis();
		return a -> {
			long start = time(s(a, "startTime"));
			long end = time(s(a, "endTime"));
			int st = r.num("status");
			int pay = r.num("bodhi");
			return (r.lng("teamId") == 0 || l(a, "teamId") == r.lng("teamId"))
					&& (st == 0 || st == 1 && start > now || st == 2 && start <= now && end > now || st == 3 && end <= now)
					&& (pay == 0 || pay == 1 && l(a, "free") == 0 || pay == 2 && l(a, "payType") == 2 || pay == 3 && l(a, "payType") != 2)
					&& (r.num("days") == 0 || start >= now - 86400000L && start <= now + r.num("days") * 86400000L)
					&& (r.str("keyword").isEmpty() || s(a, "title").contains(r.str("keyword")) || s(a, "introduce").contains(r.str("keyword")));
		};
	}

	/** The filter lists of the native activity list (status, teamId, bodhi, days), the teams taken from the data. */
	private JsonObject filters() {
		JsonObject f = db.one("actFilters").deepCopy();
		com.google.gson.JsonArray teams = new com.google.gson.JsonArray();
		teams.add(o("key", 0, "value", "全部", "state", 1));
		db.t("teams").forEach(t -> teams.add(o("key", l(t, "id"), "value", s(t, "title"), "state", 0)));
		f.add("teamId", teams);
		return f;
	}

	private JsonObject ads(String place) {
		return Store.list(db.find("banners", b -> s(b, "place").equals(place)));
	}

	static long time(String text) {
		for (String p : new String[] {"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
			try {
				return new SimpleDateFormat(p).parse(text).getTime();
			} catch (ParseException ignored) {
				// try the next pattern
			}
		}
		return 0;
	}

	private boolean freeNow(JsonObject a) {
		long now = System.currentTimeMillis();
		return l(a, "discountType") == 1 && l(a, "freeStartTime") <= now && l(a, "freeEndTime") > now;
	}

	boolean signed(JsonObject a, long uid) {
		return uid > 0 && db.first("signs", x -> l(x, "actId") == l(a, "id") && l(x, "userId") == uid) != null;
	}

	private boolean shared(long uid, String type, long id) {
		return uid > 0 && db.first("shares", x -> l(x, "userId") == uid && s(x, "type").equals(type) && l(x, "targetId") == id) != null;
	}

	/** PayMode of an act: free while a free-time window runs, else its pay type with the share reduction if shared. */
	private JsonObject payMode(JsonObject a, long uid) {
		boolean shared = shared(uid, "act", l(a, "id"));
		return o("id", l(a, "id"), "targetType", l(a, "actType"), "targetId", l(a, "id"), "payType", l(a, "payType"),
				"rmb", a.get("price"), "bodhi", l(a, "bodhi"), "discountType", l(a, "discountType"),
				"startTime", l(a, "freeStartTime"), "endTime", l(a, "freeEndTime"),
				"reductePrice", shared ? a.get("discountPrice") : 0, "reducteBodhi", shared ? l(a, "discountBodhi") : 0,
				"reduceMsg", shared && l(a, "discountBodhi") > 0 ? "已减" + l(a, "discountBodhi") + "菩提子" : "");
	}

	/** Free or bodhi sign-up: free acts and free-time windows cost nothing, bodhi acts take the bodhi price. */
	private JsonObject sign(Req r, String name) {
		JsonObject u = db.me(r);
		JsonObject a = db.need("acts", r.lng("id"));
		if (signed(a, l(u, "userId"))) {
			throw new ApiServer.Fail("您已报名");
		}
		if (l(a, "lastSignTime") > 0 && l(a, "lastSignTime") < System.currentTimeMillis()) {
			throw new ApiServer.Fail("报名已截止");
		}
		if (l(a, "buyMatter") >= 1 && (name.isEmpty() || r.str("mobile").isEmpty())
				|| l(a, "buyMatter") == 2 && r.str("address").isEmpty()) {
			throw new ApiServer.Fail("请填写报名信息");
		}
		int cost = 0;
		if (l(a, "free") != 0 && !freeNow(a)) {
			if (l(a, "payType") != 2) {
				throw new ApiServer.Fail("请选择支付方式");
			}
			cost = (int) Math.max(0, l(a, "bodhi") - (shared(l(u, "userId"), "act", l(a, "id")) ? l(a, "discountBodhi") : 0));
		}
		if (l(u, "bodhi") < cost) {
			throw new ApiServer.Fail(402, "菩提子不足", o("bodhiNumLess", 1));
		}
		db.bodhi(u, -cost, "报名: " + s(a, "title"));
		db.insert("signs", o("actId", l(a, "id"), "userId", l(u, "userId"), "signName", name.isEmpty() ? s(u, "nickName") : name,
				"mobile", r.str("mobile"), "address", r.str("address"), "createTime", Store.now()));
		db.task(u, 13);
		r.msg = "报名成功";
		return o("bodhiNumLess", 0);
	}

	/** A money order; it stays unpaid (status 1) as no payment provider confirms it. */
	private JsonObject order(Req r) {
		JsonObject u = db.me(r);
		JsonObject a = db.need("acts", r.lng("id"));
		if (signed(a, l(u, "userId"))) {
			throw new ApiServer.Fail("您已报名");
		}
		double rmb = a.get("price") == null ? 0 : a.get("price").getAsDouble();
		if (r.num("reduce") == 1 && shared(l(u, "userId"), "act", l(a, "id"))) {
			rmb = Math.max(0, rmb - (a.get("discountPrice") == null ? 0 : a.get("discountPrice").getAsDouble()));
		}
		return db.insert("orders", o("orderNo", "ORD" + Store.now(), "actId", l(a, "id"), "userId", l(u, "userId"),
				"rmb", rmb, "status", 1, "username", r.str("username").isEmpty() ? r.str("userName") : r.str("username"),
				"mobile", r.str("mobile"), "address", r.str("address"), "createTime", Store.now()));
	}

	private JsonObject joinLog(JsonObject x) {
		long uid = l(x, "userId");
		JsonObject u = db.user(uid);
		return o("createUserId", String.valueOf(uid), "nickName", s(u, "nickName"), "nickname", s(u, "nickName"),
				"photo", s(u, "photo"), "roleId", u == null ? -1 : l(u, "roleId"), "signName", s(x, "signName"),
				"mobile", s(x, "mobile"), "address", s(x, "address"), "createTime", l(x, "createTime"));
	}
}
