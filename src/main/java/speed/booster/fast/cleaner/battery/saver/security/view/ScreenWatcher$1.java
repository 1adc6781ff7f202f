package speed.booster.fast.cleaner.battery.saver.security.view;

import android.view.View;

/**
 * The close button of the accessibility tip.
 */
public final class ScreenWatcher$1 implements View.OnClickListener {
	final ScreenWatcher watcher;

	public ScreenWatcher$1(ScreenWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void onClick(View view) {
		watcher.cancel();
	}
}
