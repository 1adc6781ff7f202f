package speed.booster.fast.cleaner.battery.saver.security.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per process, holding the application context.
 */
public final class PackageListHelper {

    private static PackageListHelper instance;

    public final Context context;

    private PackageListHelper(Context context) {
        this.context = context;
    }

    public static synchronized PackageListHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PackageListHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Package names of all installed packages, read anew on each call. */
    public List<String> getInstalledPackageNames() {
        List<String> names = new ArrayList<String>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }
}
