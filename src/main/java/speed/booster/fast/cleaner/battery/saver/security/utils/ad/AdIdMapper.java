/*
 * Relates two sets of ad unit IDs read from AdIdConfig: the R1, P1, Pr1 and B1 IDs, and their R2,
 * P2, Pr2 and B2 partners. The lists and maps are rebuilt from AdIdConfig on every call, so they
 * follow its current values.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;

public final class AdIdMapper {

    /**
     * Returns true only when adUnitId equals one of the four "1" IDs. List.contains uses equals,
     * so a null adUnitId matches only if a getter returned null.
     */
    public static boolean isAllowed(Context context, String adUnitId) {
        List<String> allowed = new ArrayList<String>();
        allowed.add(AdIdConfig.getR1Id(context));
        allowed.add(AdIdConfig.getP1Id(context));
        allowed.add(AdIdConfig.getPr1Id(context));
        allowed.add(AdIdConfig.getB1Id(context));
        return allowed.contains(adUnitId);
    }

    /**
     * Maps a "1" ID to its "2" partner and returns null for any other key. If two getters return
     * the same key, the later put wins, so B1 overrides the earlier ones.
     */
    public static String lookupValue(Context context, String key) {
        Map<String, String> lookup = new HashMap<String, String>();
        lookup.put(AdIdConfig.getR1Id(context), AdIdConfig.getR2Id(context));
        lookup.put(AdIdConfig.getP1Id(context), AdIdConfig.getP2Id(context));
        lookup.put(AdIdConfig.getPr1Id(context), AdIdConfig.getPr2Id(context));
        lookup.put(AdIdConfig.getB1Id(context), AdIdConfig.getB2Id(context));
        return lookup.get(key);
    }
}
