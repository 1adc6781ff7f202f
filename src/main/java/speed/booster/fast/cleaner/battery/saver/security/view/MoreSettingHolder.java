package speed.booster.fast.cleaner.battery.saver.security.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, id and title views of a MoreSettingAdapter row; the byte constructor only
 * reaches the private one from inside the package.
 */
final class MoreSettingHolder {
	final MoreSettingAdapter adapter;
	ImageView iconView;
	TextView idText;
	TextView titleText;

	private MoreSettingHolder(MoreSettingAdapter adapter) {
		this.adapter = adapter;
	}

	MoreSettingHolder(MoreSettingAdapter adapter, byte unused) {
		this(adapter);
	}
}
