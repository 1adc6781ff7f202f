/*
 * Carries settings from older preference files into the layout used by SwitchPrefs and
 * WhiteListPrefs, then clears the old entries. Legacy switch values are copied only when they turn
 * a feature off. A repeat call finds the cleared files and the converted boolean, so it changes
 * nothing further.
 */
package speed.booster.fast.cleaner.battery.saver.security.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Moves values from the legacy {@code Battery_Locker_Settings}, {@code switches} and
 * {@code sp_white_list} files into the current layout.
 */
public final class PrefsMigrator {

    private static final String APP_SETTINGS = "Battery_Locker_Settings";
    private static final String LEGACY_SWITCHES = "switches";
    private static final String LEGACY_WHITELIST = "sp_white_list";

    public static void migrateLegacyPreferences(Context context) {
        SharedPreferences appSettings = context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);

        // A legacy 1 writes the boolean with commit before the int-to-boolean step below. That
        // step's getInt then throws on the key, which leaves true in place.
        if (appSettings.getInt("b_l_disable_locker", 0) == 1) {
            SwitchPrefs.setChargingLockerDisabled(context, true);
        }

        if (appSettings.getInt("sp_field_switch_notify_clean", 1) == 0) {
            SwitchPrefs.disableNotifyClean(context);
        }

        int oldRecommend = appSettings.getInt("sp_field_switch_notify_recommend", 1);
        if (oldRecommend == 0) {
            SwitchPrefs.setRecommendSwitch(context, oldRecommend);
        }

        SharedPreferences.Editor appSettingsEd = appSettings.edit();
        // Clears the whole legacy settings file, so any key not read above is dropped.
        appSettingsEd.clear();
        appSettingsEd.apply();

        SharedPreferences oldPref = context.getSharedPreferences(LEGACY_SWITCHES, Context.MODE_PRIVATE);
        // When 0, mi_r overwrites the recommend value copied above; it is removed once read.
        int miRecommend = oldPref.getInt("mi_r", 1);
        if (miRecommend == 0) {
            SwitchPrefs.setRecommendSwitch(context, miRecommend);
        }
        oldPref.edit().remove("mi_r").apply();

        // getInt throws ClassCastException if the key already holds a boolean, as after a previous
        // run; the catch keeps that value.
        try {
            // the old int flag is stored again as a boolean under the same key
            int chargingLock = oldPref.getInt("chargingLockerDisabled", 0);
            SharedPreferences.Editor switchesEd = oldPref.edit();
            switchesEd.remove("chargingLockerDisabled");
            switchesEd.putBoolean("chargingLockerDisabled", chargingLock == 1);
            switchesEd.apply();
        } catch (Exception ignored) {
        }

        SharedPreferences whiteListPrefs = context.getSharedPreferences(LEGACY_WHITELIST, Context.MODE_PRIVATE);
        // The legacy package string is copied as is into WhiteListPrefs.
        String packages = whiteListPrefs.getString("sp_field_packages", "");
        if (!TextUtils.isEmpty(packages)) {
            WhiteListPrefs.saveWhiteListPackages(context, packages);
        }

        SharedPreferences.Editor whiteListEd = whiteListPrefs.edit();
        whiteListEd.clear();
        whiteListEd.apply();
    }
}
