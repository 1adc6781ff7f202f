/*
 * Turns a loaded ad for a P placement into a system notification, on its own thread. It records
 * the notify time, fetches both bitmaps and saves an AdDataStore snapshot to "fbad_Notify", then
 * fetches them again for display. Notification id 2 is posted only if the first bitmap arrives.
 * Below Honeycomb it goes through reflection on the old Notification API, and otherwise through
 * Notification.Builder, with a big-picture style from Jelly Bean up. Tapping it opens
 * NotifyAdActivity. The push event is tracked whether or not anything was posted.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import speed.booster.fast.cleaner.battery.saver.security.NotifyAdActivity;
import speed.booster.fast.cleaner.battery.saver.security.R;
import speed.booster.fast.cleaner.battery.saver.security.prefs.AdTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.ImageUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.appinfo.AppContextWrapper;

final class NotifyAdRunnable implements Runnable {
    final AdLoader owner;

    NotifyAdRunnable(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Gives this worker thread a Looper. It is quit before the Looper.loop at the end, so the
        // thread finishes after posting.
        Looper.prepare();
        // The unwrapped context serves preferences, notifications and analytics, while the
        // snapshot is saved through owner.context as given.
        Context context = owner.context;
        if (owner.context instanceof AppContextWrapper) {
            context = ((AppContextWrapper) owner.context).baseContext;
        }

        // Recorded before any download, so the time marks the attempt even when no notification
        // follows.
        AdTimePrefs.recordNotifyAdTime(context);

        AdDataStore adData = new AdDataStore();
        Bitmap bitmap = ImageUtils.downloadBitmap(owner.nativeAd.e().a);
        if (bitmap != null) {
            adData.mainImage = ImageUtils.bitmapToBytes(bitmap);
        }

        Bitmap iconBitmap = ImageUtils.downloadBitmap(owner.nativeAd.d().a);
        if (iconBitmap != null) {
            adData.iconImage = ImageUtils.bitmapToBytes(iconBitmap);
        }
        adData.title = owner.nativeAd.f();
        adData.description = owner.nativeAd.g();
        adData.actionText = owner.nativeAd.h();
        AdDataStore.saveToFile(owner.context, adData, "fbad_Notify");

        String title = owner.nativeAd.f();
        String message = owner.nativeAd.g();
        String bitmapUrl = owner.nativeAd.e().a;
        String iconUrl = owner.nativeAd.d().a;

        // A null or whitespace-only description is replaced by the title, so the body is blank
        // only when the title is too.
        if (message == null || message.trim().equals("")) {
            message = title;
        }
        // Both bitmaps are downloaded a second time for display; the bytes saved above are not
        // reused.
        Bitmap bigPicture = ImageUtils.downloadBitmap(bitmapUrl);
        Bitmap largeIcon = ImageUtils.downloadBitmap(iconUrl);

        // Without the big picture nothing is posted, even if the icon arrived; the analytics event
        // below still fires.
        if (bigPicture != null) {
            Context appcontext = context;
            if (context instanceof AppContextWrapper) {
                appcontext = ((AppContextWrapper) context).baseContext;
            }

            // Before Honeycomb there is no Builder, so fields are set directly and
            // setLatestEventInfo is looked up by reflection, which keeps this code from needing
            // that method at compile time.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                Intent intent = new Intent(appcontext, NotifyAdActivity.class);
                // FLAG_ONE_SHOT makes the pending intent usable for a single tap.
                PendingIntent contentIntent = PendingIntent.getActivity(appcontext, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                Notification n = new Notification();
                n.icon = R.drawable.notify_ad_small_icon;
                n.when = System.currentTimeMillis();
                n.flags |= Notification.FLAG_AUTO_CANCEL;
                n.tickerText = title;

                try {
                    Method m = n.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                    m.invoke(n, appcontext, title, message, contentIntent);
                    NotificationManager mNotificationManager = (NotificationManager) appcontext.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Id 2 is the one PlacementAdListener cancels, and posting under the same id
                    // replaces any earlier ad notification.
                    mNotificationManager.notify(2, n);
                } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                NotificationManager mNotificationManager = (NotificationManager) appcontext.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent intent = new Intent(appcontext, NotifyAdActivity.class);
                PendingIntent contentIntent = PendingIntent.getActivity(appcontext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                int icon = R.drawable.notify_ad_small_icon;

                Notification.Builder mBuilder = new Notification.Builder(appcontext);
                Notification notify;
                mBuilder.setSmallIcon(icon)
                        .setTicker(title);
                // largeIcon may be null, and then no large icon is shown.
                mBuilder.setLargeIcon(largeIcon);
                mBuilder.setContentTitle(title);
                mBuilder.setContentText(message);
                // This is the result below Jelly Bean; from Jelly Bean up it is replaced by
                // style.build(), which builds through the Builder the style was set on.
                notify = mBuilder.getNotification();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Notification.BigPictureStyle style = new Notification.BigPictureStyle();
                    style.bigPicture(bigPicture);
                    style.setBigContentTitle(title);
                    style.setSummaryText(message);
                    mBuilder.setStyle(style);
                    mBuilder.setWhen(System.currentTimeMillis());
                    notify = style.build();
                }
                // Both build paths get the content intent here; assigning flags replaces any flags
                // the builder set with FLAG_AUTO_CANCEL alone.
                notify.contentIntent = contentIntent;
                notify.flags = Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(2, notify);
            }
        }
        UmengHelper.trackEvent(context, "ad_NotifyAdPushed");
        Looper.myLooper().quit();
        Looper.loop();
    }
}
