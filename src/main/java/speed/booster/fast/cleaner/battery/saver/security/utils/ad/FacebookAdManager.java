/*
 * Tracks native ads in a static ConcurrentHashMap keyed by ad unit ID, each entry an AdLoader
 * holding a k instance. requestAd replaces any existing loader for an ID and starts a new one.
 * takeAdSession and removeAdSession take entries out and hand them to the caller, and releaseAll
 * empties the map, releasing each ad. loadBoostAds skips a new request while an R1 or R2 ad is
 * ready and the saved "fbad_BoostResult" is at most five minutes old.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;

import com.facebook.a.k;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import speed.booster.fast.cleaner.battery.saver.security.utils.BoostCache;
import speed.booster.fast.cleaner.battery.saver.security.utils.NotificationUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;

public final class FacebookAdManager {

    public static ConcurrentHashMap adCache = new ConcurrentHashMap();

    static {
        // Four fixed strings are passed to com.facebook.a.e.a once, when the class first loads.
        com.facebook.a.e.a("58cdd97281cdad1ed4d9162a7943ca0d");
        com.facebook.a.e.a("c8c35633691acf4775a47b8b048b8890");
        com.facebook.a.e.a("7a5b86ee97114a0ccea8d91ae5bbe876");
        com.facebook.a.e.a("5de7c8aa3fee419b404a857810fb8049");
    }

    public static void loadBoostAds(Context context) {

        if(!BoostCache.isEnabled(context))
            return ;

        boolean load = true;
        if(FacebookAdManager.isAdReady(AdIdConfig.getR1Id(context)) ||
                FacebookAdManager.isAdReady(AdIdConfig.getR2Id(context)) )
        {
            AdDataStore savedResult = AdDataStore.loadFromFile(context, "fbad_BoostResult");

            if(savedResult!=null)
            {
                long age= (System.currentTimeMillis()-savedResult.timestamp);

                // The limit is 5 × 60 × 1000 = 300000 ms. A result saved 240000 ms ago keeps the
                // cached ad, while one saved 360000 ms ago triggers a reload. A missing saved file
                // also leads to a reload.
                if(age<=(5*60*1000))
                {
                    load = false;
                }
            }
        }

        if(load)
        {
            // The saved result is deleted before the new R1 request is made.
            FileDeleter.deleteFile(context, "fbad_BoostResult");
            FacebookAdManager.requestAd(context, AdIdConfig.getR1Id(context));
        }
    }

    private static boolean isAdReady(String adUnitId) {
        boolean isReady = false;
        AdLoader adLoader = (AdLoader) adCache.get(adUnitId);
        if (adLoader != null) {
            k nativeAd = adLoader.nativeAd;
            // An ID counts as ready only when its loader exists, holds a non-null ad and that ad's
            // c() returns true.
            if (nativeAd != null && nativeAd.c()) {
                isReady = true;
            }
        }
        return isReady;
    }

    public static void requestAd(Context context, String adUnitId) {
        if (!BoostCache.isEnabled(context))
            return;
        AdLoader adLoader = new AdLoader();
        // Pr IDs cancel notification 1 and P IDs cancel notification 2. Other IDs cancel nothing.
        if (AdIdConfig.getPr1Id(context).equals(adUnitId) || AdIdConfig.getPr2Id(context).equals(adUnitId)) {
            NotificationUtils.cancelNotification(context, 1);
        }
        else if (AdIdConfig.getP1Id(context).equals(adUnitId) || AdIdConfig.getP2Id(context).equals(adUnitId)) {
            NotificationUtils.cancelNotification(context, 2);
        }
        // Any earlier loader for this ID is dropped from the map and its ad released.
        AdLoader oldLoader = (AdLoader) adCache.remove(adUnitId);
        if (oldLoader != null && oldLoader.nativeAd != null) {
            oldLoader.nativeAd.a = null;
            oldLoader.nativeAd.j();
            oldLoader.nativeAd.b();
        }
        // The new loader is stored before the ad is created. If the k constructor throws, the map
        // keeps a loader with a null nativeAd, and isAdReady returns false for that ID.
        adCache.put(adUnitId, adLoader);

        adLoader.context = context;

        try {
            k nativeAd = new k(context, adUnitId);
            adLoader.nativeAd = nativeAd;
            // Both listeners are attached before nativeAd.a() is called.
            nativeAd.a = new AdLoadListener(adLoader, context, adUnitId);
            nativeAd.b = new AdImpressionListener(adLoader, context, adUnitId);
            nativeAd.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored ad, or null if the ID has no entry. Removing the entry means later
     * isAdReady calls for that ID return false.
     */
    public static k takeAdSession(String adUnitId) {
        k result = null;

        AdLoader adLoader = (AdLoader) adCache.remove(adUnitId);

        if (adLoader != null) {
            result = adLoader.nativeAd;
        }
        return result;
    }

    public static AdLoader removeAdSession(String adUnitId) {
        AdLoader adLoader = (AdLoader) adCache.remove(adUnitId);
        return adLoader;
    }

    public static void releaseAll() {

        synchronized (adCache) {

            // ConcurrentHashMap allows removal while its key set is being iterated.
            for (Iterator it = adCache.keySet().iterator(); it.hasNext(); ) {
                String adUnitId = (String) it.next();
                AdLoader adLoader = (AdLoader) adCache.remove(adUnitId);
                k nativeAd = adLoader.nativeAd;
                if (nativeAd != null) {
                    nativeAd.a = null;
                    nativeAd.j();
                    nativeAd.b();
                }
            }
        }
    }
}
