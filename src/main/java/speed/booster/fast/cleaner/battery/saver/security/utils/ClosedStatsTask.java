package speed.booster.fast.cleaner.battery.saver.security.utils;

import android.content.Context;

import speed.booster.fast.cleaner.battery.saver.security.prefs.AdTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.boost.BoostNotifier;

/**
 * Runs once the AdMob fallback banner for the boost notification has loaded: stamps the
 * notify-clean time, as the native path does, and posts the boost notification 1.
 */
public final class ClosedStatsTask implements Runnable {
    final Context context;

    public ClosedStatsTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AdTimePrefs.recordNotifyCleanTime(context);
        BoostNotifier.showNotification(context);
        UmengHelper.trackEvent(context, "ad_NotifyBoostPushed");
    }
}
