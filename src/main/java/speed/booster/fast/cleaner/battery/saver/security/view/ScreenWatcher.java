package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The accessibility tip shown over the settings screen. MainActivityHandler adds tipView to the
 * window manager and fills the fields; the close button (CloseClickListener), a call
 * (CallReceiver), the 10 s timer (TimeoutTask) and MainActivity's resume end it through
 * cancel().
 */
public final class ScreenWatcher {
	public Context context;
	public WindowManager windowManager;
	public View tipView;
	public BroadcastReceiver callReceiver;
	public Timer timer;
	private boolean cancelled;

	/**
	 * Removes the tip, unregisters callReceiver and cancels the timer. Only the first call acts.
	 */
	public final void cancel() {
		if (cancelled) {
			return;
		}
		cancelled = true;
		if (windowManager != null && tipView != null) {
			windowManager.removeView(tipView);
		}
		if (context != null && callReceiver != null) {
			context.unregisterReceiver(callReceiver);
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * The close button of the accessibility tip.
	 */
	public static final class CloseClickListener implements View.OnClickListener {
		final ScreenWatcher watcher;

		public CloseClickListener(ScreenWatcher watcher) {
			this.watcher = watcher;
		}

		@Override
		public final void onClick(View view) {
			watcher.cancel();
		}
	}

	/**
	 * Removes the accessibility tip on an outgoing call or an incoming one ringing.
	 */
	public static final class CallReceiver extends BroadcastReceiver {
		final ScreenWatcher watcher;

		public CallReceiver(ScreenWatcher watcher) {
			this.watcher = watcher;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)
					|| (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)
							&& TelephonyManager.EXTRA_STATE_RINGING.equals(intent
									.getStringExtra(TelephonyManager.EXTRA_STATE)))) {
				watcher.cancel();
			}
		}
	}

	/**
	 * Removes the accessibility tip 10 s after it was shown. The Timer runs this on its own thread,
	 * so the task posts itself to the main looper and removes the tip there.
	 */
	public static final class TimeoutTask extends TimerTask {
		final ScreenWatcher watcher;

		public TimeoutTask(ScreenWatcher watcher) {
			this.watcher = watcher;
		}

		@Override
		public final void run() {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				watcher.cancel();
			} else {
				new Handler(Looper.getMainLooper()).post(this);
			}
		}
	}
}
