/*
 * Stamps the current time, in epoch milliseconds, under lastOpenBatteryLock in the private
 * umeng_temp file.
 */
package speed.booster.fast.cleaner.battery.saver.security.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Timestamps kept in the {@code umeng_temp} file.
 */
public final class UmengPrefs extends PrefsBase {

    private static final String FILE = "umeng_temp";

    public static void recordBatteryLockOpen(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putLong("lastOpenBatteryLock", System.currentTimeMillis());
        // apply writes asynchronously, so the stamp may reach disk after the method returns.
        editor.apply();
    }
}
