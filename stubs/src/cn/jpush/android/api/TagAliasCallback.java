// Stand-in for the JPush push SDK's TagAliasCallback (result of setting the device's alias and tags).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Receives the outcome of {@link JPushInterface#setAliasAndTags}: code 0 means set.
 */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
