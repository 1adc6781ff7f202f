/*
 * Dispatches UI updates to a BoostWindow by message code. It holds the window only weakly, so a
 * pending message does not keep the window alive. Code 1 rewrites the progress text with the
 * rounded percentage, 4 calls refresh, 3 advances the progress tick, and other codes are ignored.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import speed.booster.fast.cleaner.battery.saver.security.R;

final class BoostHandler extends Handler {
	private WeakReference windowRef;

	public BoostHandler(BoostWindow window) {
		this.windowRef = new WeakReference(window);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (windowRef != null) {
			BoostWindow window = (BoostWindow) windowRef.get();
			// the window may already have been collected
			if (window == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				// Skips the update while either view is still unset.
				if (window.progressText != null && window.progressLabel != null) {
					// The "##0" pattern drops the fraction, so 42.7 is shown as "43".
					String percent = new DecimalFormat("##0").format(window.progressPercent);
					String text = window.context
							.getString(R.string.notification_working_hard_to_clean)
							+ percent + " %";
					window.progressText.setText(text);
				}
				break;
			case 4:
				window.refresh();
				break;
			case 3:
				BoostWindow.updateProgressTick(window);
				break;

			default:
				break;
			}
		}
	}
}
