/*
 * Runs on its own thread after AdLoadListener accepts an ad for an R placement. It fetches two
 * bitmaps from the owner's nativeAd through ImageUtils.downloadBitmap and encodes those that
 * arrive. It then copies the three text fields and saves the snapshot to "fbad_BoostResult"
 * through AdDataStore. Nothing is shown; the saved file is its only output.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.graphics.Bitmap;

import speed.booster.fast.cleaner.battery.saver.security.utils.ImageUtils;

final class BoostResultRunnable implements Runnable {
    final AdLoadListener owner;

    BoostResultRunnable(AdLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdDataStore adData = new AdDataStore();
        AdLoader loader = owner.owner;
        Bitmap bitmap = ImageUtils.downloadBitmap(loader.nativeAd.e().a);
        if (bitmap != null) {
            adData.mainImage = ImageUtils.bitmapToBytes(bitmap);
        }
        Bitmap iconBitmap = ImageUtils.downloadBitmap(loader.nativeAd.d().a);
        if (iconBitmap != null) {
            adData.iconImage = ImageUtils.bitmapToBytes(iconBitmap);
        }
        adData.title = loader.nativeAd.f();
        adData.description = owner.owner.nativeAd.g();
        adData.actionText = owner.owner.nativeAd.h();
        AdDataStore.saveToFile(loader.context, adData, "fbad_BoostResult");
    }
}
