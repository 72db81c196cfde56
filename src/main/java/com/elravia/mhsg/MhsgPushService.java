/*
 * Receives the alarms scheduled by MhsgMainActivity.addNotificaction and posts a notification. The
 * id, title and content extras become the notification id, title and text. Tapping the
 * notification brings MhsgMainActivity back as the top activity, and the notification clears
 * itself when tapped.
 */
package com.elravia.mhsg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hoqxz.my.R;

public class MhsgPushService extends BroadcastReceiver {

	private NotificationManager manager;
	/**
	 * The activity builds both its scheduling and cancelling intents with this action; onReceive
	 * ignores every other action.
	 */
	public static final String ACTION_SEND = "ljf.MhsgPushService.ACTION_SEND";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (ACTION_SEND.equals(intent.getAction())) {
			manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			String id = intent.getStringExtra("id");
			String title = intent.getStringExtra("title");
			String content = intent.getStringExtra("content");
			Log.d("U8SDK", "broadcast id:" + id + " title:" + title
					+ " content:" + content);
			Notification notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = content;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.audioStreamType = Notification.STREAM_DEFAULT;

			Intent notificationIntent = new Intent(context,MhsgMainActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.setAction("com.elravia.mhsg.MhsgMainActivity");
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_ONE_SHOT);
			notification.contentIntent = pendingIntent;
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
			notification.extras.putCharSequence(Notification.EXTRA_TEXT, content);
			// id is parsed to the same int used as the alarm request code, so cancleAlarmManager
			// can remove this notification; a null or non-numeric id throws here.
			manager.notify(Integer.parseInt(id), notification);
		}
	}

}
