package speed.booster.fast.cleaner.battery.saver.security.view;

import android.widget.TextView;

final class LockerMenuHolder {
	final LockerMenuAdapter adapter;
	TextView idText;
	TextView titleText;

	private LockerMenuHolder(LockerMenuAdapter paramLockerMenuAdapter) {
		this.adapter = paramLockerMenuAdapter;
	}

	/**
	 * The byte argument is ignored; it only reaches the private constructor.
	 */
	LockerMenuHolder(LockerMenuAdapter paramLockerMenuAdapter, byte paramByte) {
		this(paramLockerMenuAdapter);
	}
}
