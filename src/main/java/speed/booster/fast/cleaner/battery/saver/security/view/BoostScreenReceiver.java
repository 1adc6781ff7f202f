package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import speed.booster.fast.cleaner.battery.saver.security.MainActivity;

/**
 * Stops the boost when the screen goes off or a call rings or is taken.
 */
public final class BoostScreenReceiver extends BroadcastReceiver {
	final BoostWindow window;

	/**
	 * The activity is not needed here: the window holds what the boost uses.
	 */
	public BoostScreenReceiver(BoostWindow window, MainActivity activity) {
		this.window = window;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			window.remove();
		} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)
					|| TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
				window.remove();
			}
		}
	}
}
