/*
 * Runs a full-screen lock screen shown over the keyguard while the phone charges, with a clock, a
 * battery fill made of a bubble view and a wave view, a settings popup and an ad slot, which the
 * user dismisses by sliding or pressing back. A registered BATTERY_CHANGED receiver and a
 * minute-aligned clock runnable turn events into Messages on the static chargeHandler, while
 * lifecycle callbacks start and stop the fill animation and decide whether to reload the ad. The
 * static flags, handlers and level let other code read this screen's state without holding the
 * instance. The layout is scaled once, in the first global layout pass, from a fixed background
 * design size.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.a.k;
import com.facebook.a.l;
import com.facebook.a.u;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import speed.booster.fast.cleaner.battery.saver.security.entity.IntPair;
import speed.booster.fast.cleaner.battery.saver.security.entity.LabeledRange;
import speed.booster.fast.cleaner.battery.saver.security.prefs.AdTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.BatteryHelper;
import speed.booster.fast.cleaner.battery.saver.security.prefs.UmengPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.AdReleaser;
import speed.booster.fast.cleaner.battery.saver.security.utils.DateFormatter;
import speed.booster.fast.cleaner.battery.saver.security.utils.PackageListHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdPreloader;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.ChargingAdController;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.FacebookAdCache;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.init.AppInitializer;
import speed.booster.fast.cleaner.battery.saver.security.view.BubbleAnimationThread;
import speed.booster.fast.cleaner.battery.saver.security.view.BubbleView;
import speed.booster.fast.cleaner.battery.saver.security.view.CustomImageView;
import speed.booster.fast.cleaner.battery.saver.security.view.LockerItemClickListener;
import speed.booster.fast.cleaner.battery.saver.security.view.LockerState;
import speed.booster.fast.cleaner.battery.saver.security.view.MenuPopup;
import speed.booster.fast.cleaner.battery.saver.security.view.SildeLayout;
import speed.booster.fast.cleaner.battery.saver.security.view.SlideListener;
import speed.booster.fast.cleaner.battery.saver.security.view.WaveController;
import speed.booster.fast.cleaner.battery.saver.security.view.WaveShape;
import speed.booster.fast.cleaner.battery.saver.security.view.WaveView;

/**
 * Static fields are shared by every instance, so the newest onCreate replaces the handlers and
 * contexts that older instances set.
 */
public class ChargingLockActivity extends Activity {
    /**
     * Holds the application context, not the activity, and is set in onCreate before any ad is
     * bound.
     */
    public static Context globalContext;
    public static boolean isForeground;
    public static boolean isResumed;
    public static long lastPauseTime;
    private static Context appContext;
    /**
     * Set in onCreate before the battery receiver is registered; both the receiver and the clock
     * task post to it, with what 1 for clock ticks and 2 to 6 for battery statuses.
     */
    static Handler chargeHandler;
    private static Handler statusHandler;
    /**
     * The two mode values passed to startFillAnimation: 0 runs the ten-second fill animation and 1
     * jumps straight to the current level.
     */
    private final int modeAnimated;
    private final int modeInstant;
    FrameLayout admobBannerLayout;
    Handler clockHandler;
    RelativeLayout chargeLayout;
    ImageView batteryBgImage1;
    ImageView batteryBgImage2;
    RelativeLayout waterLayout;
    RelativeLayout batteryLayout;
    BubbleView bubbleView;
    WaveController waveController;
    LinearLayout adContainer;
    MenuPopup settingsMenu;
    Handler hideHandler;
    TextView chargeCompleteText;
    TextView chargeDisconnectedText;
    TextView chargingText;
    TextView timeText;
    TextView dateText;
    TextView batteryPercentText;
    /**
     * Keeps the level that batteryLevel held before its last update, so the two can be compared.
     */
    int previousLevel;
    ChargingAdController adManager;
    LinearLayout settingsLayout;
    /**
     * Set while a fill animation runs and cleared by the 24-second hide task or by onPause;
     * startFillAnimation starts nothing while it is true.
     */
    boolean isAnimating;
    /**
     * Updated by both battery display methods; while false, startFillAnimation draws a still fill
     * with no wave.
     */
    boolean isCharging;
    boolean isClockRunning;
    /**
     * Becomes true once the layout has been scaled, so onResume adds the layout listener again
     * only if the first pass has not run yet.
     */
    boolean isLayoutDone;
    private WaveView waveView;
    /**
     * Set in onCreate right after the first loadAd, so the first onResume does not load a second
     * ad; each onResume clears it.
     */
    private boolean adLoaded;
    private Runnable hideBubbleTask;
    /**
     * Cleared only by a result with request code 213, so the next resume shows the fill instantly;
     * onPause sets it back.
     */
    private boolean animateOnResume;
    private BroadcastReceiver batteryReceiver;
    private Runnable clockTask;
    private SildeLayout slideLayout;
    private LinearLayout fastChargeLayout;
    private LinearLayout fullChargeLayout;
    private LinearLayout trickleChargeLayout;
    private TextView fastChargeText;
    private TextView fullChargeText;
    private TextView trickleChargeText;
    private TextView adTitleText;
    private TextView adDescriptionText;
    private Button adInstallButton;
    private CustomImageView adBannerImage;

    /**
     * Static percent written by onCreate and by each BATTERY_CHANGED broadcast, and read through
     * getBatteryLevel.
     */
    static int batteryLevel;

    private ImageView slideHintImage;

    /**
     * Starts in the charging state with the clock running, so the first startFillAnimation call
     * can animate before any battery broadcast arrives.
     */
    public ChargingLockActivity() {
        this.isAnimating = false;
        this.adLoaded = false;
        this.modeAnimated = 0;
        this.modeInstant = 1;
        this.animateOnResume = true;
        this.isCharging = true;
        this.isClockRunning = true;
        this.isLayoutDone = false;
    }

    /**
     * Returns true if the screen is not in the foreground, or if it is not resumed and
     * lastPauseTime is more than 10000 ms old. For example, isForeground true, isResumed false and
     * a pause 15 s ago gives true, while the same pause 5 s ago gives false.
     */
    public static boolean shouldLock() {
        if ((System.currentTimeMillis() - ChargingLockActivity.lastPauseTime > 10000 && !ChargingLockActivity.isResumed) || !ChargingLockActivity.isForeground) {
            return true;
        }
        return false;

    }

    /**
     * Shows "complete" at exactly 100 percent whether or not the device is charging; below 100 it
     * shows "charging" or "disconnected" according to the flag passed in.
     */
    public final void updateBatteryDisplay(final int percent, final boolean isCharging) {
        this.batteryPercentText.setText(percent + "%");
        if (isCharging) {
            // At 100 the complete text wins even when the device is charging, so percent 100 with
            // isCharging true shows complete and not charging.
            if (percent == 100) {
                this.chargingText.setVisibility(View.GONE);
                this.chargeCompleteText.setVisibility(View.VISIBLE);
                this.chargeDisconnectedText.setVisibility(View.GONE);
            } else {
                this.chargingText.setVisibility(View.VISIBLE);
                this.chargeCompleteText.setVisibility(View.GONE);
                this.chargeDisconnectedText.setVisibility(View.GONE);
            }
            this.isCharging = true;
        } else {
            if (percent == 100) {
                this.chargingText.setVisibility(View.GONE);
                this.chargeCompleteText.setVisibility(View.VISIBLE);
                this.chargeDisconnectedText.setVisibility(View.GONE);
            } else {
                this.chargingText.setVisibility(View.GONE);
                this.chargeCompleteText.setVisibility(View.GONE);
                this.chargeDisconnectedText.setVisibility(View.VISIBLE);
            }
            this.isCharging = false;
        }
    }

    // Updates the texts for the given level and moves the bubble and wave fill to it.
    void updateBatteryLevel(final int percent) {
        this.batteryPercentText.setText(percent + "%");
        // Unlike updateBatteryDisplay, this asks BatteryHelper for the charging state instead of
        // taking it as an argument.
        if (BatteryHelper.isCharging(ChargingLockActivity.globalContext)) {
            if (percent == 100) {
                this.chargingText.setVisibility(View.GONE);
                this.chargeCompleteText.setVisibility(View.VISIBLE);
                this.chargeDisconnectedText.setVisibility(View.GONE);
            } else {
                this.chargingText.setVisibility(View.VISIBLE);
                this.chargeCompleteText.setVisibility(View.GONE);
                this.chargeDisconnectedText.setVisibility(View.GONE);
            }
            this.isCharging = true;
        } else {
            if (percent == 100) {
                this.chargingText.setVisibility(View.GONE);
                this.chargeCompleteText.setVisibility(View.VISIBLE);
                this.chargeDisconnectedText.setVisibility(View.GONE);
            } else {
                this.chargingText.setVisibility(View.GONE);
                this.chargeCompleteText.setVisibility(View.GONE);
                this.chargeDisconnectedText.setVisibility(View.VISIBLE);
            }
            this.isCharging = false;
        }
        // The level is scaled to 0..1 for both views, so 42 percent becomes 0.42.
        this.bubbleView.setHeightProp((float) (percent / 100.0));
        this.waveController.waterLevel = (float) (percent / 100.0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // show when locked and dismiss keyguard
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // On Lollipop and above, the content is laid out under transparent status and navigation
        // bars; the window flags are set before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // appContext is stored only after super.onCreate, once the application context is
        // available.
        super.onCreate(savedInstanceState);
        ChargingLockActivity.appContext = this.getApplicationContext();
        setContentView(R.layout.activity_charging_locker_test_b);

        slideLayout = (SildeLayout) findViewById(R.id.silding_layout);
        // A completed slide closes the screen with no exit animation, the same way as
        // onBackPressed.
        slideLayout.setListener(new SlideListener() {
            @Override
            public final void onSlideComplete() {
                ChargingLockActivity.this.finish();
                ChargingLockActivity.this.overridePendingTransition(0, 0);
            }
        });
        // The slide layout is its own touch view, so a drag anywhere on it counts toward the
        // slide.
        slideLayout.setTouchView(slideLayout);

        bubbleView = (BubbleView) findViewById(R.id.battery_screen_bubble);

        waveView = (WaveView) findViewById(R.id.battery_screen_wave);
        // Both here and in startFillAnimation the amplitude ratio is 0.01, which keeps the wave
        // nearly flat.
        waveView.setAmplitudeRatio(0.01f);
        int color = Color.parseColor("#51B355");
        // A border paint is created only if the view has none yet; its stroke width is then set to
        // 0 and its colour to green.
        if (waveView.borderPaint == null) {
            waveView.borderPaint = new Paint();
            waveView.borderPaint.setAntiAlias(true);
            waveView.borderPaint.setStyle(Paint.Style.STROKE);
        }
        waveView.borderPaint.setColor(color);
        waveView.borderPaint.setStrokeWidth(0.0f);
        waveView.invalidate();
        waveView.setShapeType(WaveShape.SQUARE);
        // The controller wraps waveView; its waterLevel and showWave fields are read later by
        // startFillAnimation.
        this.waveController = new WaveController(this.waveView);
        this.waveController.showWave = true;
        this.batteryBgImage1 = (ImageView) findViewById(R.id.activity_battery_bg_1);
        this.batteryBgImage2 = (ImageView) findViewById(R.id.activity_battery_bg_2);
        this.batteryLayout = (RelativeLayout) findViewById(R.id.rl_battery);
        this.waterLayout = (RelativeLayout) findViewById(R.id.rl_water);
        this.chargeLayout = (RelativeLayout) findViewById(R.id.rl_charge);
        ((TextView) this.findViewById(R.id.powered_by)).setText(String.format(this.getResources().getString(R.string.powered_by), this.getResources().getString(R.string.app_name)));
        this.batteryLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(final View view, final MotionEvent motionEvent) {
                // A touch shows the fill at once, but only if no animation is running and the
                // device is charging.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ChargingLockActivity.this.startFillAnimation(ChargingLockActivity.this.modeInstant);
                }
                return false;
            }
        });
        // The second background stays hidden; the layout pass only resizes it.
        this.batteryBgImage2.setVisibility(View.GONE);
        this.isAnimating = false;
        // Sizes the views from the first measured size of the background image, since getWidth and
        // getHeight are 0 before layout.
        this.batteryBgImage1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // The listener removes itself so the scaling runs once; the older method name is
                // used below Jelly Bean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ChargingLockActivity.this.batteryBgImage1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    ChargingLockActivity.this.batteryBgImage1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // scale the layouts from the 600x1566 background design size
                final float scale = (float) ((ChargingLockActivity.this.batteryBgImage1.getHeight() / 1566.0 > ChargingLockActivity.this.batteryBgImage1.getWidth() / 600.0) ? (ChargingLockActivity.this.batteryBgImage1.getWidth() / 600.0) : (ChargingLockActivity.this.batteryBgImage1.getHeight() / 1566.0));
                // For a 1080 by 2340 image, the width ratio is 1.8 and the height ratio is about
                // 1.494, so scale is 1.494, which makes this view 896 by 502 pixels.
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ChargingLockActivity.this.batteryBgImage2.getLayoutParams();
                layoutParams.height = (int) (scale * 336.0f);
                layoutParams.width = (int) (scale * 600.0f);
                ChargingLockActivity.this.batteryBgImage2.setLayoutParams(layoutParams);
                final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ChargingLockActivity.this.chargeLayout.getLayoutParams();
                layoutParams2.height = (int) (scale * 240.0f);
                layoutParams2.width = (int) (scale * 662.0f);
                ChargingLockActivity.this.chargeLayout.setLayoutParams(layoutParams2);
                final RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) ChargingLockActivity.this.waterLayout.getLayoutParams();
                layoutParams3.height = (int) (scale * 921.0f);
                layoutParams3.width = (int) (scale * 323.0f);
                layoutParams3.setMargins(0, 0, 0, (int) (229.0f * scale));
                ChargingLockActivity.this.waterLayout.setLayoutParams(layoutParams3);
                final RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) ChargingLockActivity.this.batteryPercentText.getLayoutParams();
                layoutParams4.setMargins(0, (int) (scale * 200.0f), 0, 0);
                ChargingLockActivity.this.batteryPercentText.setLayoutParams(layoutParams4);
                // The battery area becomes visible only after it is sized, so it never shows at
                // its unscaled size.
                ChargingLockActivity.this.batteryLayout.setVisibility(View.VISIBLE);
                ChargingLockActivity.this.isLayoutDone = true;
            }
        });
        // The create event is always tracked; the next event adds the time since the previous
        // open.
        UmengHelper.trackEvent(this, "BatteryLocker_Create");
        final HashMap<String, String> intervalParams = new HashMap<String, String>();
        // The time since the stored open is bucketed in milliseconds. A stored 0 is reported as
        // "first", and 90000 since the last open falls in "1-3m".
        final long lastOpenBatteryLock = this.getSharedPreferences("umeng_temp", Context.MODE_PRIVATE).getLong("lastOpenBatteryLock", 0L);
        // The elapsed time is worked out before the branches, but the branches check for a stored
        // 0 first, so a first open never falls into a time bucket.
        final long sinceLastOpen = System.currentTimeMillis() - lastOpenBatteryLock;
        if (lastOpenBatteryLock == 0L) {
            intervalParams.put("interval", "first");
        } else if (sinceLastOpen < 10000L) {
            intervalParams.put("interval", "0-10s");
        } else if (sinceLastOpen < 60000L) {
            intervalParams.put("interval", "10-60s");
        } else if (sinceLastOpen < 180000L) {
            intervalParams.put("interval", "1-3m");
        } else if (sinceLastOpen < 600000L) {
            intervalParams.put("interval", "3-10m");
        } else if (sinceLastOpen < 1800000L) {
            intervalParams.put("interval", "10-30m");
        } else if (sinceLastOpen < 3600000L) {
            intervalParams.put("interval", "30m-1h");
        } else {
            intervalParams.put("interval", ">1h");
        }
        UmengHelper.trackEventWithParams(this, "BatteryLocker_CreateInterval", intervalParams);
        // The open is recorded after the interval has been read; recording it first would make
        // every interval land in the shortest bucket.
        UmengPrefs.recordBatteryLockOpen(this);
        AppInitializer.initialize(this.getApplicationContext());
        // globalContext is set before loadAd, because bindNativeAd passes it to AdTimePrefs.
        globalContext = this.getApplicationContext();
        this.timeText = (TextView) this.findViewById(R.id.time);
        this.dateText = (TextView) this.findViewById(R.id.date);
        final Date date = new Date();
        this.timeText.setText(DateFormatter.formatDate(date, "HH:mm"));
        // The date line is the weekday name, two spaces, and month/day.
        this.dateText.setText(DateFormatter.getWeekdayName() + "  " + DateFormatter.formatDate(date, "MM/dd"));
        this.batteryPercentText = (TextView) this.findViewById(R.id.batteryTxt);
        this.chargeCompleteText = (TextView) this.findViewById(R.id.charge_complete_text);
        this.chargingText = (TextView) this.findViewById(R.id.charging_text);
        this.fastChargeText = (TextView) this.findViewById(R.id.fast_charge_txt);
        this.fullChargeText = (TextView) this.findViewById(R.id.full_charge_txt);
        this.trickleChargeText = (TextView) this.findViewById(R.id.trickle_charge_txt);
        this.chargeDisconnectedText = (TextView) this.findViewById(R.id.charge_disconnected_text);
        // One digital font asset is shared by the time, the date and the percent text.
        final Typeface digitFont = Typeface.createFromAsset(this.getAssets(), "fonts/DS-DIGIT.TTF");
        this.timeText.setTypeface(digitFont);
        this.dateText.setTypeface(digitFont);
        this.batteryPercentText.setTypeface(digitFont);
        this.slideHintImage = (ImageView) this.findViewById(R.id.slide_to_unlock_hint);
        this.slideHintImage.setImageResource(R.drawable.locker_slide_to_unlock);
        this.fastChargeLayout = (LinearLayout) this.findViewById(R.id.fast_charge);
        this.fastChargeLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
            }
        });
        this.fullChargeLayout = (LinearLayout) this.findViewById(R.id.full_charge);
        this.fullChargeLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
            }
        });
        this.trickleChargeLayout = (LinearLayout) this.findViewById(R.id.trickle_charge);
        this.trickleChargeLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
            }
        });
        this.settingsLayout = (LinearLayout) this.findViewById(R.id.settings);
        // Reads the settingsMenu field, which is assigned further down in onCreate; a click can
        // only come after onCreate returns, so the field is set by then.
        this.settingsLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
                settingsMenu.popup.showAsDropDown(settingsLayout, -5, 10);
                settingsMenu.popup.setFocusable(true);
                settingsMenu.popup.setOutsideTouchable(true);
                settingsMenu.popup.update();
            }
        });
        // The two menu items are stored in static LockerState fields as well as the list, so code
        // that holds no reference to this activity can reach them.
        final ArrayList<LabeledRange> dataItemList = new ArrayList<>();
        LockerState.disableLockerItem = new LabeledRange();
        LockerState.disableLockerItem.label = "disableLocker";
        LockerState.disableLockerItem.titleRes = R.string.battery_popup_menu_disable_locker;
        dataItemList.add(LockerState.disableLockerItem);
        LockerState.removeAdsItem = new LabeledRange();
        LockerState.removeAdsItem.label = "removeAds";
        LockerState.removeAdsItem.titleRes = R.string.battery_popup_menu_remove_ads;
        dataItemList.add(LockerState.removeAdsItem);
        LockerState.items = dataItemList;
        final MenuPopup settingsMenu = new MenuPopup(this, LockerState.items);

        final LockerItemClickListener itemClickListener = new LockerItemClickListener(this, settingsMenu);
        settingsMenu.listView.setOnItemClickListener(itemClickListener);

        this.settingsMenu = settingsMenu;
        this.adContainer = (LinearLayout) this.findViewById(R.id.ad_container);
        this.adTitleText = (TextView) this.findViewById(R.id.ad_title);
        this.adDescriptionText = (TextView) this.findViewById(R.id.ad_description);
        this.adInstallButton = (Button) this.findViewById(R.id.ad_install);
        this.adBannerImage = (CustomImageView) this.findViewById(R.id.ad_banner);
        // Marks the ad as already loaded for this creation, before loadAd runs.
        this.adLoaded = true;
        this.admobBannerLayout = (FrameLayout) this.findViewById(R.id.fl_admob_banner);
        this.loadAd();
        // Every broadcast is tracked with its action; a BATTERY_CHANGED also gets its status and
        // posts a Message carrying the percent and status.
        this.batteryReceiver = new BroadcastReceiver() {
            public final void onReceive(final Context context, final Intent intent) {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", intent.getAction());
                if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                    final int level = intent.getIntExtra("level", 0);
                    int percent;
                    // The percent is level times 100 over scale, where scale defaults to 100. A
                    // result above 100 is divided by 10, so level 1000 with scale 100 gives 1000,
                    // which becomes 100.
                    final int rawPercent = percent = level * 100 / intent.getIntExtra("scale", 100);
                    if (rawPercent > 100) {
                        percent = rawPercent / 10;
                    }
                    final IntPair intPair = new IntPair();
                    intPair.first = percent;
                    // previousLevel takes the old static value before batteryLevel is replaced.
                    ChargingLockActivity.this.previousLevel = ChargingLockActivity.batteryLevel;
                    ChargingLockActivity.batteryLevel = percent;
                    final int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                    // Obtained from the static handler, so the message goes to whichever handler
                    // the latest onCreate installed.
                    final Message message = ChargingLockActivity.chargeHandler.obtainMessage();
                    message.obj = intPair;
                    params.put("status", String.valueOf(status));
                    // Each known status maps to its own what code, from charging as 2 up to full
                    // as 5; any other status is stored as unknown with what 6.
                    switch (status) {
                        case BatteryManager.BATTERY_STATUS_CHARGING: {
                            intPair.second = BatteryManager.BATTERY_STATUS_CHARGING;
                            message.what = 2;
                            break;
                        }
                        case BatteryManager.BATTERY_STATUS_DISCHARGING: {
                            intPair.second = BatteryManager.BATTERY_STATUS_DISCHARGING;
                            message.what = 3;
                            break;
                        }
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING: {
                            intPair.second = BatteryManager.BATTERY_STATUS_NOT_CHARGING;
                            message.what = 4;
                            break;
                        }
                        case BatteryManager.BATTERY_STATUS_FULL: {
                            intPair.second = BatteryManager.BATTERY_STATUS_FULL;
                            message.what = 5;
                            break;
                        }
                        default: {
                            intPair.second = BatteryManager.BATTERY_STATUS_UNKNOWN;
                            message.what = 6;
                            break;
                        }
                    }
                    ChargingLockActivity.chargeHandler.sendMessage(message);
                }
                UmengHelper.trackEventWithParams(ChargingLockActivity.this.getApplicationContext(), "BatteryLocker_ChargingStatusOnReceive", params);
            }
        };
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        // chargeHandler is assigned before the receiver is registered: a sticky BATTERY_CHANGED may
        // reach it at once, and the field is static, so it would otherwise be unset or still point
        // at a previous instance's handler.
        ChargingLockActivity.chargeHandler = new ChargingUiHandler(this);
        // statusHandler is created here but is only handed out through getStatusHandler.
        statusHandler = new ChargingLockHandler(this);
        // Registering may deliver the sticky battery broadcast right away, which is why both
        // handlers are assigned first.
        this.registerReceiver(this.batteryReceiver, intentFilter);
        // Seeds the static level from BatteryHelper so it is set before the first broadcast
        // arrives.
        final int batteryPercent = BatteryHelper.getBatteryPercent(this);
        this.previousLevel = ChargingLockActivity.batteryLevel;
        ChargingLockActivity.batteryLevel = batteryPercent;
        // The current second of the minute, from 0 to 59, is used to line the clock up with minute
        // boundaries.
        int currentSeconds = Integer.valueOf(new SimpleDateFormat("ss").format(new Date()));
        this.clockHandler = new Handler();
        this.clockTask = new Runnable() {
            public final void run() {
                // Once onDestroy clears isClockRunning, a pending run neither posts a tick nor
                // schedules another.
                if (ChargingLockActivity.this.isClockRunning) {
                    final Message message = ChargingLockActivity.chargeHandler.obtainMessage();
                    message.obj = new Date();
                    message.what = 1;
                    ChargingLockActivity.getChargeHandler().sendMessage(message);
                    // The task reschedules itself every 60000 ms, so ticks stay close to each
                    // minute boundary.
                    ChargingLockActivity.this.clockHandler.postDelayed(this, 60000L);
                }
            }
        };
        // first clock tick at the start of the next minute
        this.clockHandler.postDelayed(this.clockTask, (60 - currentSeconds) * 1000);
        // Stores a lock-ad show time one minute in the past, after loadAd has run.
        AdTimePrefs.setLockAdShowTime(this.getApplicationContext(), System.currentTimeMillis() - 60000L);
    }


    public static Handler getStatusHandler() {
        return ChargingLockActivity.statusHandler;
    }

    public static Handler getChargeHandler() {
        return ChargingLockActivity.chargeHandler;
    }

    /**
     * Shows the banner slot only after the remove-ads cooldown is over, and only while the native
     * ad container is not visible.
     */
    final void showAdBanner() {
        if (BatteryHelper.isRemoveAdsCooldownOver(ChargingLockActivity.this)) {
            if (ChargingLockActivity.this.adContainer.getVisibility() != View.VISIBLE) {
                ChargingLockActivity.this.adContainer.setVisibility(View.GONE);
                ChargingLockActivity.this.admobBannerLayout.setVisibility(View.VISIBLE);
                // The callback's a method sets the banner layout visible again when it fires.
                AdPreloader.show(ChargingLockActivity.this.getApplicationContext(), ChargingLockActivity.this.admobBannerLayout, "b", new com.google.android.gms.ads.a_2() {
                    @Override
                    public final void a() {
                        super.a();
                        ChargingLockActivity.this.admobBannerLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Both ad views start hidden. A cached ad is bound into the container; if there is no cached
     * ad, a banner preload and a new request are started; if binding fails, the banner is tried
     * instead.
     */
    private void loadAd() {
        this.adContainer.setVisibility(View.GONE);
        this.admobBannerLayout.setVisibility(View.GONE);
        if (BatteryHelper.isRemoveAdsCooldownOver(this)) {
            // The first call creates the controller and starts a banner preload; that call then
            // reaches the cached-ad check below.
            if (this.adManager == null) {
                this.adManager = new ChargingAdController();
                this.requestAd();
            }
            final u cachedAd = this.adManager.getCachedAd();
            if (cachedAd == null) {
                this.requestAd();
                this.adManager.requestBoostAd(FacebookAdCache.resolveAppContext(this.getApplicationContext()), AdIdConfig.getB1Id(this.getApplicationContext()));
            } else if (this.bindNativeAd(cachedAd)) {
                // The container is shown only when bindNativeAd returned true.
                this.adContainer.setVisibility(View.VISIBLE);
            } else {
                this.adContainer.setVisibility(View.GONE);
                this.showAdBanner();
            }
        }
    }

    /**
     * Preloads banner slot "b" and shows the banner when the callback's a method fires, subject to
     * showAdBanner's own checks.
     */
    private void requestAd() {
        AdPreloader.preload(this.getApplicationContext(), "b", new com.google.android.gms.ads.a_2() {
            @Override
            public final void a() {
                super.a();
                ChargingLockActivity.this.showAdBanner();
            }
        });
    }

    /**
     * Picks the next entry from the ad's list in turn, fills the title, description and install
     * views from its f, g and h values, sizes the banner image and attaches the entry to the
     * container; returns false when the ad or its list is empty.
     */
    final boolean bindNativeAd(final u nativeAd) {
        if (nativeAd == null) {
            return false;
        }
        // take the cached ads in turn; after a full round each ad is wrapped in a new instance
        k nextAd;
        // An empty list gives no entry, and the method returns false.
        if (nativeAd.e.size() == 0) {
            nextAd = null;
        } else {
            // The counter f grows with every call. With 3 entries, counter values 0, 1 and 2 pick
            // entries 0 to 2 directly, while value 4 picks entry 1, wrapped in a new k because 4
            // is at least 3.
            final int index = nativeAd.f;
            nativeAd.f = index + 1;
            nextAd = (k) nativeAd.e.get(index % nativeAd.e.size());
            if (index >= nativeAd.e.size()) {
                nextAd = new k(nextAd);
            }
        }
        if (nextAd == null) {
            return false;
        }
        // The entry is linked to adManager before its values are read into the views.
        nextAd.a = this.adManager;
        this.adTitleText.setText(nextAd.f());
        this.adDescriptionText.setText(nextAd.g());
        this.adInstallButton.setText(nextAd.h());
        // Any exception while sizing or loading the image is printed and skipped, so the texts,
        // the container attachment and the show-time record still happen.
        try {
            final l image = nextAd.e();
            final WindowManager windowManager = (WindowManager) PackageListHelper.getInstance(this).context.getSystemService("window");
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Available width is the screen width minus the left ad margin taken twice. The height
            // cap keeps a 1200:628 ratio. For adWidth = 1000 the cap is 523. The image height is
            // image.b * adWidth / image.c with integer division, or 10000 when image is null, so
            // the cap wins.
            final int adWidth = displayMetrics.widthPixels - (int) this.getResources().getDimension(R.dimen.battery_ad_container_margin_left) * 2;
            final int maxHeight = adWidth * 628 / 1200;
            int imageHeight;
            if (image != null) {
                imageHeight = image.b * adWidth / image.c;
            } else {
                imageHeight = 10000;
            }
            // The smaller of the ratio cap and the image-derived height is used; for adWidth 1000
            // and an image giving 600, the height is 523.
            final int adHeight = Math.min(maxHeight, imageHeight);
            if (this.adBannerImage != null) {
                this.adBannerImage.setLayoutParams(new FrameLayout.LayoutParams(adWidth, adHeight));
            }
            // k.a receives the image even when it is null.
            k.a(image, this.adBannerImage);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        nextAd.a(this.adContainer);
        // The show time is recorded on each successful bind, and onResume uses it to decide on a
        // reload.
        AdTimePrefs.recordLockAdShown(ChargingLockActivity.globalContext);
        return true;
    }

    /**
     * Back closes the screen with no transition, the same way as a completed slide.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengHelper.onResume(this);
        ChargingLockActivity.isResumed = true;
        ChargingLockActivity.isForeground = true;
        ((AnimationDrawable) this.slideHintImage.getDrawable()).start();
        // Reads the status from the sticky battery broadcast without a receiver; full counts as
        // charging, so a full battery keeps the charging state.
        final int status = this.getApplicationContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED")).getIntExtra("status", -1);
        this.updateBatteryDisplay(BatteryHelper.getBatteryPercent(this), status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        // Loads a new ad only when the last one is over a minute old and this resume does not
        // follow the load done in onCreate.
        if (BatteryHelper.isLockAdOlderThanMinute(this) && !this.adLoaded) {
            this.loadAd();
        }
        // Cleared on every resume, so only the first resume after onCreate skips the reload.
        this.adLoaded = false;
        // If the first layout pass has not run yet, the same one-time scaling is queued again.
        if (!this.isLayoutDone) {
            this.batteryBgImage1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ChargingLockActivity.this.batteryBgImage1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        ChargingLockActivity.this.batteryBgImage1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Same scale rule as in onCreate: the smaller of width/600 and height/1566.
                    final float scale = (float) ((ChargingLockActivity.this.batteryBgImage1.getHeight() / 1566.0 > ChargingLockActivity.this.batteryBgImage1.getWidth() / 600.0) ? (ChargingLockActivity.this.batteryBgImage1.getWidth() / 600.0) : (ChargingLockActivity.this.batteryBgImage1.getHeight() / 1566.0));
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ChargingLockActivity.this.batteryBgImage2.getLayoutParams();
                    layoutParams.height = (int) (scale * 336.0f);
                    layoutParams.width = (int) (scale * 600.0f);
                    ChargingLockActivity.this.batteryBgImage2.setLayoutParams(layoutParams);
                    final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ChargingLockActivity.this.chargeLayout.getLayoutParams();
                    layoutParams2.height = (int) (scale * 240.0f);
                    layoutParams2.width = (int) (scale * 662.0f);
                    ChargingLockActivity.this.chargeLayout.setLayoutParams(layoutParams2);
                    final RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) ChargingLockActivity.this.waterLayout.getLayoutParams();
                    layoutParams3.height = (int) (scale * 921.0f);
                    layoutParams3.width = (int) (scale * 323.0f);
                    layoutParams3.setMargins(0, 0, 0, (int) (229.0f * scale));
                    ChargingLockActivity.this.waterLayout.setLayoutParams(layoutParams3);
                    final RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) ChargingLockActivity.this.batteryPercentText.getLayoutParams();
                    layoutParams4.setMargins(0, (int) (scale * 200.0f), 0, 0);
                    ChargingLockActivity.this.batteryPercentText.setLayoutParams(layoutParams4);
                    ChargingLockActivity.this.batteryLayout.setVisibility(View.VISIBLE);
                    ChargingLockActivity.this.isLayoutDone = true;
                }
            });
        }
        // Uses the ten-second animation unless a request-213 result came back before this resume.
        if (this.animateOnResume) {
            this.startFillAnimation(this.modeAnimated);
        } else {
            this.startFillAnimation(this.modeInstant);
        }
        this.waveView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengHelper.onPause(this);
        ChargingLockActivity.isResumed = false;
        ChargingLockActivity.isForeground = false;
        ((AnimationDrawable) this.slideHintImage.getDrawable()).stop();
        // Clearing isAnimating and setting animateOnResume lets the next onResume start a fresh
        // animated fill.
        this.isAnimating = false;
        this.animateOnResume = true;
        // Stops the bubbles and the wave, and removes the pending hide task so it cannot run after
        // the pause.
        this.bubbleView.stop(true);
        this.waveController.stopWave();
        if (this.hideHandler != null) {
            this.hideHandler.removeCallbacks(this.hideBubbleTask);
        }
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
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // onActivityResult runs before onResume, so this flag applies to the resume that follows
        // it.
        if (requestCode == 213) {
            this.animateOnResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        UmengHelper.trackEvent(this, "BatteryLocker_Destroy");
        // Unregistering is wrapped in a try, so an exception there is printed and teardown goes
        // on.
        if (this.batteryReceiver != null) {
            try {
                this.unregisterReceiver(this.batteryReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Drops the banner bitmap reference.
        if (this.adBannerImage != null) {
            this.adBannerImage.setImageBitmap(null);
        }
        // Removes the pending tick, and clearing isClockRunning stops a run that is already in
        // progress from rescheduling.
        if (this.clockHandler != null) {
            this.clockHandler.removeCallbacks(this.clockTask);
        }
        this.isClockRunning = false;
        System.gc();
        // Ad resources are released before super.onDestroy.
        AdReleaser.release();
        super.onDestroy();
    }

    public static int getBatteryLevel() {
        return ChargingLockActivity.batteryLevel;
    }

    /**
     * While charging and idle, starts a fill that lasts up to 24 s; while already animating it
     * does nothing; when idle and not charging it draws a still fill with the wave hidden.
     */
    final void startFillAnimation(final int mode) {
        if (!this.isAnimating && this.isCharging) {
            this.isAnimating = true;
            // The level is read fresh from BatteryHelper, not from the static batteryLevel.
            final int batteryPercent = BatteryHelper.getBatteryPercent(this);
            this.waveController.waterLevel = (float) (batteryPercent / 100.0);
            this.waveController.showWave = true;
            if (mode == this.modeAnimated) {
                // ObjectAnimator drives the bubble view through its setter named by "heightProp",
                // so renaming setHeightProp breaks the animation. It runs from 0 up to the level
                // over 10000 ms, slowing toward the end.
                final ObjectAnimator fillAnimator = ObjectAnimator.ofFloat(this.bubbleView, "heightProp", new float[]{0.0f, (float) (batteryPercent / 100.0)});
                fillAnimator.setDuration(10000L);
                fillAnimator.setInterpolator(new DecelerateInterpolator());
                this.waveController.startWave(true);
                fillAnimator.start();
            } else {
                // The instant mode sets the final height at once and starts the wave with false
                // instead of true.
                this.bubbleView.setHeightProp((float) (batteryPercent / 100.0));
                this.waveController.startWave(false);
            }
            final Context applicationContext = this.getApplicationContext();
            // started is cleared and then checked, so each call that reaches here starts a new
            // bubble thread with the screen width.
            bubbleView.started = false;
            bubbleView.stopped = false;
            final WindowManager windowManager = (WindowManager) applicationContext.getSystemService("window");
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            if (!bubbleView.started) {
                bubbleView.started = true;
                new BubbleAnimationThread(bubbleView, screenWidth).start();
            }
            bubbleView.invalidate();
            if (waveController.showWave) {
                waveController.waveView.setShowWave(true);
                waveController.waveView.setAmplitudeRatio(0.01f);
                // The controller's animator set is started only if it exists.
                if (waveController.animatorSet != null) {
                    waveController.animatorSet.start();
                }
            }
            // A new handler and task are made on each start; onPause removes only the latest task.
            this.hideHandler = new Handler();
            this.hideBubbleTask = new Runnable() {
                @Override
                public final void run() {
                    ChargingLockActivity.this.bubbleView.stop(false);
                    ChargingLockActivity.this.waveController.stopWave();
                    ChargingLockActivity.this.isAnimating = false;
                    ChargingLockActivity.this.hideHandler.removeCallbacks(this);
                }
            };
            // After 24000 ms the task stops the bubbles and the wave and clears isAnimating, so a
            // touch or resume can start the fill again.
            this.hideHandler.postDelayed(this.hideBubbleTask, 24000L);
        }
        // Returns if an animation is running, whether it started just now or earlier, or if the
        // device is charging; only the idle, not-charging case goes on.
        if (this.isAnimating || this.isCharging) {
            return;
        }
        // Sets the level without the wave and starts it with true, so an unplugged device still
        // shows its level.
        this.waveController.waterLevel = (float) (BatteryHelper.getBatteryPercent(this) / 100.0);
        this.waveController.showWave = false;
        this.waveController.startWave(true);
    }
}
