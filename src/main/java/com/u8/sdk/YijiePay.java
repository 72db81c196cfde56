/*
 * Payment adapter whose pay calls go straight to the YijieSDK singleton.
 */
package com.u8.sdk;

import android.app.Activity;

public class YijiePay implements IPay {
	
	public YijiePay(Activity context) {

	}
	
	@Override
	public void pay(PayParams data) {
		YijieSDK.getInstance().pay(data);
	}
}
