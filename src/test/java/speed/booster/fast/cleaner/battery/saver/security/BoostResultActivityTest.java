/*
 * Robolectric tests of the screen shown after a boost: which ad fills it, the freed-memory text,
 * and whether it offers the charging locker or a five-star rating. Ads are served before the
 * activity is built, because the activity uses what is already loaded or cached when it sets up.
 * The third test builds two result screens in a row, so the locker switch turned on in the first
 * decides what the second shows.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.a.k;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import speed.booster.fast.cleaner.battery.saver.security.prefs.EventTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.MemoryUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdDataStore;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.FacebookAdManager;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;

@RunWith(RobolectricTestRunner.class)
public class BoostResultActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Ads.reset() runs before each test, so every ad a test relies on is served inside that
        // test.
        Ads.reset();
    }

    @Test
    public void theSecondPlacementsAdShowsWithItsChoicesViewWhenTheFirstHasNoFill() throws Exception {
        // Only the R2 placement is served, so the first boost placement gets no fill and the
        // second supplies the name "Booster" checked below.
        k.serve(AdIdConfig.getR2Id(app), "Booster", "Faster phone", "Open", Ads.png(120, 63), Ads.png(16, 16));
        FacebookAdManager.loadBoostAds(app);
        // Waits until the loaded ad is stored under "fbad_BoostResult"; an activity built before
        // that would find nothing stored.
        Device.waitFor(() -> AdDataStore.loadFromFile(app, "fbad_BoostResult") != null);

        BoostResultActivity result = Robolectric.buildActivity(BoostResultActivity.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.adContainer).getVisibility());
        assertEquals("Booster", ((TextView) result.findViewById(R.id.ad_name)).getText().toString());
        // The choices container's first child must be the native ad library's choices view, added
        // when the ad is bound to the layout.
        assertTrue(((ViewGroup) result.findViewById(R.id.ad_choice_container)).getChildAt(0) instanceof com.facebook.a.b_2);
    }

    @Test
    public void withoutANativeAdTheRBannerShows() {
        // No native ad is served here, so the screen falls back to the banner placed in
        // fl_admob_banner.
        AdView.serve(Ads.BANNER);
        BoostResultActivity result = Robolectric.buildActivity(BoostResultActivity.class).setup().get();
        ViewGroup banner = result.findViewById(R.id.fl_admob_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void lockerTipWhileItIsOffFiveStarsWithTheStoreAndBackReturnsHome() {
        Device.runApps();
        // more memory was free before the boost than after it: nothing released, never less
        MemoryUtils.memoryBefore = 2000L * 1024 * 1024;
        // With the locker off, the screen offers the locker tip instead of the rating card.
        SwitchPrefs.setChargingLockerDisabled(app, true);
        BoostResultActivity result = Robolectric.buildActivity(BoostResultActivity.class).setup().get();
        assertEquals("0 B", ((TextView) result.findViewById(R.id.memory_released)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.five_star_rate).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.open_battery_tip).getVisibility());

        // One click turns the locker on, hides the button, and reports the same summary string
        // both in the tip text and in a toast.
        result.openBatteryButton.performClick();
        String on = result.getString(R.string.result_screen_save_on_summery);
        assertFalse(SwitchPrefs.isChargingLockerDisabled(app));
        assertEquals(View.GONE, result.openBatteryButton.getVisibility());
        assertEquals(on, result.openBatteryTipText.getText().toString());
        assertEquals(on, ShadowToast.getTextOfLatestToast());

        // Read before the back press so it bounds the clean time the press stores.
        long pressed = System.currentTimeMillis();
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(result.isFinishing());
        long clean = EventTimePrefs.getCleanTime(app);
        // Back stores a clean time 47 s before the press: for a press at T, it must lie between T
        // − 47000 and the current time minus 47000 ms.
        assertTrue(clean >= pressed - 47000 && clean <= System.currentTimeMillis() - 47000);

        // the next result screen: the locker is on now, and the Play Store is installed
        Device.install("com.android.vending", true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        result = Robolectric.buildActivity(BoostResultActivity.class).setup().get();
        // The locker is now on from the first screen's click, so the tip is hidden and the rating
        // card is shown.
        assertEquals(View.GONE, result.findViewById(R.id.open_battery_tip).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.five_star_rate).getVisibility());
        result.findViewById(R.id.five_star_rate_btn).performClick();
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(market.getData(), opened.getData());
    }
}
