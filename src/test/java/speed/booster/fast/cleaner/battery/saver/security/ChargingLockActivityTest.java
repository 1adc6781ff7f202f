/*
 * Robolectric tests of the lock screen shown while charging: the clock, date and battery readouts
 * that follow sticky battery broadcasts, slide-to-unlock, the settings menu that turns the locker
 * off or hides ads for a day, and the order in which ad placements are tried. Each test sets the
 * battery state before building the activity, which reads the sticky broadcast when it starts.
 * Animations and delayed posts are driven by advancing the main looper, and loads that finish off
 * it are awaited with Device.waitFor.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.a.k;
import com.google.android.gms.ads.AdView;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import speed.booster.fast.cleaner.battery.saver.security.prefs.BatteryHelper;
import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdPreloader;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;

@RunWith(RobolectricTestRunner.class)
public class ChargingLockActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The system's sticky battery broadcast. */
    static void battery(int level, int scale, int status, int plugged) {
        // Sticky, so a receiver the activity registers later still gets this latest state; the
        // percent shown is level over scale, e.g. 57 / 100 gives 57%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    static ChargingLockActivity lockWhileCharging() {
        battery(57, 100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        return Robolectric.buildActivity(ChargingLockActivity.class).setup().get();
    }

    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void drag(View view, float toX) {
        long t = SystemClock.uptimeMillis();
        // Down at x = 10, then a move and an up at toX, all at y = 300 and 50 ms apart, sent
        // through the view's own touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    static void chooseFromSettings(ChargingLockActivity lock, int position) {
        lock.settingsLayout.performClick();
        assertTrue(lock.settingsMenu.popup.isShowing());
        ListView list = lock.settingsMenu.listView;
        // A row view for position is built from the adapter to pass along with the click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Lets the posted work run; the popup must be closed afterwards.
        idle(0);
        assertFalse(lock.settingsMenu.popup.isShowing());
    }

    static String text(ChargingLockActivity lock, int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    /**
     * A new process: Robolectric empties the main looper between tests, which drops the frames
     * NineOldAndroids still waits for on animations a previous test left running.
     */
    @Before
    public void noAnimationsLeft() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void showsTimeDateAndBatteryAndFollowsTheBatteryBroadcasts() {
        ChargingLockActivity lock = lockWhileCharging();
        assertTrue(lock.timeText.getText().toString().matches("\\d\\d:\\d\\d"));
        // The date is letters for the day, two spaces, then two two-digit numbers separated by a
        // slash.
        assertTrue(lock.dateText.getText().toString().matches("\\p{L}+  \\d\\d/\\d\\d"));
        Typeface digits = Typeface.createFromAsset(lock.getAssets(), "fonts/DS-DIGIT.TTF");
        assertEquals(digits, lock.timeText.getTypeface());
        assertEquals(digits, lock.dateText.getTypeface());
        assertEquals(digits, lock.batteryPercentText.getTypeface());
        assertEquals("57%", lock.batteryPercentText.getText().toString());
        assertTrue(lock.batteryPercentText.isShown());
        assertTrue(lock.chargingText.isShown());

        idle(1);
        // One second in, bubble and wave are still rising toward the level, strictly between 5%
        // and 50%; ten more seconds settle both at 57 / 100 = 0.57.
        assertTrue(lock.bubbleView.getHeightProp() > 0.05f && lock.bubbleView.getHeightProp() < 0.5f);
        assertTrue(lock.waveController.waveView.getWaterLevelRatio() > 0.05f
                && lock.waveController.waveView.getWaterLevelRatio() < 0.5f);
        idle(10);
        assertEquals(0.57f, lock.bubbleView.getHeightProp(), 0.001f);
        assertEquals(0.57f, lock.waveController.waveView.getWaterLevelRatio(), 0.001f);

        // Cleared so the check after 61 s proves the clock rewrote the time within a minute.
        lock.timeText.setText("");
        idle(61);
        assertTrue(lock.timeText.getText().toString().matches("\\d\\d:\\d\\d"));

        // Discharging at 30 / 60 gives 50%, the disconnected text, and both levels at 0.5.
        battery(30, 60, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        idle(0);
        assertEquals("50%", lock.batteryPercentText.getText().toString());
        assertTrue(lock.chargeDisconnectedText.isShown());
        assertFalse(lock.chargingText.isShown());
        assertEquals(0.5f, lock.bubbleView.getHeightProp(), 0.001f);
        assertEquals(0.5f, lock.waveController.waterLevel, 0.001f);

        // 60 / 60 gives 100%, and the full status shows the complete text in place of the
        // disconnected one.
        battery(60, 60, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        idle(0);
        assertEquals("100%", lock.batteryPercentText.getText().toString());
        assertTrue(lock.chargeCompleteText.isShown());
        assertFalse(lock.chargeDisconnectedText.isShown());
    }

    @Test
    public void slideUnlocksAndDisablingTheLockerTurnsItOffAndCloses() {
        ChargingLockActivity lock = lockWhileCharging();
        View slide = lock.findViewById(R.id.silding_layout);
        // A 50 px drag (10 to 60) leaves the lock open; a 240 px one (10 to 250) finishes it.
        drag(slide, 60);
        assertFalse(lock.isFinishing());
        drag(slide, 250);
        assertTrue(lock.isFinishing());

        // The next lock opens 3 s after the first, which the analytics event logs in the 0-10s
        // interval bucket.
        idle(3);
        ChargingLockActivity next = lockWhileCharging();
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(log -> log.msg.equals("event BatteryLocker_CreateInterval {interval=0-10s}")));
        assertFalse(SwitchPrefs.isChargingLockerDisabled(next));
        // Menu entry 0 disables the locker and closes the lock screen.
        chooseFromSettings(next, 0);
        assertTrue(SwitchPrefs.isChargingLockerDisabled(next));
        assertTrue(next.isFinishing());
    }

    @Test
    public void nativeAdShowsUntilTheUserRemovesAdsForTheTerm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File png = tmp.newFile("cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 12×6 PNG written to a temporary file and served by file URI as both images,
            // so the cover can be decoded.
            Bitmap.createBitmap(12, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = png.toURI().toString();
        k.serve(AdIdConfig.getB1Id(app), "Title", "Body", "Install", url, url);
        ChargingLockActivity lock = lockWhileCharging();
        Device.waitFor(() -> lock.adContainer.getVisibility() == View.VISIBLE);
        assertEquals("Title", text(lock, R.id.ad_title));
        assertEquals("Body", text(lock, R.id.ad_description));
        assertEquals("Install", text(lock, R.id.ad_install));
        // The native ad takes the place of the banner, which stays hidden.
        assertEquals(View.GONE, lock.admobBannerLayout.getVisibility());
        ImageView cover = (ImageView) lock.findViewById(R.id.ad_banner);
        int width = lock.getResources().getDisplayMetrics().widthPixels
                - 2 * (int) lock.getResources().getDimension(R.dimen.battery_ad_container_margin_left);
        assertEquals(width, cover.getLayoutParams().width);
        // The cover fills the width between both margins in a 1200:628 shape, e.g. 600 px wide
        // gives 600 × 628 / 1200 = 314 px high.
        assertEquals(width * 628 / 1200, cover.getLayoutParams().height);
        Device.waitFor(() -> cover.getDrawable() != null);

        // Entry 1 hides ads for one day: the native ad goes, a toast names the term, and the lock
        // stays open.
        chooseFromSettings(lock, 1);
        assertEquals(View.GONE, lock.adContainer.getVisibility());
        assertEquals("Ads are hidden for 1 day(s)", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());

        // within the term a new lock screen asks for no ad; once it is over, the ad is back
        k.serve(AdIdConfig.getB1Id(app), "Again", "Body", "Install", url, url);
        ChargingLockActivity within = lockWhileCharging();
        idle(1);
        // Within the term neither the native ad nor the banner shows, even though a native ad is
        // served.
        assertEquals(View.GONE, within.adContainer.getVisibility());
        assertEquals(View.GONE, within.admobBannerLayout.getVisibility());
        long removed = app.getSharedPreferences("action_time", 0).getLong("lastUserRemoveAdsTime", 0);
        // Moves the stored removal time back by one day plus 1 ms (86,400,001 ms), just past the
        // term, so the next lock asks for ads again.
        app.getSharedPreferences("action_time", 0).edit().putLong("lastUserRemoveAdsTime", removed - 86400001L).commit();
        assertTrue(BatteryHelper.isRemoveAdsCooldownOver(app));
        ChargingLockActivity after = lockWhileCharging();
        Device.waitFor(() -> after.adContainer.getVisibility() == View.VISIBLE);
        assertEquals("Again", text(after, R.id.ad_title));
    }

    @Test
    public void withoutANativeAdItTriesTheSecondPlacementThenTheBanner() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the b2 placement is served, without images, so the first placement has no fill and
        // the second fills the native container.
        k.serve(AdIdConfig.getB2Id(app), "Second", "Body", "Install", null, null);
        ChargingLockActivity lock = lockWhileCharging();
        Device.waitFor(() -> lock.adContainer.getVisibility() == View.VISIBLE);
        assertEquals("Second", text(lock, R.id.ad_title));

        // a new process: AdPreloader keeps the one banner it preloaded for "b" for the process's life
        Field banners = AdPreloader.class.getDeclaredField("adCache");
        banners.setAccessible(true);
        ((Map<?, ?>) banners.get(null)).clear();
        AdView.serve("ca-app-pub-0000000000000000/0000000000");
        ChargingLockActivity bannerLock = lockWhileCharging();
        Device.waitFor(() -> bannerLock.admobBannerLayout.getVisibility() == View.VISIBLE);
        // The banner sits inside admobBannerLayout while the native container stays hidden.
        assertEquals(1, ((AdView) bannerLock.admobBannerLayout.getChildAt(0)).getChildCount());
        assertEquals(View.GONE, bannerLock.adContainer.getVisibility());
    }
}
