/*
 * Marks in the private app_tips file that the whitelist tip has been shown.
 */
package speed.booster.fast.cleaner.battery.saver.security.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags for UI tips that have been shown.
 */
public final class TipPrefs extends PrefsBase {

    private static final String FILE = "app_tips";

    /**
     * The flag is set to true with apply, and nothing here resets it.
     */
    public static void markWhiteListTipShown(Context context) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putBoolean("white_list_tip", true);
        editor.apply();
    }
}
