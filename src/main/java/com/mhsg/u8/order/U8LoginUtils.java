/*
 * Posts the authed user id and token, the chosen server id and the channel id to LOGIN_URL, and
 * turns a reply with state 1 into a U8Account. Both static fields must be set before login is
 * called. The call blocks on HTTP, so it must not run on the main thread.
 */
package com.mhsg.u8.order;

import android.util.Log;

import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Logs the authed user in to one game server. Set LOGIN_URL with SetCustomData("loginurl:...").
 */
public class U8LoginUtils {

	/**
	 * Until SetCustomData sets it, the URL is empty; the post then fails, the reply is null, and
	 * login returns null.
	 */
	public static String LOGIN_URL = "";
	public static String mServerId;

	/**
	 * Answers the account of server mServerId, or null when the server gives no answer or refuses.
	 * Runs off the main thread.
	 */
	public static U8Account login() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userID", U8SDK.getInstance().getUserID());
		params.put("token", U8SDK.getInstance().getToken());
		// mServerId is static and shared, so it must be set for the wanted server before each
		// call; a null value is posted as the text "null".
		params.put("serverID", mServerId);
		params.put("channelID", String.valueOf(U8SDK.getInstance().getCurrChannel()));
		// httpPost answers null on any failure or on a status other than 200; new JSONObject then
		// throws, and the catch returns null.
		String reply = SDKTools.httpPost(LOGIN_URL, params);
		try {
			JSONObject json = new JSONObject(reply);
			// Any state other than 1 is a refusal; optString gives "" when the reply has no msg.
			if (json.getInt("state") != 1) {
				Log.e("U8SDK", "game login refused: " + json.optString("msg"));
				return null;
			}
			JSONObject data = json.getJSONObject("data");
			U8Account account = new U8Account();
			// Every key is required: one missing key throws, so a partial data object yields null
			// rather than a half-filled account.
			account.accountID = data.getString("accountID");
			account.accountName = data.getString("accountName");
			account.accountIP = data.getString("accountIP");
			account.accountPort = data.getString("accountPort");
			account.group_id = data.getString("group_id");
			account.session_key = data.getString("session_key");
			account.platform_id = data.getString("platform_id");
			account.key = data.getString("key");
			account.userID = data.getString("userID");
			return account;
		} catch (Exception e) {
			Log.e("U8SDK", "game login failed, reply: " + reply);
			return null;
		}
	}
}
