/*
 * Builds and shows the popup settings menu each time the more button is clicked. Three entries are
 * created fresh on every click and kept in MenuData's static fields, so readers of MenuData see
 * the switch states from the latest click. A DashboardView wraps the list, a MenuItemClickListener
 * handles row taps, and the activity stores the dashboard in its dashboard field. While the popup
 * is open the activity window is dimmed, and a DashboardDismissListener gets the dismiss event.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import speed.booster.fast.cleaner.battery.saver.security.entity.LabeledRange;
import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.view.DashboardDismissListener;
import speed.booster.fast.cleaner.battery.saver.security.view.DashboardView;
import speed.booster.fast.cleaner.battery.saver.security.view.MenuData;
import speed.booster.fast.cleaner.battery.saver.security.view.MenuItemClickListener;

final class MoreMenuClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    MoreMenuClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View v) {
        UmengHelper.trackEvent(this.mainActivity.getApplicationContext(), "Main_btn_more");
        Activity context = this.mainActivity;
        // Build the menu entries
        MenuData.context = context.getApplicationContext();
        ArrayList<LabeledRange> list = new ArrayList<>();
        MenuData.notifyItem = new LabeledRange();
        MenuData.notifyItem.label = "clean_notify";
        MenuData.notifyItem.titleRes = R.string.popup_menu_notify_clean;
        // A stored value of exactly 1 shows the open icon; any other value shows the closed one.
        MenuData.notifyItem.iconRes = SwitchPrefs.getNotifyCleanSwitch(MenuData.context) == 1
                ? R.drawable.main_setting_icon_notify_boost_open
                : R.drawable.main_setting_icon_notify_boost_close;
        list.add(MenuData.notifyItem);
        MenuData.recommendItem = new LabeledRange();
        MenuData.recommendItem.label = "recommand";
        MenuData.recommendItem.titleRes = R.string.popup_menu_notify_recommend;
        MenuData.recommendItem.iconRes = SwitchPrefs.getRecommendSwitch(MenuData.context) == 1
                ? R.drawable.main_setting_icon_notify_open
                : R.drawable.main_setting_icon_notify_close;
        list.add(MenuData.recommendItem);
        MenuData.privacyItem = new LabeledRange();
        MenuData.privacyItem.label = "privacy";
        MenuData.privacyItem.titleRes = R.string.activity_privacy_title;
        MenuData.privacyItem.iconRes = R.drawable.main_setting_icon_privacy;
        list.add(MenuData.privacyItem);
        // Replaced on every click, so it holds the list built just above.
        MenuData.items = list;
        DashboardView dashboard = new DashboardView(context, MenuData.items);
        MenuItemClickListener itemClickListener = new MenuItemClickListener(context, dashboard);
        dashboard.listView.setOnItemClickListener(itemClickListener);
        // Each click replaces the dashboard the activity held before.
        this.mainActivity.dashboard = dashboard;
        // Show the popup below the menu button and dim the window behind it
        DashboardView shown = this.mainActivity.dashboard;
        // Anchored below moreLayout, shifted 5 px left and 10 px down.
        shown.popup.showAsDropDown(this.mainActivity.moreLayout, -5, 10);
        // These two flags are set after the popup is shown, so update() is needed to apply them to
        // the popup already on screen.
        shown.popup.setFocusable(true);
        shown.popup.setOutsideTouchable(true);
        shown.popup.update();
        Window window = this.mainActivity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // An alpha of 0.6 leaves the whole activity window 60% opaque behind the popup; the
        // dismiss listener below is given the activity whose window this changes.
        attributes.alpha = 0.6F;
        window.setAttributes(attributes);
        shown.popup.setOnDismissListener(new DashboardDismissListener(shown, this.mainActivity));
    }
}
