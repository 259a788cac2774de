/*
 * Static helpers that post notices under fixed ids. Each new push replaces the last push, and the
 * alarm notice, id 1, is the one cancelNotification removes. builder makes sure the channel exists
 * before it returns a builder bound to that channel.
 */
package wake.buddy.com.wakebuddyfull.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.Calendar;

import wake.buddy.com.wakebuddyfull.R;

/**
 * Posts the app's notices: the snoozed alarm's "alarm at HH:MM" and push messages. From API 26
 * they go through one notification channel.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "wakebuddy";
    private static final int ALARM_NOTIFICATION_ID = 1;
    /**
     * Kept apart from the alarm id, so a push neither replaces the alarm notice nor goes away with
     * it.
     */
    private static final int PUSH_NOTIFICATION_ID = 2;

    public static void pushNotification(Context context, String title, String text, int icon) {
        getManager(context).notify(PUSH_NOTIFICATION_ID, builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .build());
    }

    public static void notification_alarmStart(Context context, Calendar alarmTime) {
        // Zero-padded 24-hour time: for example, 6:05 gives "06:05", which the tests expect after
        // "alarm at".
        String text = context.getString(R.string.alarm_at) + " " + String.format("%02d:%02d",
                alarmTime.get(Calendar.HOUR_OF_DAY), alarmTime.get(Calendar.MINUTE));
        getManager(context).notify(ALARM_NOTIFICATION_ID, builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setSmallIcon(R.drawable.logo)
                .build());
    }

    public static void cancelNotification(Context context) {
        getManager(context).cancel(ALARM_NOTIFICATION_ID);
    }

    static Notification.Builder builder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called on every notice; repeat calls with the same id keep the existing channel's
            // importance.
            getManager(context).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            return new Notification.Builder(context, CHANNEL_ID);
        }
        // Before API 26 there are no channels, so the plain constructor is used.
        return new Notification.Builder(context);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
