package speed.booster.fast.cleaner.battery.saver.security.view;

import android.view.animation.Animation;

import speed.booster.fast.cleaner.battery.saver.security.MainActivity;

/**
 * Listens to the ufo animation of the boost overlay; when it ends the apps are closed.
 */
public final class BoostAnimationListener implements Animation.AnimationListener {
	final BoostWindow window;

	/**
	 * The activity is not needed here: the window holds what the boost uses.
	 */
	public BoostAnimationListener(BoostWindow window, MainActivity activity) {
		this.window = window;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// nothing to do until the animation ends
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		window.startClosing();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// nothing to do until the animation ends
	}
}
