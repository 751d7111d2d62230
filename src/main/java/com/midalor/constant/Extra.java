/*
 * Holds string keys used to pass values between components, plus the integer codes sent under the
 * ENTRANCE key.
 */
package com.midalor.constant;

public interface Extra {

	String BEAN = "bean";
	String BEAN2 = "bean2";
	String LIST = "list";
	String BOOLEAN = "boolean";

	String NAME = "name";

	String PASSWORD = "password";

	String ROLE_ID = "role_id";

	String BODHI2 = "bodhi2";

	String CONTENT="content";

	String TYPE = "type";

    String BITMAP = "bitmap";

	/**
	 * 动态进入方式
	 */
	String ENTRANCE = "entrance";
	/**
	 * ENTRANCE_WUXING and ENTRANCE_MINE_TRENDS share the value 100, so code reading ENTRANCE
	 * cannot tell them apart.
	 */
	int ENTRANCE_WUXING = 100;
	int ENTRANCE_MINE_TRENDS = 100;

	int ENTRANCE_FRIENDS_MESSAGE = 101;

	int ENTRANCE_NEWEST_UNREAD_MESSAGE = 102;

	String VIDEO_PATH = "video_path";
	String PHOTO_PATH = "phto_path";

	String PRIMARY_KEY = "primary_key";

	String ORDER_INDEX = "orderIndex";

	String TEAM_ID = "team_id";

	String USRE_ID = "user_id";
}
