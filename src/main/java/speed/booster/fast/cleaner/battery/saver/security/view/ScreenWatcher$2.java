package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Removes the accessibility tip on an outgoing call or an incoming one ringing.
 */
public final class ScreenWatcher$2 extends BroadcastReceiver {
	final ScreenWatcher watcher;

	public ScreenWatcher$2(ScreenWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)
				|| (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)
						&& TelephonyManager.EXTRA_STATE_RINGING.equals(intent
								.getStringExtra(TelephonyManager.EXTRA_STATE)))) {
			watcher.cancel();
		}
	}
}
