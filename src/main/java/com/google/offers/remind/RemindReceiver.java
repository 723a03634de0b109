/*
 * On each alarm, asks Reminder.isNeedRemind. If a reminder is due, it posts a notification titled
 * with the app's label that opens the game, then moves Reminder on to its next remind day.
 */
package com.google.offers.remind;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reminds a player who stays away, when the alarm that Reminder.remindAfterMills set goes off. */
public class RemindReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Reminder reminder = Reminder.getInstance();
		if (reminder.isNeedRemind(context)) {
			Intent game = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// Tapping the notification starts the package's launch activity, and auto-cancel
			// removes it after the tap.
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(context.getApplicationInfo().icon)
					.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
					.setContentText(reminder.getRemindText(context))
					.setContentIntent(PendingIntent.getActivity(context, 0, game, 0))
					.setAutoCancel(true)
					.build();
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Always id 0, so a new reminder replaces any earlier one still shown.
			manager.notify(0, notification);
			reminder.genarateRemindDay(context);
		}
	}
}
