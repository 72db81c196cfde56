/*
 * Checks that a pay call after login sends the server's order to the billing stub and reports the
 * result to Unity, first unpaid and then paid, and that with the server stopped only a toast
 * appears.
 */
package com.elravia.mhsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.u8.sdk.U8SDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameHost {

	@Test
	public void payReachesBillingWithTheOrder() throws Exception {
		login();
		String userID = U8SDK.getInstance().getUserID();
		// The server's order id is serverID-userID-count, so this first order is 12-<userID>-1,
		// and r1|p1|6 is the role, product and price the server got.
		game.pay("12", "p1", "Gems", "6", "r1", "30", "2");
		waitFor(() -> UnityPlayer.messages.contains("ReflectMsg pay failed. remain:unpaid"));
		assertTrue(SFOnlineHelper.calls.contains("pay 600,Gems,1,12-" + userID + "-1,r1|p1|6"));

		// paid is static, so the finally resets it even if the wait fails, and no later test sees
		// every payment succeed.
		SFOnlineHelper.setPaid(true);
		try {
			game.pay("12", "p1", "Gems", "6", "r1", "30", "2");
			waitFor(() -> UnityPlayer.messages.contains("ReflectMsg yijie sdk pay success."));
		} finally {
			SFOnlineHelper.setPaid(false);
		}
		assertTrue(SFOnlineHelper.calls.contains("pay 600,Gems,1,12-" + userID + "-2,r1|p1|6"));
	}

	@Test
	public void noOrderShowsToast() throws Exception {
		server.stop();
		game.pay("12", "p1", "Gems", "6", "r1", "30", "2");
		waitFor(() -> "获取订单号失败，请重新支付".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, UnityPlayer.messages.size());
	}
}
