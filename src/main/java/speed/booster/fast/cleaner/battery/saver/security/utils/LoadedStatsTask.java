package speed.booster.fast.cleaner.battery.saver.security.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import speed.booster.fast.cleaner.battery.saver.security.NotifyAdActivity;
import speed.booster.fast.cleaner.battery.saver.security.R;
import speed.booster.fast.cleaner.battery.saver.security.prefs.AdTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

/**
 * Runs once the AdMob fallback banner for the recommend notification has loaded: posts
 * notification 2, whose tap opens NotifyAdActivity to show that banner. Like the native path it
 * stamps the notify-ad time.
 */
public final class LoadedStatsTask implements Runnable {
    final Context context;

    public LoadedStatsTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AdTimePrefs.recordNotifyAdTime(context);
        Intent intent = new Intent(context, NotifyAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 2, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.notify_ad_small_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notify_ad_text))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, notification);
        UmengHelper.trackEvent(context, "ad_NotifyAdPushed");
    }
}
