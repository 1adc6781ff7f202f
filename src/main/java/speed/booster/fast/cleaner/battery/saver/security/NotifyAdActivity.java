/*
 * Shows one ad on a screen that closes as soon as it leaves the foreground. onCreate first tries
 * the ad session for the P1 id and falls back to the loader removed for the P2 id. If either gives
 * a native ad, its fields fill the popup, with the cached AdDataStore record taking priority;
 * otherwise the banner container is shown with a frame animation and handed to AdPreloader.
 * onDestroy recycles the decoded bitmaps, clears both image views and calls j() then b() on
 * whatever ad is still held.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.a.k;
import com.google.android.gms.ads.AdListener;

import speed.booster.fast.cleaner.battery.saver.security.utils.ImageUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdDataStore;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdLoader;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdPreloader;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.FacebookAdManager;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.init.AppInitializer;
import speed.booster.fast.cleaner.battery.saver.security.view.CustomImageView;

public class NotifyAdActivity extends Activity {
    private CustomImageView adBanner;
    private ImageView adIcon;
    private TextView adTitle;
    private TextView adDescription;
    private Button adInstall;
    /**
     * Ad currently in use. onDestroy calls j() and b() on whatever this holds, so code that
     * replaces it must make the same calls on the old object first, as onCreate does.
     */
    private k fbAd;
    private AdDataStore adData;
    /**
     * Decoded from cached bytes and owned by this activity alone; onDestroy recycles both bitmaps
     * when they are non-null and not yet recycled.
     */
    private Bitmap bannerBitmap;
    private Bitmap iconBitmap;
    private LinearLayout resultPopup;

    FrameLayout adContainer;

    ImageView loadingView,loadingBgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_ad);
        UmengHelper.trackEvent(this, "NotifyAd_Create");
        AppInitializer.initialize(getApplicationContext());
        resultPopup = (LinearLayout) findViewById(R.id.result_popup);
        adContainer = (FrameLayout)findViewById(R.id.fl_admob_banner);
        // Both views are hidden and then the popup is shown again, so the start state is popup
        // visible and banner hidden until the branch below picks one.
        resultPopup.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
        resultPopup.setVisibility(View.VISIBLE);
        // loadFromFile may return null. That is why every later read of adData checks for null.
        adData = AdDataStore.loadFromFile(this,"fbad_Notify");

        // If this gives null, or c() returns false on it, the P2 loader is tried instead.
        fbAd = FacebookAdManager.takeAdSession(AdIdConfig.getP1Id(getApplicationContext()));
        if (fbAd == null || !fbAd.c()) {
            AdLoader loader = FacebookAdManager.removeAdSession(AdIdConfig.getP2Id(getApplicationContext()));
            if (loader != null){
                // The P1 object that will not be used gets the same j() and b() calls that
                // onDestroy makes before the field stops referencing it.
                if (fbAd != null) {
                    fbAd.j();
                    fbAd.b();
                }
                // When loader is null, fbAd keeps the P1 value, which may still be null or fail
                // c(); the test below covers both cases.
                fbAd = loader.nativeAd;
            }
        }
        if (fbAd == null || !fbAd.c()){
            // No native ad available: show the banner container with a loading animation
            resultPopup.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);

            loadingView = (ImageView) findViewById(R.id.iv_ad_loading);
            loadingBgView = (ImageView) findViewById(R.id.iv_ad_loading_bg);

            loadingView.setImageResource(R.drawable.notify_ad_loading);

            // The drawable set on the previous line is expected to be a frame animation; the null
            // check only skips start() if the view has no drawable.
            AnimationDrawable frameAnimation = (AnimationDrawable) loadingView.getDrawable();
            if(frameAnimation != null){
                frameAnimation.start();
            }

            AdListener adListener = new AdListener(){
                @Override
                public void a() {
                    // Only this no-argument callback hides the two loading images. a(int) just
                    // forwards to the superclass, so in that case the animation stays on screen.
                    super.a();
                    loadingView.setVisibility(View.GONE);
                    loadingBgView.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void a(int errorCode) {
                    super.a(errorCode);
                }
            };

            // Placement key "p" selects this screen's ad; the listener above is the only link back
            // to the loading views.
            AdPreloader.show(getApplicationContext(),adContainer,"p",adListener);

        } else {
            resultPopup = (LinearLayout) findViewById(R.id.result_popup);
            // In this branch, tapping the popup is one way out; the other is leaving the screen,
            // which runs onPause.
            resultPopup.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            adBanner = (CustomImageView) findViewById(R.id.ad_banner);
            adIcon = (ImageView) findViewById(R.id.ad_icon);
            adTitle = (TextView) findViewById(R.id.ad_title);
            adDescription = (TextView) findViewById(R.id.ad_description);
            adInstall = (Button) findViewById(R.id.ad_install);

            // Each field prefers the cached record and falls back to fbAd. Images fall back when
            // the byte array is null or empty, or when decoding returns null. Texts fall back when
            // they are null or only whitespace, so a title of "  " trims to "" and f() is used.
            if (adData != null && adData.mainImage != null && adData.mainImage.length != 0) {
                bannerBitmap = ImageUtils.decodeBitmap(adData.mainImage);
                if (bannerBitmap == null) {
                    k.a(fbAd.e(), adBanner);
                } else {
                    adBanner.setImageBitmap(bannerBitmap);
                }
                // Once the bytes are decoded, only the bitmap is kept and the record drops its
                // copy of the array.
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
                adTitle.setText(adData.title);
            } else {
                adTitle.setText(fbAd.f());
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
            // Called only after every image and text has been filled.
            fbAd.a(resultPopup);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that no child view handled, so touches never reach the default
        // Activity handling.
        return true;
    }

    @Override
    protected void onDestroy() {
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
        if (fbAd != null) {
            fbAd.j();
            fbAd.b();
            fbAd = null;
        }
        System.gc();
        super.onDestroy();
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
        // Finishing here means the activity is never resumed. Each return to the front goes
        // through onCreate again and picks a fresh ad.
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
}
