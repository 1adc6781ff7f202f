package speed.booster.fast.cleaner.battery.saver.security.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Gates the ad requests: ads are asked for, and loaded ads turned into notifications, only while
 * the device is online.
 */
public final class BoostCache {

    public static boolean isEnabled(Context context) {
        return isOnline(context);
    }

    public static boolean isCached(Context context) {
        return isOnline(context);
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
