/*
 * Empty final class: it declares no fields or methods and holds no state.
 */
package speed.booster.fast.cleaner.battery.saver.security;

public final class ReservedHolder {
}
