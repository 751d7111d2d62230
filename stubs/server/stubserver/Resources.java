// Stand-in server part: the resource host (images, audio, the plain HTML pages the app's web views load).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.Store.l;
import static stubserver.Store.s;

/**
 * GET /res/&lt;path&gt;: uploaded files, files shipped in stubs/server/res/, otherwise generated content:
 * a small PNG for image paths, a short silent WAV for audio paths, a placeholder package for the update apk
 * that an appVersions row names, and an HTML page built from the data for
 * page paths (item pages by their url, share.htm?targetType=5|6&amp;targetId= for blessings and lots, and the
 * activity list, notice, test and lot pages the app opens by name: toActIndex.htm, toNoticeDetail.htm?id=,
 * toSubjectList.htm?id=, draw.htm?id=).
 */
final class Resources {

	private Resources() {
	}

	static void serve(HttpExchange ex, Store db) throws IOException {
		String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).substring("/res/".length());
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String ext = path.contains(".") ? path.substring(path.lastIndexOf('.') + 1).toLowerCase() : "";
		byte[] out = null;
		String type = "application/octet-stream";
		File shipped = new File(new File(db.dir, "res"), path);
		if (path.contains("..")) {
			out = null;
		} else if (db.uploads.containsKey(path)) {
			out = db.uploads.get(path);
			type = mime(ext);
		} else if (shipped.isFile()) {
			out = Files.readAllBytes(shipped.toPath());
			type = mime(ext);
		} else if (ext.matches("png|jpg|jpeg|gif|webp|bmp")) {
			// Any image path with no uploaded or shipped file gets a generated 16x16 single-colour
			// PNG instead of a 404, whereas a host that only serves stored files would give a 404.
			// The colour comes from the path's hash, so the same path always gives the same
			// colour.
			out = png(path);
			type = "image/png";
		} else if (ext.matches("mp3|wav|amr|aac|m4a")) {
			// Audio paths likewise get half a second of silence instead of a 404. The bytes are
			// always WAV with type audio/wav, whichever format the extension names.
			out = wav();
			type = "audio/wav";
		} else if (ext.equals("apk") && db.first("appVersions", v -> s(v, "url").equals(path)) != null) {
			// The update package is only a short line of text, not an installable apk. It is made
			// only for a path that an appVersions row names; any other apk path falls through to
			// 404.
			out = ("placeholder update package " + path).getBytes(StandardCharsets.UTF_8);
			type = "application/vnd.android.package-archive";
		} else if (ext.matches("htm|html") || path.isEmpty()) {
			// Pages are built from the stored rows on each request rather than served as authored
			// web pages. An empty path also lands here.
			out = page(db, path, q).getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		}
		if (out == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (i > 0) {
					q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	private static String mime(String ext) {
		switch (ext) {
			case "png":
				return "image/png";
			case "jpg":
			case "jpeg":
				return "image/jpeg";
			case "gif":
				return "image/gif";
			case "mp3":
				return "audio/mpeg";
			case "mp4":
				return "video/mp4";
			case "htm":
			case "html":
				return "text/html; charset=utf-8";
			default:
				return "application/octet-stream";
		}
	}

	/** A 16x16 PNG in a colour derived from the path. */
	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(path.hashCode() & 0xFFFFFF).brighter().getRGB();
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bo);
		return bo.toByteArray();
	}

	/** Half a second of 8 kHz 8-bit mono silence. */
	private static byte[] wav() {
		int n = 4000;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		bo.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
		le(bo, 36 + n, 4);
		bo.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		le(bo, 16, 4);
		le(bo, 1, 2);
		le(bo, 1, 2);
		le(bo, 8000, 4);
		le(bo, 8000, 4);
		le(bo, 1, 2);
		le(bo, 8, 2);
		bo.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
		le(bo, n, 4);
		for (int i = 0; i < n; i++) {
			bo.write(128);
		}
		return bo.toByteArray();
	}

	private static void le(ByteArrayOutputStream bo, int v, int bytes) {
		for (int i = 0; i < bytes; i++) {
			bo.write((v >> (8 * i)) & 0xFF);
		}
	}

	/** A plain page: the item whose url (or user introduce page) is this path, a shared blessing or lot, or the path itself. */
	private static String page(Store db, String path, Map<String, String> q) {
		String title = path;
		String text = "";
		long id = l(toObj("id", q.containsKey("targetId") ? q.get("targetId") : q.get("id")), "id");
		if (path.endsWith("toActIndex.htm")) {
			title = "活动";
			StringBuilder sb = new StringBuilder();
			db.t("acts").forEach(a -> sb.append("<p><a href=\"javascript:jsBridge.goActivityDetails('").append(l(a, "id"))
					.append("')\">").append(esc(s(a, "title"))).append("</a></p>"));
			text = sb.toString();
		} else if (path.endsWith("toNoticeDetail.htm")) {
			JsonObject n = db.byId("notices", id);
			title = n == null ? "公告" : s(n, "title");
			text = n == null ? "内容不存在" : esc(s(n, "content"));
		} else if (path.endsWith("toSubjectList.htm")) {
			JsonObject t = db.byId("tests", id);
			title = t == null ? "测试" : s(t, "title");
			text = t == null ? "内容不存在" : esc(s(t, "content")) + "<p><button onclick=\"jsBridge.share('"
					+ esc(s(t, "title")) + "')\">分享结果</button>";
		} else if (path.endsWith("share.htm") || path.endsWith("draw.htm")) {
			if ("5".equals(q.get("targetType"))) {
				JsonObject c = db.byId("cliffords", id);
				title = "祈福";
				text = c == null ? "内容不存在" : esc(s(c, "content"));
			} else if ("6".equals(q.get("targetType")) || path.endsWith("draw.htm")) {
				JsonObject d = db.byId("myDraws", id);
				JsonObject lot = d == null ? null : db.byId("lots", l(d, "lotId"));
				title = lot == null ? "签文" : s(lot, "signth");
				text = lot == null ? "内容不存在" : esc(s(lot, "content")) + "<p>" + esc(s(lot, "answer"));
			}
		} else {
			for (String table : new String[] {"acts", "articles", "tests", "notices"}) {
				JsonObject item = db.first(table, x -> s(x, "url").equals(path));
				if (item != null) {
					title = s(item, "title");
					text = s(item, "content").isEmpty() ? s(item, "introduce") : s(item, "content");
				}
			}
			JsonObject u = db.first("users", x -> s(x, "introduce").equals(path));
			if (u != null) {
				title = s(u, "nickName");
				text = s(u, "introText");
			}
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
				+ esc(title) + "</h1><div>" + text + "</div></body></html>";
	}

	private static JsonObject toObj(String key, String value) {
		JsonObject o = new JsonObject();
		o.addProperty(key, value == null ? "" : value);
		return o;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
