package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;

import speed.booster.fast.cleaner.battery.saver.security.utils.BoostCache;
import speed.booster.fast.cleaner.battery.saver.security.utils.ClosedStatsTask;
import speed.booster.fast.cleaner.battery.saver.security.utils.NotificationUtils;

/**
 * Reacts to the result of the "pr" preload started from AdLoadListener. On a() it cancels
 * notification 1 and starts ClosedStatsTask on a new thread, but only while BoostCache.isCached is
 * true. Errors only reach the superclass.
 */
final class BoostAdListener extends com.google.android.gms.ads.a_2 {
    final AdLoader owner;
    final Context context;

    BoostAdListener(AdLoader owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void a() {
        super.a();
        if (BoostCache.isCached(context)) {
            NotificationUtils.cancelNotification(context, 1);
            new Thread(new ClosedStatsTask(context)).start();
        }
    }

    @Override
    public final void a(int errorCode) {
        super.a(errorCode);
    }
}
