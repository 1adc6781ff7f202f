package speed.booster.fast.cleaner.battery.saver.security.entity;

/**
 * Holder of a String label and two resource ids: an icon and a title.
 */
public final class LabeledRange {

    public int iconRes;

    public int titleRes;

    /**
     * label starts as null, and iconRes and titleRes start at 0.
     */
    public String label;

}
