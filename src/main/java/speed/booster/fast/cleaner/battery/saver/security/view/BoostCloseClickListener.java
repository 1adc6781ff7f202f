package speed.booster.fast.cleaner.battery.saver.security.view;

import android.view.View;

import speed.booster.fast.cleaner.battery.saver.security.MainActivity;

/**
 * The close button of the boost overlay: stops the boost without the result screen.
 */
public final class BoostCloseClickListener implements View.OnClickListener {
	final BoostWindow window;

	/**
	 * The activity is not needed here: the window holds what the boost uses.
	 */
	public BoostCloseClickListener(BoostWindow window, MainActivity activity) {
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		window.remove();
	}
}
