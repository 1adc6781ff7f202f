package speed.booster.fast.cleaner.battery.saver.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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

import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdDataStore;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.FacebookAdManager;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;

@RunWith(RobolectricTestRunner.class)
public class BoostResultActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Ads.reset();
    }

    @Test
    public void theSecondPlacementsAdShowsWithItsChoicesViewWhenTheFirstHasNoFill() throws Exception {
        k.serve(AdIdConfig.getR2Id(app), "Booster", "Faster phone", "Open", Ads.png(120, 63), Ads.png(16, 16));
        FacebookAdManager.loadBoostAds(app);
        Device.waitFor(() -> AdDataStore.loadFromFile(app, "fbad_BoostResult") != null);

        BoostResultActivity result = Robolectric.buildActivity(BoostResultActivity.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.adContainer).getVisibility());
        assertEquals("Booster", ((TextView) result.findViewById(R.id.ad_name)).getText().toString());
        assertTrue(((ViewGroup) result.findViewById(R.id.ad_choice_container)).getChildAt(0) instanceof com.facebook.a.b_2);
    }

    @Test
    public void withoutANativeAdTheRBannerShows() {
        AdView.serve(Ads.BANNER);
        BoostResultActivity result = Robolectric.buildActivity(BoostResultActivity.class).setup().get();
        ViewGroup banner = result.findViewById(R.id.fl_admob_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
