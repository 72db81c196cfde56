/*
 * Stand-in for the Yijie channel SDK's sign-in and billing (not the real SDK). Init answers
 * success; login signs in a new user with a token that it makes; logout signs out through the
 * login listener; pay answers unpaid unless a test called setPaid(true); exit reports that the
 * channel has no exit screen. Every call is kept in calls, with its arguments.
 */
package com.snowfish.cn.ganga.helper;

import android.content.Context;

import com.snowfish.cn.ganga.base.IUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SFOnlineHelper {

	public static final List<String> calls = new ArrayList<String>();

	private static SFOnlineLoginListener loginListener;
	private static boolean paid = false;
	private static int users = 0;

	public static void onCreate(Context context, SFOnlineInitListener listener) {
		calls.add("onCreate");
		listener.onResponse("success", "0");
	}

	public static void onPause(Context context) {
		calls.add("onPause");
	}

	public static void onResume(Context context) {
		calls.add("onResume");
	}

	public static void onStop(Context context) {
		calls.add("onStop");
	}

	public static void onRestart(Context context) {
		calls.add("onRestart");
	}

	public static void onDestroy(Context context) {
		calls.add("onDestroy");
	}

	public static void setLoginListener(Context context, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Context context, String customParams) {
		calls.add("login " + customParams);
		switchUser(context, "yijie_user" + (++users), UUID.randomUUID().toString());
	}

	/**
	 * Signs a user in, as the channel's own login or switch-account screen does.
	 */
	public static void switchUser(Context context, String channelUserId, String token) {
		String channelId = IUtils.getMetaDataString(context, "com.snowfish.channelid");
		loginListener.onLoginSuccess(new SFOnlineUser(channelUserId, token, channelId), null);
	}

	public static void logout(Context context, String customParams) {
		calls.add("logout " + customParams);
		loginListener.onLogout(customParams);
	}

	/**
	 * Only a test's own call sets the billing paid.
	 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void pay(Context context, int unitPrice, String itemName, int count, String orderNo,
			String callBackInfo, SFOnlinePayResultListener listener) {
		calls.add("pay " + unitPrice + "," + itemName + "," + count + "," + orderNo + "," + callBackInfo);
		listener.onOderNo(orderNo);
		if (paid) {
			listener.onSuccess("0");
		} else {
			listener.onFailed("unpaid");
		}
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		calls.add("setRoleData " + roleId + "," + roleName + "," + roleLevel + "," + zoneId + "," + zoneName);
	}

	public static void setData(Context context, String key, String value) {
		calls.add("setData " + key + " " + value);
	}

	public static void exit(Context context, SFOnlineExitListener listener) {
		calls.add("exit");
		listener.onNoExiterProvide();
	}
}
