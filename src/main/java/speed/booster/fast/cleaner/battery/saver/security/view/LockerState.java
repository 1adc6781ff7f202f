/*
 * Static shared state for the locker menu; LockerItemClickListener reads items by tapped position.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.entity.LabeledRange;

public final class LockerState {
	public static List items;
	public static LabeledRange disableLockerItem;
	public static LabeledRange removeAdsItem;
}
