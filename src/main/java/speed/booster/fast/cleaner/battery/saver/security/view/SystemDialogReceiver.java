package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the boost when the home key closes the system dialogs.
 */
public final class SystemDialogReceiver extends BroadcastReceiver {
	final BoostWindow window;

	/**
	 * The context is not needed here: the window holds what the boost uses.
	 */
	public SystemDialogReceiver(BoostWindow window, Context context) {
		this.window = window;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& "homekey".equals(intent.getStringExtra("reason"))) {
			window.remove();
		}
	}
}
