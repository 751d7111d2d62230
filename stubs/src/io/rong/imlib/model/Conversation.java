// Stand-in for the RongCloud IM client's Conversation (kinds of conversation).
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		/** A group chat; the app's live rooms are groups named by their activity id. */
		GROUP
	}
}
