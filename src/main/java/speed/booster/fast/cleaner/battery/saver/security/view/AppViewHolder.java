/*
 * Caches a WhiteListAdapter row's views and the package it currently shows, so recycled rows are
 * rebound without new view lookups.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class AppViewHolder {
	public ImageView iconView;
	public TextView nameView;
	public CheckBox checkBox;
	public String packageName;
	final WhiteListAdapter adapter;

	public AppViewHolder(WhiteListAdapter adapter) {
		this.adapter = adapter;
	}
}
