/*
 * Runs a memory-boost animation and shows an ad below it. startBoostAnimation starts a background
 * thread that stores available memory before and after InstalledAppsLoader.releaseMemory in
 * MemoryUtils' static fields. It also starts a 4-second rotation whose end callback shows the
 * released-size text built from those fields. The ad is chosen as in the other notify screens,
 * first from the Pr1 id session and then from the Pr2 loader, with cached AdDataStore fields
 * preferred over fbAd's values. The static exitAllowed flag decides whether a touch finishes the
 * screen: onCreate clears it last, and both the animation end and onPause set it again.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.a.k;

import speed.booster.fast.cleaner.battery.saver.security.prefs.EventTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.ImageUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.MemoryUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.NotificationUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdDataStore;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdPreloader;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.FacebookAdManager;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdLoader;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.apps.InstalledAppsLoader;
import speed.booster.fast.cleaner.battery.saver.security.utils.init.AppInitializer;
import speed.booster.fast.cleaner.battery.saver.security.view.CustomImageView;

public class NotifyBoostResultActivity extends Activity {
    private LinearLayout adLayout;
    private FrameLayout adContainer;
    private CustomImageView adBanner;
    private ImageView adIcon;
    private TextView adName;
    private TextView adDescription;
    private Button adInstall;
    private k fbAd;
    private AdDataStore adData;
    private Bitmap bannerBitmap;
    private Bitmap iconBitmap;
    // Touching the screen closes it only while this is set (cleared during the boost animation)
    static boolean exitAllowed = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_boost_result);
        // Removes the notification with id 1 when this screen opens.
        NotificationUtils.cancelNotification(this, 1);
        UmengHelper.trackEvent(this, "NofifyBoost_Create");
        AppInitializer.initialize(getApplicationContext());
        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        adContainer = (FrameLayout)findViewById(R.id.fl_admob_banner);
        // Hiding and then showing adLayout leaves the native-ad layout visible and the banner
        // hidden until the ad branch decides.
        adLayout.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        // The result may be null. Each use below checks adData for null.
        adData = AdDataStore.loadFromFile(this,"fbad_NotifyBoost");

        startBoostAnimation();
        adLayout = (LinearLayout) findViewById(R.id.ad_layout);

        // If the Pr1 session is null or c() returns false on it, the Pr2 loader replaces it. The
        // dropped Pr1 object first gets j() and b().
        fbAd = FacebookAdManager.takeAdSession(AdIdConfig.getPr1Id(getApplicationContext()));
        if (fbAd == null || !fbAd.c()) {
            AdLoader loader = FacebookAdManager.removeAdSession(AdIdConfig.getPr2Id(getApplicationContext()));
            if (loader != null) {
                if (fbAd != null) {
                    fbAd.j();
                    fbAd.b();
                }
                fbAd = loader.nativeAd;
            }
        }
        if(fbAd == null
                || !fbAd.c()){
            adLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            // Key "pr" with a null listener: unlike NotifyAdActivity, nothing here reacts to the
            // banner's callbacks and no loading images are shown.
            AdPreloader.show(getApplicationContext(),adContainer,"pr",null);
        } else {
            adBanner = (CustomImageView) findViewById(R.id.ad_banner);
            adIcon = (ImageView) findViewById(R.id.ad_icon);
            adName = (TextView) findViewById(R.id.ad_name);
            adDescription = (TextView) findViewById(R.id.ad_description);
            adInstall = (Button) findViewById(R.id.ad_install);
            // A cached value wins only when it is usable: a non-empty byte array that decodes to a
            // non-null bitmap, or text that is not blank after trim(). In every other case the
            // matching fbAd getter fills the view.
            if (adData != null && adData.mainImage != null && adData.mainImage.length != 0) {
                bannerBitmap = ImageUtils.decodeBitmap(adData.mainImage);
                if (bannerBitmap == null) {
                    k.a(fbAd.e(), adBanner);
                } else {
                    adBanner.setImageBitmap(bannerBitmap);
                }
                // The record gives up its image bytes after decoding, so only the bitmap field
                // keeps the image.
                adData.mainImage = null;
            } else {
                k.a(fbAd.e(), adBanner);
            }
            if (adData != null && adData.iconImage != null && adData.iconImage.length != 0) {
                iconBitmap = ImageUtils.decodeBitmap(adData.iconImage);
                if (iconBitmap == null) {
                    k.a(fbAd.d(), adIcon);
                } else {
                    adIcon.setImageBitmap(iconBitmap);
                }
                adData.iconImage = null;
            } else {
                k.a(fbAd.d(), adIcon);
            }
            if (adData != null && adData.title != null && !"".equals(adData.title.trim())) {
                adName.setText(adData.title);
            } else {
                adName.setText(fbAd.f());
            }
            if (adData != null && adData.description != null && !"".equals(adData.description.trim())) {
                adDescription.setText(adData.description);
            } else {
                adDescription.setText(fbAd.g());
            }
            if (adData != null && adData.actionText != null && !"".equals(adData.actionText.trim())) {
                adInstall.setText(adData.actionText);
            } else {
                adInstall.setText(fbAd.h());
            }
            // adLayout is passed to a() only after all five views are filled.
            fbAd.a(adLayout);
        }
        // Cleared last in onCreate. The animation-end callback runs later on the main thread, so
        // it cannot run before this line, and touches stay blocked until the rotation finishes.
        exitAllowed = false;
    }

    private void startBoostAnimation() {
        new Thread(new Runnable(){
            @Override
            public void run() {
                // The thread is never joined. getReleasedSizeText in the end callback reads
                // memoryBefore and memoryAfter about 4000 ms later, whatever this thread has
                // written by then.
                MemoryUtils.memoryBefore = MemoryUtils.getAvailableMemory(NotifyBoostResultActivity.this);
                InstalledAppsLoader.releaseMemory(NotifyBoostResultActivity.this);
                MemoryUtils.memoryAfter = MemoryUtils.getAvailableMemory(NotifyBoostResultActivity.this);
            }
        }).start();

        final ImageView cleanIconBg = (ImageView) findViewById(R.id.cleanIconBg);
        final ImageView cleanIconCircle = (ImageView) findViewById(R.id.cleanIconCircle);
        final ImageView cleanFinishedIcon = (ImageView) findViewById(R.id.cleanFinishedIcon);
        final TextView inCleaningText = (TextView) findViewById(R.id.in_cleaning);
        final LinearLayout cleanFinishedText = (LinearLayout) findViewById(R.id.clean_finished_text);
        final TextView memoryReleasedText = (TextView) findViewById(R.id.memory_released);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.boosting_machine_rotating);
        // Replaces the duration set in the animation resource. The interpolator starts slowly,
        // speeds up through the middle and slows again at the end.
        anim.setDuration(4000L);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // End state: the spinning icon and the "in cleaning" text are hidden, and the
                // finished icon and the released-memory text are shown.
                cleanIconBg.setVisibility(View.GONE);
                cleanIconCircle.setVisibility(View.GONE);
                inCleaningText.setVisibility(View.GONE);
                memoryReleasedText.setText(MemoryUtils.getReleasedSizeText(NotifyBoostResultActivity.this));
                cleanFinishedText.setVisibility(View.VISIBLE);
                cleanFinishedIcon.setVisibility(View.VISIBLE);
                // From here on, a touch anywhere that no view handles closes the screen.
                exitAllowed = true;
                // The clean time is written only when isCleanTimeOver returns true; otherwise the
                // stored time is left unchanged.
                if (EventTimePrefs.isCleanTimeOver(getApplicationContext())) {
                    EventTimePrefs.recordCleanTime(getApplicationContext());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        cleanIconCircle.startAnimation(anim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always consumes the touch, but finishes only once exitAllowed is set.
        if (exitAllowed) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bitmaps are recycled only if they were decoded and are not already recycled; after that,
        // the views are cleared of their images.
        if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        ImageUtils.clearImage(adBanner);
        ImageUtils.clearImage(adIcon);
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengHelper.onPause(this);
        // The flag is static, so without this it would stay false when the screen is left
        // mid-animation, before the end callback has set it.
        exitAllowed = true;
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reports the shared static flag, not the state of any one instance.
     */
    public static boolean isExitAllowed() {
        return exitAllowed;
    }
}
