/*
 * BucketGroup is a three-value enum whose toString returns its numeric value, so B prints as "1".
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.a;

public enum BucketGroup {

    A(0), B(1), C(2);

    public int value;

    private BucketGroup(int i) {
        this.value = i;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
