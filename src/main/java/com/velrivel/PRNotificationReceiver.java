/*
 * Builds the notification from the broadcast's title, ticker and id extras, using the ticker as
 * both content text and ticker, with the launcher icon and auto-cancel; on Android O and later it
 * first creates a default-importance channel named after the app.
 */
package com.velrivel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the notification that VelriVel.createNotification schedules.
 */
public class PRNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String text = intent.getStringExtra("ticker");
		Notification.Builder builder = new Notification.Builder(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists only updates it, so repeating this on
			// every broadcast adds no channels.
			nm.createNotificationChannel(new NotificationChannel("game", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("game");
		}
		builder.setSmallIcon(R.drawable.ic_launcher)
			.setContentTitle(intent.getStringExtra("title"))
			.setContentText(text)
			.setTicker(text)
			.setAutoCancel(true);
		nm.notify(intent.getIntExtra("id", 0), builder.build());
	}
}
