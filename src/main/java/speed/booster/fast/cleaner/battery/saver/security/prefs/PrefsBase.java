package speed.booster.fast.cleaner.battery.saver.security.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared base for the per-domain prefs holders; each domain uses its own SharedPreferences file.
 */
public class PrefsBase {

    /** Open an editor for the named preference file. Caller commits or applies it. */
    protected static SharedPreferences.Editor getEditor(Context context, String fileName) {
        // Each call opens a new editor, so changes from separate calls are never batched.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
    }
}
