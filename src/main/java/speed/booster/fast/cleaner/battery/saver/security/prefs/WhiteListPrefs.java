/*
 * Keeps the package whitelist in one string, splitting it on ';' to read it and rebuilding it
 * without an entry to remove one.
 */
package speed.booster.fast.cleaner.battery.saver.security.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whitelisted package names, stored as a single string separated by ';' in the
 * {@code white_list} file.
 */
public final class WhiteListPrefs extends PrefsBase {

    private static final String FILE = "white_list";

    public static String[] getWhiteListPackages(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // The key is spelled white_pacakges in stored data, so renaming it would orphan saved
        // lists.
        String packages = sharedPreferences.getString("white_pacakges", "");
        // An empty or whitespace-only string gives null, not an empty array, so callers must check
        // for null.
        if ("".equals(packages) || "".equals(packages.trim())) {
            return null;
        } else {
            return packages.split(";");
        }
    }

    public static void saveWhiteListPackages(Context context, String packages) {
        SharedPreferences.Editor editor = getEditor(context, FILE);
        editor.putString("white_pacakges", packages);
        editor.commit();
    }

    public static void removeWhiteListPackage(Context context, String target) {
        if (target == null || "".equals(target.trim())) {
            return;
        }
        String newWhiteListPackages = "";
        String[] whiteListPackages = getWhiteListPackages(context);
        if (whiteListPackages != null) {
            for (int i = 0; i < whiteListPackages.length; i++) {
                if (!target.equals(whiteListPackages[i])) {
                    // Every entry equal to target is dropped, duplicates included. For example,
                    // removing b from a;b;c builds ;a;c, and the leading ';' is then stripped to
                    // give a;c.
                    newWhiteListPackages = newWhiteListPackages + ";" + whiteListPackages[i];
                }
            }
        }
        if (newWhiteListPackages.startsWith(";")) {
            newWhiteListPackages = newWhiteListPackages.substring(1);
        }
        // Removing the only entry saves an empty string, which getWhiteListPackages then reads as
        // null.
        saveWhiteListPackages(context, newWhiteListPackages);
    }

}
