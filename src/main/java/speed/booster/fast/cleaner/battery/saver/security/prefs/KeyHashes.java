/*
 * Exposes three fixed 32-character hexadecimal strings through a public static array that callers
 * share.
 */
package speed.booster.fast.cleaner.battery.saver.security.prefs;

public final class KeyHashes {

    public static final String [] hashes = new String [] {
            "F20689785C873100EFAA546552E345B7",
            "C690F28FCBC43CBE0A38CF32BB2F5B13",
            "D4263A272A495BCCC1E2704129A52A0E"
    };
}
