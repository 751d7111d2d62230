// Stand-in server part: one parsed request envelope and its uploaded files.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** The request envelope: header fields, the body map (empty when sent as ""), and file parts. */
public class Req {

	/** One uploaded file part. */
	public static class Upload {
		final String field;
		final String filename;
		final byte[] data;

		Upload(String field, String filename, byte[] data) {
			this.field = field;
			this.filename = filename;
			this.data = data;
		}
	}

	final JsonObject env;
	final JsonObject body;
	final List<Upload> files;
	/** responseMsg of a successful reply; an act may set its own. */
	String msg = "ok";

	Req(JsonObject env, List<Upload> files) {
		this.env = env;
		JsonElement b = env.get("body");
		this.body = b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
		this.files = files;
	}

	String service() {
		return Store.s(env, "service");
	}

	String act() {
		return Store.s(env, "act");
	}

	/** The sender's user id from the envelope (0 when logged out). */
	int uid() {
		return (int) Store.l(env, "userId");
	}

	boolean has(String key) {
		return body.has(key) && !body.get(key).isJsonNull();
	}

	String str(String key) {
		return Store.s(body, key);
	}

	int num(String key) {
		return (int) Store.l(body, key);
	}

	long lng(String key) {
		return Store.l(body, key);
	}
}
