package speed.booster.fast.cleaner.battery.saver.security.utils.analytics;

import android.content.Context;

import com.umeng.analytics.AnalyticsService;

/**
 * Start-up step of the statistics session, run by MainActivity next to UmengHelper.initUmeng.
 */
public final class StatsHelper {

    public static void initStats(Context context) {
        AnalyticsService.start(context);
    }
}
