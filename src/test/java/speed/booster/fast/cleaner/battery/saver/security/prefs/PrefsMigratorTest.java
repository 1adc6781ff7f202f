/*
 * Checks that launching MainActivity moves settings from older preference files into SwitchPrefs
 * and WhiteListPrefs, empties the old whitelist and locker files, and does this only once. Values
 * written through the new API after the first launch must survive a second launch. launch() starts
 * the app as the launcher would and reports whether the charging-lock row shows, which the tests
 * use as the visible sign of the locker switch.
 */
package speed.booster.fast.cleaner.battery.saver.security.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import speed.booster.fast.cleaner.battery.saver.security.MainActivity;
import speed.booster.fast.cleaner.battery.saver.security.R;

@RunWith(RobolectricTestRunner.class)
public class PrefsMigratorTest {

    /**
     * Robolectric resets the application between tests, so each test starts with empty preference
     * files.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app from the launcher; returns whether the main screen shows the charging-lock row. */
    static boolean launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs whatever startup posted to the main looper, so the row is read after startup work
        // has finished.
        shadowOf(Looper.getMainLooper()).idle();
        // The asserts pair this with the locker switch: visible (true) goes with
        // isChargingLockerDisabled true, and hidden with false.
        return main.findViewById(R.id.ll_open_battery_screen).getVisibility() == View.VISIBLE;
    }

    @Test
    public void legacySettingsMoveAtStartOnce() {
        // Legacy values are 1 for a disabled locker and 0 for both notification switches. commit()
        // writes synchronously, so they are stored before launch.
        app.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE).edit()
                .putInt("b_l_disable_locker", 1).putInt("sp_field_switch_notify_clean", 0)
                .putInt("sp_field_switch_notify_recommend", 0).commit();
        app.getSharedPreferences("switches", Context.MODE_PRIVATE).edit().putInt("mi_r", 0).commit();
        // The old whitelist is one semicolon-separated string, expected back as two entries.
        app.getSharedPreferences("sp_white_list", Context.MODE_PRIVATE).edit()
                .putString("sp_field_packages", "com.example.a;com.example.b").commit();

        assertTrue(launch());
        assertTrue(SwitchPrefs.isChargingLockerDisabled(app));
        assertEquals(0, SwitchPrefs.getNotifyCleanSwitch(app));
        assertEquals(0, SwitchPrefs.getRecommendSwitch(app));
        assertArrayEquals(new String[]{"com.example.a", "com.example.b"}, WhiteListPrefs.getWhiteListPackages(app));
        // Both old files must be empty afterwards, so a later launch has nothing left to migrate.
        assertTrue(app.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("sp_white_list", Context.MODE_PRIVATE).getAll().isEmpty());

        // Opposite values are written through the new API. The toggles turn 0 into 1, and the
        // second launch must keep them rather than restore the legacy ones.
        SwitchPrefs.setChargingLockerDisabled(app, false);
        SwitchPrefs.toggleNotifyClean(app);
        SwitchPrefs.toggleRecommend(app);
        WhiteListPrefs.saveWhiteListPackages(app, "com.example.c");
        assertFalse(launch());
        assertFalse(SwitchPrefs.isChargingLockerDisabled(app));
        assertEquals(1, SwitchPrefs.getNotifyCleanSwitch(app));
        assertEquals(1, SwitchPrefs.getRecommendSwitch(app));
        assertArrayEquals(new String[]{"com.example.c"}, WhiteListPrefs.getWhiteListPackages(app));
    }

    @Test
    public void legacyIntChargingLockerFlagBecomesTheSwitch() {
        // An int 1 under this key in the switches file must read as a disabled locker.
        app.getSharedPreferences("switches", Context.MODE_PRIVATE).edit()
                .putInt("chargingLockerDisabled", 1).commit();
        assertTrue(launch());
        assertTrue(SwitchPrefs.isChargingLockerDisabled(app));
        // A second launch still shows the row, so the converted flag survives repeated startups.
        assertTrue(launch());
    }
}
