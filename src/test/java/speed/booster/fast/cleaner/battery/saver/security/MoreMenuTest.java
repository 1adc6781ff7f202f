/*
 * Tests the main screen's "more" popup. openMenu clicks the more button and renders every adapter
 * row into "title=iconResId;", so a single string comparison checks both the labels and the switch
 * icons; menu builds the expected string. tapMenu clicks a row and checks that the popup closed.
 * The test toggles the boost-reminder and recommendation rows, checking SwitchPrefs and the icons
 * after each tap. It then opens the privacy page and drives its WebView's progress bar and
 * back-key handling.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    /** Opens the "more" popup and returns its rows' titles and icons, e.g. "Boost reminder=<icon id>". */
    static String openMenu(MainActivity main) {
        main.findViewById(R.id.more).performClick();
        assertTrue(main.dashboard.popup.isShowing());
        ListView list = main.dashboard.listView;
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, independent of what the
            // ListView has laid out.
            View row = list.getAdapter().getView(i, null, list);
            ImageView icon = row.findViewById(R.id.actionIcon);
            rows.append(((TextView) row.findViewById(R.id.actionTitle)).getText()).append('=')
                    .append(shadowOf(icon.getDrawable()).getCreatedFromResId()).append(';');
        }
        return rows.toString();
    }

    static void tapMenu(MainActivity main, int position) {
        ListView list = main.dashboard.listView;
        // The position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Every tap dismisses the popup, so each later openMenu has to click more again.
        assertFalse(main.dashboard.popup.isShowing());
    }

    /**
     * The rows are expected in a fixed order: boost reminder, recommendations, privacy policy.
     * Only the first two icons change.
     */
    static String menu(int notifyIcon, int recommendIcon) {
        return "Boost reminder=" + notifyIcon + ";Recommendations=" + recommendIcon
                + ";Privacy policy=" + R.drawable.main_setting_icon_privacy + ";";
    }

    static void pressBack(Activity activity) {
        // Both key-down and key-up are sent, so the screen sees a complete back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void menuTogglesTheNotificationSwitchesAndOpensThePrivacyPage() {
        Application app = RuntimeEnvironment.getApplication();
        Device.runApps("com.example.mail");
        MainActivity main = MainActivityTest.launch();
        assertEquals(menu(R.drawable.main_setting_icon_notify_boost_open, R.drawable.main_setting_icon_notify_open),
                openMenu(main));
        // Row 0 toggles: the first tap turns the boost reminder off (0), and the tap further down
        // turns it back on (1), without touching the recommendation switch.
        tapMenu(main, 0);
        assertEquals(0, SwitchPrefs.getNotifyCleanSwitch(app));
        assertEquals(menu(R.drawable.main_setting_icon_notify_boost_close, R.drawable.main_setting_icon_notify_open),
                openMenu(main));
        tapMenu(main, 1);
        assertEquals(0, SwitchPrefs.getRecommendSwitch(app));
        assertEquals(menu(R.drawable.main_setting_icon_notify_boost_close, R.drawable.main_setting_icon_notify_close),
                openMenu(main));
        tapMenu(main, 0);
        assertEquals(1, SwitchPrefs.getNotifyCleanSwitch(app));
        assertEquals(menu(R.drawable.main_setting_icon_notify_boost_open, R.drawable.main_setting_icon_notify_close),
                openMenu(main));

        tapMenu(main, 2);
        // next takes the intent the main screen started and builds PrivacyActivity from it.
        PrivacyActivity privacy = WhiteListTest.next(main, PrivacyActivity.class);
        WebView web = privacy.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(web);
        ProgressBar bar = privacy.findViewById(R.id.myProgressBar);
        assertEquals("http://app-policy.example", shadowWeb.getLastLoadedUrl());
        // No page really loads, so progress is fed to the chrome client by hand: 40 shows the bar
        // at 40, 100 hides it, and a later 10 shows it again.
        shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        shadowWeb.getWebChromeClient().onProgressChanged(web, 10);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // With back history, a back press goes back in the WebView and keeps the screen. Without
        // it, the screen finishes and the go-back count stays at 1.
        shadowWeb.setCanGoBack(true);
        pressBack(privacy);
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(privacy.isFinishing());
        shadowWeb.setCanGoBack(false);
        pressBack(privacy);
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertTrue(privacy.isFinishing());
    }
}
