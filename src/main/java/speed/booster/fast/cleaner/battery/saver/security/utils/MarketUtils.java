package speed.booster.fast.cleaner.battery.saver.security.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class MarketUtils {

    /**
     * Opens this app's page in the store app, or the store's web page when no app handles the
     * market link.
     */
    public static void openRating(Activity activity) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        activity.startActivity(intent);
    }
}
