/*
 * Stand-in for the Yijie channel SDK (not the real SDK): the sign-in listener.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {

	void onLoginSuccess(SFOnlineUser user, Object additionalInfo);

	void onLoginFailed(String resultInfo, Object additionalInfo);

	void onLogout(Object additionalInfo);
}
