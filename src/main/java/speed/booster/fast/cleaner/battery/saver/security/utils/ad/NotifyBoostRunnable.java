/*
 * Started by AdLoadListener on its own thread for a Pr placement. Unlike NotifyAdRunnable, it gets
 * the notification from BoostNotifier, which is given only the context and none of the ad fields.
 * The unwrapped context serves the clean-time preference, the notifier and analytics, while the
 * save goes through owner.context as given.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;
import android.graphics.Bitmap;

import speed.booster.fast.cleaner.battery.saver.security.prefs.AdTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.ImageUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.boost.BoostNotifier;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.appinfo.AppContextWrapper;

/**
 * Records the clean time, saves the ad data to "fbad_NotifyBoost", then posts through
 * BoostNotifier. The only constructor sets skipSave to false, so the save always runs.
 */
final class NotifyBoostRunnable implements Runnable {
    final AdLoader owner;
    final boolean skipSave;

    NotifyBoostRunnable(AdLoader owner) {
        this.owner = owner;
        skipSave = false;
    }

    @Override
    public final void run() {
        Context context = owner.context;
        if (owner.context instanceof AppContextWrapper) {
            context = ((AppContextWrapper) owner.context).baseContext;
        }

        AdTimePrefs.recordNotifyCleanTime(context);

        if (!skipSave) {
            AdDataStore adData = new AdDataStore();
            // A failed download leaves its image field null, so readers of "fbad_NotifyBoost" must
            // handle missing images.
            Bitmap bitmap = ImageUtils.downloadBitmap(owner.nativeAd.e().a);
            if (bitmap != null) {
                adData.mainImage = ImageUtils.bitmapToBytes(bitmap);
            }

            Bitmap iconBitmap = ImageUtils.downloadBitmap(owner.nativeAd.d().a);
            if (iconBitmap != null) {
                adData.iconImage = ImageUtils.bitmapToBytes(iconBitmap);
            }
            adData.title = owner.nativeAd.f();
            adData.description = owner.nativeAd.g();
            adData.actionText = owner.nativeAd.h();
            AdDataStore.saveToFile(owner.context, adData, "fbad_NotifyBoost");
        }

        // Shown even when both downloads failed, unlike NotifyAdRunnable, which posts nothing
        // without its first bitmap.
        BoostNotifier.showNotification(context);
        UmengHelper.trackEvent(context, "ad_NotifyBoostPushed");
    }
}
