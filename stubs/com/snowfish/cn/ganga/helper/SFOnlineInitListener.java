/*
 * Stand-in for the Yijie channel SDK (not the real SDK): the init result listener.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {

	void onResponse(String resultInfo, String resultCode);
}
