package speed.booster.fast.cleaner.battery.saver.security.entity;

/**
 * Holder of a String label and two ints.
 */
public final class LabeledRange {

    public int first;

    public int second;

    /**
     * label starts as null, and first and second start at 0.
     */
    public String label;

}
