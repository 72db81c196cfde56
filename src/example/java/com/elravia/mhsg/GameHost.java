/*
 * Base class for Robolectric tests. Before each test it clears the shared message lists, starts a
 * fresh GameServer and launches YijieSplash. It then follows the intent the splash started into
 * MhsgMainActivity and points the game's auth, login and pay URLs at the server. After each test
 * it stops the server. Subclasses use game and server, call waitFor to let background HTTP replies
 * reach the main looper, and call login to carry a channel login up to the point where Unity gets
 * LoginU8.
 */
package com.elravia.mhsg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.u8.sdk.YijieSplash;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The Android host of the start and the tests: Robolectric launches the app from YijieSplash,
 * beside the stand-in of the game's servers on a free loopback port, and the game points its
 * URLs there as the Unity scripts do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {

	protected GameServer server;
	protected YijieSplash splash;
	protected ActivityController<MhsgMainActivity> controller;
	protected MhsgMainActivity game;

	@Before
	public void launch() throws Exception {
		// Both lists are static and outlive a test, so they must be emptied here, or entries left
		// by an earlier test would satisfy a later waitFor condition.
		UnityPlayer.messages.clear();
		SFOnlineHelper.calls.clear();
		server = new GameServer();
		splash = Robolectric.buildActivity(YijieSplash.class).setup().get();
		// Runs the splash's posted and delayed main-looper work for one simulated second, so that
		// it has started the next activity by the time the following line reads that intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent started = shadowOf(splash).getNextStartedActivity();
		controller = Robolectric.buildActivity(MhsgMainActivity.class, started).setup();
		game = controller.get();
		// These calls need the created activity, so they come after setup; each one sets one URL
		// in the "key:url" form.
		game.SetCustomData("authurl:" + server.url("/auth"));
		game.SetCustomData("loginurl:" + server.url("/login"));
		game.SetCustomData("payurl:" + server.url("/order"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until done answers true, for at most ten seconds. */
	protected void waitFor(Callable<Boolean> done) throws Exception {
		// The deadline is wall-clock time, not looper time, because replies come from real
		// background threads; the 10 ms sleeps give them time, and idle() then runs whatever they
		// posted.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; Unity got " + UnityPlayer.messages);
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Logs in through the channel and the auth server, as far as Unity's LoginU8. */
	protected void login() throws Exception {
		game.login();
		// The awaited text includes the channel id, so for channel "10" this waits for exactly
		// "LoginU8 10".
		waitFor(() -> UnityPlayer.messages.contains("LoginU8 " + game.GetCustomData("channelid")));
	}
}
