/*
 * Keeps at most one BannerAd per position string in a static map shared by all callers. preload
 * creates and stores a banner ahead of time. show later removes it, or creates a new one if none
 * was stored, and adds its AdView to the given ViewGroup. Both methods unwrap an AppContextWrapper
 * to its baseContext for the ad and do nothing while FacebookAdCache.isEnabled reports true.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.FacebookAdCache;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.appinfo.AppContextWrapper;

public final class AdPreloader {

    private static Map adCache = new HashMap();

    public static void preload(Context context, final String position, final AdListener adListener) {

        Context appContext;
        if(context instanceof AppContextWrapper) {

            appContext = ((AppContextWrapper)context).baseContext;
        }
        else {

            appContext = context;
        }

        // A position already in the map is left alone, so repeated preload calls start no further
        // request until show has taken the stored banner.
        if(FacebookAdCache.isEnabled(context) || adCache.containsKey(position)) {

            return;
        }
        BannerAd bannerAd = new BannerAd(appContext, "ca-app-pub-0000000000000000/0000000000", adListener);
        adCache.put(position, bannerAd);
    }

    public static void show(Context context, final ViewGroup group, final String position, final AdListener adListener) {

        final Context appContext;
        if(context instanceof AppContextWrapper) {

            appContext = ((AppContextWrapper)context).baseContext;
        }
        else {

            appContext = context;
        }

        if(FacebookAdCache.isEnabled(context)) {

            return;
        }

        BannerAd bannerAd;
        // Removing the entry means a preloaded banner is shown at most once. The next preload for
        // the same position builds a fresh one.
        if(adCache.containsKey(position)) {
            bannerAd = (BannerAd) adCache.remove(position);
        }
        else {
            bannerAd = null;
        }

        if(bannerAd == null) {
            bannerAd = new BannerAd(appContext, "ca-app-pub-0000000000000000/0000000000", adListener);
        }

        FrameLayout.LayoutParams addParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addParams.gravity = Gravity.CENTER;
        AdView adView = bannerAd.adView;

        // A banner that already loaded makes the group visible at once. Otherwise the group is
        // shown only when the load callback fires.
        if(bannerAd.loaded) {

            group.setVisibility(View.VISIBLE);
        }
        else {

            // setAdListener replaces the listener BannerAd installed. This one forwards to the
            // adListener passed to show and reports failures with the position string rather than
            // the ad unit ID.
            adView.setAdListener(new AdListener() {
                @Override
                public final void a() {
                    super.a();
                    group.setVisibility(View.VISIBLE);
                    if (null != adListener) {
                        adListener.a();
                    }
                }

                @Override
                public final void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    if (null != adListener) {
                        adListener.onAdFailedToLoad(error);
                    }

                    HashMap<String, String> param = new HashMap<>();
                    param.put("pos", position);
                    UmengHelper.trackEventWithParams(appContext, "Ad_admobFailed", param);
                }
            });
        }

        // The view is added whether or not it has loaded yet. The group's visibility decides when
        // it appears.
        group.addView(adView, addParams);
    }
}
