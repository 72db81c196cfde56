/*
 * Plain holder of the nine string fields that U8LoginUtils.login copies from the login server's
 * data object, with no checks of its own.
 */
package com.mhsg.u8.order;

/**
 * The game-server account that U8LoginUtils.login() gets for one server.
 */
public class U8Account {
	public String accountID;
	public String accountName;
	public String accountIP;
	public String accountPort;
	public String group_id;
	public String session_key;
	public String platform_id;
	public String key;
	public String userID;
}
