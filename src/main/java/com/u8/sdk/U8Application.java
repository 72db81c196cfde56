/*
 * Application proxy. Each lifecycle call runs the framework's own handling first and then passes
 * on to the YijieApplication created with this object, so the channel application sees the
 * attached base context before its onCreate.
 */
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The application named by the manifest. It creates the channel application and passes its
 * callbacks on to it.
 */
public class U8Application extends Application {

	private IApplicationListener listener = new YijieApplication();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Called after super so that the base context is already attached when the listener
		// receives it.
		listener.onProxyAttachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		listener.onProxyCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		listener.onProxyConfigurationChanged(newConfig);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		listener.onProxyTerminate();
	}
}
