/*
 * Handles the popup's open button. It opens the system accessibility settings for a result with
 * request code 213, sets BoostAccessibilityService's state to 2, queues message 7 on the main
 * handler after 600 ms, logs an event and closes the popup.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.Intent;
import android.view.View;

import speed.booster.fast.cleaner.battery.saver.security.MainActivity;
import speed.booster.fast.cleaner.battery.saver.security.services.BoostAccessibilityService;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

final class OpenAccessibilityClickListener implements View.OnClickListener {
	final OpenAccessibilityPopup popup;
	final MainActivity activity;

	OpenAccessibilityClickListener(OpenAccessibilityPopup popup,
			MainActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
		activity.startActivityForResult(intent, 213);
		BoostAccessibilityService.setState(2);
		MainActivity.getMainHandler().sendEmptyMessageDelayed(7, 600);
		UmengHelper.trackEvent(activity, "Main_openAccessibilityActivity");
		popup.dismiss();
	}
}
