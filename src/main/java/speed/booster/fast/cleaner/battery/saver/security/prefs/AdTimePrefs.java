/*
 * Stores and reads epoch-millisecond timestamps in the private action_time file, with one key per
 * event. The record methods stamp the current time, and setLockAdShowTime stores a given value.
 * The getters fall back to defaults when a key is absent. BatteryHelper reads the lock-ad,
 * first-launch and remove-ads stamps from the same file to time ads.
 */
package speed.booster.fast.cleaner.battery.saver.security.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Timestamps of ad, notification and first-launch events.
 */
public final class AdTimePrefs extends PrefsBase {

    private static final String FILE = "action_time";

    public static long getLockAdShowTime(Context context) {
        // Defaults to 0, so with no record BatteryHelper.isLockAdOlderThanMinute sees a huge gap
        // and returns true.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong("lastLockAdShowTime", 0);
    }

    public static long getNotifyCleanTime(Context context) {
        // Defaults to -1 rather than 0 when nothing has been recorded.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong("lastNotifyCleanTime", -1);
    }

    public static long getNotifyAdTime(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong("lastNotifyAdTime", -1);
    }

    public static void recordLockAdShown(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putLong("lastLockAdShowTime", System.currentTimeMillis());
        // commit writes synchronously, so the stamp is on disk when the method returns; the notify
        // and load methods below use apply instead.
        editor.commit();
    }

    public static void setLockAdShowTime(Context context, long timeInMillis) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putLong("lastLockAdShowTime", timeInMillis);
        editor.commit();

    }

    /**
     * BatteryHelper.isRemoveAdsCooldownOver reads this key straight from the action_time file, so
     * the key and file name must stay in step with it.
     */
    public static void recordUserRemoveAds(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putLong("lastUserRemoveAdsTime", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Each call overwrites the stamp, which restarts the term checked by
     * BatteryHelper.hasFirstLaunchExpired.
     */
    public static void recordFirstLaunch(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putLong("first_launch_time", System.currentTimeMillis());
        editor.commit();
    }

    public static long getFirstLaunchTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // 0 means never recorded, and hasFirstLaunchExpired then returns false whatever the term.
        return sharedPreferences.getLong("first_launch_time", 0);
    }

    public static void recordNotifyAdTime(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putLong("lastNotifyAdTime", System.currentTimeMillis());
        editor.apply();
    }

    public static void recordNotifyCleanTime(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putLong("lastNotifyCleanTime", System.currentTimeMillis());
        editor.apply();
    }

    public static void recordLoadNotifyAdTime(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putLong("lastLoadNotifyAdTime", System.currentTimeMillis());
        editor.apply();
    }

    public static void recordLoadNotifyCleanTime(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putLong("lastLoadNotifyCleanTime", System.currentTimeMillis());
        editor.apply();
    }
}
