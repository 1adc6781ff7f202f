/*
 * Handles the outcomes of one ad request for a single placement id: the error callback logs the
 * failure and may start another load, the ad callback hands a loaded ad to a background worker,
 * and a() records a click. Every branch is chosen by matching the id against the ids from
 * AdIdConfig. The shared FacebookAdManager.adCache entry for the id is dropped after an error,
 * except for the P2, Pr2 and R2 ids under code 1001.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.adclick.BoostAdManager;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.appinfo.AppContextWrapper;

final class AdLoadListener implements com.facebook.a.d {
    final AdLoader owner;
    final Context context;
    final String placementId;

    AdLoadListener(AdLoader owner, Context context, String placementId) {
        this.owner = owner;
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public final void a(com.facebook.a.c error) {
        // Starts true, and only the 1001 branch clears it (for the P2, Pr2 and R2 ids), so every
        // other error case removes the cache entry.
        boolean removeCacheEntry = true;
        Map<String, String> params = new HashMap<>();
        params.put("errorCode", String.valueOf(error.g));
        params.put("errorMessage", error.h);
        UmengHelper.trackEventWithParams(context, "ad_LoadError", params);

        // Code 1001 may switch to the key AdIdMapper maps the id to, and only the second-tier ids
        // load again; any other code reloads the matching notification flow for both tiers.
        if (error.g == 1001) {
            if (AdIdMapper.isAllowed(context, placementId)) {
                String ad_key = AdIdMapper.lookupValue(context, placementId);
                if (!TextUtils.isEmpty(ad_key)) {
                    FacebookAdManager.requestAd(context, ad_key);
                }
            }

            // For example, a 1001 error on the P2 id starts a new load with "p" and keeps the P2
            // cache entry, while the same error on P1 only makes the mapped-key request and then
            // drops its entry.
            if (AdIdConfig.getP2Id(context).equals(placementId)) {
                owner.loadAd(context, "p");
                removeCacheEntry = false;
            }

            if (AdIdConfig.getPr2Id(context).equals(placementId)) {
                // The preload and its listener get the unwrapped base context, as AdLoader.loadAd
                // does before it preloads.
                Context appcontext = context;
                if (appcontext instanceof AppContextWrapper) {
                    appcontext = ((AppContextWrapper) appcontext).baseContext;
                }
                AdPreloader.preload(appcontext, "pr", new BoostAdListener(owner, appcontext));
                removeCacheEntry = false;
            }

            if (AdIdConfig.getR2Id(context).equals(placementId)) {
                removeCacheEntry = false;
            }

        } else {
            if (AdIdConfig.getP1Id(context).equals(placementId) || AdIdConfig.getP2Id(context).equals(placementId)) {
                owner.loadAd(context, "p");
            }

            if (AdIdConfig.getPr1Id(context).equals(placementId) || AdIdConfig.getPr2Id(context).equals(placementId)) {
                Context appcontext = context;
                if (appcontext instanceof AppContextWrapper) {
                    appcontext = ((AppContextWrapper) appcontext).baseContext;
                }
                AdPreloader.preload(appcontext, "pr", new BoostAdListener(owner, appcontext));
            }
        }

        if (removeCacheEntry) {
            FacebookAdManager.adCache.remove(placementId);
        }
    }

    @Override
    public final void a(com.facebook.a.a_2 ad) {
        // Ads other than the one the owner holds are ignored, because every worker reads
        // owner.nativeAd rather than the ad passed in here.
        if (ad == owner.nativeAd) {
            if (AdIdConfig.getR1Id(context).equals(placementId) || AdIdConfig.getR2Id(context).equals(placementId)) {
                // Boost result screen
                new Thread(new BoostResultRunnable(this)).start();
            } else if (AdIdConfig.getP1Id(context).equals(placementId) || AdIdConfig.getP2Id(context).equals(placementId)) {
                // normal push notification, download to bmp
                new Thread(new NotifyAdRunnable(owner)).start();
            } else if (AdIdConfig.getPr1Id(context).equals(placementId) || AdIdConfig.getPr2Id(context).equals(placementId)) {
                // Boost push notification
                new Thread(new NotifyBoostRunnable(owner)).start();
            }
        }
    }

    /**
     * Analytics counts the click only for P and Pr ids, but BoostAdManager.handleAdClick runs for
     * every placement.
     */
    @Override
    public final void a() {
        if (AdIdConfig.getP1Id(context).equals(placementId) || AdIdConfig.getP2Id(context).equals(placementId)) {
            UmengHelper.trackEvent(context, "ad_NotifyAdClicked");
        } else if (AdIdConfig.getPr1Id(context).equals(placementId) || AdIdConfig.getPr2Id(context).equals(placementId)) {
            UmengHelper.trackEvent(context, "ad_NotifyBoostAdClicked");
        }

        BoostAdManager.handleAdClick(context);
    }
}
