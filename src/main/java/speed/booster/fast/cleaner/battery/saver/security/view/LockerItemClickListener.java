/*
 * Handles taps in the charging locker menu by finding the tapped row in LockerState.items and
 * acting on its label. "disableLocker" turns the locker off and closes the activity. "removeAds"
 * records the choice, signals the charge handler and shows a toast with the ad-free term in days.
 * Every tap, with a matching label or not, dismisses the menu popup.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import speed.booster.fast.cleaner.battery.saver.security.R;
import speed.booster.fast.cleaner.battery.saver.security.entity.LabeledRange;
import speed.booster.fast.cleaner.battery.saver.security.prefs.AdTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.RemoteConfig;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

public final class LockerItemClickListener implements
		AdapterView.OnItemClickListener {
	final Activity activity;
	final MenuPopup menu;

	public LockerItemClickListener(Activity activity,
			MenuPopup menu) {
		this.activity = activity;
		this.menu = menu;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The position indexes LockerState.items directly, so that list must be in the same order
		// as the list the menu adapter shows.
		LabeledRange item = (LabeledRange) LockerState.items.get(position);
		if ("disableLocker".equals(item.label)) {
			SwitchPrefs.setChargingLockerDisabled(this.activity, true);
			this.activity.finish();
			UmengHelper.trackEvent(this.activity,
					"BatteryLocker_LockerIsDiabled");
		} else if ("removeAds".equals(item.label)) {
			AdTimePrefs.recordUserRemoveAds(this.activity);
			new LockerDelayHandler(this).sendEmptyMessage(0);
			// The remote term is in seconds. It is converted to milliseconds and raised to at
			// least one day, so 3600 s becomes 86400000 ms.
			long timeSeconds = RemoteConfig.getLockRemoveAdsTerm(this.activity);
			long term = timeSeconds * 1000;
			if (term < 24 * 60 * 60 * 1000) {
				term = 24 * 60 * 60 * 1000;
			}
			// Whole days, rounded down: 216000 s is 2.5 days and gives 2.
			int daysCount = (int) (term / (24 * 60 * 60 * 1000));

			if (daysCount > 0) {
				String info = this.activity.getResources().getText(R.string.battery_remove_ads_toast_first)
						+ " "
						+ daysCount
						+ this.activity.getResources().getText(R.string.battery_remove_ads_toast_second);
				Toast.makeText(this.activity.getApplicationContext(), info,
						Toast.LENGTH_SHORT).show();
			}
			UmengHelper.trackEvent(this.activity,
					"BatteryLocker_UserRemovedAd");
		}
		this.menu.popup.dismiss();
	}
}
