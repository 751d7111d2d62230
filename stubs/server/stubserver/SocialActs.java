// Stand-in server part: teams, trends (vigour), comments, likes, tips, follows and trend notifications.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Store.l;
import static stubserver.Store.o;
import static stubserver.Store.s;

/** teamApi, vigourApi, friendApi, vigourSmsApi, userApi/listVigour. */
class SocialActs {

	private final Store db;

	SocialActs(Store db) {
		this.db = db;
	}

	void into(Map<String, ApiServer.Act> m) {
		// ---- teams ----
		m.put("teamApi/listAllTeam", r -> Store.list(db.t("teams").stream().map(t -> team(t, r.uid())).collect(Collectors.toList())));
		m.put("teamApi/listMyTeam", r -> Store.list(db.t("teams").stream().filter(t -> status(t, r.uid()) == 1)
				.map(t -> team(t, r.uid())).collect(Collectors.toList())));
		m.put("teamApi/detail", r -> {
			JsonObject t = db.need("teams", r.lng("id"));
			List<JsonObject> members = Store.page(members(t), "createTime", 0);
			return o("obj", team(t, r.uid()), "list", members.stream().map(this::member).collect(Collectors.toList()),
					"alreadyClock", db.first("vigours", v -> l(v, "teamId") == l(t, "id") && r.uid() > 0
							&& l(v, "createUserId") == r.uid() && Store.today(l(v, "createTime"))) != null ? 1 : 0);
		});
		m.put("teamApi/listTeamUser", r -> {
			JsonObject t = db.need("teams", r.lng("id"));
			return Store.list(Store.page(members(t), "createTime", r.lng("lastTime")).stream().map(this::member)
					.collect(Collectors.toList()));
		});
		m.put("teamApi/joinTeam", r -> {
			JsonObject u = db.me(r);
			JsonObject t = db.need("teams", r.lng("id"));
			if (status(t, l(u, "userId")) != 0) {
				throw new ApiServer.Fail("您已申请或已加入该小组");
			}
			if (l(t, "verify") == 1 && r.str("remark").trim().isEmpty()) {
				throw new ApiServer.Fail(s(t, "tips").isEmpty() ? "请填写申请备注" : s(t, "tips"));
			}
			db.insert("teamUsers", o("teamId", l(t, "id"), "userId", l(u, "userId"), "roleId", -1,
					"status", l(t, "verify") == 1 ? 2 : 1, "remark", r.str("remark"), "createTime", Store.now()));
			return new JsonObject();
		});
		m.put("teamApi/outTeam", r -> {
			JsonObject u = db.me(r);
			JsonObject t = db.need("teams", r.lng("id"));
			if (l(t, "createUserId") == l(u, "userId")) {
				throw new ApiServer.Fail("组长不能退出小组");
			}
			if (!db.t("teamUsers").removeIf(x -> l(x, "teamId") == l(t, "id") && l(x, "userId") == l(u, "userId"))) {
				throw new ApiServer.Fail("您不是该小组成员");
			}
			return new JsonObject();
		});
		m.put("teamApi/listActivity", r -> Store.list(Store.page(db.find("acts", a -> l(a, "teamId") == r.lng("id")),
				"lastTime", r.lng("lastTime")).stream().map(a -> ActivityActs.act(db, a)).collect(Collectors.toList())));
		m.put("teamApi/listInformation", r -> {
			List<JsonObject> rows = new ArrayList<>(db.find("articles", a -> l(a, "teamId") == r.lng("id")));
			rows.addAll(db.find("tests", a -> l(a, "teamId") == r.lng("id")));
			return Store.list(Store.page(rows, "lastTime", r.lng("lastTime")).stream().map(x -> ContentActs.info(db, x))
					.collect(Collectors.toList()));
		});
		m.put("teamApi/share", r -> db.share(r, "team", r.lng("teamId") > 0 ? r.lng("teamId") : r.lng("id")));

		// ---- trends ----
		m.put("vigourApi/listFirstVigour", r -> {
			JsonObject body = trends(r, v -> l(v, "teamId") == r.lng("teamId"), true);
			body.addProperty("teamRoleId", teamRole(db.byId("teams", r.lng("teamId")), r.uid()));
			return body;
		});
		m.put("vigourApi/listNextVigour", r -> trends(r, v -> l(v, "teamId") == r.lng("teamId"), false));
		// a user's trends; without a user (the friends circle) the sender's circle
		m.put("friendApi/listVigour", r -> trends(r, r.lng("userId") > 0 ? v -> l(v, "createUserId") == r.lng("userId") : circle(r), false));
		m.put("userApi/listVigour", r -> trends(r, v -> l(v, "createUserId") == (r.lng("userId") > 0 ? r.lng("userId") : r.uid()), false));
		m.put("vigourApi/detail", r -> {
			JsonObject v = db.need("vigours", r.lng("id"));
			JsonObject t = db.byId("teams", l(v, "teamId"));
			return o("obj", trend(v, r.uid()), "teamIcon", s(t, "icon"), "teamTitle", s(t, "title"));
		});
		m.put("vigourApi/publishVigour", this::publish);
		m.put("vigourApi/remove", r -> {
			JsonObject v = db.need("vigours", r.lng("id"));
			mayManage(r, v, l(v, "createUserId"));
			db.t("vigours").remove(v);
			db.t("vigourComments").removeIf(c -> l(c, "vigourId") == l(v, "id"));
			return new JsonObject();
		});
		m.put("vigourApi/clock", r -> clock(r, 1));
		m.put("vigourApi/unClock", r -> clock(r, 0));
		m.put("vigourApi/praise", r -> {
			JsonObject u = db.me(r);
			JsonObject v = db.need("vigours", r.lng("id"));
			if (db.first("praises", p -> l(p, "vigourId") == l(v, "id") && l(p, "userId") == l(u, "userId")) != null) {
				throw new ApiServer.Fail("您已经点过赞!!!");
			}
			db.insert("praises", o("vigourId", l(v, "id"), "userId", l(u, "userId"), "createTime", Store.now()));
			notify(u, v, 0, "赞了你的动态");
			return new JsonObject();
		});
		m.put("vigourApi/enjoy", r -> {
			JsonObject u = db.me(r);
			JsonObject v = db.need("vigours", r.lng("id"));
			int bodhi = (int) l(db.one("config"), "enjoyBidhiNum");
			JsonObject author = db.user(l(v, "createUserId"));
			if (author == u) {
				throw new ApiServer.Fail("不能打赏自己的动态");
			}
			db.bodhi(u, -bodhi, "打赏动态");
			if (author != null) {
				db.bodhi(author, bodhi, "动态获得打赏");
			}
			db.insert("enjoys", o("vigourId", l(v, "id"), "userId", l(u, "userId"), "bodhi", bodhi, "createTime", Store.now()));
			notify(u, v, 2, "赏了" + bodhi + "菩提子");
			return new JsonObject();
		});
		m.put("vigourApi/listEnjoyUser", r -> Store.list(Store.page(db.find("enjoys", e -> l(e, "vigourId") == r.lng("id")),
				"createTime", r.lng("lastTime")).stream().map(e -> o("userId", String.valueOf(l(e, "userId")),
						"nickName", db.nick(l(e, "userId")), "photo", db.photo(l(e, "userId")), "bodhi", l(e, "bodhi"),
						"createTime", l(e, "createTime"))).collect(Collectors.toList())));
		m.put("vigourApi/share", r -> db.share(r, "vigour", r.lng("id")));

		// ---- trend comments ----
		m.put("vigourApi/listFirstComment", r -> comments(r.lng("id"), 0));
		m.put("vigourApi/listNextComment", r -> comments(r.lng("id"), r.lng("createTime")));
		m.put("vigourApi/addComment", r -> o("obj", comment(r, 0, 0, "")));
		m.put("vigourApi/refuseComment", r -> o("obj", comment(r, r.lng("parentId"), r.lng("targetUserId"), r.str("targetUsername"))));
		m.put("vigourApi/praiseComment", r -> {
			JsonObject u = db.me(r);
			JsonObject c = db.need("vigourComments", r.lng("id"));
			if (db.first("commentPraises", p -> s(p, "kind").equals("vigour") && l(p, "commentId") == l(c, "id")
					&& l(p, "userId") == l(u, "userId")) != null) {
				throw new ApiServer.Fail("您已经点过赞!!!");
			}
			db.insert("commentPraises", o("kind", "vigour", "commentId", l(c, "id"), "userId", l(u, "userId")));
			c.addProperty("praiseNum", l(c, "praiseNum") + 1);
			return new JsonObject();
		});
		m.put("vigourApi/removeComment", r -> {
			JsonObject c = db.need("vigourComments", r.lng("id"));
			mayManage(r, db.byId("vigours", l(c, "vigourId")), l(c, "userId"));
			db.t("vigourComments").removeIf(x -> x == c || l(x, "parentId") == l(c, "id"));
			return new JsonObject();
		});

		// ---- follows ----
		m.put("friendApi/userInfo", r -> {
			JsonObject u = db.user(r.lng("userId"));
			if (u == null) {
				throw new ApiServer.Fail(404, "用户不存在");
			}
			return o("obj", AccountActs.profileBean(db, u), "hasBV", l(u, "roleId"), "isMyFriend", follows(r.uid(), l(u, "userId")) ? 1 : 0);
		});
		m.put("friendApi/addFriend", r -> {
			JsonObject u = db.me(r);
			long fid = r.lng("userId");
			if (db.user(fid) == null || fid == l(u, "userId")) {
				throw new ApiServer.Fail("无法关注该用户");
			}
			if (follows(l(u, "userId"), fid)) {
				throw new ApiServer.Fail("已关注");
			}
			db.insert("follows", o("userId", l(u, "userId"), "friendId", fid, "createTime", Store.now()));
			return new JsonObject();
		});
		m.put("friendApi/removeFriend", r -> {
			JsonObject u = db.me(r);
			if (!db.t("follows").removeIf(f -> l(f, "userId") == l(u, "userId") && l(f, "friendId") == r.lng("userId"))) {
				throw new ApiServer.Fail("未关注该用户");
			}
			return new JsonObject();
		});
		m.put("friendApi/listFans", r -> fans(db.find("follows", f -> l(f, "friendId") == r.lng("userId")), "userId", r.lng("lastTime")));
		m.put("friendApi/listFriend", r -> fans(db.find("follows", f -> l(f, "userId") == r.lng("userId")), "friendId", r.lng("lastTime")));
		m.put("friendApi/listActivity", r -> Store.list(Store.page(db.find("acts", a -> l(a, "createUserId") == r.lng("userId")),
				"createTime", r.lng("lastTime")).stream().map(a -> ActivityActs.act(db, a)).collect(Collectors.toList())));
		m.put("friendApi/listArticle", r -> articles(r.lng("userId"), 0));
		m.put("friendApi/listNextPage", r -> articles(r.lng("userId"), r.lng("lastTime")));

		// ---- trend notifications ----
		m.put("vigourSmsApi/getVigourSmsUnreadCount", r -> o("vigourSmsCount", db.find("vigourSms", x -> mine(x, r) && l(x, "read") == 0).size()));
		m.put("vigourSmsApi/listVigourSmsUnread", r -> sms(r, x -> mine(x, r) && l(x, "read") == 0));
		m.put("vigourSmsApi/listFirstVigourSms", r -> sms(r, x -> mine(x, r)));
		m.put("vigourSmsApi/listNextVigourSms", r -> sms(r, x -> mine(x, r)));
		m.put("vigourSmsApi/deleteVigourSmsAll", r -> {
			db.me(r);
			db.t("vigourSms").removeIf(x -> mine(x, r));
			return new JsonObject();
		});
	}

	// ---- teams ----

	private List<JsonObject> members(JsonObject t) {
		return db.find("teamUsers", x -> l(x, "teamId") == l(t, "id") && l(x, "status") == 1);
	}

	/** 1 member, 2 waiting for approval, 0 none. */
	private int status(JsonObject t, long uid) {
		JsonObject x = db.first("teamUsers", y -> l(y, "teamId") == l(t, "id") && l(y, "userId") == uid);
		return x == null ? 0 : (int) l(x, "status");
	}

	/** The user's role in a team: 6 leader (creator or leader row), the user's own role otherwise, 1 for outsiders. */
	private int teamRole(JsonObject t, long uid) {
		if (t == null || uid <= 0) {
			return 1;
		}
		JsonObject x = db.first("teamUsers", y -> l(y, "teamId") == l(t, "id") && l(y, "userId") == uid && l(y, "status") == 1);
		if (l(t, "createUserId") == uid || x != null && l(x, "roleId") == 6) {
			return 6;
		}
		return x == null ? 1 : (int) l(x, "roleId");
	}

	/** TeamBean / TeamDetailBean with counts and the sender's status. */
	private JsonObject team(JsonObject t, long uid) {
		long today = Store.dayStart(System.currentTimeMillis());
		List<JsonObject> vs = db.find("vigours", v -> l(v, "teamId") == l(t, "id"));
		return Store.with(t, "numOfPeople", members(t).size(), "allVigour", vs.size(),
				"todayVigour", vs.stream().filter(v -> l(v, "createTime") >= today).count(), "status", status(t, uid));
	}

	private JsonObject member(JsonObject x) {
		JsonObject u = db.user(l(x, "userId"));
		return o("id", l(x, "id"), "userId", String.valueOf(l(x, "userId")), "nickName", s(u, "nickName"), "photo", s(u, "photo"),
				"roleId", l(x, "roleId") == 6 ? 6 : l(u, "roleId"), "createTime", l(x, "createTime"));
	}

	// ---- trends ----

	/** Trend list body: pinned trends first on a team's first page, then pages by createTime; with commentList previews. */
	private JsonObject trends(Req r, Predicate<JsonObject> p, boolean pinnedFirst) {
		List<JsonObject> rows = new ArrayList<>();
		if (pinnedFirst) {
			db.find("vigours", v -> p.test(v) && l(v, "clock") == 1).stream()
					.sorted(Comparator.comparingLong((JsonObject v) -> l(v, "createTime")).reversed()).forEach(rows::add);
			rows.addAll(Store.page(db.find("vigours", v -> p.test(v) && l(v, "clock") != 1), "createTime", 0));
		} else {
			Predicate<JsonObject> q = r.service().equals("vigourApi") ? p.and(v -> l(v, "clock") != 1) : p;
			rows.addAll(Store.page(db.find("vigours", q), "createTime", r.lng("lastTime")));
		}
		List<JsonObject> replies = new ArrayList<>();
		for (JsonObject v : rows) {
			db.find("vigourComments", c -> l(c, "vigourId") == l(v, "id")).stream()
					.sorted(Comparator.comparingLong(c -> l(c, "createTime"))).limit(3)
					.forEach(c -> replies.add(o("commentId", l(c, "id"), "id", l(c, "id"), "targetId", l(v, "id"),
							"content", s(c, "content"), "userName", db.nick(l(c, "userId")), "createUserName", db.nick(l(c, "userId")),
							"createUserId", l(c, "userId"))));
		}
		return o("list", rows.stream().map(v -> trend(v, r.uid())).collect(Collectors.toList()), "commentList", replies);
	}

	/** The sender's circle: their own trends, those of the users they follow and those of their teams. */
	private Predicate<JsonObject> circle(Req r) {
		long uid = l(db.me(r), "userId");
		return v -> l(v, "createUserId") == uid || follows(uid, l(v, "createUserId"))
				|| db.first("teamUsers", x -> l(x, "teamId") == l(v, "teamId") && l(x, "userId") == uid && l(x, "status") == 1) != null;
	}

	/** TrendsBean with author, team and counts. */
	private JsonObject trend(JsonObject v, long uid) {
		long id = l(v, "id");
		JsonObject u = db.user(l(v, "createUserId"));
		JsonObject t = db.byId("teams", l(v, "teamId"));
		return Store.with(v, "createUserId", String.valueOf(l(v, "createUserId")), "createUserName", s(u, "nickName"),
				"createUserIcon", s(u, "photo"), "roleId", u == null ? -1 : l(u, "roleId"), "teamIcon", s(t, "icon"),
				"praiseNum", db.find("praises", p -> l(p, "vigourId") == id).size(),
				"commentNum", db.find("vigourComments", c -> l(c, "vigourId") == id).size(),
				"enjoyNum", db.find("enjoys", e -> l(e, "vigourId") == id).size(),
				"isPraise", db.first("praises", p -> l(p, "vigourId") == id && l(p, "userId") == uid) != null ? 1 : 0);
	}

	/** Publishes a trend; the kind follows the files: none text, images picture, audio voice, video video. */
	private JsonObject publish(Req r) {
		JsonObject u = db.me(r);
		JsonObject t = db.need("teams", r.lng("teamId"));
		if (status(t, l(u, "userId")) != 1 && l(t, "createUserId") != l(u, "userId")) {
			throw new ApiServer.Fail("请先加入小组");
		}
		int type = 1;
		String url = "";
		String logo = "";
		int times = 0;
		if (r.files.isEmpty()) {
			AccountActs.requireText(r.str("content"), "请填写心情!!!");
		} else {
			String name = r.files.get(0).filename.toLowerCase();
			if (name.matches(".*\\.(mp3|amr|aac|wav|m4a)$")) {
				type = 3;
				url = db.save(r.files.get(0), "vigour");
				// The voice length is estimated from the byte count rather than read from the
				// audio: one second per 16000 bytes, at least 1. For example, 40000 bytes give 2.
				times = Math.max(1, r.files.get(0).data.length / 16000);
			} else if (name.matches(".*\\.(mp4|3gp|mov)$")) {
				type = 4;
				url = db.save(r.files.get(0), "vigour");
				// No frame is taken from the video: the logo is just the saved path plus ".png".
				// Nothing is stored there, so Resources answers that path with its generated
				// colour square.
				logo = url + ".png";
			} else {
				type = 2;
				List<String> names = new ArrayList<>();
				for (Req.Upload f : r.files) {
					String p = db.save(f, "vigour");
					names.add(p.substring(p.lastIndexOf('/') + 1));
				}
				url = o("dir", "upload/vigour/", "name", String.join(",", names)).toString();
				logo = "upload/vigour/" + names.get(0);
			}
		}
		newTrend(db, u, l(t, "id"), type, r.str("content"), url, logo, times);
		return new JsonObject();
	}

	/** Adds a trend row (also used for habit shares) and completes the trend task. */
	static JsonObject newTrend(Store db, JsonObject u, long teamId, int type, String content, String url, String logo, int times) {
		long now = Store.now();
		JsonObject v = db.insert("vigours", o("teamId", teamId, "createUserId", l(u, "userId"), "type", type, "content", content,
				"url", url, "logo", logo, "times", times, "title", "", "clock", 0, "createTime", now, "lastTime", now));
		db.task(u, 16);
		return v;
	}

	private JsonObject clock(Req r, int on) {
		JsonObject v = db.need("vigours", r.lng("id"));
		if (teamRole(db.byId("teams", l(v, "teamId")), r.uid()) != 6) {
			throw new ApiServer.Fail(403, "只有组长可以置顶");
		}
		v.addProperty("clock", on);
		return new JsonObject();
	}

	/** Allowed for the owner, the trend's author and the team leader. */
	private void mayManage(Req r, JsonObject v, long owner) {
		JsonObject u = db.me(r);
		long uid = l(u, "userId");
		if (uid != owner && (v == null || uid != l(v, "createUserId") && teamRole(db.byId("teams", l(v, "teamId")), uid) != 6)) {
			throw new ApiServer.Fail(403, "没有权限");
		}
	}

	// ---- trend comments ----

	private JsonObject comments(long vigourId, long before) {
		List<JsonObject> top = Store.page(db.find("vigourComments", c -> l(c, "vigourId") == vigourId && l(c, "parentId") == 0),
				"createTime", before);
		List<JsonObject> children = new ArrayList<>();
		for (JsonObject c : top) {
			db.find("vigourComments", x -> l(x, "parentId") == l(c, "id")).stream()
					.sorted(Comparator.comparingLong(x -> l(x, "createTime"))).forEach(x -> children.add(commentBean(x)));
		}
		return o("list", top.stream().map(this::commentBean).collect(Collectors.toList()), "childrenList", children);
	}

	private JsonObject comment(Req r, long parentId, long targetUserId, String targetName) {
		JsonObject u = db.me(r);
		JsonObject v = db.need("vigours", r.lng("id"));
		AccountActs.requireText(r.str("content"), "请填写评论或回复内容!!!");
		if (parentId > 0) {
			JsonObject p = db.need("vigourComments", parentId);
			parentId = l(p, "parentId") > 0 ? l(p, "parentId") : parentId;
		}
		JsonObject c = db.insert("vigourComments", o("vigourId", l(v, "id"), "userId", l(u, "userId"), "content", r.str("content"),
				"parentId", parentId, "targetUserId", targetUserId, "targetUsername", targetName, "praiseNum", 0,
				"createTime", Store.now()));
		notify(u, v, 1, r.str("content"));
		db.task(u, 12);
		return commentBean(c);
	}

	private JsonObject commentBean(JsonObject c) {
		long uid = l(c, "userId");
		return Store.with(c, "commentId", l(c, "id"), "userName", db.nick(uid), "userPhoto", db.photo(uid),
				"createUserName", db.nick(uid), "createUserIcon", db.photo(uid));
	}

	// ---- follows ----

	private boolean follows(long uid, long fid) {
		return uid > 0 && db.first("follows", f -> l(f, "userId") == uid && l(f, "friendId") == fid) != null;
	}

	/** FansBean page of the users named by key in the follow rows. */
	private JsonObject fans(List<JsonObject> follows, String key, long before) {
		return Store.list(Store.page(follows, "createTime", before).stream().map(f -> {
			JsonObject u = db.user(l(f, key));
			JsonObject p = AccountActs.profileBean(db, u);
			p.addProperty("userId", String.valueOf(l(u, "userId")));
			p.addProperty("createTime", l(f, "createTime"));
			return p;
		}).collect(Collectors.toList()));
	}

	private JsonObject articles(long userId, long before) {
		return Store.list(Store.page(db.find("articles", a -> userId <= 0 || l(a, "createUserId") == userId), "lastTime", before)
				.stream().map(a -> ContentActs.info(db, a)).collect(Collectors.toList()));
	}

	// ---- notifications ----

	/** Tells a trend's author that someone liked (0), commented (1) or tipped (2). */
	private void notify(JsonObject from, JsonObject v, int smsType, String text) {
		if (l(v, "createUserId") == l(from, "userId")) {
			return;
		}
		db.insert("vigourSms", o("toUserId", l(v, "createUserId"), "createUserId", l(from, "userId"), "smsType", smsType,
				"smsContent", text, "vigourId", l(v, "id"), "read", 0, "createTime", Store.now()));
	}

	private boolean mine(JsonObject x, Req r) {
		long uid = r.lng("userId") > 0 ? r.lng("userId") : r.uid();
		return uid > 0 && l(x, "toUserId") == uid;
	}

	/** NotifyMessage page; the listed notices count as read. */
	private JsonObject sms(Req r, Predicate<JsonObject> p) {
		List<JsonObject> rows = Store.page(db.find("vigourSms", p), "createTime", r.lng("lastTime"));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject x : rows) {
			x.addProperty("read", 1);
			JsonObject v = db.byId("vigours", l(x, "vigourId"));
			int type = (int) l(v, "type");
			String content = type == 1 || type == 5 || type == 6 ? s(v, "content") : s(v, "logo");
			out.add(Store.with(x, "createUserId", String.valueOf(l(x, "createUserId")), "createUserName", db.nick(l(x, "createUserId")),
					"createUserPhoto", db.photo(l(x, "createUserId")), "vigourId", String.valueOf(l(x, "vigourId")),
					"vigourType", type == 0 ? 1 : type, "vigourContent", content));
		}
		return Store.list(out);
	}
}
