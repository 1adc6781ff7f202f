/*
 * Keeps the last clean time and a load time as epoch milliseconds in the private event_time file,
 * and tests whether the last clean is over 50 seconds old.
 */
package speed.booster.fast.cleaner.battery.saver.security.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Clean and load timestamps.
 */
public final class EventTimePrefs extends PrefsBase {

    private static final String FILE = "event_time";

    public static void recordCleanTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        editor.putLong("clean_time", System.currentTimeMillis());
        editor.apply();
    }

    public static long getCleanTime(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong("clean_time", 0);
    }

    public static long getLoadTime(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong("load_time", 0);
    }

    public static boolean isCleanTimeOver(Context context) {
        // A missing clean_time reads as 0, so with no clean recorded the gap is huge and this
        // returns true; after a clean it turns true 50,000 ms later.
        boolean result = System.currentTimeMillis() - getCleanTime(context) > 50000;
        return result;
    }
}
