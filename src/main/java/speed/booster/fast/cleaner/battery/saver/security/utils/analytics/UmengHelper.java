package speed.booster.fast.cleaner.battery.saver.security.utils.analytics;

import android.content.Context;

import com.umeng.analytics.AnalyticsService;

import java.util.Map;

/**
 * The app's single entry to the analytics back end: every call is handed to AnalyticsService.
 */
public final class UmengHelper {

    public static void initUmeng(Context context) {
        AnalyticsService.start(context);
    }

    public static void trackEvent(Context context, String name) {
        AnalyticsService.event(context, name, null);
    }

    public static void trackEventWithParams(Context context, String name, Map<String, String> params) {
        AnalyticsService.event(context, name, params);
    }

    /** A screen's session resume, paired with onPause. */
    public static void onResume(Context context) {
        AnalyticsService.resume(context);
    }

    public static void onPause(Context context) {
        AnalyticsService.pause(context);
    }
}
