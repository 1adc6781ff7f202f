/*
 * Reacts to the result of the preload started by AdLoader.loadAd. On a() it cancels notification
 * 2, the id NotifyAdRunnable posts under, and starts LoadedStatsTask on a new thread, but only
 * while BoostCache.isCached is true. Errors only reach the superclass.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;

import speed.booster.fast.cleaner.battery.saver.security.utils.BoostCache;
import speed.booster.fast.cleaner.battery.saver.security.utils.LoadedStatsTask;
import speed.booster.fast.cleaner.battery.saver.security.utils.NotificationUtils;

final class PlacementAdListener extends com.google.android.gms.ads.a_2 {
    final AdLoader owner;
    final Context context;

    PlacementAdListener(AdLoader owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void a(int errorCode) {
        super.a(errorCode);
    }

    @Override
    public final void a() {
        super.a();
        if (BoostCache.isCached(context)) {
            NotificationUtils.cancelNotification(context, 2);
            new Thread(new LoadedStatsTask(context)).start();
        }
    }
}
