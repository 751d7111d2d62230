// Stand-in for the JPush push SDK's JPushInterface (push service registration). No push service is reached;
// nothing is kept.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Push service entry points the app calls.
 */
public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	/**
	 * Reports the alias and tags back to the callback as set (code 0).
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
