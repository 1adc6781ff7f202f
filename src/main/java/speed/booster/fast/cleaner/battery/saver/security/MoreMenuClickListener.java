package speed.booster.fast.cleaner.battery.saver.security;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;

import speed.booster.fast.cleaner.battery.saver.security.entity.LabeledRange;
import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.EventLogger;
import speed.booster.fast.cleaner.battery.saver.security.view.DashboardDismissListener;
import speed.booster.fast.cleaner.battery.saver.security.view.DashboardView;
import speed.booster.fast.cleaner.battery.saver.security.view.MenuData;
import speed.booster.fast.cleaner.battery.saver.security.view.MenuItemClickListener;

final class MoreMenuClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    MoreMenuClickListener(MainActivity this$0) {
        this.mainActivity = this$0;
    }

    /**
     * The menu is rebuilt on every click, so the icons match the current switch states and the
     * static MenuData fields are replaced.
     */
    public void onClick(View v) {
        EventLogger.trackEvent(this.mainActivity.getApplicationContext(), "Main_btn_more");
        MainActivity activity = this.mainActivity;
        Activity context = this.mainActivity;
        // Build the menu entries
        MenuData.context = context.getApplicationContext();
        ArrayList<LabeledRange> list = new ArrayList<>();
        MenuData.cleanNotifyItem = new LabeledRange();
        MenuData.cleanNotifyItem.key = "clean_notify";
        MenuData.cleanNotifyItem.titleRes = R.string.popup_menu_notify_clean;
        // State 1 shows the open icon; any other value shows the closed one.
        MenuData.cleanNotifyItem.iconRes = SwitchPrefs.getCleanNotifyState(MenuData.context) == 1
                ? R.drawable.main_setting_icon_notify_boost_open
                : R.drawable.main_setting_icon_notify_boost_close;
        list.add(MenuData.cleanNotifyItem);
        MenuData.recommendItem = new LabeledRange();
        MenuData.recommendItem.key = "recommand";
        MenuData.recommendItem.titleRes = R.string.popup_menu_notify_recommend;
        MenuData.recommendItem.iconRes = SwitchPrefs.getRecommendNotifyState(MenuData.context) == 1
                ? R.drawable.main_setting_icon_notify_open
                : R.drawable.main_setting_icon_notify_close;
        list.add(MenuData.recommendItem);
        MenuData.privacyItem = new LabeledRange();
        MenuData.privacyItem.key = "privacy";
        MenuData.privacyItem.titleRes = R.string.activity_privacy_title;
        MenuData.privacyItem.iconRes = R.drawable.main_setting_icon_privacy;
        list.add(MenuData.privacyItem);
        MenuData.items = list;
        DashboardView dashboard = new DashboardView(context, MenuData.items);
        MenuItemClickListener itemClickListener = new MenuItemClickListener(context, dashboard);
        dashboard.listView.setOnItemClickListener(itemClickListener);
        activity.dashboardView = dashboard;
        // Show the popup below the menu button and dim the window behind it
        DashboardView shown = this.mainActivity.dashboardView;
        LinearLayout anchor = this.mainActivity.moreLayout;
        Activity owner = this.mainActivity;
        // The offsets shift the popup 5 px left of the anchor and 10 px below it.
        shown.popupWindow.showAsDropDown(anchor, -5, 10);
        shown.popupWindow.setFocusable(true);
        shown.popupWindow.setOutsideTouchable(true);
        // Focus and outside-touch changes made after showing take effect only after update().
        shown.popupWindow.update();
        Window window = owner.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Dims this activity's window to 60% opacity behind the popup.
        attributes.alpha = 0.6F;
        window.setAttributes(attributes);
        shown.popupWindow.setOnDismissListener(new DashboardDismissListener(shown, owner));
    }
}
