package speed.booster.fast.cleaner.battery.saver.security.utils;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationUtils {

    /** Removes the app's notification with this id: 1 the boost notification, 2 the ad one. */
    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
