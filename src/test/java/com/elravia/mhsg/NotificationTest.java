/*
 * Checks addNotificaction and cancleAlarmManager. Adding id 7 twice leaves one repeating
 * RTC_WAKEUP alarm, due 60000 ms from now and every 86400000 ms after that. Firing it posts
 * notification 7 with the given title and text, whose tap intent opens MhsgMainActivity;
 * cancelling removes both the alarm and the notification.
 */
package com.elravia.mhsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.hoqxz.my.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationTest extends GameHost {

	@Test
	public void alarmPostsTheNotificationUntilCancelled() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		long now = System.currentTimeMillis();
		game.addNotificaction("7", "60000", "86400000", "Energy", "Full");
		// A second add with the same id must still leave one scheduled alarm, not two.
		game.addNotificaction("7", "60000", "86400000", "Energy", "Full");
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The trigger time must be now plus the 60000 ms delay, with one second of slack for the
		// time the call takes.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 60000) < 1000);
		assertEquals(86400000, alarm.getIntervalMs());

		// Firing delivers the alarm's intent; idling the main looper lets the receiver post its
		// notification.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		// The string id "7" must become notification id 7.
		Notification shown = shadowOf(notifications).getNotification(7);
		assertEquals(R.drawable.ic_launcher, shown.icon);
		assertEquals("Energy", shown.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals("Full", shown.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertEquals(MhsgMainActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// Cancelling by the same string id must remove the alarm and the notification already
		// shown.
		game.cancleAlarmManager("7");
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertNull(shadowOf(notifications).getNotification(7));
	}
}
