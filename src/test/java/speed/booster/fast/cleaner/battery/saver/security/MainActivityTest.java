/*
 * Tests the main screen's launch. launch starts MainActivity with the launcher intent and waits
 * until the percentage text is visible, which the tests take as the scan being done.
 * shortcutBroadcasts counts the install-shortcut broadcasts the application has sent. One test
 * checks a first and a repeated launch: the scanned apps, the white-list tip, a single shortcut
 * and a first-launch time that stays the same. The other checks the boosted state right after a
 * recorded clean.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import speed.booster.fast.cleaner.battery.saver.security.prefs.AdTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.EventTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.WhiteListPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The percentage only appears once the scan's threads have reported back, so waitFor keeps
        // the looper moving until then.
        Device.waitFor(() -> main.percentText.getVisibility() == View.VISIBLE);
        return main;
    }

    static long shortcutBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        // All broadcasts sent during the test are counted, so the count builds up across repeated
        // launches.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
    }

    @Test
    public void launchScansRunningAppsAndShowsTheWhiteListTipOnce() {
        Device.install("com.android.phone", true);
        // Of these four processes, the test expects the system app and the white-listed app to be
        // left out, leaving mail and maps, hence the "2" below.
        Device.runApps("com.example.mail", "com.example.maps", "com.android.phone", "com.example.kept");
        WhiteListPrefs.saveWhiteListPackages(RuntimeEnvironment.getApplication(), "com.example.kept");

        MainActivity main = launch();
        assertEquals("2", main.appNumText.getText().toString());
        assertEquals("apps slow down your phone",
                ((TextView) main.findViewById(R.id.appNumDescription)).getText().toString());
        assertEquals(2, main.appGrid.getAdapter().getCount());
        View first = main.appGrid.getChildAt(0);
        assertEquals("mail", ((TextView) first.findViewById(R.id.appName)).getText().toString());
        // mail is pid 1000, so its PSS is 43008 KB, which is 44,040,192 bytes, shown as 44.04 MB.
        assertEquals("44.04 MB", ((TextView) first.findViewById(R.id.appMemory)).getText().toString());
        assertTrue(main.percentText.getText().toString().matches("\\d+%"));
        Device.waitFor(() -> main.tipsHolder != null && main.tipsHolder.popupHolder != null);
        assertTrue(main.tipsHolder.popupHolder.popup.isShowing());
        assertEquals(1, shortcutBroadcasts());
        long firstLaunch = AdTimePrefs.getFirstLaunchTime(main);
        assertTrue(firstLaunch > 0);

        // Clearing the log here means the count of "start " lines covers only the second launch.
        ShadowLog.clear();
        MainActivity again = launch();
        // analytics starts from initUmeng, from initStats and from the init task's thread
        Device.waitFor(() -> ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.startsWith("start ")).count() >= 3);
        // Still one: the second launch sends no new shortcut broadcast.
        assertEquals(1, shortcutBroadcasts());
        assertEquals(firstLaunch, AdTimePrefs.getFirstLaunchTime(again));
        Device.waitFor(() -> again.tipsHolder != null);
        // On the second launch the tips holder exists but no tip popup is created.
        assertEquals(null, again.tipsHolder.popupHolder);
    }

    @Test
    public void launchWithin50SecondsOfACleanShowsTheBoostedState() {
        Device.runApps("com.example.mail");
        // The clean time is recorded just before launch, so the launch falls inside the 50-second
        // window.
        EventTimePrefs.recordCleanTime(RuntimeEnvironment.getApplication());
        MainActivity main = launch();
        assertEquals("100%", main.percentText.getText().toString());
        assertEquals(View.VISIBLE, main.dashboardBase.getVisibility());
        assertEquals(View.VISIBLE, main.cleanResultLayout.getVisibility());
        assertEquals(View.GONE, main.appListContainer.getVisibility());
        assertEquals(main.getString(R.string.boosted), main.oneTapText.getText().toString());
        assertFalse(main.isFinishing());
    }
}
