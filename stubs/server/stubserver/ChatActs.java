// Stand-in server part: live rooms (state, members, online count), their message history and teaching materials.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static stubserver.Store.l;
import static stubserver.Store.o;
import static stubserver.Store.s;

/**
 * groupApi, chatApi, resourceApi. Each room keeps its messages; listHistoryMessage answers from them. The server also plays
 * the chat cloud: each new message, recall and room state change goes into the table "rongFeed" in the wire form of its
 * io.rong content, and {@link #pull} hands the io.rong stand-in the newer entries of the rooms its user belongs to.
 */
class ChatActs {

	private static final int HISTORY_PAGE = 50;
	private final Store db;

	ChatActs(Store db) {
		this.db = db;
	}

	void into(Map<String, ApiServer.Act> m) {
		m.put("groupApi/detail", r -> {
			JsonObject a = db.need("acts", r.lng("actId"));
			JsonObject u = db.me(r);
			int role = role(db, a, l(u, "userId"));
			if (role == 1 && db.first("signs", x -> l(x, "actId") == l(a, "id") && l(x, "userId") == l(u, "userId")) == null) {
				throw new ApiServer.Fail(403, "请先报名");
			}
			if (db.first("roomUsers", x -> l(x, "actId") == l(a, "id") && l(x, "userId") == l(u, "userId")) == null) {
				db.insert("roomUsers", o("actId", l(a, "id"), "userId", l(u, "userId")));
			}
			List<JsonObject> staff = db.find("groupRoles", g -> l(g, "actId") == l(a, "id")).stream()
					.map(g -> o("username", db.nick(l(g, "userId")), "photo", db.photo(l(g, "userId")), "groupRoleId", l(g, "groupRoleId"),
							"userId", l(g, "userId"))).collect(Collectors.toList());
			if (db.first("groupRoles", g -> l(g, "actId") == l(a, "id") && l(g, "userId") == l(a, "createUserId")) == null) {
				staff.add(0, o("username", db.nick(l(a, "createUserId")), "photo", db.photo(l(a, "createUserId")), "groupRoleId", 9,
						"userId", l(a, "createUserId")));
			}
			long now = System.currentTimeMillis();
			return o("obj", o("groupRoleId", role), "list", staff, "millis", Math.max(0, ActivityActs.time(s(a, "startTime")) - now),
					"curentTimeMillis", now, "roomStatus", l(a, "roomStatus"), "startTime", s(a, "startTime"),
					"onlineUserCount", room(a).size());
		});
		m.put("groupApi/countOnline", r -> o("onlineUserCount", room(db.need("acts", r.lng("actId"))).size()));
		m.put("groupApi/exitRoom", r -> {
			long actId = l(db.need("acts", r.lng("actId")), "id");
			db.t("roomUsers").removeIf(x -> l(x, "actId") == actId && l(x, "userId") == r.uid());
			return new JsonObject();
		});
		m.put("groupApi/start", r -> roomStatus(r, 2));
		m.put("groupApi/pause", r -> roomStatus(r, 3));
		m.put("groupApi/complete", r -> roomStatus(r, 4));
		// The token is only "rc-token-" followed by the user id, which pull turns back into that
		// user; a RongCloud token is instead issued by the cloud's server API as an opaque string.
		m.put("groupApi/updateToken", r -> o("obj", "rc-token-" + l(db.me(r), "userId")));
		m.put("groupApi/listMyRoom", r -> {
			long uid = l(db.me(r), "userId");
			JsonObject c = db.one("config");
			return o("list", db.find("acts", a -> l(a, "actType") != 2 && role(db, a, uid) > 1).stream()
					.map(a -> ActivityActs.act(db, a)).collect(Collectors.toList()), "img", s(c, "studioQrCode"),
					"weixin", s(c, "studioWeixin"));
		});

		m.put("chatApi/getWelcomeMessage", r -> o("welcomeMessage", s(db.need("acts", r.lng("actId")), "welcomeMessage")));
		m.put("chatApi/listHistoryMessage", r -> {
			JsonObject a = db.need("acts", r.lng("actId"));
			long maxId = r.lng("maxId");
			List<JsonObject> rows = db.find("chatMessages", x -> l(x, "actId") == l(a, "id") && (maxId <= 0 || l(x, "id") < maxId))
					.stream().sorted(Comparator.comparingLong(x -> -l(x, "id"))).limit(HISTORY_PAGE).collect(Collectors.toList());
			return Store.list(rows.stream().map(this::history).collect(Collectors.toList()));
		});
		m.put("chatApi/sendMessage", r -> {
			JsonObject a = db.need("acts", r.lng("actId"));
			JsonObject u = member(r, a);
			String type = r.str("type");
			String url = "";
			if (!r.files.isEmpty()) {
				url = db.save(r.files.get(0), "chat");
			}
			if (type.isEmpty() || type.equals("RC:TxtMsg") && r.str("content").trim().isEmpty()) {
				throw new ApiServer.Fail("消息内容不能为空");
			}
			if ((type.equals("RC:ImgMsg") || type.equals("RC:VcMsg") || type.equals("app:DocMsg")) && url.isEmpty()) {
				throw new ApiServer.Fail("没有上传文件");
			}
			if (r.lng("questId") > 0) {
				JsonObject q = db.byId("chatMessages", r.lng("questId"));
				if (q != null) {
					q.addProperty("status", 2);
				}
			}
			String content = type.equals("app:DocMsg") && r.str("content").isEmpty() && !r.files.isEmpty() ? r.files.get(0).filename
					: r.str("content");
			JsonObject x = db.insert("chatMessages", o("actId", l(a, "id"), "userId", l(u, "userId"), "type", type, "content", content,
					"url", url, "duration", r.num("duration"), "status", type.equals("app:QuestMsg") ? 1 : 0, "quest", r.str("quest"),
					"questId", r.lng("questId"), "size", r.files.isEmpty() ? 0 : r.files.get(0).data.length, "createTime", Store.now()));
			push(x);
			return new JsonObject();
		});
		m.put("chatApi/revokeMessage", r -> {
			JsonObject a = db.need("acts", r.lng("actId"));
			JsonObject msg = db.need("chatMessages", r.lng("id"));
			int role = role(db, a, r.uid());
			if (l(msg, "userId") != r.uid() && role != 8 && role != 9 && role != 10) {
				throw new ApiServer.Fail(403, "没有权限");
			}
			msg.addProperty("type", "app:RevokeMsg");
			msg.addProperty("content", "");
			// originalObjectName is always empty here, while a RongCloud recall notice names the
			// message type of the message it recalls.
			feed(a, "RC:RecallNtf", o("operatorId", "rc-token-" + r.uid(), "recallTime", Store.now(), "originalObjectName", ""),
					"m" + l(msg, "id"));
			return new JsonObject();
		});
		m.put("chatApi/enjoy", r -> {
			JsonObject a = db.need("acts", r.lng("actId"));
			JsonObject u = member(r, a);
			int bodhi = (int) l(db.one("config"), "enjoyBidhiNum");
			JsonObject teacher = db.user(l(a, "createUserId"));
			if (teacher == u) {
				throw new ApiServer.Fail("不能打赏自己");
			}
			db.bodhi(u, -bodhi, "直播打赏");
			if (teacher != null) {
				db.bodhi(teacher, bodhi, "直播获得打赏");
			}
			String text = s(u, "nickName") + "赏了" + bodhi + "菩提子";
			push(db.insert("chatMessages", o("actId", l(a, "id"), "userId", l(u, "userId"), "type", "app:EnjoyMsg", "content", text,
					"url", "", "duration", 0, "status", 0, "quest", "", "questId", 0, "createTime", Store.now())));
			return o("result", "打赏成功，感谢您的支持");
		});
		m.put("chatApi/sendResource", r -> {
			JsonObject a = db.need("acts", r.lng("actId"));
			JsonObject u = member(r, a);
			JsonObject res = db.need("resources", r.lng("resourceId"));
			boolean video = l(res, "formatId") == 2;
			push(db.insert("chatMessages", o("actId", l(a, "id"), "userId", l(u, "userId"), "type", video ? "app:VideoMsg" : "RC:ImgMsg",
					"content", "", "url", s(res, "targetPath"), "icon", s(res, "icon"), "duration", 0, "status", 0, "quest", "",
					"questId", 0, "createTime", Store.now())));
			return new JsonObject();
		});

		m.put("resourceApi/listResource", r -> {
			long uid = l(db.me(r), "userId");
			return Store.list(Store.page(db.find("resources", x -> l(x, "userId") == uid), "createTime", r.lng("lastTime")));
		});
		m.put("resourceApi/uploadImage", r -> o("obj", upload(r, 1)));
		m.put("resourceApi/uploadVideo", r -> o("obj", upload(r, 2)));
		m.put("resourceApi/deleteByIds", r -> {
			long uid = l(db.me(r), "userId");
			Set<Long> ids = new HashSet<>();
			for (String id : r.str("ids").split(",")) {
				if (!id.trim().isEmpty()) {
					ids.add(Long.parseLong(id.trim()));
				}
			}
			db.t("resources").removeIf(x -> l(x, "userId") == uid && ids.contains(l(x, "id")));
			return new JsonObject();
		});
	}

	/** Live-room role of a user: the groupRoles row, 9 (teacher) for the act's creator, else 1 (user). */
	static int role(Store db, JsonObject a, long uid) {
		if (a == null || uid <= 0) {
			return 1;
		}
		JsonObject g = db.first("groupRoles", x -> l(x, "actId") == l(a, "id") && l(x, "userId") == uid);
		return g != null ? (int) l(g, "groupRoleId") : l(a, "createUserId") == uid ? 9 : 1;
	}

	/** The users in the room now (table roomUsers: who entered and has not left). */
	private List<JsonObject> room(JsonObject a) {
		return db.find("roomUsers", x -> l(x, "actId") == l(a, "id"));
	}

	/** The sender, who must have signed up for the act or hold a room role. */
	private JsonObject member(Req r, JsonObject a) {
		JsonObject u = db.me(r);
		if (role(db, a, l(u, "userId")) == 1
				&& db.first("signs", x -> l(x, "actId") == l(a, "id") && l(x, "userId") == l(u, "userId")) == null) {
			throw new ApiServer.Fail(403, "请先报名");
		}
		return u;
	}

	private JsonObject roomStatus(Req r, int status) {
		JsonObject a = db.need("acts", r.lng("actId"));
		int role = role(db, a, r.uid());
		if (role != 8 && role != 9) {
			throw new ApiServer.Fail(403, "只有讲师或主持人可以操作");
		}
		a.addProperty("roomStatus", status);
		feed(a, "RC:CommandMsg", o("name", "LIVE_STATE", "data", String.valueOf(status)), null);
		return new JsonObject();
	}

	/**
	 * The chat cloud's answer to the io.rong stand-in: the feed entries after the given one, of the rooms the token's user
	 * has signed up for or holds a role in, as {list: [{id, targetId, objectName, content, uId, sentTime}]}.
	 */
	JsonObject pull(String token, long after) {
		long uid = token != null && token.startsWith("rc-token-") ? Long.parseLong(token.substring(9)) : 0;
		return Store.list(db.find("rongFeed", f -> {
			JsonObject a = db.byId("acts", l(f, "actId"));
			return l(f, "id") > after && a != null && (role(db, a, uid) > 1
					|| db.first("signs", x -> l(x, "actId") == l(a, "id") && l(x, "userId") == uid) != null);
		}));
	}

	/** Hands a new room message to the chat cloud as the io.rong content the app reads (MessageUtil.convert). */
	private void push(JsonObject x) {
		JsonObject extra = extra(x);
		extra.addProperty("id", l(x, "id"));
		String type = s(x, "type");
		String name;
		JsonObject c;
		if (type.equals("RC:TxtMsg") || type.equals("app:textAnswer")) {
			name = "RC:TxtMsg";
			c = o("content", s(x, "content"));
		} else if (type.equals("RC:VcMsg") || type.equals("app:voiceAnswer")) {
			// an uploaded recording is not carried inline: audioCut tells the app to play icon from the resource host
			name = "RC:VcMsg";
			extra.addProperty("audioCut", 1);
			extra.addProperty("icon", s(x, "url"));
			c = o("uri", s(x, "url"), "duration", l(x, "duration"));
		} else if (type.equals("RC:ImgMsg")) {
			name = type;
			extra.addProperty("icon", s(x, "icon").isEmpty() ? s(x, "url") : s(x, "icon"));
			c = o("imageUri", s(x, "url"));
		} else if (type.equals("app:VideoMsg")) {
			name = type;
			c = o("url", s(x, "url"), "duration", l(x, "duration"));
		} else if (type.equals("app:DocMsg")) {
			feed(db.byId("acts", l(x, "actId")), type, o("content", s(x, "content"), "fileType", 4, "size", l(x, "size"),
					"url", s(x, "url")), "m" + l(x, "id"));
			return;
		} else {
			name = type;
			c = o("content", s(x, "content"));
		}
		c.addProperty("extra", extra.toString());
		feed(db.byId("acts", l(x, "actId")), name, c, "m" + l(x, "id"));
	}

	private void feed(JsonObject a, String objectName, JsonObject content, String uId) {
		db.insert("rongFeed", o("actId", l(a, "id"), "targetId", String.valueOf(l(a, "id")), "objectName", objectName,
				"content", content, "uId", uId, "sentTime", Store.now()));
	}

	/** HistoryMessage bean; extra carries the sender as a JSON string. */
	private JsonObject history(JsonObject x) {
		return o("id", l(x, "id"), "actId", l(x, "actId"), "type", s(x, "type"), "content", s(x, "content"), "url", s(x, "url"),
				"duration", l(x, "duration"), "status", l(x, "status"), "createTime", l(x, "createTime"), "extra", extra(x).toString());
	}

	/** The sender of a room message as the app reads it from a message's extra. */
	private JsonObject extra(JsonObject x) {
		long uid = l(x, "userId");
		JsonObject a = db.byId("acts", l(x, "actId"));
		int role = role(db, a, uid);
		String roleName = role == 9 ? "讲师" : role == 8 ? "主持人" : role == 10 ? "管理员" : "学员";
		JsonObject extra = o("userId", uid, "username", db.nick(uid), "groupRole", roleName, "photo", db.photo(uid),
				"groupRoleId", role, "quest", s(x, "quest"), "icon", s(x, "icon"));
		if (l(x, "questId") > 0) {
			extra.addProperty("questId", l(x, "questId"));
		}
		return extra;
	}

	private JsonObject upload(Req r, int format) {
		JsonObject u = db.me(r);
		if (r.files.isEmpty()) {
			throw new ApiServer.Fail("没有上传文件");
		}
		String path = db.save(r.files.get(0), "resource");
		return db.insert("resources", o("userId", l(u, "userId"), "formatId", format, "targetPath", path,
				"icon", format == 2 ? path + ".png" : path, "data", r.files.get(0).filename, "createTime", Store.now()));
	}
}
