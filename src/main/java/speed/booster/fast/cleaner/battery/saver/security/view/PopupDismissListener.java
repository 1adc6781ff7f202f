/*
 * Restores full window opacity when a PopupHolder's popup closes. It does so only when the
 * holder's context is an Activity, since a plain Context has no window to adjust.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class PopupDismissListener implements
		PopupWindow.OnDismissListener {
	final PopupHolder holder;

	public PopupDismissListener(PopupHolder holder) {
		this.holder = holder;
	}

	public final void onDismiss() {
		if ((this.holder.context instanceof Activity)) {
			Window window = ((Activity) this.holder.context).getWindow();
			WindowManager.LayoutParams params = window
					.getAttributes();
			params.alpha = 1.0F;
			window.setAttributes(params);
		}
	}
}
