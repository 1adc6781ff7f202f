/*
 * Reads and writes int and boolean switches in the private switches file, the same file
 * PrefsMigrator rewrites. Int switches use 1 for on and 0 for off, and default to on when absent.
 * The toggles read the current value, report an analytics event for the new state and store it
 * with commit. The plain setters use apply.
 */
package speed.booster.fast.cleaner.battery.saver.security.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

/**
 * On/off switches stored in the {@code switches} file.
 */
public final class SwitchPrefs extends PrefsBase {

    private static final String FILE = "switches";

    // 提醒设置相关
    public static int getNotifyCleanSwitch(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt("notify_clean", 1);
    }

    public static int getRecommendSwitch(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt("recommend", 1);
    }

    public static boolean isChargingLockerDisabled(Context context) {
        // Stored as a boolean; PrefsMigrator converts the older int form under this same key.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("chargingLockerDisabled", false);
    }

    public static void setChargingLockerDisabled(Context context, boolean disabled) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putBoolean("chargingLockerDisabled", disabled);
        editor.commit();
    }

    public static void toggleNotifyClean(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        int oldValue = getNotifyCleanSwitch(context);
        // Any value other than 1 toggles to 1, so a stray 2 turns on rather than off.
        int newValue = oldValue == 1 ? 0 : 1;
        if (newValue == 0) {
            UmengHelper.trackEvent(context, "MainMenu_cleanNotifyClose");
        } else {
            UmengHelper.trackEvent(context, "MainMenu_cleanNotifyOpen");
        }
        editor.putInt("notify_clean", newValue);
        editor.commit();
    }

    /**
     * Writes 0 with apply, so it reaches disk asynchronously and sends no analytics event.
     */
    public static void disableNotifyClean(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putInt("notify_clean", 0);
        editor.apply();
    }

    public static void toggleRecommend(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        int oldValue = getRecommendSwitch(context);
        int newValue = oldValue == 1 ? 0 : 1;
        if (newValue == 0) {
            UmengHelper.trackEvent(context, "MainMenu_pushAdClose");
        } else {
            UmengHelper.trackEvent(context, "MainMenu_pushAdOpen");
        }
        editor.putInt("recommend", newValue);
        editor.commit();
    }

    /**
     * Stores the value without checking its range; PrefsMigrator only passes 0.
     */
    public static void setRecommendSwitch(Context context, int value) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putInt("recommend", value);
        editor.apply();
    }
}
