package speed.booster.fast.cleaner.battery.saver.security.utils.adclick;

import android.content.Context;

import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

public final class BoostAdManager {

    /** Records a click on any of the app's ads. */
    public static void handleAdClick(Context context) {
        UmengHelper.trackEvent(context, "ad_Clicked");
    }
}
