/*
 * Builds and posts a notification that opens an activity when tapped. showNotification passes post
 * a fixed id of 1 and the boost text. post wraps an intent for the activity in a PendingIntent,
 * builds the notification with the app name as its title, and hands it to NotificationManager
 * under that same id. Posting again with the same id replaces the notification already shown.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.boost;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import speed.booster.fast.cleaner.battery.saver.security.NotifyBoostResultActivity;
import speed.booster.fast.cleaner.battery.saver.security.R;

public final class BoostNotifier {

    /**
     * Posts the boost notification, id 1 (the id NotifyBoostResultActivity and the ad code cancel);
     * a tap opens NotifyBoostResultActivity.
     */
    public static void showNotification(Context context) {
        post(context, NotifyBoostResultActivity.class, 1, R.string.notify_boost_text);
    }

    /** Posts notification id with this text; a tap opens the activity. */
    public static void post(Context context, Class<?> activity, int id, int textRes) {
        Intent intent = new Intent(context, activity);
        // The context passed in may not be an Activity, so the activity has to start in a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is also the request code, so each notification id gets its own PendingIntent; the
        // flags let it fire once and stop the sender from changing it.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel makes a tap remove the notification as it opens the activity.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.notify_ad_small_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(textRes))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
