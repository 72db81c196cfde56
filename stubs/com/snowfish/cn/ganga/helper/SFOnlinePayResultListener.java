/*
 * Stand-in for the Yijie channel SDK (not the real SDK): the billing result listener.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {

	void onOderNo(String orderNo);

	void onSuccess(String remain);

	void onFailed(String remain);
}
