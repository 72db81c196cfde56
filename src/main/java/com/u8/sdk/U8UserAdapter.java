/*
 * Abstract user plugin that U8User calls into. A channel implements login, logout, exit, extra
 * data and custom data, and inherits authFinish and splashFinish, which only log. newPlugin builds
 * the subclass through a public (Activity) constructor.
 */
package com.u8.sdk;

import android.util.Log;

/**
 * Base of a channel's user plugin. authFinish and splashFinish need nothing from a channel that
 * does not override them.
 */
public abstract class U8UserAdapter {

	public abstract void login();

	public abstract void login(String info);

	public abstract void logout();

	public abstract void exit();

	public abstract void submitExtraData(UserExtraData data);

	public abstract boolean isMsdkLogin();

	public abstract String GetCustomData(String key);

	public void authFinish() {
		Log.i("U8SDK", "auth finish");
	}

	public void splashFinish() {
		Log.i("U8SDK", "splash finish");
	}
}
