/*
 * Handles taps in the settings popup. It looks up the row in MenuData.items by position and,
 * depending on the row's label, toggles the notify-clean or recommend preference or opens the
 * privacy screen. The dashboard popup is then dismissed in every case.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import speed.booster.fast.cleaner.battery.saver.security.PrivacyActivity;
import speed.booster.fast.cleaner.battery.saver.security.entity.LabeledRange;
import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;

public final class MenuItemClickListener implements
		AdapterView.OnItemClickListener {
	final Activity activity;
	final DashboardView dashboard;

	public MenuItemClickListener(Activity activity,
			DashboardView dashboard) {
		this.activity = activity;
		this.dashboard = dashboard;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// MenuData.items must be filled and ordered like the list the popup shows, or the wrong
		// label is read.
		LabeledRange item = (LabeledRange) MenuData.items.get(position);
		if ("clean_notify".equals(item.label)) {
			// The toggles use the static MenuData.context, which must be set before any tap.
			SwitchPrefs.toggleNotifyClean(MenuData.context);
		} else if ("recommand".equals(item.label)) {
			SwitchPrefs.toggleRecommend(MenuData.context);
		} else if ("privacy".equals(item.label)) {
			this.activity.startActivity(new Intent(this.activity,
					PrivacyActivity.class));
		}
		this.dashboard.popup.dismiss();
	}
}
