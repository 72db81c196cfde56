/*
 * Lazy singleton holding the pay plugin. U8SDK.init calls init; until then payPlugin is null, and
 * pay throws NullPointerException.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

/**
 * Passes each pay call on to the channel's pay plugin, which the config names.
 */
public class U8Pay {

	private static U8Pay instance;

	private IPay payPlugin;

	private U8Pay() {
	}

	public static U8Pay getInstance() {
		if (instance == null) {
			instance = new U8Pay();
		}
		return instance;
	}

	public void init() {
		// The cast sits outside newPlugin's catch, so a configured class that doesn't implement
		// IPay throws ClassCastException straight out of U8SDK.init.
		payPlugin = (IPay) U8SDK.getInstance().newPlugin("U8_PAY_PLUGIN");
	}

	public void pay(PayParams data) {
		payPlugin.pay(data);
	}
}
