/*
 * Declares an empty final class with no fields or methods.
 */
package speed.booster.fast.cleaner.battery.saver.security.prefs;

public final class EmptyHolder {
}
