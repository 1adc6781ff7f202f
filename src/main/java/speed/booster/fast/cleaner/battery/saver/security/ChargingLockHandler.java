/*
 * Refreshes ChargingLockActivity's battery display with the level from its static getter: what 1
 * passes true and what 2 passes false as the second argument, and other codes are ignored.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ChargingLockHandler extends Handler {
    private WeakReference activityRef;

    public ChargingLockHandler(ChargingLockActivity chargingLockActivity) {
        activityRef = new WeakReference(chargingLockActivity);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (activityRef != null) {
            ChargingLockActivity chargingLockActivity = (ChargingLockActivity) activityRef.get();
            // The activity is held weakly, so a message that arrives after it has been collected
            // does nothing.
            if (chargingLockActivity == null) {
                return;
            }
            switch (message.what) {
                case 1:
                    chargingLockActivity.updateBatteryDisplay(ChargingLockActivity.getBatteryLevel(), true);
                    return;
                case 2:
                    chargingLockActivity.updateBatteryDisplay(ChargingLockActivity.getBatteryLevel(), false);
                    return;
                default:
                    return;
            }
        }
    }
}
