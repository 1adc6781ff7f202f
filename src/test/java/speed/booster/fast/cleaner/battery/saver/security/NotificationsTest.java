/*
 * Tests what happens when the phone is unlocked. setUp resets Ads and creates LockScreenService;
 * unlock then sends ACTION_USER_PRESENT. Notification 1 opens NotifyBoostResultActivity and
 * notification 2 opens NotifyAdActivity. opens reads the intent saved in a notification's
 * PendingIntent and checks its target screen. Each test prepares the ads before unlocking, then
 * checks the saved ad data, the notification contents and the screens they open.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import com.facebook.a.k;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.services.LockScreenService;
import speed.booster.fast.cleaner.battery.saver.security.utils.MemoryUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdDataStore;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.FacebookAdManager;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;

/** The notifications the unlock brings, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ads.Freeing.class)
public class NotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Ads.reset();
        // The service is created afresh before each test, and the unlock broadcasts below rely on
        // it being up.
        Robolectric.buildService(LockScreenService.class).create();
    }

    private void unlock() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
    }

    private Notification notification(int id) {
        // The shadow returns null for an id that has not been posted, which the assertNull checks
        // rely on.
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The intent a tap on the notification starts, which must be the screen's. */
    private Intent opens(int id, Class<?> screen) {
        // getSavedIntent recovers the Intent wrapped in the PendingIntent, so the test can start
        // the same screen a tap would.
        Intent intent = shadowOf(notification(id).contentIntent).getSavedIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void touch(Activity activity) {
        // The ACTION_UP at (0,0) goes straight to the activity's onTouchEvent, bypassing view
        // dispatch.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void unlockPostsTheBoostNotificationWhoseScreenFreesMemoryAndShowsTheAd() throws Exception {
        Device.runApps("com.example.mail");
        k.serve(AdIdConfig.getPr1Id(app), "Cleaner", "Frees memory", "Install", Ads.png(120, 63), Ads.png(16, 16));
        unlock();
        Device.waitFor(() -> notification(1) != null);
        // The boost's ad is saved under the file name "fbad_NotifyBoost", with a non-empty main
        // image and icon.
        AdDataStore saved = AdDataStore.loadFromFile(app, "fbad_NotifyBoost");
        assertEquals("Cleaner", saved.title);
        assertTrue(saved.mainImage.length > 0 && saved.iconImage.length > 0);

        // Both counters are zeroed, so the wait further down only passes once the screen's own
        // clean has raised memoryAfter above memoryBefore.
        MemoryUtils.memoryBefore = MemoryUtils.memoryAfter = 0;
        ActivityController<NotifyBoostResultActivity> controller =
                Robolectric.buildActivity(NotifyBoostResultActivity.class, opens(1, NotifyBoostResultActivity.class)).create();
        NotifyBoostResultActivity screen = controller.get();
        // Creating the screen has already cancelled the notification that opened it.
        assertNull(notification(1));
        assertEquals("Cleaner", text(screen, R.id.ad_name));
        // While the memory is still being freed, a touch does not close the screen.
        touch(screen);
        assertFalse(screen.isFinishing());

        Ads.awaitThreads(() -> MemoryUtils.memoryAfter > MemoryUtils.memoryBefore);
        controller.start().resume().visible();
        // mail's 43008 KB from Device is shown as 44.04 MB; after that, a touch finishes the
        // screen.
        assertEquals("44.04 MB", text(screen, R.id.memory_released));
        touch(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unlockPostsTheRecommendationWithTheAdsBigPictureThatOpensTheAdScreen() throws Exception {
        // With the boost reminder off, only the recommendation notification (id 2) is expected.
        SwitchPrefs.disableNotifyClean(app);
        k.serve(AdIdConfig.getP1Id(app), "Game", "Play now", "Get", Ads.png(120, 63), Ads.png(16, 16));
        unlock();
        Device.waitFor(() -> notification(2) != null);
        // the worker thread that posted it ends
        Device.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().endsWith(".NotifyAdRunnable")));
        Notification recommendation = notification(2);
        assertEquals("Game", recommendation.extras.getString(Notification.EXTRA_TITLE));
        // The big picture is the ad's 120-pixel-wide main image.
        assertEquals(120, ((Bitmap) recommendation.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());

        // The saved fields win; an empty one falls back to the live ad.
        AdDataStore saved = AdDataStore.loadFromFile(app, "fbad_Notify");
        saved.title = "Saved game";
        // A blank string counts as empty, so the screen shows the live ad's "Play now".
        saved.description = " ";
        AdDataStore.saveToFile(app, saved, "fbad_Notify");
        ActivityController<NotifyAdActivity> controller =
                Robolectric.buildActivity(NotifyAdActivity.class, opens(2, NotifyAdActivity.class)).setup();
        NotifyAdActivity screen = controller.get();
        assertEquals("Saved game", text(screen, R.id.ad_title));
        assertEquals("Play now", text(screen, R.id.ad_description));
        assertEquals("Get", text(screen, R.id.ad_install));
        ImageView image = screen.findViewById(R.id.ad_banner);
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // While an ad is shown, the banner container stays hidden.
        assertEquals(View.GONE, screen.adContainer.getVisibility());
        // Pausing the screen finishes it.
        controller.pause();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noFillFallsBackToTheSecondPlacementThenOnlyTheBoostToItsBanner() {
        // Only a banner is prepared, so both notifications must make do without an ad of their
        // own.
        AdView.serve(Ads.BANNER);
        unlock();
        Device.waitFor(() -> notification(1) != null);
        // Without an ad, no recommendation notification is posted.
        assertNull(notification(2));

        Intent open = opens(1, NotifyBoostResultActivity.class);
        NotifyBoostResultActivity screen = Robolectric.buildActivity(NotifyBoostResultActivity.class, open).setup().get();
        ViewGroup banner = screen.findViewById(R.id.fl_admob_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's view is the container's first child.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void switchedOffNothingIsAskedFor() {
        SwitchPrefs.disableNotifyClean(app);
        SwitchPrefs.setRecommendSwitch(app, 0);
        unlock();
        // A single idle pass delivers the broadcast; waitFor is not used because nothing is
        // expected to appear.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty ad cache means no ad was requested.
        assertTrue(FacebookAdManager.adCache.isEmpty());
    }

    @Test
    public void adScreenWithoutAnAdShowsTheLoadingAnimationUntilThePBannerLoads() {
        AdView.serve(Ads.BANNER);
        // Built without an intent, so the screen has no ad to show.
        ActivityController<NotifyAdActivity> controller = Robolectric.buildActivity(NotifyAdActivity.class).create();
        NotifyAdActivity screen = controller.get();
        assertEquals(View.GONE, screen.findViewById(R.id.result_popup).getVisibility());
        // After create, the result popup is hidden and the loading animation is already running.
        assertTrue(((AnimationDrawable) screen.loadingView.getDrawable()).isRunning());

        controller.start().resume().visible();
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertEquals(View.VISIBLE, screen.adContainer.getVisibility());
        // The banner is added as the container's last child, and the loading view is hidden once
        // it loads.
        assertTrue(screen.adContainer.getChildAt(screen.adContainer.getChildCount() - 1) instanceof AdView);
    }
}
