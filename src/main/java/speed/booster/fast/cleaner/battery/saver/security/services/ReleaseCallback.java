package speed.booster.fast.cleaner.battery.saver.security.services;

/**
 * Receives the memory a CleanTask freed, in bytes.
 */
public interface ReleaseCallback {
    void onReleased(long size);
}
