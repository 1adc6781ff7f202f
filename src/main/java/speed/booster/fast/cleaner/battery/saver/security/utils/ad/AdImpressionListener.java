/*
 * Records an analytics event when a() runs for a placement, choosing the event by the id it was
 * built with. The P1 and P2 ids record the notification-ad event, and the Pr1 and Pr2 ids record
 * the boost-notification event. Any other id records nothing.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;

import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

final class AdImpressionListener implements com.facebook.a.g {
    final AdLoader owner;
    final Context context;
    final String placementId;

    AdImpressionListener(AdLoader owner, Context context, String placementId) {
        this.owner = owner;
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public final void a() {
        if (AdIdConfig.getP1Id(context).equals(placementId) || AdIdConfig.getP2Id(context).equals(placementId)) {
            UmengHelper.trackEvent(context, "ad_NofityAdImpress");
        } else if (AdIdConfig.getPr1Id(context).equals(placementId) || AdIdConfig.getPr2Id(context).equals(placementId)) {
            UmengHelper.trackEvent(context, "ad_NofityBoostAdImpress");
        }
    }
}
