package speed.booster.fast.cleaner.battery.saver.security.utils.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * One app in the lists: package, label, memory text (running apps only) and the icon, loaded on
 * first use.
 */
public final class AppInfo {
    public String packageName;
    public String name;
    public String memory;
    public Drawable icon;

    /** The app's icon, read from the PackageManager once and kept; null if it is gone. */
    public Drawable loadIcon(Context context) {
        if (icon == null) {
            try {
                PackageManager pm = context.getPackageManager();
                icon = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return icon;
    }
}
