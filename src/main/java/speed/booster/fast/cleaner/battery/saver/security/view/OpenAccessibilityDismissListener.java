/*
 * Brings the main activity window back to full opacity when the accessibility popup closes,
 * reversing the 0.6 alpha set when it was shown.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import speed.booster.fast.cleaner.battery.saver.security.MainActivity;

final class OpenAccessibilityDismissListener implements
		PopupWindow.OnDismissListener {
	final OpenAccessibilityPopup popup;
	final MainActivity activity;

	OpenAccessibilityDismissListener(OpenAccessibilityPopup popup,
			MainActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	public final void onDismiss() {
		Window window = this.activity.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The change takes effect only once setAttributes pushes the updated params back to the
		// window.
		params.alpha = 1.0F;
		window.setAttributes(params);
	}
}
