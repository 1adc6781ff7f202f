package speed.booster.fast.cleaner.battery.saver.security.view;

import android.widget.TextView;

/**
 * Caches the two TextViews of a LockerMenuAdapter row; the byte constructor only reaches the
 * private one from inside the package.
 */
final class LockerMenuHolder {
	final LockerMenuAdapter adapter;
	TextView idText;
	TextView titleText;

	private LockerMenuHolder(LockerMenuAdapter adapter) {
		this.adapter = adapter;
	}

	LockerMenuHolder(LockerMenuAdapter adapter, byte unused) {
		this(adapter);
	}
}
