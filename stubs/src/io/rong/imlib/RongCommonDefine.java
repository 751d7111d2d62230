// Stand-in for the RongCloud IM client's RongCommonDefine (paging direction of the history).
package io.rong.imlib;

public class RongCommonDefine {

	public enum GetMessageDirection {
		/** Towards older messages. */
		FRONT
	}
}
