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

/**
 * Shows each AppInfo's icon, name, memory and package name.
 */
public final class AppListAdapter extends BaseAdapter {
	List apps;
	Context context;

	public AppListAdapter(Context paramContext, List paramList) {
		this.apps = paramList;
		this.context = paramContext;
	}

	public final int getCount() {
		return this.apps.size();
	}

	public final Object getItem(int paramInt) {
		return this.apps.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		// Only the row view is reused. All four child views are looked up again, and the icon is
		// reloaded, on every bind, so rows must contain all four ids.
		if (paramView == null) {
			paramView = LayoutInflater.from(this.context).inflate(
					R.layout.main_app_icon_item, null);
		}
		View localView1 = paramView.findViewById(R.id.appIcon);
		View localView2 = paramView.findViewById(R.id.appName);
		View localView3 = paramView.findViewById(R.id.appMemory);
		View localView4 = paramView.findViewById(R.id.appPackageName);
		Object localObject = this.apps.get(paramInt);
		((ImageView) localView1).setImageDrawable(((AppInfo) localObject)
				.loadIcon(this.context));
		((TextView) localView2).setText(((AppInfo) localObject).name);
		((TextView) localView3).setText(((AppInfo) localObject).memory);
		((TextView) localView4).setText(((AppInfo) localObject).packageName);
		return paramView;
	}
}
