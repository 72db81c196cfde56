/*
 * Checks quitGame's confirm dialog: its title, its message and its neutral button's text, and that
 * the positive button closes the dialog while the activity keeps running.
 */
package com.elravia.mhsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExitTest extends GameHost {

	@Test
	public void quitAsksAndPlayOnKeepsTheGame() {
		game.quitGame();
		// Runs what quitGame posted to the main looper, so that the dialog exists when it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出确认", shadowOf(dialog).getTitle());
		assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
		assertEquals("任性退出", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());

		// The dialog's text is checked first, so a wrong dialog fails before any button is
		// pressed.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}
}
