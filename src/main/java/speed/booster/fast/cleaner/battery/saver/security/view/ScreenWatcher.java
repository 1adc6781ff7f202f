package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;

/**
 * The accessibility tip shown over the settings screen. MainActivityHandler adds tipView to the
 * window manager and fills the fields; the close button (ScreenWatcher$1), a call
 * (ScreenWatcher$2), the 10 s timer (ScreenWatcher$3) and MainActivity's resume end it through
 * cancel(). This class has no inner classes: those three names are taken by top-level classes.
 */
public final class ScreenWatcher {
	public Context context;
	public WindowManager windowManager;
	public View tipView;
	public BroadcastReceiver callReceiver;
	public Timer timer;
	private boolean cancelled;

	/**
	 * Removes the tip, unregisters callReceiver and cancels the timer. Only the first call acts.
	 */
	public final void cancel() {
		if (cancelled) {
			return;
		}
		cancelled = true;
		if (windowManager != null && tipView != null) {
			windowManager.removeView(tipView);
		}
		if (context != null && callReceiver != null) {
			context.unregisterReceiver(callReceiver);
		}
		if (timer != null) {
			timer.cancel();
		}
	}
}
