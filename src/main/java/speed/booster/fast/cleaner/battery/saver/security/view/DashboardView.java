/*
 * Builds a wrap-content PopupWindow whose ListView shows the given items through
 * MoreSettingAdapter. Callers reach the list and popup through the public fields to attach
 * listeners, show the popup and dismiss it.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.R;

public final class DashboardView {
	private MoreSettingAdapter adapter;
	private Context context;
	private List items;
	public ListView listView;
	public PopupWindow popup;

	public DashboardView(Activity activity, List items) {
		this.context = activity.getApplicationContext();
		this.items = items;
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.main_more_menu, null);
		this.listView = ((ListView) contentView
				.findViewById(R.id.listViewMenu));
		// The selector is applied only on Honeycomb and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.listView.setSelector(R.color.popup_item_click_bg);
		}
		this.adapter = new MoreSettingAdapter(activity, items);
		this.listView.setAdapter(this.adapter);

		this.popup = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable on older platform versions before outside taps
		// or the back key can dismiss it, so an empty BitmapDrawable is set.
		this.popup.setBackgroundDrawable(new BitmapDrawable());
	}
}
