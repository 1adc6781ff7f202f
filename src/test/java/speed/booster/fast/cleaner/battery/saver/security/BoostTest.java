/*
 * Robolectric tests of a whole boost: the main screen's boost button, the popup that guides to
 * accessibility settings, the overlay window that shows progress, and the accessibility service
 * that clicks Force stop and OK on each app's details screen before the result screen starts.
 * Settings screens are built with SettingsScreen and fed to the connected service as window
 * events, so each step is checked through the node clicks and global actions the service
 * performed. Boost state is held in statics of BoostWindow and BoostAccessibilityService, so a
 * teardown after every test dismisses the window and resets the service. Receivers the boost
 * registers are checked through the application shadow to be gone once it ends.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import static android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED;
import static android.telephony.TelephonyManager.EXTRA_STATE;
import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import speed.booster.fast.cleaner.battery.saver.security.services.BoostAccessibilityService;
import speed.booster.fast.cleaner.battery.saver.security.services.SettingsScreen;
import speed.booster.fast.cleaner.battery.saver.security.view.BoostWindow;
import speed.booster.fast.cleaner.battery.saver.security.view.OpenAccessibilityPopup;

@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    private static final String SETTINGS = "com.android.settings";
    private static final String FORCE_STOP = "com.android.settings:id/force_stop_button";
    private static final String RESTART = "com.nevergiveup.doit.restart";
    private static final List<Integer> CLICKED = Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK);
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void endBoost() {
        // These statics survive between tests in the same process; without this, a running boost
        // or a connected flag from one test would carry into the next.
        BoostWindow.dismiss();
        BoostAccessibilityService.isConnected = false;
        BoostAccessibilityService.resetState();
    }

    /** The shown window (overlay, popup or tip) holding the view with this id, or null. */
    static View window(int id) {
        // Scans every root view the window manager holds, so it finds overlays added through
        // WindowManager as well as popups.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, so delayed posts can
        // be timed to the millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Launches and waits for the white-list tip too, whose delayed message would reach the next test's activity. */
    private static MainActivity launch() {
        MainActivity main = MainActivityTest.launch();
        Device.waitFor(() -> main.tipsHolder != null);
        return main;
    }

    private BoostAccessibilityService enableService() {
        // Lists the service as package/class in the secure setting enabled_accessibility_services
        // before connecting, so the app sees it as enabled.
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                app.getPackageName() + "/" + BoostAccessibilityService.class.getName());
        return SettingsScreen.connect();
    }

    private boolean listens(String action) {
        // True while any receiver registered on the application matches the action; used to prove
        // a receiver was unregistered.
        return shadowOf(app).hasReceiverForIntent(new Intent(action));
    }

    private static Intent call(String state) {
        // A phone-state broadcast carrying the given call state, such as ringing, off-hook or
        // idle.
        return new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, state);
    }

    @Test
    public void boostWithTheServiceOffGuidesToItsSettingsAndBoostsOnceItConnects() {
        Device.runApps("com.example.mail");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Device.waitFor(() -> main.tipsHolder != null);
        // With the service off, the boost button shows the guide popup rather than starting a
        // boost.
        main.waterButton.performClick();
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        assertTrue(guide instanceof OpenAccessibilityPopup && guide.isShowing());
        assertFalse(BoostWindow.isRunning());

        // The guide closes and accessibility settings open for a result; the tip with the close
        // button follows 600 ms later: absent after 599 ms, present after one more.
        guide.getContentView().findViewById(R.id.openAccessButton).performClick();
        assertFalse(guide.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
        assertEquals(213, settings.requestCode);
        idle(599);
        assertNull(window(R.id.close));
        idle(1);
        assertNotNull(window(R.id.close));

        // Android hands a registered receiver the context it registered on (the activity); Robolectric
        // hands the sender's, on which no activity starts: so the test delivers the service's broadcast.
        BroadcastReceiver restart = shadowOf(app).getReceiversForIntent(new Intent(RESTART)).get(0);
        // Unregistered around connect so Robolectric does not itself deliver the broadcast with
        // the application context; it is registered again and then called by hand with the
        // activity.
        main.unregisterReceiver(restart);
        SettingsScreen.connect();
        main.registerReceiver(restart, new IntentFilter(RESTART));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent restartIntent = sent.get(sent.size() - 1);
        assertEquals(RESTART, restartIntent.getAction());
        assertEquals(app.getPackageName(), restartIntent.getPackage());
        restart.onReceive(main, restartIntent);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Once the restart reaches the activity, the main screen is started again and the boost
        // runs with its progress overlay.
        assertTrue(BoostWindow.isRunning());
        assertNotNull(window(R.id.progressLabel));

        // Destroying the activity must also unregister the restart receiver.
        controller.pause().stop().destroy();
        assertFalse(listens(RESTART));
    }

    @Test
    public void theSettingsTipGoesOnItsCloseButtonACallOrAfterTenSeconds() throws InterruptedException {
        Device.runApps("com.example.mail");
        launch();
        // The handler message puts up the settings tip; its close button removes it and
        // unregisters the phone-state receiver the tip added.
        MainActivity.getMainHandler().sendEmptyMessage(7);
        idle(0);
        window(R.id.close).findViewById(R.id.close).performClick();
        idle(0);
        assertNull(window(R.id.close));
        assertFalse(listens(ACTION_PHONE_STATE_CHANGED));

        MainActivity.getMainHandler().sendEmptyMessage(7);
        // An idle call state leaves the tip in place; a ringing one removes it.
        app.sendBroadcast(call(TelephonyManager.EXTRA_STATE_IDLE));
        idle(0);
        assertNotNull(window(R.id.close));
        app.sendBroadcast(call(TelephonyManager.EXTRA_STATE_RINGING));
        idle(0);
        assertNull(window(R.id.close));

        MainActivity.getMainHandler().sendEmptyMessage(7);
        idle(0);
        long shown = System.currentTimeMillis();
        // Polls in real time, 100 ms per step, for up to 12 s; the tip must leave between 9.9 and
        // 12 s after it showed, about ten seconds with room for the poll step.
        while (window(R.id.close) != null && System.currentTimeMillis() - shown < 12000) {
            Thread.sleep(100);
            idle(0);
        }
        long gone = System.currentTimeMillis() - shown;
        assertTrue("tip left after " + gone + " ms", gone >= 9900 && gone < 12000);
        assertFalse(listens(ACTION_PHONE_STATE_CHANGED));
    }

    @Test
    public void boostForceStopsEachAppLeftInTheGridThenShowsTheResult() {
        BoostAccessibilityService service = enableService();
        Device.runApps("com.example.mail", "com.example.maps", "com.example.music");
        MainActivity main = launch();
        // Clicking the first grid item takes mail out of the boost, leaving maps and music, so
        // maps' details screen opens first, 1.5 s after the button.
        main.appGrid.performItemClick(main.appGrid.getChildAt(0), 0, 0);
        main.waterButton.performClick();
        View overlay = window(R.id.progressLabel);
        idle(1500);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.maps", details.getDataString());

        SettingsScreen screen = new SettingsScreen(1);
        // The details window is announced, then its content changes with Force stop enabled; the
        // service clicks it exactly once.
        screen.show(service, SETTINGS, TYPE_WINDOW_STATE_CHANGED);
        AccessibilityNodeInfo forceStop = screen.button(FORCE_STOP, "Force stop", true);
        screen.show(service, SETTINGS, TYPE_WINDOW_CONTENT_CHANGED);
        assertEquals(CLICKED, shadowOf(forceStop).getPerformedActions());
        SettingsScreen dialog = new SettingsScreen(2);
        AccessibilityNodeInfo ok = dialog.row("OK");
        // The confirm dialog arrives as a new window; the service clicks OK and then performs a
        // single global back.
        dialog.show(service, SETTINGS, TYPE_WINDOW_STATE_CHANGED);
        assertEquals(CLICKED, shadowOf(ok).getPerformedActions());
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        // A content change on the details window after back must not click Force stop again; its
        // click list stays at one.
        screen.show(service, SETTINGS, TYPE_WINDOW_CONTENT_CHANGED);
        // the dialog closes: the details window regains focus and is announced again, its button off now
        forceStop.setEnabled(false);
        // With Force stop now disabled, the service counts maps as stopped and moves on rather
        // than clicking.
        screen.show(service, SETTINGS, TYPE_WINDOW_STATE_CHANGED);
        assertEquals(CLICKED, shadowOf(forceStop).getPerformedActions());
        idle(3000);
        // One of the two apps is done: 1 / 2 gives "50 %" in the text and "50.0%" in the label,
        // and music's details screen opens next.
        assertEquals("Boosting… 50 %", ((TextView) overlay.findViewById(R.id.progressText)).getText().toString());
        assertEquals("50.0%", ((TextView) overlay.findViewById(R.id.progressLabel)).getText().toString());
        assertEquals("package:com.example.music", shadowOf(app).getNextStartedActivity().getDataString());

        // the last app is stopped already: its button is off, so it only counts
        SettingsScreen stopped = new SettingsScreen(3);
        stopped.button(FORCE_STOP, "Force stop", false);
        // The disabled button finishes the last app and ends the boost: the result screen starts,
        // the overlay is removed and the three receivers are unregistered.
        stopped.show(service, SETTINGS, TYPE_WINDOW_STATE_CHANGED);
        idle(0);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(BoostResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(BoostWindow.isRunning());
        assertFalse(overlay.isAttachedToWindow());
        assertFalse(listens("com.nevergiveup.doit.appkilled"));
        assertFalse(listens(Intent.ACTION_SCREEN_OFF));
        assertFalse(listens(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // the result screen shows what the boost freed: 100 MiB more available than before it
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1000L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        BoostResultActivity shown = Robolectric.buildActivity(BoostResultActivity.class, result).setup().get();
        // 100 MiB is 104,857,600 bytes, which the screen shows in decimal megabytes, rounded to
        // "105 MB".
        assertEquals("105 MB", ((TextView) shown.findViewById(R.id.memory_released)).getText().toString());
    }

    @Test
    public void closeScreenOffACallOrTheHomeKeyStopTheBoostAndNothingLeftSaysSo() {
        BoostAccessibilityService service = enableService();
        Device.runApps("com.example.mail");
        MainActivity main = launch();
        // null stands for the overlay's close button; each of the other four broadcasts ends a
        // running boost on its own.
        Intent[] stops = {null, new Intent(Intent.ACTION_SCREEN_OFF), call(TelephonyManager.EXTRA_STATE_RINGING),
                call(TelephonyManager.EXTRA_STATE_OFFHOOK),
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")};
        for (Intent stop : stops) {
            main.waterButton.performClick();
            View overlay = window(R.id.progressLabel);
            idle(1500);
            assertEquals("package:com.example.mail", shadowOf(app).getNextStartedActivity().getDataString());
            // Screen on, an idle call and the "recentapps" reason must not stop the boost; the
            // overlay is still attached after them.
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            app.sendBroadcast(call(TelephonyManager.EXTRA_STATE_IDLE));
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
            idle(0);
            assertTrue(overlay.isAttachedToWindow());
            if (stop == null) {
                overlay.findViewById(R.id.closePopup).performClick();
            } else {
                app.sendBroadcast(stop);
            }
            idle(0);
            assertFalse(BoostWindow.isRunning());
            assertFalse(overlay.isAttachedToWindow());
            assertFalse(listens("com.nevergiveup.doit.appkilled"));
            assertFalse(listens(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            // Once stopped, the service leaves details screens alone: no click, and no further
            // details screen is started.
            SettingsScreen screen = new SettingsScreen(1);
            AccessibilityNodeInfo forceStop = screen.button(FORCE_STOP, "Force stop", true);
            screen.show(service, SETTINGS, TYPE_WINDOW_STATE_CHANGED);
            assertEquals(Collections.emptyList(), shadowOf(forceStop).getPerformedActions());
            assertNull(shadowOf(app).getNextStartedActivity());
        }

        // Deselecting the only app leaves nothing to boost, so only a toast appears, with no
        // overlay and no boost.
        main.appGrid.performItemClick(main.appGrid.getChildAt(0), 0, 0);
        main.waterButton.performClick();
        assertEquals(main.getString(R.string.no_app_to_boost_text), ShadowToast.getTextOfLatestToast());
        assertFalse(BoostWindow.isRunning());
        assertNull(window(R.id.progressLabel));
        // nothing was boosted: the details screen the user opens next keeps its app
        SettingsScreen next = new SettingsScreen(2);
        AccessibilityNodeInfo nextForceStop = next.button(FORCE_STOP, "Force stop", true);
        next.show(service, SETTINGS, TYPE_WINDOW_STATE_CHANGED);
        assertEquals(Collections.emptyList(), shadowOf(nextForceStop).getPerformedActions());
    }

    @Test
    public void anOverlayTheSystemRefusesEndsTheBoostBeforeAnythingListens() {
        BoostAccessibilityService service = enableService();
        Device.runApps("com.example.mail");
        MainActivity main = launch();
        WindowManager windows = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        // Wraps the real window manager in a proxy whose addView throws BadTokenException; every
        // other call is forwarded, and the real exception is unwrapped from
        // InvocationTargetException so callers see it as thrown.
        shadowOf(app).setSystemService(Application.WINDOW_SERVICE, Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addView")) {
                        throw new WindowManager.BadTokenException("permission denied for window type 2005");
                    }
                    try {
                        return method.invoke(windows, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
        // The overlay cannot be added, so the boost must end at once, with no receivers registered
        // and no Force stop clicked.
        main.waterButton.performClick();
        assertFalse(BoostWindow.isRunning());
        assertFalse(listens(Intent.ACTION_SCREEN_OFF));
        assertFalse(listens("com.nevergiveup.doit.appkilled"));
        SettingsScreen screen = new SettingsScreen(1);
        AccessibilityNodeInfo forceStop = screen.button(FORCE_STOP, "Force stop", true);
        screen.show(service, SETTINGS, TYPE_WINDOW_STATE_CHANGED);
        assertEquals(Collections.emptyList(), shadowOf(forceStop).getPerformedActions());
    }

    private static void back(MainActivity main) {
        // A full back press: key down, then key up.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheMainScreenButNotDuringABoost() throws InterruptedException {
        Device.runApps("com.example.mail");
        MainActivity main = launch();
        back(main);
        // The first back only toasts; after 2.1 s that window has passed, so the next back toasts
        // again (count 2), and a third back right after finishes the screen.
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(2100);
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());

        enableService();
        MainActivity boosting = launch();
        boosting.waterButton.performClick();
        assertTrue(BoostWindow.isRunning());
        // During a boost a single back finishes the screen with no extra toast, the count staying
        // at 2.
        back(boosting);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(boosting.isFinishing());
    }
}
