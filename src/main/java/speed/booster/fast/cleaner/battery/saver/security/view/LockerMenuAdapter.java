/*
 * Supplies rows for the charging locker menu. Each row inflates charging_locker_item once and is
 * then reused through a LockerMenuHolder stored in its view tag.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.R;
import speed.booster.fast.cleaner.battery.saver.security.entity.LabeledRange;

/**
 * Adapter for the charging locker menu. Each LabeledRange row shows label in actionId and titleRes
 * in actionTitle.
 */
public final class LockerMenuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items;

	public LockerMenuAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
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
		LockerMenuHolder holder;
		// A null view means a new row. The layout is inflated, both TextViews are cached in a
		// holder, and the holder goes into the tag so later rebinding skips findViewById.
		if (view == null) {
			holder = new LockerMenuHolder(this, (byte) 0);
			view = inflater.inflate(R.layout.charging_locker_item, null);
			holder.idText = (TextView) view.findViewById(R.id.actionId);
			holder.titleText = (TextView) view.findViewById(R.id.actionTitle);
			holder.idText.setText(item.label);
			holder.titleText.setText(item.titleRes);
			view.setTag(holder);
		} else {
			// The tag is a LockerMenuHolder only on views this adapter inflated. Both texts are
			// rebound because the row last showed another position.
			holder = (LockerMenuHolder) view.getTag();
			holder.idText.setText(item.label);
			holder.titleText.setText(item.titleRes);
		}
		return view;
	}
}
