/*
 * Restores full opacity to the activity window when a popup is dismissed, undoing any dimming
 * applied while it was shown.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class DashboardDismissListener implements
		PopupWindow.OnDismissListener {
	final Activity activity;
	final DashboardView dashboard;

	public DashboardDismissListener(DashboardView dashboard,
			Activity activity) {
		this.dashboard = dashboard;
		this.activity = activity;
	}

	public final void onDismiss() {
		Window window = this.activity.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Changing alpha on the params alone has no effect. The window updates only once
		// setAttributes is called.
		layoutParams.alpha = 1.0F;
		window.setAttributes(layoutParams);
	}
}
