/*
 * Shows the accessibility explanation and wires its two outcomes. The button hands off to
 * OpenAccessibilityClickListener, and any dismissal restores the window alpha through
 * OpenAccessibilityDismissListener.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import speed.booster.fast.cleaner.battery.saver.security.MainActivity;
import speed.booster.fast.cleaner.battery.saver.security.R;

public final class OpenAccessibilityPopup extends PopupWindow {
	private View contentView;
	private Button open;

	/**
	 * Constructing this popup shows it at once. It is full width, anchored at the bottom of
	 * main_activity_layout, and dims the activity to 0.6 alpha.
	 */
	public OpenAccessibilityPopup(MainActivity mainActivity) {
		contentView = LayoutInflater.from(mainActivity).inflate(
				R.layout.main_open_accessible_desc, null);
		open = (Button) contentView.findViewById(R.id.openAccessButton);
		open.setOnClickListener(new OpenAccessibilityClickListener(this,
				mainActivity));
		// Outside touches, focus and a background drawable together let a tap outside or the back
		// key close the popup, which then fires the dismiss listener.
		setOutsideTouchable(true);
		setBackgroundDrawable(new PaintDrawable());
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.popup_to_open_accessibility_anim);
		// main_activity_layout must be in the activity's current layout and attached to the
		// window, because showAtLocation takes its window token from this view.
		View parentView = mainActivity
				.findViewById(R.id.main_activity_layout);
		showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		if (mainActivity instanceof Activity) {
			Window window = mainActivity.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.alpha = .6f;
			window.setAttributes(params);
		}
		// Registered here so that every later dismissal, whether from the button or an outside
		// tap, undoes the dimming above.
		this.setOnDismissListener(new OpenAccessibilityDismissListener(this,
				mainActivity));
	}

}
