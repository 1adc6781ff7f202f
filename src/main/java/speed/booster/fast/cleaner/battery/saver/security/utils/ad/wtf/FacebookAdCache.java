package speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf;

import android.content.Context;
import android.content.pm.PackageManager;

import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.appinfo.AppContextWrapper;

/**
 * Keeps the one AppContextWrapper on the application context that the ad requests are made with.
 */
public final class FacebookAdCache {

    private static AppContextWrapper appContext;

    public static synchronized void init(Context context) {
        if (appContext == null) {
            appContext = new AppContextWrapper(context.getApplicationContext());
        }
    }

    public static synchronized AppContextWrapper resolveAppContext(Context context) {
        init(context);
        return appContext;
    }

    /** True when the Facebook app is installed; the AdMob banners are skipped then. */
    public static boolean isEnabled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
