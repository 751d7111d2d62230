// Stand-in for the RongCloud IM client's MessageTag: names a chat message type (its object name on the wire)
// and says whether the client keeps such messages in its history.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

	/** Delivered only, not kept in the history. */
	int NONE = 0;
	/** Kept in the history. */
	int ISPERSISTED = 1;

	/** The object name, e.g. "RC:TxtMsg". */
	String value();

	int flag() default ISPERSISTED;
}
