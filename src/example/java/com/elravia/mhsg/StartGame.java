/*
 * Drives one whole session the way the Unity scripts do: splash finish, channel login, game-server
 * login, role data, a purchase, a scheduled notification and the exit dialog, printing what each
 * step yields. Every networked step is followed by a waitFor on a message Unity receives, because
 * its reply only arrives later through the main looper.
 */
package com.elravia.mhsg;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches the app and does the Unity game's part, calling MhsgMainActivity's public
 * methods as the game's scripts do. UnityPlayer prints what the game receives.
 */
public class StartGame extends GameHost {

	@Test
	public void play() throws Exception {
		System.out.println("Android " + game.getSdkVersion() + ", channel " + game.GetCustomData("channelid"));
		game.splashFinish();

		login();
		System.out.println("subchannel " + game.GetCustomData("subchannel"));

		game.LoginServer("3");
		// LoginServer answers asynchronously; the session goes on only once an "AccountSend"
		// message shows that the account reached Unity.
		waitFor(() -> UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("AccountSend")));

		game.SetRoleData("enter", "r1", "Hero", "12", "3", "Zone 3", "500");

		game.pay("12", "p1", "Gems", "6", "r1", "30", "2");
		waitFor(() -> UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("ReflectMsg pay")));

		game.addNotificaction("7", "60000", "86400000", "Energy", "Full");
		System.out.println("notification 7 scheduled");

		game.quitGame();
		// Runs what quitGame left on the main looper, so that the dialog exists before
		// getLatestAlertDialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog: " + shadowOf(exit).getTitle() + " " + shadowOf(exit).getMessage());
		// The positive button is the one that keeps playing, so the next line should print true.
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		System.out.println("stays after 再玩一会: " + !game.isFinishing());
	}
}
