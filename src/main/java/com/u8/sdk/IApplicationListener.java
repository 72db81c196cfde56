/*
 * Contract that U8Application forwards its own lifecycle to, each call coming right after the
 * framework's matching super call.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The channel application's side of U8Application: each call is passed on from the proxy.
 */
public interface IApplicationListener {

	void onProxyAttachBaseContext(Context context);

	void onProxyCreate();

	void onProxyConfigurationChanged(Configuration config);

	void onProxyTerminate();
}
