/*
 * Supplies rows for the settings popup that DashboardView builds. Each row inflates
 * main_more_setting_item once, and its views are cached in a MoreSettingHolder kept in the row's
 * tag.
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
import speed.booster.fast.cleaner.battery.saver.security.entity.LabeledRange;

/**
 * Each LabeledRange row shows label, titleRes, and iconRes as an image resource.
 */
public final class MoreSettingAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;

	public MoreSettingAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		// Items are cast to LabeledRange, so the list must hold only that type.
		LabeledRange item = (LabeledRange) items.get(position);
		MoreSettingHolder holder;
		// A new row inflates the layout and looks up its three views once. A recycled row takes
		// them from its tag instead.
		if (view == null) {
			holder = new MoreSettingHolder(this, (byte) 0);
			view = inflater.inflate(R.layout.main_more_setting_item, null);
			holder.idText = (TextView) view.findViewById(R.id.actionId);
			holder.titleText = (TextView) view.findViewById(R.id.actionTitle);
			holder.iconView = (ImageView) view.findViewById(R.id.actionIcon);
			holder.idText.setText(item.label);
			holder.titleText.setText(item.titleRes);
			holder.iconView.setImageResource(item.iconRes);
			view.setTag(holder);
		} else {
			// The tag is a MoreSettingHolder only on rows inflated here. All three views are
			// rebound because the row last showed a different position, and any view left unset
			// would keep the old item's text or icon.
			holder = (MoreSettingHolder) view.getTag();
			holder.idText.setText(item.label);
			holder.titleText.setText(item.titleRes);
			holder.iconView.setImageResource(item.iconRes);
		}
		return view;
	}
}
