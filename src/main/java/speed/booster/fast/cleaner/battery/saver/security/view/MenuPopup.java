/*
 * Wraps a PopupWindow over main_more_menu whose rows come from LockerMenuAdapter. Callers use the
 * public popup field to show and dismiss it, as LockerItemClickListener does after a tap, and
 * listView to attach item listeners.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.R;

public final class MenuPopup {
	private LockerMenuAdapter adapter;
	public ListView listView;
	public PopupWindow popup;

	/**
	 * Builds a wrap-content popup that lists items through
	 * LockerMenuAdapter.
	 */
	public MenuPopup(Context context, List items) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.main_more_menu, null);
		this.listView = ((ListView) contentView.findViewById(R.id.listViewMenu));
		this.adapter = new LockerMenuAdapter(context, items);
		this.listView.setAdapter(this.adapter);
		this.popup = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Older PopupWindow versions ignore outside touches and the back key unless a background
		// drawable is set, so the popup could not be closed that way without it.
		this.popup.setBackgroundDrawable(new BitmapDrawable());
	}
}
