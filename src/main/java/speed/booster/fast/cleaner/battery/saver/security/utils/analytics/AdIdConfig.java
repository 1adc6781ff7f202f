package speed.booster.fast.cleaner.battery.saver.security.utils.analytics;

import android.content.Context;

/**
 * Audience Network placement ids, one pair (first try, fallback) per ad place: P the recommend
 * notification, Pr the boost notification, R the boost result screen, B the charging locker.
 * These are placeholders: each id must stay distinct, since the ad code tells the places apart by
 * the id alone.
 */
public final class AdIdConfig {

    public static String getP1Id(Context context) {
        return "000000000000000_000000000000001";
    }

    public static String getP2Id(Context context) {
        return "000000000000000_000000000000002";
    }

    public static String getPr1Id(Context context) {
        return "000000000000000_000000000000003";
    }

    public static String getPr2Id(Context context) {
        return "000000000000000_000000000000004";
    }

    public static String getR1Id(Context context) {
        return "000000000000000_000000000000005";
    }

    public static String getR2Id(Context context) {
        return "000000000000000_000000000000006";
    }

    public static String getB1Id(Context context) {
        return "000000000000000_000000000000007";
    }

    public static String getB2Id(Context context) {
        return "000000000000000_000000000000008";
    }
}
