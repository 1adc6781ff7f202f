/*
 * Mutable holder of two public int values, both starting at zero.
 */
package speed.booster.fast.cleaner.battery.saver.security.entity;

/**
 * 简单的整型值对。
 */
public final class IntPair {

    public int first;

    public int second;

}
