/*
 * Lazy singleton that forwards every call to the user plugin made in init. U8SDK.init must run
 * first; until then userPlugin is null, and every call throws NullPointerException.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;

/**
 * Passes each user call on to the channel's user plugin, which the config names.
 */
public class U8User {

	private static U8User instance;

	private U8UserAdapter userPlugin;

	private U8User() {
	}

	public static U8User getInstance() {
		if (instance == null) {
			instance = new U8User();
		}
		return instance;
	}

	public void init() {
		// The class named by U8_USER_PLUGIN must extend U8UserAdapter, or this cast throws
		// ClassCastException out of U8SDK.init.
		userPlugin = (U8UserAdapter) U8SDK.getInstance().newPlugin("U8_USER_PLUGIN");
	}

	public void login() {
		userPlugin.login();
	}

	public void login(String info) {
		userPlugin.login(info);
	}

	public void logout() {
		userPlugin.logout();
	}

	public void exit() {
		userPlugin.exit();
	}

	public void submitExtraData(UserExtraData data) {
		userPlugin.submitExtraData(data);
	}

	public boolean isMsdkLogin() {
		return userPlugin.isMsdkLogin();
	}

	/**
	 * Answers whatever the channel plugin returns for key; channelid and subchannel are the keys
	 * the tests read.
	 */
	public String GetCustomData(String key) {
		return userPlugin.GetCustomData(key);
	}

	/**
	 * The channel's hooks for these two steps; the base adapter only logs them.
	 */
	public void authFinish() {
		userPlugin.authFinish();
	}

	public void splashFinish() {
		userPlugin.splashFinish();
	}
}
