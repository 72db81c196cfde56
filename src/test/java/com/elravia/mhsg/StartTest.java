/*
 * Checks startup: the splash has opened the game activity and finished, the channel application
 * was attached, Yijie init succeeded, and the stub's lifecycle hooks follow the activity's.
 */
package com.elravia.mhsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.u8.sdk.YijieApplication;
import com.u8.sdk.YijieSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends GameHost {

	@Test
	public void splashOpensTheGameWhoseInitReachesYijie() {
		assertEquals(MhsgMainActivity.class.getName(), game.getIntent().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The application's private listener field holds the YijieApplication, and a non-null base
		// context there shows it was attached.
		YijieApplication channelApp = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "listener");
		assertNotNull(channelApp.getBaseContext());

		assertTrue(YijieSDK.getInstance().isInited());
		assertTrue((Boolean) ReflectionHelpers.getField(game, "useSDKExit"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		assertEquals("10", game.GetCustomData("channelid"));
		assertEquals(35, game.getSdkVersion());
		game.splashFinish();

		// The first two entries come from the game's own start, and start() adds nothing because
		// the stub has no onStart hook.
		controller.pause().stop().restart().start().resume();
		assertEquals("onCreate, onResume, onPause, onStop, onRestart, onResume",
				String.join(", ", SFOnlineHelper.calls));
	}
}
