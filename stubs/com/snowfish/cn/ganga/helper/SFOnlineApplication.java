/*
 * Stand-in for the Yijie channel SDK's application (not the real SDK): a plain Application.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Application;

public class SFOnlineApplication extends Application {
}
