package speed.booster.fast.cleaner.battery.saver.security.utils;

import speed.booster.fast.cleaner.battery.saver.security.utils.ad.FacebookAdManager;

public final class AdReleaser {

    /** Drops and destroys every cached native ad; screens call it from onDestroy. */
    public static void release() {
        FacebookAdManager.releaseAll();
    }
}
