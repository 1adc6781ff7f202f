/*
 * Holds a reference to a PopupHolder in its one public field.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

public final class TipsHolder {
	public PopupHolder popupHolder;
}
