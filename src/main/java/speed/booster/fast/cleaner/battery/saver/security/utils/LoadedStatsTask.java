package speed.booster.fast.cleaner.battery.saver.security.utils;

import android.content.Context;

import speed.booster.fast.cleaner.battery.saver.security.NotifyAdActivity;
import speed.booster.fast.cleaner.battery.saver.security.R;
import speed.booster.fast.cleaner.battery.saver.security.prefs.AdTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.boost.BoostNotifier;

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
        BoostNotifier.post(context, NotifyAdActivity.class, 2, R.string.notify_ad_text);
        UmengHelper.trackEvent(context, "ad_NotifyAdPushed");
    }
}
