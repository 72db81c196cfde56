/*
 * Application class that hands each proxy lifecycle callback from IApplicationListener to the
 * matching SFOnlineApplication method, so the channel library's application setup runs inside the
 * host's lifecycle.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.snowfish.cn.ganga.helper.SFOnlineApplication;

public class YijieApplication extends SFOnlineApplication implements IApplicationListener {

    /**
     * Left empty, so termination reaches the superclass only through the framework's own call.
     */
    @Override
    public void onProxyTerminate() {
    }

    @Override
    public void onProxyAttachBaseContext(Context context) {
    	super.attachBaseContext(context);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration config) {
    	super.onConfigurationChanged(config);
    }

    @Override
    public void onProxyCreate() {
    	super.onCreate();
    }
}
