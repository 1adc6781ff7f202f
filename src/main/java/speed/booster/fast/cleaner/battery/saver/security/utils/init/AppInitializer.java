package speed.booster.fast.cleaner.battery.saver.security.utils.init;

import android.content.Context;

import com.facebook.q;

import speed.booster.fast.cleaner.battery.saver.security.prefs.PrefsMigrator;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.FacebookAdCache;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

/**
 * App-wide start-up for any screen that can open first: prefs migration, analytics, ad SDK.
 */
public final class AppInitializer {

    private static boolean initialized = false;

    /** Runs once per process; later calls return at once. */
    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        Context appContext = context.getApplicationContext();
        PrefsMigrator.migrateLegacyPreferences(appContext);
        UmengHelper.initUmeng(appContext);
        FacebookAdCache.init(appContext);
        q.a(FacebookAdCache.resolveAppContext(appContext));
    }
}
