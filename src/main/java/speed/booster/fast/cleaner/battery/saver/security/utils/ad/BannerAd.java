/*
 * Wraps one AdView that starts loading as soon as the constructor runs. The constructor builds the
 * view, passes each string in KeyHashes.hashes to the request builder, and installs a listener
 * that keeps the loaded flag in step with the callbacks. It then sends the request and logs an
 * "Ad_loadingAdmob" event. AdPreloader reads the package-private adView and loaded fields
 * directly.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

import speed.booster.fast.cleaner.battery.saver.security.prefs.KeyHashes;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

public final class BannerAd {

    AdView adView;
    boolean loaded = false;

    /**
     * This is a shared static array taken from KeyHashes. Each entry is handed to the builder's a
     * method before every request.
     */
    private static final String[] testDeviceIds = KeyHashes.hashes;

    /**
     * The ad unit ID is also sent as the "pos" analytics parameter.
     */
    public BannerAd(final Context context, final String adUnitId, final AdListener adListener) {

        loaded = false;

        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.e);

        com.google.android.gms.ads.e requestBuilder = new com.google.android.gms.ads.e();
        for (String testDeviceId : testDeviceIds) {
            requestBuilder.a(testDeviceId);
        }

        // The listener is installed before adView.a(adRequest) is called, so it is in place for
        // the result of that request.
        adView.setAdListener(new AdListener() {
            @Override
            public final void a() {
                super.a();
                // loaded is set to true here and back to false on failure. A caller that checks it
                // before any callback sees false.
                loaded = true;
                if (null != adListener) {
                    adListener.a();
                }
            }

            @Override
            public final void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                loaded = false;
                if (null != adListener) {
                    adListener.onAdFailedToLoad(error);
                }

                // Failures are reported with the ad unit ID so they can be told apart per unit.
                HashMap<String, String> param = new HashMap<>();
                param.put("pos", adUnitId);
                UmengHelper.trackEventWithParams(context, "Ad_admobFailed", param);
            }
        });

        // The request is built only after every string has been added to requestBuilder.
        AdRequest adRequest = requestBuilder.a();
        adView.a(adRequest);

        HashMap<String, String> param = new HashMap<>();
        param.put("pos", adUnitId);
        UmengHelper.trackEventWithParams(context, "Ad_loadingAdmob", param);
    }
}
