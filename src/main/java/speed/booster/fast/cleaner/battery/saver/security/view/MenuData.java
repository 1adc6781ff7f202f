/*
 * Static shared state for the settings menu: MenuItemClickListener reads items by position and
 * passes context to the preference toggles.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.Context;

import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.entity.LabeledRange;

public final class MenuData {
	public static Context context;
	public static List items;
	public static LabeledRange recommendItem;
	public static LabeledRange notifyItem;
	public static LabeledRange privacyItem;
}
