package speed.booster.fast.cleaner.battery.saver.security.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.RemoteConfig;

/**
 * Battery state and ad timing checks.
 */
public final class BatteryHelper {

    /**
     * 检测当前是否充电
     *
     * @param context context
     * @return true已充电
     */
    public static boolean isCharging(Context context) {
        boolean isCharging;
        // A null receiver returns the sticky BATTERY_CHANGED intent without registering; null
        // means none is available yet.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (batteryStatus == null) {
            return false;
        }
        // The plugged extra is 0 on battery and -1 when absent, so both read as not charging.
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        // Wireless charging counts only on versions above JELLY_BEAN.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            isCharging = isCharging || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }
        return isCharging;
    }

    /**
     * 当前电量百分比
     */
    public static int getBatteryPercent(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division rounds down, e.g. level 45 of scale 50 gives 90.
        return level * 100 / scale;
    }

    /**
     * Whether the remotely configured term (in seconds) has passed since the first launch.
     */
    public static boolean hasFirstLaunchExpired(Context context) {
        long firstLaunch = AdTimePrefs.getFirstLaunchTime(context);

        // Remote term is in seconds, e.g. 3600 becomes 3600000 ms.
        long lockTerm = RemoteConfig.getLockAfterLaunch(context) * 1000L;

        // A stored 0 means the first launch was never recorded, so the term counts as not expired.
        return firstLaunch != 0 && System.currentTimeMillis() - firstLaunch > lockTerm;
    }

    /**
     * check if lock ad older than 1 minute
     */
    public static boolean isLockAdOlderThanMinute(Context context) {
        // With no show time stored the default 0 makes this true.
        return System.currentTimeMillis() - AdTimePrefs.getLockAdShowTime(context) > 60000;
    }

    /**
     * check if the remove-ads cooldown is over; the remote term is in seconds
     */
    public static boolean isRemoveAdsCooldownOver(Context context) {
        long lockTerm = RemoteConfig.getLockRemoveAdsTerm(context) * 1000L;

        // the cooldown is at least one day
        lockTerm = lockTerm >= 86400000 ? lockTerm : 86400000;
        // Reads the action_time key that AdTimePrefs.recordUserRemoveAds writes.
        long lastRemovedAd = context.getSharedPreferences("action_time", Context.MODE_PRIVATE).
                getLong("lastUserRemoveAdsTime", 0);
        // 0 means ads were never removed, so the cooldown is treated as over.
        return lastRemovedAd == 0 || System.currentTimeMillis() - lastRemovedAd > lockTerm;
    }
}
