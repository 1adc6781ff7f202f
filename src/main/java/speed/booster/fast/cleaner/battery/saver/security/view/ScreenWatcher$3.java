package speed.booster.fast.cleaner.battery.saver.security.view;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Removes the accessibility tip 10 s after it was shown. The Timer runs this on its own thread,
 * so the task posts itself to the main looper and removes the tip there.
 */
public final class ScreenWatcher$3 extends TimerTask {
	final ScreenWatcher watcher;

	public ScreenWatcher$3(ScreenWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void run() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			watcher.cancel();
		} else {
			new Handler(Looper.getMainLooper()).post(this);
		}
	}
}
