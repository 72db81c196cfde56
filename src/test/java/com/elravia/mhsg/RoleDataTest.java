/*
 * Checks that each role event from the game reaches the Yijie stub as a setData call carrying
 * JSON, that only enter also sends setRoleData, and that role data sent before login is refused
 * with a message to Unity.
 */
package com.elravia.mhsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

public class RoleDataTest extends GameHost {

	@Test
	public void roleDataReachesYijie() throws Exception {
		login();
		// calls is static and already holds the login's own calls, so clearing it makes the
		// indexes below start with this test's calls.
		SFOnlineHelper.calls.clear();
		game.SetRoleData("enter", "r1", "Hero", "12", "3", "Zone 3", "500");
		game.SetRoleData("levelup", "r1", "Hero", "13", "3", "Zone 3", "500", "1700000000");
		game.SetRoleData("createrole", "r2", "Mage", "1", "3", "Zone 3", "0");
		// Runs what is queued on the main looper, so the calls are recorded before the asserts
		// read them.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("setRoleData r1,Hero,12,3,Zone 3", SFOnlineHelper.calls.get(0));
		assertTrue(SFOnlineHelper.calls.get(1).startsWith("setData enterServer "));
		JSONObject enter = new JSONObject(SFOnlineHelper.calls.get(1).substring("setData enterServer ".length()));
		assertEquals("r1", enter.getString("roleId"));
		assertEquals(3, enter.getInt("zoneId"));
		assertEquals(500, enter.getInt("balance"));
		// The enter event passed no eighth argument, so roleCTime is 0 here, while levelup passed
		// one and carries it.
		assertEquals(0, enter.getInt("roleCTime"));
		assertTrue(SFOnlineHelper.calls.get(2).contains("\"roleCTime\":1700000000"));
		assertTrue(SFOnlineHelper.calls.get(2).startsWith("setData levelup "));
		assertTrue(SFOnlineHelper.calls.get(3).startsWith("setData createrole "));
		// Exactly four calls means levelup and createrole give setData only, with no setRoleData
		// of their own.
		assertEquals(4, SFOnlineHelper.calls.size());
	}

	@Test
	public void roleDataBeforeLoginIsRefused() {
		game.SetRoleData("enter", "r1", "Hero", "12", "3", "Zone 3", "500");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ReflectMsg the user not logined.", UnityPlayer.messages.get(0));
	}
}
