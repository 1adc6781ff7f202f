/*
 * Passes every broadcast it receives to its BoostWindow's onAppKilled. The action is not checked
 * here, so only the filter it is registered with decides what arrives.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.nevergiveup.doit.appkilled", sent by BoostAccessibilityService after each force
 * stop.
 */
public final class AppKilledReceiver extends BroadcastReceiver {
	final BoostWindow window;

	public AppKilledReceiver(BoostWindow window) {
		this.window = window;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		window.onAppKilled();
	}
}
