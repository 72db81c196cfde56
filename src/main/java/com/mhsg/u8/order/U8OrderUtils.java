/*
 * Builds a form from every PayParams field except orderID, adds the authed user id and token,
 * posts it to ORDER_URL, and turns a reply with state 1 into a U8Order. The call blocks on HTTP,
 * so it must not run on the main thread. Any failure, whether no reply, non-JSON, a refusal or a
 * missing key, gives null.
 */
package com.mhsg.u8.order;

import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the game server for an order. Set ORDER_URL with SetCustomData("payurl:...").
 */
public class U8OrderUtils {

	/**
	 * While this stays empty, every post fails and getOrder returns null.
	 */
	public static String ORDER_URL = "";

	/**
	 * Answers the server's order for params, or null when the server gives no answer or refuses.
	 * Runs off the main thread.
	 */
	public static U8Order getOrder(PayParams params) {
		// LinkedHashMap keeps the fields in the order they are put, so the form body follows this
		// exact sequence.
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("userID", U8SDK.getInstance().getUserID());
		form.put("token", U8SDK.getInstance().getToken());
		form.put("productID", params.getProductId());
		form.put("productName", params.getProductName());
		form.put("productDesc", params.getProductDesc());
		// The int fields are sent as decimal text, for example a price of 6 as "6". Unset String
		// fields reach httpPost as null and are sent as "null".
		form.put("price", String.valueOf(params.getPrice()));
		form.put("buyNum", String.valueOf(params.getBuyNum()));
		form.put("coinNum", String.valueOf(params.getCoinNum()));
		form.put("serverID", params.getServerId());
		form.put("serverName", params.getServerName());
		form.put("roleID", params.getRoleId());
		form.put("roleName", params.getRoleName());
		form.put("roleLevel", String.valueOf(params.getRoleLevel()));
		form.put("vip", params.getVip());
		form.put("payCode", params.getPayCode());
		form.put("extension", params.getExtension());
		String reply = SDKTools.httpPost(ORDER_URL, form);
		try {
			JSONObject json = new JSONObject(reply);
			// Any state other than 1 is a refusal; optString gives "" when msg is absent.
			if (json.getInt("state") != 1) {
				Log.e("U8SDK", "order refused: " + json.optString("msg"));
				return null;
			}
			JSONObject data = json.getJSONObject("data");
			// The order id is read from "orderID"; if any of the three keys is missing, the
			// exception lands in the catch and the result is null.
			return new U8Order(data.getString("orderID"), data.getString("payCode"), data.getString("extension"));
		} catch (Exception e) {
			Log.e("U8SDK", "order failed, reply: " + reply);
			return null;
		}
	}
}
