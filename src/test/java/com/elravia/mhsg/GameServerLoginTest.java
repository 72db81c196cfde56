/*
 * Checks the game-server login after LoginServer: a logged-in user's account reaches Unity as a
 * nine-field AccountSend message, while a user who has not logged in gets a toast and no account.
 */
package com.elravia.mhsg;

import static org.junit.Assert.assertEquals;

import com.u8.sdk.U8SDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameServerLoginTest extends GameHost {

	@Test
	public void accountReachesUnity() throws Exception {
		login();
		UnityPlayer.messages.clear();
		game.LoginServer("3");
		// This first message must be at index 0 as soon as LoginServer returns, before the account
		// reply, which comes later through the looper.
		assertEquals("U8AccountFun SetServer", UnityPlayer.messages.get(0));
		waitFor(() -> UnityPlayer.messages.size() == 2);
		// The AccountSend text is comma-joined: fields[4] must equal the "3" passed in, fields[6]
		// "10", and fields[8] the user id from the last auth.
		String[] fields = UnityPlayer.messages.get(1).substring("AccountSend ".length()).split(",");
		assertEquals(9, fields.length);
		assertEquals("3", fields[4]);
		assertEquals("10", fields[6]);
		assertEquals(U8SDK.getInstance().getUserID(), fields[8]);
	}

	@Test
	public void refusedLoginShowsToast() throws Exception {
		// No login has happened here, so no token or user id is sent; the test expects the toast,
		// and only the one message LoginServer sends first.
		game.LoginServer("3");
		waitFor(() -> "无法连接游戏服务器".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, UnityPlayer.messages.size());
	}
}
