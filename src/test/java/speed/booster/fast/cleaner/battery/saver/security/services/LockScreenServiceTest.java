/*
 * Drives LockScreenService with broadcasts under Robolectric. A sticky battery broadcast sets the
 * charging state, and a stored first-launch time sets how long ago MainActivity first ran. A
 * screen-off broadcast then leads the service to start ChargingLockActivity or not. The tests
 * check that the lock screen opens only when plugged in, past RemoteConfig's lock-after-launch
 * delay, with the locker enabled and no lock screen resumed. They also check that power connect
 * and disconnect broadcasts update the texts of an open lock screen.
 */
package speed.booster.fast.cleaner.battery.saver.security.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import speed.booster.fast.cleaner.battery.saver.security.ChargingLockActivity;
import speed.booster.fast.cleaner.battery.saver.security.R;
import speed.booster.fast.cleaner.battery.saver.security.prefs.AdTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A new process: no lock screen has been shown yet. */
    @Before
    public void noLockScreenYet() {
        // These flags are static on the activity, so they are reset before each test instead of
        // depending on which activities earlier tests built.
        ChargingLockActivity.isForeground = false;
        ChargingLockActivity.isResumed = false;
    }

    private void battery(int plugged) {
        // Sticky, so the state is there whether it is sent before the service is created (first
        // test) or after it (second test). Level is 57 of 100, and status follows the plug: 0 is
        // discharging, any plug type is charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged == 0 ? BatteryManager.BATTERY_STATUS_DISCHARGING
                        : BatteryManager.BATTERY_STATUS_CHARGING));
    }

    /** MainActivity recorded the first launch this many seconds ago. */
    private void firstLaunchSecondsAgo(long seconds) {
        // Mode 0 is MODE_PRIVATE. For example, seconds = delay + 60 puts the first launch one
        // minute past the lock-after-launch delay.
        app.getSharedPreferences("action_time", 0).edit()
                .putLong("first_launch_time", System.currentTimeMillis() - seconds * 1000).commit();
    }

    /** The screen goes off; returns the activity the service started, if any. */
    private Intent screenOff() {
        // Earlier records are dropped, so a null result means this screen-off started nothing.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs the receivers the broadcast queued on the main looper before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffWhileChargingOpensTheLockScreen() {
        battery(BatteryManager.BATTERY_PLUGGED_AC);
        firstLaunchSecondsAgo(RemoteConfig.getLockAfterLaunch(app) + 60);
        Robolectric.buildService(LockScreenService.class).create();
        Intent started = screenOff();
        assertEquals(ChargingLockActivity.class.getName(), started.getComponent().getClassName());
        // The service starts the activity from a non-activity context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void locksOnlyWhenChargingEnabledPastTheFirstTermAndNotInFront() {
        Robolectric.buildService(LockScreenService.class).create();
        battery(BatteryManager.BATTERY_PLUGGED_AC);
        // One minute short of the delay, so no lock is expected even while on AC power.
        firstLaunchSecondsAgo(RemoteConfig.getLockAfterLaunch(app) - 60);
        assertNull(screenOff());
        firstLaunchSecondsAgo(RemoteConfig.getLockAfterLaunch(app) + 60);
        // Past the delay now, but discharging, so still no lock.
        battery(0);
        assertNull(screenOff());
        // USB counts as charging like AC, so only the disabled switch blocks the lock here.
        battery(BatteryManager.BATTERY_PLUGGED_USB);
        SwitchPrefs.setChargingLockerDisabled(app, true);
        assertNull(screenOff());
        SwitchPrefs.setChargingLockerDisabled(app, false);
        // setup() resumes the lock screen, and a resumed lock screen blocks starting another.
        ActivityController<ChargingLockActivity> lock = Robolectric.buildActivity(ChargingLockActivity.class).setup();
        assertNull(screenOff());
        // Once paused, the same conditions start the lock screen again.
        lock.pause();
        assertEquals(ChargingLockActivity.class.getName(), screenOff().getComponent().getClassName());
    }

    @Test
    public void powerChangesReachTheOpenLockScreen() {
        battery(BatteryManager.BATTERY_PLUGGED_AC);
        Robolectric.buildService(LockScreenService.class).create();
        // Built while on AC power, so the charging text starts visible.
        ChargingLockActivity lock = Robolectric.buildActivity(ChargingLockActivity.class).setup().get();
        View charging = lock.findViewById(R.id.charging_text);
        View disconnected = lock.findViewById(R.id.charge_disconnected_text);
        assertEquals(View.VISIBLE, charging.getVisibility());
        // The disconnect must swap the two texts on the already open screen, and the connect must
        // swap them back.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, disconnected.getVisibility());
        assertEquals(View.GONE, charging.getVisibility());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, charging.getVisibility());
        assertEquals(View.GONE, disconnected.getVisibility());
    }
}
