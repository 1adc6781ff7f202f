/*
 * On any message, sends code 10 to ChargingLockActivity's charge handler; the incoming message's
 * what and contents are ignored.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.os.Handler;
import android.os.Message;

import speed.booster.fast.cleaner.battery.saver.security.ChargingLockActivity;

final class LockerDelayHandler extends Handler {
	final LockerItemClickListener listener;

	LockerDelayHandler(LockerItemClickListener listener) {
		this.listener = listener;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		ChargingLockActivity.getChargeHandler().sendEmptyMessage(10);
	}
}
