// Stand-in server part: start-up and account acts (config, welcome, music, app version, login, registration,
// mobile codes, profile updates, feedback, notices).
package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import static stubserver.Store.l;
import static stubserver.Store.o;
import static stubserver.Store.s;

/** configApi, welcomeApi, playApi/listMusic, appVersionApi, loginApi, mobileCodeApi, resetPswdApi, userApi (profile), uploadApi/photo, adviseApi, noticeApi. */
class AccountActs {

	private final Store db;
	private final Random random = new Random();

	AccountActs(Store db) {
		this.db = db;
	}

	void into(Map<String, ApiServer.Act> m) {
		m.put("configApi/getConfigMap", r -> {
			JsonObject c = db.one("config");
			return o("resourceBaseUrl", db.resourceUrl, "invocateImageUrl", s(c, "invocateImageUrl"),
					"enjoyBidhiNum", l(c, "enjoyBidhiNum"));
		});
		m.put("welcomeApi/getWelcome", r -> o("url", s(db.one("welcome"), "url")));
		m.put("playApi/listMusic", r -> Store.list(db.t("music")));
		m.put("appVersionApi/getAndroidVersion", r -> o("obj", latestVersion()));
		m.put("appVersionApi/getAndroidAppInfoByVersion", r -> {
			JsonObject v = latestVersion().deepCopy();
			v.addProperty("status", l(v, "vesion") > r.lng("version") ? 0 : 1);
			return o("obj", v);
		});
		m.put("loginApi/login", this::login);
		m.put("loginApi/loginByQQ", r -> snsLogin(r, "qqOpenid", "openid", 2));
		m.put("loginApi/loginByWeiXin", r -> snsLogin(r, "unionid", "unionid", 3));
		m.put("loginApi/logout", r -> new JsonObject());
		m.put("loginApi/registe", this::registe);
		m.put("mobileCodeApi/sendMobileCode", this::sendMobileCode);
		m.put("resetPswdApi/resetUserPswd", r -> {
			String mobile = r.str("mobile");
			JsonObject u = db.first("users", x -> s(x, "mobile").equals(mobile));
			if (u == null) {
				throw new ApiServer.Fail("该手机号未注册");
			}
			checkCode(mobile, r.str("code"));
			requireText(r.str("npswd"), "请输入密码");
			u.addProperty("password", r.str("npswd"));
			return new JsonObject();
		});
		m.put("userApi/addMobile", r -> {
			JsonObject u = db.me(r);
			String mobile = r.has("mobile") ? r.str("mobile") : r.str("username");
			freeMobile(mobile, u);
			checkCode(mobile, r.str("smscode"));
			u.addProperty("mobile", mobile);
			db.task(u, 5);
			return db.loginReply(u);
		});
		m.put("userApi/addUserInfo", r -> {
			JsonObject u = db.me(r);
			String mobile = r.str("username");
			freeMobile(mobile, u);
			checkCode(mobile, r.str("smscode"));
			requireText(r.str("pswd"), "请输入密码");
			u.addProperty("mobile", mobile);
			u.addProperty("username", mobile);
			u.addProperty("password", r.str("pswd"));
			db.task(u, 5);
			return db.loginReply(u);
		});
		m.put("userApi/bindQQ", r -> {
			JsonObject u = db.me(r);
			bindSns(u, "qqOpenid", r.str("openid"));
			return new JsonObject();
		});
		m.put("userApi/bindWX", r -> {
			JsonObject u = db.me(r);
			bindSns(u, "unionid", r.str("unionid"));
			u.addProperty("wxOpenid", r.str("openid"));
			return db.loginReply(u);
		});
		m.put("userApi/updateBirthday", r -> profile(r, "birthday", 9));
		m.put("userApi/updateCity", r -> profile(r, "city", 10));
		m.put("userApi/updateSex", r -> profile(r, "sex", 8));
		m.put("userApi/updateUserNick", r -> {
			JsonObject u = db.me(r);
			String nick = r.str("nickname").trim();
			requireText(nick, "请输入新的昵称");
			if (nick.length() > 30) {
				throw new ApiServer.Fail("昵称只能输入30个字符");
			}
			u.addProperty("nickName", nick);
			return o("nickname", nick, "userid", l(u, "userId"));
		});
		m.put("userApi/updateUserPswd", r -> {
			JsonObject u = db.me(r);
			if (!s(u, "password").equalsIgnoreCase(r.str("pswd"))) {
				throw new ApiServer.Fail("原密码错误");
			}
			requireText(r.str("npswd"), "请输入新密码");
			u.addProperty("password", r.str("npswd"));
			return o("userid", l(u, "userId"), "npswd", r.str("npswd"));
		});
		m.put("userApi/userInfo", r -> {
			long id = r.lng("userId") > 0 ? r.lng("userId") : r.uid();
			JsonObject u = db.user(id);
			if (u == null) {
				throw new ApiServer.Fail(404, "用户不存在");
			}
			return o("obj", profileBean(db, u));
		});
		m.put("uploadApi/photo", r -> {
			JsonObject u = db.me(r);
			if (r.files.isEmpty()) {
				throw new ApiServer.Fail("没有上传文件");
			}
			String path = db.save(r.files.get(0), "photo");
			u.addProperty("photo", path);
			db.task(u, 6);
			return o("serviceMiniPath", db.resourceUrl + path);
		});
		m.put("adviseApi/doAddAdvise", r -> {
			requireText(r.str("content"), "请您填写意见反馈!");
			db.insert("advises", o("userId", r.uid(), "content", r.str("content"), "createTime", Store.now()));
			return new JsonObject();
		});
		m.put("noticeApi/countNew", r -> {
			long since = r.lng("lastTime");
			return o("count", db.find("notices", n -> l(n, "lastTime") > since).size());
		});
		m.put("noticeApi/listNotice", r -> Store.list(Store.page(db.t("notices"), "lastTime", r.lng("lastTime"))
				.stream().map(n -> Store.with(n, "noticeId", n.get("id"))).collect(Collectors.toList())));
	}

	private JsonObject latestVersion() {
		List<JsonObject> v = db.t("appVersions");
		JsonObject latest = v.stream().max(Comparator.comparingLong(x -> l(x, "vesion"))).orElse(o("vesion", ""));
		return s(latest, "url").isEmpty() || s(latest, "url").startsWith("http") ? latest
				: Store.with(latest, "url", db.resourceUrl + s(latest, "url"));
	}

	private JsonObject login(Req r) {
		String name = r.str("username");
		JsonObject u = db.first("users", x -> !name.isEmpty() && (s(x, "username").equals(name) || s(x, "mobile").equals(name)));
		if (u == null || s(u, "password").isEmpty() || !s(u, "password").equalsIgnoreCase(r.str("pswd"))) {
			throw new ApiServer.Fail("用户名或密码错误");
		}
		db.task(u, 1);
		return db.loginReply(u);
	}

	/** QQ/WeChat login: finds the user by the SNS id, registering a new one on first use. */
	private JsonObject snsLogin(Req r, String field, String reqKey, int type) {
		String id = r.str(reqKey).isEmpty() ? r.str("openid") : r.str(reqKey);
		requireText(id, "快捷登录失败");
		JsonObject u = db.first("users", x -> s(x, field).equals(id));
		int gift = 0;
		if (u == null) {
			u = newUser("", "", r.str("nickName"), type);
			u.addProperty(field, id);
			if (type == 3) {
				u.addProperty("wxOpenid", r.str("openid"));
			}
			u.addProperty("photo", r.str("headimgurl"));
			gift = registerGift(u);
		}
		db.task(u, 1);
		JsonObject reply = db.loginReply(u);
		reply.addProperty("registeBodhiGift", gift);
		return reply;
	}

	private JsonObject registe(Req r) {
		String mobile = r.str("username");
		checkMobile(mobile);
		if (db.first("users", x -> s(x, "mobile").equals(mobile) || s(x, "username").equals(mobile)) != null) {
			throw new ApiServer.Fail("该手机号已注册");
		}
		checkCode(mobile, r.str("smscode"));
		requireText(r.str("pswd"), "请输入密码");
		JsonObject u = newUser(mobile, r.str("pswd"), "用户" + mobile.substring(mobile.length() - 4), 1);
		int gift = registerGift(u);
		db.task(u, 5);
		JsonObject reply = db.loginReply(u);
		reply.addProperty("registeBodhiGift", gift);
		return reply;
	}

	private JsonObject newUser(String mobile, String pswd, String nick, int type) {
		return db.insert("users", o("id", db.nextId("users", "userId"), "userId", db.nextId("users", "userId"),
				"username", mobile, "password", pswd, "mobile", mobile, "nickName", nick, "type", type, "photo", "",
				"sex", 0, "city", "", "birthday", "", "roleId", -1, "bodhi", 0, "introduce", "",
				"createTime", Store.now()));
	}

	/** Pays the registration task and returns its bodhi. */
	private int registerGift(JsonObject u) {
		long before = l(u, "bodhi");
		db.task(u, 4);
		return (int) (l(u, "bodhi") - before);
	}

	private JsonObject sendMobileCode(Req r) {
		String mobile = r.str("username");
		checkMobile(mobile);
		boolean known = db.first("users", x -> s(x, "mobile").equals(mobile)) != null;
		int type = r.num("type");
		if (type == 1 && known || (type == 4 || type == 5) && known) {
			throw new ApiServer.Fail("该手机号已被使用");
		}
		if (type == 2 && !known) {
			throw new ApiServer.Fail("该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		db.smsCodes.put(mobile, code);
		System.out.println("SMS code for " + mobile + ": " + code);
		return new JsonObject();
	}

	private void checkMobile(String mobile) {
		if (!mobile.matches("^(\\+86-?)?1[34578]\\d{9}$")) {
			throw new ApiServer.Fail("手机格式异常");
		}
	}

	/** Accepts the code last issued for the mobile, once. */
	private void checkCode(String mobile, String code) {
		String issued = db.smsCodes.get(mobile);
		if (issued == null || !issued.equals(code.trim())) {
			throw new ApiServer.Fail("验证码错误");
		}
		db.smsCodes.remove(mobile);
	}

	private void freeMobile(String mobile, JsonObject me) {
		checkMobile(mobile);
		JsonObject other = db.first("users", x -> s(x, "mobile").equals(mobile));
		if (other != null && other != me) {
			throw new ApiServer.Fail("该手机号已被使用");
		}
	}

	private void bindSns(JsonObject u, String field, String id) {
		requireText(id, "授权失败");
		JsonObject other = db.first("users", x -> s(x, field).equals(id));
		if (other != null && other != u) {
			throw new ApiServer.Fail("该账号已绑定其他用户");
		}
		u.addProperty(field, id);
	}

	private JsonObject profile(Req r, String key, int taskId) {
		JsonObject u = db.me(r);
		requireText(r.str(key), "内容不能为空");
		u.add(key, r.body.get(key));
		db.task(u, taskId);
		return new JsonObject();
	}

	static void requireText(String v, String msg) {
		if (v == null || v.trim().isEmpty()) {
			throw new ApiServer.Fail(msg);
		}
	}

	/** PersonalCenterBean of a user, with counts computed from the data. */
	static JsonObject profileBean(Store db, JsonObject u) {
		long id = l(u, "userId");
		return o("userId", id, "nickName", s(u, "nickName"), "photo", s(u, "photo"), "sex", l(u, "sex"),
				"city", s(u, "city"), "hasBV", l(u, "roleId"), "bodhiNum", l(u, "bodhi"), "introduce", s(u, "introduce"),
				"vigourNum", db.find("vigours", v -> l(v, "createUserId") == id).size(),
				"friendNum", db.find("follows", f -> l(f, "userId") == id).size(),
				"fansNum", db.find("follows", f -> l(f, "friendId") == id).size(),
				"activityCount", db.find("acts", a -> l(a, "createUserId") == id).size(),
				"articleCount", db.find("articles", a -> l(a, "createUserId") == id).size());
	}
}
