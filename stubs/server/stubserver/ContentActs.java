// Stand-in server part: articles and psychological tests (lists, detail, comments), plus the comment helpers
// the activity acts share.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.l;
import static stubserver.Store.o;
import static stubserver.Store.s;

/** articleApi, psychtestApi, informationApi. */
class ContentActs {

	private final Store db;

	ContentActs(Store db) {
		this.db = db;
	}

	void into(Map<String, ApiServer.Act> m) {
		for (String[] k : new String[][] {{"articleApi", "articles", "article"}, {"psychtestApi", "tests", "test"}}) {
			String svc = k[0];
			String table = k[1];
			String kind = k[2];
			m.put(svc + "/listFirstPage", r -> page(table, r.lng("typeId"), 0));
			m.put(svc + "/listNextPage", r -> page(table, r.lng("typeId"), r.lng("lastTime")));
			m.put(svc + "/listRecommend", r -> Store.list(Store.page(db.find(table, a -> l(a, "recommend") == 1), "lastTime", 0)
					.stream().map(a -> info(db, a)).collect(Collectors.toList())));
			m.put(svc + "/searchFirstPage", r -> Store.list(Store.page(db.find(table, a -> s(a, "title").contains(r.str("keyword"))),
					"lastTime", 0).stream().map(a -> info(db, a)).collect(Collectors.toList())));
			m.put(svc + "/listAd", r -> Store.list(db.find("banners", b -> s(b, "place").equals(kind))));
			m.put(svc + "/listAdByType", r -> Store.list(db.find("banners", b -> s(b, "place").equals(kind)
					&& (r.lng("typeId") == 0 || l(b, "typeId") == r.lng("typeId")))));
			m.put(svc + "/detail", r -> {
				JsonObject a = db.need(table, r.lng("id"));
				a.addProperty("browseNum", l(a, "browseNum") + 1);
				JsonObject author = db.user(l(a, "createUserId"));
				return o("obj", info(db, a), "createUserIntroduce", s(author, "introduce"), "sign", s(author, "sign"),
						"signUrl", s(a, "signUrl"));
			});
			m.put(svc + "/share", r -> db.share(r, kind, r.lng("id")));
			m.put(svc + "/addComment", r -> addComment(db, r, kind));
			m.put(svc + "/doPraiseComment", r -> praiseComment(db, r));
			m.put(svc + "/listFirstComment", r -> comments(db, kind, r.lng("id"), 0));
			m.put(svc + "/listNextComment", r -> comments(db, kind, r.lng("id"), r.lng("createTime")));
		}
		m.put("informationApi/listAd", r -> Store.list(db.find("banners", b -> s(b, "place").equals("information"))));
		m.put("informationApi/listRecommend", r -> {
			List<JsonObject> rows = new ArrayList<>(db.find("articles", a -> l(a, "recommend") == 1));
			rows.addAll(db.find("tests", a -> l(a, "recommend") == 1));
			return Store.list(Store.page(rows, "lastTime", r.lng("lastTime")).stream().map(a -> info(db, a)).collect(Collectors.toList()));
		});
	}

	private JsonObject page(String table, long typeId, long before) {
		return Store.list(Store.page(db.find(table, a -> typeId <= 0 || l(a, "type") == typeId), "lastTime", before)
				.stream().map(a -> info(db, a)).collect(Collectors.toList()));
	}

	/** Information bean: the stored article/test with author fields and comment count. */
	static JsonObject info(Store db, JsonObject a) {
		String kind = l(a, "infoType") == 10 ? "test" : "article";
		JsonObject u = db.user(l(a, "createUserId"));
		return Store.with(a, "authId", l(a, "createUserId"), "authName", s(u, "nickName"), "authPhoto", s(u, "photo"),
				"photo", s(u, "photo"), "roleId", u == null ? -1 : l(u, "roleId"),
				"commentNum", db.find("comments", c -> s(c, "kind").equals(kind) && l(c, "targetId") == l(a, "id")).size());
	}

	// ---- comments on articles, tests and activities (Comment bean) ----

	/** {list, count} of comments on one item, newest first, paged by createTime. */
	static JsonObject comments(Store db, String kind, long targetId, long before) {
		List<JsonObject> all = db.find("comments", c -> s(c, "kind").equals(kind) && l(c, "targetId") == targetId);
		return o("list", Store.page(all, "createTime", before).stream().map(c -> Store.with(c, "commentId", l(c, "id"),
				"userName", db.nick(l(c, "userId")), "userPhoto", db.photo(l(c, "userId")))).collect(Collectors.toList()),
				"count", all.size());
	}

	static JsonObject addComment(Store db, Req r, String kind) {
		JsonObject u = db.me(r);
		String table = kind.equals("act") ? "acts" : kind.equals("test") ? "tests" : "articles";
		db.need(table, r.lng("id"));
		AccountActs.requireText(r.str("content"), "请填写评论内容");
		db.insert("comments", o("kind", kind, "targetId", r.lng("id"), "userId", l(u, "userId"), "content", r.str("content"),
				"praiseNum", 0, "createTime", Store.now()));
		db.task(u, 12);
		return new JsonObject();
	}

	static JsonObject praiseComment(Store db, Req r) {
		JsonObject u = db.me(r);
		JsonObject c = db.need("comments", r.lng("id"));
		if (db.first("commentPraises", p -> s(p, "kind").equals("comment") && l(p, "commentId") == l(c, "id")
				&& l(p, "userId") == l(u, "userId")) != null) {
			throw new ApiServer.Fail("您已经点过赞!!!");
		}
		db.insert("commentPraises", o("kind", "comment", "commentId", l(c, "id"), "userId", l(u, "userId")));
		c.addProperty("praiseNum", l(c, "praiseNum") + 1);
		return new JsonObject();
	}
}
