package speed.booster.fast.cleaner.battery.saver.security.utils.analytics;

import android.content.Context;

/**
 * Terms of the charging locker, in seconds. There is no remote configuration service, so each
 * getter returns its default.
 */
public final class RemoteConfig {

    /** The locker shows only once this long has passed since the first launch: one hour. */
    public static final long DEFAULT_LOCK_AFTER_LAUNCH = 3600;

    /** How long the locker ads stay away after the user removed them: one day. */
    public static final long DEFAULT_LOCK_REMOVE_ADS_TERM = 86400;

    public static long getLockAfterLaunch(Context context) {
        return DEFAULT_LOCK_AFTER_LAUNCH;
    }

    public static long getLockRemoveAdsTerm(Context context) {
        return DEFAULT_LOCK_REMOVE_ADS_TERM;
    }
}
