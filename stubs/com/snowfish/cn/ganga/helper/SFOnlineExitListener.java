/*
 * Stand-in for the Yijie channel SDK (not the real SDK): the exit listener.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {

	void onNoExiterProvide();

	void onSDKExit(boolean isExit);
}
