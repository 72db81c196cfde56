/*
 * Covers the channel login: auth reaching Unity, logout and user switching, a login held until the
 * SDK state allows it, a null result, and three ways auth can fail. SFOnlineHelper.calls records
 * what the channel was asked to do, and switchUser drives a channel-side login.
 */
package com.elravia.mhsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.u8.sdk.LoginResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.YijieSDK;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class LoginTest extends GameHost {

	@Test
	public void loginReachesUnityAfterAuth() throws Exception {
		login();
		assertTrue(SFOnlineHelper.calls.contains("login Login"));
		assertTrue(U8SDK.getInstance().getToken().length() > 0);
		// The subchannel comes from the channel plugin's custom data and is checked only by exact
		// text.
		assertEquals("{4A1C07E2-9B3D5F60}", game.GetCustomData("subchannel"));
		assertFalse(game.isMsdkLogin());

		// encodeLoginResult must keep LoginResult's fields under their own names and add a "mac"
		// key beside them.
		JSONObject encoded = game.encodeLoginResult(new LoginResult("u1", "10", "token=t", "2.7", "1", true));
		assertEquals("u1", encoded.getString("sid"));
		assertEquals("token=t", encoded.getString("expansion"));
		assertTrue(encoded.has("mac"));
	}

	@Test
	public void logoutAndSwitchReachUnity() throws Exception {
		login();
		String firstUser = U8SDK.getInstance().getUserID();
		game.logout();
		waitFor(() -> UnityPlayer.messages.contains("SdkLogout logout"));

		game.login("info");
		// messages was not cleared after the first login, so the count of three includes the
		// messages from that login and the logout.
		waitFor(() -> UnityPlayer.messages.size() == 3);
		assertTrue(SFOnlineHelper.calls.contains("login info"));
		UnityPlayer.messages.clear();
		// A channel-side switch must give Unity exactly a logout followed by LoginU8, and a new
		// user id after the fresh auth.
		SFOnlineHelper.switchUser(game, "other_user", "t2");
		waitFor(() -> UnityPlayer.messages.size() == 2);
		assertEquals(Arrays.asList("SdkLogout logout", "LoginU8 10"), UnityPlayer.messages);
		assertNotEquals(firstUser, U8SDK.getInstance().getUserID());
	}

	@Test
	public void loginBeforeInitWaitsAndNullResultIsSkipped() throws Exception {
		// A null result reaches the listener but starts no auth post, so Unity gets nothing.
		U8SDK.getInstance().onLoginResult(null);
		assertTrue(UnityPlayer.messages.isEmpty());

		Class<?> states = Class.forName("com.u8.sdk.YijieSDK$SDKState");
		// With YijieSDK's state set to its enum's second constant, game.login must make no channel
		// call; the later U8SDK.onCreate must run that login.
		ReflectionHelpers.setField(YijieSDK.getInstance(), "state", states.getEnumConstants()[1]);
		game.login();
		assertFalse(SFOnlineHelper.calls.contains("login Login"));
		U8SDK.getInstance().onCreate();
		waitFor(() -> UnityPlayer.messages.contains("LoginU8 10"));
		assertTrue(SFOnlineHelper.calls.contains("login Login"));
	}

	@Test
	public void failedAuthShowsDialogOrMaintenance() throws Exception {
		// An empty channel token makes the server refuse, and the dialog shows the server's
		// errorMsg as its message.
		SFOnlineHelper.switchUser(game, "u9", "");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("验证失败", shadowOf(refused).getTitle());
		assertEquals("empty channel token for user u9", shadowOf(refused).getMessage());

		// With the server stopped, httpPost gives null, so the auth fails with no errorMsg, and
		// the waitFor needs a dialog other than the earlier one.
		server.stop();
		SFOnlineHelper.switchUser(game, "u10", "t10");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != refused);
		assertEquals("获取Token失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// The new server may listen on another port, so authurl must be set again before the next
		// switch.
		server = new GameServer();
		server.setMaintenance(true);
		game.SetCustomData("authurl:" + server.url("/auth"));
		SFOnlineHelper.switchUser(game, "u11", "t11");
		waitFor(() -> UnityPlayer.messages.contains("ReflectMsg maintenance"));
		// A maintenance reply must reach Unity as "ReflectMsg maintenance" and must not lead on to
		// LoginU8.
		assertFalse(UnityPlayer.messages.contains("LoginU8 10"));
	}
}
