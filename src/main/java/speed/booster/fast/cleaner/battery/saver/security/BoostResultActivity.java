/*
 * Shows the result screen after a memory release: the amount freed, an ad slot, an optional prompt
 * to re-enable the charging locker, and a rating prompt when the package com.android.vending is
 * installed. onCreate picks one native ad object from two stored sessions. It fills that ad's
 * views from a cached AdDataStore where the store has data and from the ad object otherwise, and
 * hands the banner frame to AdPreloader when no usable native ad exists. Both the on-screen back
 * button and system back call recordCleanTime and then returnToHome. onDestroy recycles the
 * bitmaps decoded here and clears the image views.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.a.k;

import speed.booster.fast.cleaner.battery.saver.security.prefs.EventTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.AdReleaser;
import speed.booster.fast.cleaner.battery.saver.security.utils.ImageUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.MarketUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.MemoryUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.PackageListHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.ToastUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdDataStore;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdLoader;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdPreloader;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.FacebookAdManager;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.view.BoostWindow;
import speed.booster.fast.cleaner.battery.saver.security.view.CustomImageView;

public class BoostResultActivity extends Activity {

    /**
     * 内部 banner 广告
     */
    private LinearLayout adContainer;
    private LinearLayout adChoiceContainer;
    private CustomImageView adBannerView;
    private ImageView adIconView;
    private TextView adTitleView;
    private TextView adDescriptionView;
    private Button adInstallButton;
    /**
     * Set only from the cached store's image bytes, unlike images set through k.a; owned by this
     * activity and recycled in onDestroy.
     */
    private Bitmap bannerBitmap;
    private Bitmap iconBitmap;
    private FrameLayout admobBannerLayout;

    private FrameLayout fiveStarRateLayout;
    private TextView fiveStarRateButton;
    private CustomImageView fiveStarBackground;

    /**
     * Static, so it is shared by every instance of this activity; each onCreate overwrites it with
     * a fresh load from the fbad_BoostResult file, and its image byte arrays are nulled once used.
     */
    private static AdDataStore adDataStore;

    /**
     * The single native ad object this screen shows, taken from the R1 session first and from the
     * R2 loader second.
     */
    private k nativeAd;


    private LinearLayout openBatteryTipLayout;
    TextView openBatteryTipText;
    TextView openBatteryButton;
    private TextView memoryReleasedText;
    private FrameLayout adPlaceholder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_result);

        UmengHelper.trackEvent(this, "BoostResult_Create");

        adContainer = (LinearLayout) findViewById(R.id.adContainer);
        // Both ad areas start hidden; the branch below sets adContainer visible only when a usable
        // native ad and a store both exist.
        adContainer.setVisibility(View.GONE);
        admobBannerLayout = (FrameLayout) findViewById(R.id.fl_admob_banner);
        admobBannerLayout.setVisibility(View.GONE);

        adContainer = (LinearLayout) findViewById(R.id.adContainer);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        adDataStore = AdDataStore.loadFromFile(this, "fbad_BoostResult");
        nativeAd = FacebookAdManager.takeAdSession(AdIdConfig.getR1Id(getApplicationContext()));
        // Falls back to the R2 loader when the R1 session is absent or its c() returns false.
        if (nativeAd == null || !nativeAd.c()) {
            AdLoader adLoader = FacebookAdManager.removeAdSession(AdIdConfig.getR2Id(getApplicationContext()));
            if (adLoader != null) {
                // j() and b() are called on the discarded R1 object before the field is
                // overwritten; if no R2 loader exists, the R1 object is kept even though it failed
                // c().
                if (nativeAd != null) {
                    nativeAd.j();
                    nativeAd.b();
                }
                nativeAd = adLoader.nativeAd;
            }
        }

        // c() is checked again here because the R2 object was assigned without being checked.
        if (nativeAd != null && nativeAd.c()) {
            adPlaceholder.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            adChoiceContainer = (LinearLayout) findViewById(R.id.ad_choice_container);
            adBannerView = (CustomImageView) findViewById(R.id.ad_banner);
            adIconView = (ImageView) findViewById(R.id.ad_icon);
            adTitleView = (TextView) findViewById(R.id.ad_name);
            adDescriptionView = (TextView) findViewById(R.id.ad_description);
            adInstallButton = (Button) findViewById(R.id.ad_install);
            // Each field prefers the cached store value and uses the ad object's own value when
            // the cached one is null or empty. With no store, the container is hidden again, and
            // since the placeholder and banner frame are already gone, no ad area shows.
            if (adDataStore != null) {
                // Example: a zero-length mainImage goes straight to k.a; a non-empty one for which
                // decodeBitmap returns null also ends in k.a.
                if (adDataStore.mainImage == null || adDataStore.mainImage.length == 0) {
                    k.a(nativeAd.e(), adBannerView);
                } else {
                    bannerBitmap = ImageUtils.decodeBitmap(adDataStore.mainImage);
                    if (bannerBitmap == null) {
                        k.a(nativeAd.e(), adBannerView);
                    } else {
                        adBannerView.setImageBitmap(bannerBitmap);
                    }
                    // The static store's byte array is dropped once it has been used, whichever
                    // way decoding went.
                    adDataStore.mainImage = null;
                }
                if (adDataStore.iconImage == null || adDataStore.iconImage.length == 0) {
                    k.a(nativeAd.d(), adIconView);
                } else {
                    iconBitmap = ImageUtils.decodeBitmap(adDataStore.iconImage);
                    if (iconBitmap == null) {
                        k.a(nativeAd.d(), adIconView);
                    } else {
                        adIconView.setImageBitmap(iconBitmap);
                    }
                    adDataStore.iconImage = null;
                }
                if (TextUtils.isEmpty(adDataStore.title)) {
                    adTitleView.setText(nativeAd.f());
                } else {
                    adTitleView.setText(adDataStore.title);
                }
                if (TextUtils.isEmpty(adDataStore.description)) {
                    adDescriptionView.setText(nativeAd.g());
                } else {
                    adDescriptionView.setText(adDataStore.description);
                }
                if (TextUtils.isEmpty(adDataStore.actionText)) {
                    adInstallButton.setText(nativeAd.h());
                } else {
                    adInstallButton.setText(adDataStore.actionText);
                }
                // Inserted at index 0 so it comes before any existing children of the choice
                // container.
                adChoiceContainer.addView(new com.facebook.a.b_2(getApplicationContext(), nativeAd, true), 0);
                nativeAd.a(adContainer);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } else {
            adContainer.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
            // No usable native ad: both native areas stay hidden and AdPreloader.show receives the
            // banner frame with the string r.
            AdPreloader.show(getApplicationContext(),admobBannerLayout,"r",null);
        }

        openBatteryTipLayout = (LinearLayout) findViewById(R.id.open_battery_tip);
        openBatteryTipText = (TextView) findViewById(R.id.text_open_battery_tip);
        openBatteryButton = (TextView) findViewById(R.id.text_open_battery_button);

        // The tip shows only while the locker flag reports disabled; otherwise the whole tip
        // layout is hidden.
        if (SwitchPrefs.isChargingLockerDisabled(getApplicationContext())) {
            openBatteryTipLayout.setVisibility(View.VISIBLE);
            openBatteryButton.setVisibility(View.VISIBLE);
            openBatteryTipText.setText(R.string.result_screen_save_on_des);
        } else {
            openBatteryTipLayout.setVisibility(View.GONE);
        }

        openBatteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The flag is checked again on each click, so a later tap after enabling does
                // nothing. Enabling hides only the button and keeps the tip visible with the
                // summary text.
                if (SwitchPrefs.isChargingLockerDisabled(getApplicationContext())) {
                    SwitchPrefs.setChargingLockerDisabled(getApplicationContext(), false);
                    openBatteryButton.setVisibility(View.GONE);
                    openBatteryTipText.setText(R.string.result_screen_save_on_summery);
                    ToastUtils.makeText(getApplicationContext(),  R.string.result_screen_save_on_summery, Toast.LENGTH_SHORT).show();
                }
            }

        });

        memoryReleasedText = (TextView) findViewById(R.id.memory_released);
        // The static memoryAfter is refreshed each time this screen is created, before the
        // released-size text is built.
        MemoryUtils.memoryAfter = MemoryUtils.getAvailableMemory(this);

        String memoryDiffText = MemoryUtils.getReleasedSizeText(this);
        memoryReleasedText.setText(memoryDiffText);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recordCleanTime runs before returnToHome, and the event is tracked last, after
                // returnToHome has slept and requested finish.
                recordCleanTime();
                returnToHome();
                UmengHelper.trackEvent(getApplicationContext(), "BoostResult_Btn_Back");
            }
        });

        fiveStarBackground = (CustomImageView) findViewById(R.id.five_star_bg);
        fiveStarRateLayout = (FrameLayout) findViewById(R.id.five_star_rate);
        // 如果安装了 Google Play 则可以向用户推荐五星评价
        if (PackageListHelper.getInstance(this).getInstalledPackageNames().contains("com.android.vending")) {
            fiveStarRateButton = (TextView) findViewById(R.id.five_star_rate_btn);
            fiveStarRateLayout.setVisibility(View.VISIBLE);
            // The layout and the button both open the rating page through MarketUtils, but only a
            // button click is tracked.
            fiveStarRateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketUtils.openRating(BoostResultActivity.this);
                }
            });
            fiveStarRateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketUtils.openRating(BoostResultActivity.this);
                    UmengHelper.trackEvent(getApplicationContext(), "BoostResult_Btn_FiveStar");
                }
            });
        } else {
            fiveStarRateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 返回主页
     */
    final void returnToHome() {
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity in the task to the
        // front. Activities above it are finished and the intent goes to that instance instead of
        // a new one.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // BoostWindow is dismissed after the start request. This activity finishes only if the 500
        // ms sleep ends normally; an interrupt skips finish and leaves it open.
        BoostWindow.dismiss();
        try {
            Thread.sleep(500);
            finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录清理时间
     */
    final void recordCleanTime() {
        long cleanTime = EventTimePrefs.getCleanTime(this);
        long currentTime = System.currentTimeMillis();

        // Writes only when more than 47 s have passed since the stored time, and the value written
        // is now − 50000 + 3000, i.e. now − 47000. Example: now = 200000 and stored 120000 gives a
        // gap of 80000, so 153000 is written; stored 170000 gives a gap of 30000 and nothing
        // changes.
        if (currentTime - cleanTime > 47 * 1000) {
            // Writes the key clean_time in the event_time file directly rather than through
            // EventTimePrefs; apply() commits the change asynchronously.
            SharedPreferences prefs = this.getSharedPreferences("event_time", MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong("clean_time", currentTime - 50 * 1000 + 3 * 1000);
            edit.apply();
        }
    }

    @Override
    protected void onDestroy() {
        // Only bitmaps decoded from the cached store are recycled here; ones already recycled are
        // skipped, and the fields are nulled afterwards.
        if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        ImageUtils.clearImage(adBannerView);
        ImageUtils.clearImage(adIconView);
        // fiveStarBackground is cleared whether or not the rating layout was shown.
        ImageUtils.clearImage(fiveStarBackground);

        AdReleaser.release();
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
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // While BoostWindow is showing, back is swallowed because super.onBackPressed is never
        // called. Otherwise it leaves the same way as the back button, but without tracking an
        // event.
        if (!BoostWindow.isShowing()) {
            recordCleanTime();
            returnToHome();
        }
    }
}
