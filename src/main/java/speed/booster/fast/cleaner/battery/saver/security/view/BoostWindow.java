package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.BoostResultActivity;
import speed.booster.fast.cleaner.battery.saver.security.MainActivity;
import speed.booster.fast.cleaner.battery.saver.security.R;
import speed.booster.fast.cleaner.battery.saver.security.services.BoostAccessibilityService;
import speed.booster.fast.cleaner.battery.saver.security.utils.apps.AppInfo;

/**
 * The boost overlay. MainActivity.startBoost fills the fields, adds rootView to the window
 * manager and registers the three receivers; this class walks through the apps and removes it
 * all again.
 */
public final class BoostWindow {
	public static boolean running;
	/**
	 * The window of the boost in progress, for the static dismiss().
	 */
	private static BoostWindow current;

	public MainActivity activity;
	public float progress;
	public boolean stopped;
	public List<AppInfo> apps = new ArrayList<AppInfo>();
	public int killedCount;
	public int totalCount;
	public int decimalTextSize;
	public WindowManager windowManager;
	public View rootView;
	public ImageView turboBackground;
	public ImageView turbo;
	public RelativeLayout mainLayout;
	public ImageView animatedBackground;
	public ImageView ufoLight;
	public ImageView appIcon;
	public TextView boostingText;
	public WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	public BroadcastReceiver screenReceiver;
	public BroadcastReceiver appKilledReceiver;
	public BroadcastReceiver systemDialogReceiver;

	Context context;
	TextView progressText;
	TextView progressLabel;
	/**
	 * Share of the apps closed so far, 0 to 100. progress follows it a step per tick.
	 */
	float progressPercent;
	private final BoostHandler handler = new BoostHandler(this);

	public static boolean isRunning() {
		return running;
	}

	public static boolean isShowing() {
		return current != null && current.rootView != null;
	}

	/**
	 * Removes the current overlay, if any, without opening the result screen.
	 */
	public static void dismiss() {
		if (current != null) {
			current.remove();
		}
	}

	/**
	 * Makes this the current window and clears what a previous boost left.
	 */
	public final void reset() {
		current = this;
		apps.clear();
		killedCount = 0;
		totalCount = 0;
		progress = 0.0F;
		progressPercent = 0.0F;
	}

	/**
	 * Shows progress in progressLabel, the decimals and the % sign at decimalTextSize.
	 */
	public final void refresh() {
		if (progressLabel == null) {
			return;
		}
		String number = new DecimalFormat("##0.0").format(progress);
		SpannableString text = new SpannableString(number + "%");
		int point = number.length() - 2;
		text.setSpan(new AbsoluteSizeSpan(decimalTextSize), point, text.length(), 0);
		progressLabel.setText(text);
	}

	/**
	 * Moves progress half a point towards progressPercent and asks for the next tick.
	 */
	static void updateProgressTick(BoostWindow window) {
		if (window.stopped || window.progress >= window.progressPercent) {
			return;
		}
		window.progress = Math.min(window.progress + 0.5F, window.progressPercent);
		window.handler.sendEmptyMessage(4);
		window.handler.sendEmptyMessageDelayed(3, 20L);
	}

	/**
	 * Called when the ufo animation ends: the apps are closed from here on.
	 */
	final void startClosing() {
		if (stopped) {
			return;
		}
		context = activity.getApplicationContext();
		progressText = (TextView) rootView.findViewById(R.id.progressText);
		progressLabel = (TextView) rootView.findViewById(R.id.progressLabel);
		refresh();
		openNextApp();
	}

	/**
	 * One app was force-stopped: count it, show the progress and go on.
	 */
	final void onAppKilled() {
		if (stopped) {
			return;
		}
		killedCount++;
		progressPercent = killedCount * 100.0F / totalCount;
		handler.sendEmptyMessage(1);
		handler.removeMessages(3);
		handler.sendEmptyMessage(3);
		openNextApp();
	}

	/**
	 * Opens the details screen of the next app, where the accessibility service presses force
	 * stop. After the last app it opens the result screen and removes the overlay.
	 */
	private void openNextApp() {
		if (killedCount >= totalCount) {
			Intent result = new Intent(context, BoostResultActivity.class);
			result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(result);
			remove();
			return;
		}
		AppInfo app = apps.get(killedCount);
		appIcon.setImageDrawable(app.loadIcon(context));
		Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + app.packageName));
		details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(details);
	}

	/**
	 * Ends the boost: the overlay leaves the window manager, the receivers are unregistered and
	 * the accessibility service goes back to its idle state. Only the first call acts.
	 */
	final void remove() {
		if (stopped) {
			return;
		}
		stopped = true;
		running = false;
		if (current == this) {
			current = null;
		}
		handler.removeCallbacksAndMessages(null);
		BoostAccessibilityService.resetState();
		if (windowManager != null && rootView != null) {
			try {
				windowManager.removeView(rootView);
			} catch (IllegalArgumentException e) {
				// addView failed in startBoost, so there is nothing to remove
				e.printStackTrace();
			}
		}
		Context appContext = activity.getApplicationContext();
		unregister(appContext, screenReceiver);
		unregister(appContext, appKilledReceiver);
		unregister(appContext, systemDialogReceiver);
		screenReceiver = null;
		appKilledReceiver = null;
		systemDialogReceiver = null;
	}

	private static void unregister(Context appContext, BroadcastReceiver receiver) {
		if (receiver != null) {
			appContext.unregisterReceiver(receiver);
		}
	}
}
