/*
 * Wraps AnalyticsService.start for a context in a Runnable, so that analytics start-up can be
 * handed to another thread.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.analytics;

import android.content.Context;

import com.umeng.analytics.AnalyticsService;

/**
 * Analytics start-up meant for a background thread.
 */
public final class AnalyticsInitTask implements Runnable {
    final Context context;

    public AnalyticsInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AnalyticsService.start(context);
    }
}
