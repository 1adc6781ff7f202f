/*
 * Starts an ad preload for a placement through AdPreloader, with a PlacementAdListener for the
 * result. nativeAd is the ad the load listener compares incoming ads against and the worker
 * threads read from.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import app.guard.core.wtf;

import android.content.Context;

import com.facebook.a.k;

import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.appinfo.AppContextWrapper;

public final class AdLoader {
    Context context;
    public k nativeAd = null;

    public final void loadAd(Context context, String placementId) {
        if (context instanceof AppContextWrapper) {
            context = ((AppContextWrapper) context).baseContext;
        }
        // The check and the preload both use the unwrapped base context, never a wrapper passed
        // in.
        if (!wtf.iswtfok(context)) {
            return;
        }

        AdPreloader.preload(context, placementId, new PlacementAdListener(this, context));
    }
}
