/*
 * Table names; every String constant here is collected by Reader.getUpgrade through reflection.
 */
package com.midalor.db;

public interface ATable {
	String MESSAGE = "MESSAGE";

	// 用户账户
	String USER_ACCOUNT = "Account";

	/**
	 * 系统配置相关信息
	 */
	String CONFIG = "Config";
}
