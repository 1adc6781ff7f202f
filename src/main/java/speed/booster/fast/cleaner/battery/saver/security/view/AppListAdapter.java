/*
 * Binds a list of AppInfo objects to main_app_icon_item rows, showing each app's icon, name,
 * memory text and package name. The list is kept by reference, so getCount and getView read
 * whatever it holds at the time of each call.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.R;
import speed.booster.fast.cleaner.battery.saver.security.utils.apps.AppInfo;

public final class AppListAdapter extends BaseAdapter {
	List apps;
	Context context;

	public AppListAdapter(Context context, List apps) {
		this.apps = apps;
		this.context = context;
	}

	public final int getCount() {
		return this.apps.size();
	}

	public final Object getItem(int position) {
		return this.apps.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A recycled row is reused as is, and only a null convertView is inflated. All four views
		// are set again below, so nothing from the row's earlier position survives.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.main_app_icon_item, null);
		}
		View iconView = convertView.findViewById(R.id.appIcon);
		View nameView = convertView.findViewById(R.id.appName);
		View memoryView = convertView.findViewById(R.id.appMemory);
		View packageView = convertView.findViewById(R.id.appPackageName);
		// Elements are cast to AppInfo, so the list must hold only AppInfo objects.
		Object app = this.apps.get(position);
		((ImageView) iconView).setImageDrawable(((AppInfo) app)
				.loadIcon(this.context));
		((TextView) nameView).setText(((AppInfo) app).name);
		((TextView) memoryView).setText(((AppInfo) app).memory);
		((TextView) packageView).setText(((AppInfo) app).packageName);
		return convertView;
	}
}
