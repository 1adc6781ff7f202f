/*
 * Single-method callback invoked through onSlideComplete when a slide completes.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

public abstract interface SlideListener {
	public abstract void onSlideComplete();
}
