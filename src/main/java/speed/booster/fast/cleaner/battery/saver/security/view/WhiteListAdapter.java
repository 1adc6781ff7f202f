/*
 * Lists apps for whitelist selection. Each AppInfo's icon and name go into a
 * white_list_app_icon_item row, and its checkbox is ticked when the package appears in
 * selectedPackages. Rows are recycled through an AppViewHolder kept in the view tag, which also
 * records the package the row now shows.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.R;
import speed.booster.fast.cleaner.battery.saver.security.utils.apps.AppInfo;

public final class WhiteListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List apps;
	private List selectedPackages;

	public WhiteListAdapter(Context context, List apps,
			List selectedPackages) {
		this.apps = apps;
		this.context = context;
		// selectedPackages is kept by reference, so changes made elsewhere appear the next time
		// rows are bound.
		this.selectedPackages = selectedPackages;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.apps.size();
	}

	@Override
	public final Object getItem(int i) {
		return this.apps.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		AppInfo app = (AppInfo) apps.get(position);
		AppViewHolder holder;
		// A new row gets a holder with its views looked up once; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			holder = new AppViewHolder(this);
			convertView = inflater.inflate(
					R.layout.white_list_app_icon_item, null);
			holder.iconView = ((ImageView) convertView
					.findViewById(R.id.appIcon));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.appName));
			holder.checkBox = ((CheckBox) convertView
					.findViewById(R.id.appSelected));
			holder.iconView.setImageDrawable(app.loadIcon(this.context));
			holder.nameView.setText(app.name);
			// The holder's packageName is updated on every bind, so it always names the app at the
			// row's current position.
			holder.packageName = app.packageName;
			// The checked state comes from contains on selectedPackages, so the list must hold
			// package-name strings to match. setChecked also clears state left over from a reused
			// row's earlier app.
			holder.checkBox.setChecked(this.selectedPackages
					.contains(holder.packageName));
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
			// The icon is loaded again on every bind, recycled rows included.
			holder.iconView.setImageDrawable(app.loadIcon(context));
			holder.nameView.setText(app.name);
			holder.packageName = app.packageName;
			holder.checkBox.setChecked(selectedPackages
					.contains(holder.packageName));
		}
		return convertView;
	}
}
