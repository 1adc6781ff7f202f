/*
 * Requests an ad for the charging lock screen and keeps each loaded one keyed by placement id.
 * requestBoostAd builds a u for the id, registers this object as its listener and starts loading,
 * but only while BoostCache.isCached is true. When b() runs, the u is stored in adCache and
 * message 9 goes to ChargingLockActivity's handler, which can then read it through getCachedAd. An
 * error with code 1001 repeats the request with the key AdIdMapper maps the id to.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.a.a.f_2;
import com.facebook.a.a.p;
import com.facebook.a.m;
import com.facebook.a.u;
import com.facebook.a.u$1;
import com.facebook.a.v;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import speed.booster.fast.cleaner.battery.saver.security.ChargingLockActivity;
import speed.booster.fast.cleaner.battery.saver.security.utils.BoostCache;
import speed.booster.fast.cleaner.battery.saver.security.utils.adclick.BoostAdManager;

public final class ChargingAdController implements com.facebook.a.d, v {
    private u adManager = null;
    private Map<String, u> adCache = new HashMap<>();

    private Context context;
    private String placementId;

    /**
     * Returns null until b() has stored an entry for the current placementId; after a retry,
     * placementId is the mapped key, so the lookup follows it.
     */
    public final u getCachedAd() {
        return adCache.get(placementId);
    }

    public final void requestBoostAd(Context context, String placementId) {
        this.context = context;
        // context is stored even when this check fails, but placementId and adManager change only
        // when a request is made.
        if (BoostCache.isCached(context)) {
            adManager = new u(context, placementId);
            adManager.g = this;
            this.placementId = placementId;
            u manager = adManager;
            manager.h = new p(manager.b, manager.c, f_2.NATIVE_UNKNOWN, u.a, manager.d);
            if (manager.i) {
                p loader = manager.h;
                loader.b = false;
                loader.c.removeCallbacks(loader.d);
            }
            manager.h.e_3 = new u$1(manager, EnumSet.of(
                    m.NONE));
            manager.h.a();
        }
    }

    /**
     * These two callbacks ignore their input; only b() and b(error) drive the flow.
     */
    @Override
    public final void a(com.facebook.a.c error) {}

    @Override
    public final void a(com.facebook.a.a_2 ad) {}

    @Override
    public final void a() {
        BoostAdManager.handleAdClick(context);
    }

    @Override
    public final void b() {
        adCache.put(placementId, adManager);
        ChargingLockActivity.getChargeHandler().sendEmptyMessage(9);
    }

    @Override
    public final void b(com.facebook.a.c error) {
        // Only code 1001 leads to a retry, and any other error is ignored; the retry goes through
        // requestBoostAd, so it also needs BoostCache to report cached.
        if (error.g == 1001) {
            if (AdIdMapper.isAllowed(context, placementId)) {
                String ad_key = AdIdMapper.lookupValue(context, placementId);
                if (!TextUtils.isEmpty(ad_key)) {
                    requestBoostAd(context, ad_key);
                }
            }
        }
    }
}
