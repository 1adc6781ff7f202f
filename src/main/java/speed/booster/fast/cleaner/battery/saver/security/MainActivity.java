/*
 * Main screen of a memory booster: it lists running apps, shows an estimated memory-use
 * percentage, and starts a boost that closes the selected apps behind a full-screen overlay.
 * onCreate builds the views, the shared handlers and the broadcast receivers. Each onResume
 * decides whether to reload the app list on a worker thread; the results come back through the
 * static handlers, which then call setupAppGrid, showCalculateResult and endLoadingAnimation.
 * Tapping the main button runs onBoostButtonClicked, which checks the accessibility service before
 * startBoost builds the BoostWindow overlay. The static handlers, needsRefresh and
 * BoostWindow.running are shared with other classes, so they outlive any single instance.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.facebook.q;

import java.util.ArrayList;
import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.services.BoostAccessibilityService;
import speed.booster.fast.cleaner.battery.saver.security.services.LockScreenService;
import speed.booster.fast.cleaner.battery.saver.security.prefs.AdTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.EventTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.PrefsMigrator;
import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.TipPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.AdReleaser;
import speed.booster.fast.cleaner.battery.saver.security.utils.MemoryUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.ToastUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AnalyticsInitTask;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.StatsHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.FacebookAdCache;
import speed.booster.fast.cleaner.battery.saver.security.utils.apps.AppInfo;
import speed.booster.fast.cleaner.battery.saver.security.utils.apps.RunningAppsLoader;
import speed.booster.fast.cleaner.battery.saver.security.utils.init.AppInitializer;
import speed.booster.fast.cleaner.battery.saver.security.view.OpenAccessibilityPopup;
import speed.booster.fast.cleaner.battery.saver.security.view.AppListAdapter;
import speed.booster.fast.cleaner.battery.saver.security.view.AppKilledReceiver;
import speed.booster.fast.cleaner.battery.saver.security.view.BoostAnimationListener;
import speed.booster.fast.cleaner.battery.saver.security.view.BoostCloseClickListener;
import speed.booster.fast.cleaner.battery.saver.security.view.BoostScreenReceiver;
import speed.booster.fast.cleaner.battery.saver.security.view.BoostWindow;
import speed.booster.fast.cleaner.battery.saver.security.view.MainProgressView;
import speed.booster.fast.cleaner.battery.saver.security.view.DashboardView;
import speed.booster.fast.cleaner.battery.saver.security.view.ScreenWatcher;
import speed.booster.fast.cleaner.battery.saver.security.view.SystemDialogReceiver;
import speed.booster.fast.cleaner.battery.saver.security.view.PopupDismissListener;
import speed.booster.fast.cleaner.battery.saver.security.view.TipsHolder;
import speed.booster.fast.cleaner.battery.saver.security.view.PopupHolder;

public class MainActivity extends Activity {

    /**
     * Static so code outside this activity can reach it through getMainHandler(); each onCreate
     * replaces it with a handler bound to the newest instance.
     */
    static Handler mainHandler;
    
    /**
     * Static flag that forces a reload of the app list on the next qualifying onResume. onCreate
     * sets it to true, and onResume clears it once it starts a reload.
     */
    private static boolean needsRefresh = true;

    /**
     * Time in milliseconds of the last BACK press that showed the exit toast; onKeyDown compares
     * against it to build a two-press exit.
     */
    private long lastBackPressTime = 0;

    ImageView flyingIcon;
    ScreenWatcher screenWatcher = null;
    ImageView rocketImage;
    TextView percentText;
    TextView statusText;
    TextView appNumText;
    FrameLayout contentLayout;
    LinearLayout appListContainer;
    LinearLayout cleanResultLayout;
    ImageView waterButton;
    TextView oneTapText;
    GridView appGrid;
    private BoostWindow boostWindow;
    TipsHolder tipsHolder;
    ImageView dashboardBase;
    LinearLayout moreLayout;
    DashboardView dashboard;
    private BroadcastReceiver mReceiver;
    private RestartReceiver restartReceiver;
    /**
     * Available memory as reported by RunningAppsLoader at the last load; calculatePercent uses it
     * as the numerator of its ratio.
     */
    long availableMemory = 0;
    /**
     * Last percentage that showCalculateResult computed and animated to.
     */
    int progress;
    /**
     * Copy of needsRefresh taken in onResume just before that flag is cleared, so later code can
     * still tell whether this load was a forced refresh.
     */
    boolean needsCalc = true;

    MainProgressView progressView;
    /**
     * Static for the same reason as mainHandler, and exposed through getStatusHandler().
     */
    private static Handler sAppListHandler;
    private View batteryScreenLine;
    private LinearLayout batterySaveLayout;
    Button batteryScreenButton;
    TextView batteryScreenText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Migration runs first so the preference reads below and in later helpers see the migrated
        // values.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PrefsMigrator.migrateLegacyPreferences(getApplicationContext());
        UmengHelper.initUmeng(getApplicationContext());
        StatsHelper.initStats(getApplicationContext());
        new Thread(new AnalyticsInitTask(getApplicationContext())).start();
        AppInitializer.initialize(getApplicationContext());
        FacebookAdCache.init(getApplicationContext());
        // Initialisation of the ad and analytics helpers happens before any view is bound; only
        // the analytics task runs off the main thread.
        q.a(FacebookAdCache.resolveAppContext(getApplicationContext()));

        // Both handlers are assigned before onResume can start a worker thread that reports back
        // to this activity.
        mainHandler = new MainActivityHandler(this);

        sAppListHandler = new AppListHandler(this);

        // A stored first-launch time of zero or less counts as never launched, so the time is
        // recorded only once.
        if (AdTimePrefs.getFirstLaunchTime(this) <= 0) {
            AdTimePrefs.recordFirstLaunch(this);
        }

        // A fresh instance always reloads the app list on its first onResume that reaches the
        // reload branch.
        needsRefresh = true;
        UmengHelper.trackEvent(this, "Main_Create");
        rocketImage = (ImageView) findViewById(R.id.rocket_small_loading);

        percentText = (TextView) findViewById(R.id.percent_device);
        percentText.setVisibility(View.GONE);
        statusText = (TextView) findViewById(R.id.current_status);

        progressView = (MainProgressView) findViewById(R.id.progress);
        progressView.setVisibility(View.GONE);

        // The rocket spins until endLoadingAnimation clears it once the app data has been handled.
        startLoadingAnimation();
        appNumText = (TextView) findViewById(R.id.appNum);
        contentLayout = (FrameLayout) findViewById(R.id.main_activity_layout);
        appListContainer = (LinearLayout) findViewById(R.id.appListContainer);
        cleanResultLayout = (LinearLayout) findViewById(R.id.cleanResultLayout);
        waterButton = (ImageView) findViewById(R.id.water_button);
        oneTapText = (TextView) findViewById(R.id.oneTapCleanText);
        dashboardBase = (ImageView) findViewById(R.id.dashboard_base);
        dashboardBase.setVisibility(View.GONE);

        // Shows the app list, hides the result panel and attaches the boost click listener before
        // any data is loaded.
        resetMainView();

        // The home-screen shortcut is requested at most once per install; the flag is stored right
        // after the broadcast whether or not the launcher honoured it.
        SharedPreferences mPrefs = getSharedPreferences("short_cut", Context.MODE_PRIVATE);
        boolean hasShortCut = mPrefs.getBoolean("has_short_cut", false);
        if (!hasShortCut) {
            Intent installIntent = new Intent();
            installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            installIntent.putExtra("android.intent.extra.shortcut.NAME",
                    getString(R.string.short_cut_name));
            // Asks the launcher not to add a second shortcut if one with this name already exists.
            installIntent.putExtra("duplicate", false);
            installIntent.putExtra("android.intent.extra.shortcut.ICON",
                    BitmapFactory.decodeResource(getResources(),
                            R.mipmap.shortcut_icon));
            Intent intent = new Intent();
            intent.setAction("com.nevergiveup.doit.shortcut");
            intent.addCategory("android.intent.category.DEFAULT");
            // The shortcut opens QuickBoostActivity directly instead of this screen.
            intent.setComponent(new ComponentName(this,
                    QuickBoostActivity.class));
            installIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
            sendBroadcast(installIntent);
            SharedPreferences.Editor mEditor = getSharedPreferences("short_cut", Context.MODE_PRIVATE).edit();
            mEditor.putBoolean("has_short_cut", true);
            mEditor.apply();
        }
        findViewById(R.id.whiteList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.nevergiveup.doit.whitelist");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setComponent(new ComponentName(MainActivity.this,
                        IgnoreListActivity.class));
                startActivity(intent);
                UmengHelper.trackEvent(MainActivity.this, "WhiteList_click");
            }
        });
        moreLayout = (LinearLayout) findViewById(R.id.more);
        // Everything here is wired to helper listener classes that receive this activity.
        moreLayout.setOnClickListener(new MoreMenuClickListener(this));
        //This is the whitelist button of grid
        findViewById(R.id.btnAddWhiteList).setOnClickListener(new WhiteListBottomClickListener(this));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + ".openaccessibility");
        // Always null here for a new instance; the receiver is unregistered and cleared in
        // onDestroy, so it is registered exactly once per instance.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Exceptions from starting the settings screen are swallowed so the guidance
                    // toast below still appears.
                    try {
                        Intent settingsIntent = new Intent(
                                Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        // NEW_TASK is set because the receiver's context may not be an activity.
                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settingsIntent);
                    } catch (Exception e) {
                    }
                    ToastUtils.makeText(getApplicationContext(), R.string.tips_accessibility,
                            Toast.LENGTH_SHORT).show();
                }
            };
            registerReceiver(mReceiver, intentFilter);
        }
        // The accessibility service sends this once it connects after the guide, to resume the boost.
        restartReceiver = new RestartReceiver(this);
        // Unregistered in onDestroy, which pairs with this unconditional registration.
        registerReceiver(restartReceiver, new IntentFilter("com.nevergiveup.doit.restart"));
        Intent intent = new Intent(this, LockScreenService.class);
        // The lock-screen service is started on every onCreate; a service that is already running
        // simply receives another start request.
        startService(intent);
        batteryScreenLine = findViewById(R.id.line_open_battery_screen);
        batterySaveLayout = (LinearLayout) findViewById(R.id.ll_open_battery_screen);
        batteryScreenButton = (Button) findViewById(R.id.bt_open_battery_screen);
        batteryScreenText = (TextView) findViewById(R.id.text_open_battery_screen);
        // The click stores the charging-locker-disabled preference, hides the battery row at once,
        // and broadcasts a notification-clicked action; onResume later sets the row's visibility
        // from that same preference.
        batteryScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchPrefs.setChargingLockerDisabled(MainActivity.this.getApplicationContext(), true);
                batterySaveLayout.setVisibility(View.GONE);
                batteryScreenLine.setVisibility(View.GONE);
                UmengHelper.trackEvent(MainActivity.this.getApplicationContext(),
                        "runkit_disabled_from_battery_screen");
                Intent intent = new Intent("com.interlocker.notification.clicked");
                sendBroadcast(intent);
            }
        });
    }

    /**
     * Reads runningTasks, so it has to run after loadRunningTasks has filled the list.
     */
    void setupAppGrid() {
        appGrid = (GridView) findViewById(R.id.appList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The selector call is made only on HONEYCOMB or later.
            appGrid.setSelector(R.color.background_color_dark_gray);
        }
        appGrid.setOnItemClickListener(new WhiteListItemClickListener(this));
        int size = runningTasks.size();
        int columnWidth = getResources().getDimensionPixelSize(R.dimen.grid_view_app_size)
                + getResources().getDimensionPixelSize(R.dimen.grid_view_app_size_add);
        int spacing = getResources().getDimensionPixelSize(R.dimen.apps_gridview_horizontal_spacing);
        // one column per app, laid out in a single horizontal row
        appGrid.setLayoutParams(new LinearLayout.LayoutParams(spacing + (columnWidth + spacing) * size,
                ViewGroup.LayoutParams.MATCH_PARENT));
        appGrid.setColumnWidth(columnWidth);
        appGrid.setStretchMode(GridView.NO_STRETCH);
        // Column count equals app count, so every app sits in one row and the parent can scroll it
        // sideways.
        appGrid.setNumColumns(size);
        appGrid.setAdapter(new AppListAdapter(getApplicationContext(), runningTasks));
    }

    void animateProgress(int start, int end) {
        animateProgress(start, end, 1000);
    }

    /**
     * hasApps chooses between the animated percentage and the static "100%" state with the
     * dashboard base image shown.
     */
    void showCalculateResult(boolean hasApps) {
        waterButton.setVisibility(View.VISIBLE);
        if (hasApps) {
            // A worker thread is started here to post a delayed message while the percentage
            // animates.
            new Thread(new DelayedMessageRunnable(this)).start();
            percentText.setVisibility(View.VISIBLE);
            dashboardBase.setVisibility(View.GONE);
            // The float from calculatePercent is truncated, so 57.9 becomes 57.
            int percent = (int) calculatePercent();
            progress = percent;
            progressView.setVisibility(View.VISIBLE);
            animateProgress(0, percent, 2000);
        } else {
            dashboardBase.setVisibility(View.VISIBLE);
            percentText.setText("100%");
            percentText.setVisibility(View.VISIBLE);
        }
        // Runs for both branches; the progress view is reset to 0 right away and the animator's
        // updates then move it toward the target.
        progressView.setPercent(0);
        waterButton.setEnabled(true);
        statusText.setVisibility(View.GONE);
    }

    /**
     * Returns the screen to the "calculating" state: the button is disabled until
     * showCalculateResult enables it again.
     */
    void endLoadingAnimation() {
        progressView.setVisibility(View.GONE);
        dashboardBase.setVisibility(View.GONE);
        waterButton.setEnabled(false);
        oneTapText.setText(R.string.activity_main_calculate_button_text);
        rocketImage.clearAnimation();
        rocketImage.setVisibility(View.GONE);
    }

    /**
     * A new TipsHolder is created on every call even when no popup is shown, so dismissTips may
     * later find a holder whose popupHolder is null.
     */
    void showWhiteListTips() {
        tipsHolder = new TipsHolder();
        View firstChild = appGrid.getChildAt(0);
        // Shown only when the grid has laid out its first child and the "white_list_tip" flag in
        // "app_tips" is still false.
        if (firstChild != null
                && !getSharedPreferences("app_tips", Context.MODE_PRIVATE).getBoolean("white_list_tip", false)) {
            View tipsView = LayoutInflater.from(this).inflate(R.layout.white_list_close_app_tips, null);
            View tipsText = tipsView.findViewById(R.id.tipsText);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;
            // UNSPECIFIED lets the text measure its natural height before it is attached to any
            // window.
            tipsText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int measuredHeight = tipsText.getMeasuredHeight();
            int paddingBottom = tipsText.getPaddingBottom();
            int textHeight = (int) (8.0F * density) + (tipsText.getPaddingTop() + paddingBottom + measuredHeight);
            int minHeight = (int) (68.0F * density);
            // The popup is the larger of 68 dp and the text height plus 8 dp. Example at density
            // 2: text 40 px with paddings 10 + 10 gives 16 + 60 = 76 px, which is below 136 px, so
            // 136 px is used.
            int tipsHeight = minHeight > textHeight ? minHeight : textHeight;
            // place the popup above the first app of the grid
            int offsetY = firstChild.getTop() - firstChild.getHeight() - firstChild.getPaddingBottom()
                    - firstChild.getPaddingTop() - tipsHeight;
            // Showing a popup on a finishing activity would attach it to a window that is going
            // away, so that case is skipped.
            if (!isFinishing()) {
                PopupHolder popup = new PopupHolder(this, tipsView);
                popup.popup.showAsDropDown(firstChild, 0, offsetY);
                popup.popup.setFocusable(true);
                popup.popup.setOutsideTouchable(true);
                // update() applies the focusable and outside-touch settings to the popup that is
                // already showing.
                popup.popup.update();
                Context context = popup.context;
                if (context instanceof Activity) {
                    Window window = ((Activity) context).getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // The activity window is dimmed to 60% alpha while the tip is visible; the
                    // dismiss listener gets the popup holder.
                    attributes.alpha = 0.6F;
                    window.setAttributes(attributes);
                }
                popup.popup.setOnDismissListener(new PopupDismissListener(popup));
                tipsHolder.popupHolder = popup;
                TipPrefs.markWhiteListTipShown(this);
            }
        }
    }

    void loadRunningTasks() {
        // Replaces the list reference instead of mutating it, so an adapter built on the old list
        // keeps pointing at the old list.
        runningTasks = RunningAppsLoader.loadRunningApps(getApplicationContext());
        availableMemory = RunningAppsLoader.getAvailableMemory();
    }

    /**
     * Safe to call at any time: it does nothing without a holder or popup, and dismiss errors,
     * such as a popup whose window is already gone, are swallowed.
     */
    private void dismissTips() {
        if (tipsHolder != null) {
            if (tipsHolder.popupHolder != null) {
                try {
                    tipsHolder.popupHolder.popup.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-enables the boost button when the user leaves, because startBoost and the loading
        // state disable it.
        waterButton.setEnabled(true);
        UmengHelper.onPause(this);
    }

    /** 计算进度 */
    final float calculatePercent() {
        float calculatePercent = 0;
        // The result is 0.9 minus the ratio of availableMemory to used memory (total minus free),
        // kept only when positive, then scaled to a percentage.
        long totalMemory = MemoryUtils.getTotalMemory();
        long freeMemory = MemoryUtils.getFreeMemory();
        float percent = (0.9f - availableMemory * 1.0f
                / (totalMemory - freeMemory));
        if (percent > 0) {
            calculatePercent = percent;
        }
        // Results below 0.1, including zero from a non-positive ratio, are replaced with a random
        // value in [0.05, 0.15). Example: available 1000, total 4000, free 1500 gives 0.9 - 1000 /
        // 2500 = 0.5, so 50 is returned; available 2000 gives 0.9 - 0.8 = 0.1, which is kept.
        if (calculatePercent < 0.1) {
            calculatePercent = (float) (0.05 + Math
                    .random() * 0.1);
        }
        return calculatePercent * 100;
    }

    /** 开始进度动画 */
    final void animateProgress(int start, int end, int duration) {
        // Each call replaces the stored animator without cancelling the previous one; onDestroy
        // only cancels the latest.
        animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.setStartDelay(0);
        // PercentUpdateListener receives this activity and handles each animated integer value.
        animator.addUpdateListener(new PercentUpdateListener(this));
        this.animator.start();
    }

    /**
     * Held in a field so onDestroy can cancel a running animation.
     */
    private ValueAnimator animator;

    private void startLoadingAnimation() {
        // INVISIBLE rather than GONE keeps the progress view's layout space while the rocket
        // spins.
        progressView.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.VISIBLE);
        percentText.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.main_load_ratation);
        animation.setInterpolator(new LinearInterpolator());
        rocketImage.setVisibility(View.VISIBLE);
        rocketImage.startAnimation(animation);
    }

    /**
     * Called from onCreate and before each reload; it attaches a fresh click listener each time so
     * the button always leads to onBoostButtonClicked.
     */
    void resetMainView() {
        appListContainer.setVisibility(View.VISIBLE);
        cleanResultLayout.setVisibility(View.GONE);
        waterButton.setEnabled(true);
        waterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBoostButtonClicked();
            }
        });
        oneTapText.setText(R.string.one_tap_boost);
    }

    /**
     * Apps found by the last load; startBoost filters it and onDestroy clears it.
     */
    List<AppInfo> runningTasks = new ArrayList<AppInfo>();

    /** 处理按钮点击事情 */
    final void startBoost() {
        // A grid item whose icon alpha is exactly 0.3 counts as kept by the user, and its package
        // name is read from the hidden text view in the same item.
        int index = 0;
        ArrayList<String> ignoredPackages = new ArrayList<String>();
        if (appGrid != null
                && appGrid.getVisibility() != View.GONE) {
            while (index < appGrid.getCount()) {
                View child = appGrid.getChildAt(index);
                // getChildAt only returns views the grid has created; a missing child is tracked
                // as an event and its app is not treated as ignored.
                if (child == null) {
                    UmengHelper
                            .trackEvent(this, "Error_Main_ViewIsNullGettingIgnore");
                } else if (ViewHelper.getAlpha(child.findViewById(R.id.appIcon)) == 0.3F) {
                    ignoredPackages.add(((TextView) child
                            .findViewById(R.id.appPackageName))
                            .getText().toString());
                }
                index++;
            }
        }
        ArrayList<AppInfo> appsToBoost = new ArrayList<AppInfo>();
        if (runningTasks != null) {
            for (AppInfo info : runningTasks) {
                // Matching uses package names, so every running app whose package was not
                // collected above is boosted.
                if (!ignoredPackages.contains(info.packageName)) {
                    appsToBoost.add(info);
                }
            }
        }
        // Memory is sampled before any app is closed so the amount freed can be worked out
        // afterwards.
        MemoryUtils.memoryBefore = MemoryUtils.getAvailableMemory(getApplicationContext());
        boostWindow = new BoostWindow();
        BoostWindow window = boostWindow;
        window.activity = this;
        // The static running flag keeps a second tap from starting another boost while one is
        // active; in that case the new window object is assigned but never set up.
        if (!BoostWindow.running) {
            window.progress = 0.0F;
            window.reset();
            BoostWindow.running = true;
            window.stopped = false;
            window.apps.addAll(appsToBoost);
            window.killedCount = 0;
            if (window.apps != null && window.apps.size() != 0) {
                // Sets the accessibility service's state to 1 before the overlay appears;
                // onBoostButtonClicked and onDestroy reset it through resetState.
                BoostAccessibilityService.setState(1);
                UmengHelper.trackEvent(this, "Clean_start");
                window.decimalTextSize = (int) getResources().getDimension(R.dimen.boosting_text_size_after_decimal_point);
                window.totalCount = window.apps.size();
                window.windowManager = (WindowManager) getApplicationContext().getSystemService("window");
                window.rootView = LayoutInflater.from(this).inflate(R.layout.cleaning_window_manager, null);
                View closeButton = window.rootView.findViewById(R.id.closePopup);
                window.turboBackground = (ImageView) window.rootView.findViewById(R.id.water_turbo_background);
                window.turbo = (ImageView) window.rootView.findViewById(R.id.water_turbo);
                window.mainLayout = (RelativeLayout) window.rootView.findViewById(R.id.main_layout);
                window.animatedBackground = (ImageView) window.rootView.findViewById(R.id.water_turbo_background);
                window.ufoLight = (ImageView) window.rootView.findViewById(R.id.ufo_light);
                window.appIcon = (ImageView) window.rootView.findViewById(R.id.appIcon);
                window.boostingText = (TextView) window.rootView.findViewById(R.id.boosertingText);
                window.boostingText.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new BoostCloseClickListener(window, this));
                // TYPE_TOAST is used from M onward and TYPE_PHONE below it.
                window.layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
                // The overlay never takes focus and lets touches outside it pass through, while
                // keeping the screen on for the whole boost.
                window.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                window.layoutParams.format = PixelFormat.TRANSPARENT;
                window.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.rootView.setFocusableInTouchMode(true);
                window.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                window.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                // If the overlay cannot be added, the exception is logged and the boost ends before
                // any receiver below is registered.
                try {
                    // Every receiver after this point is registered on the application context, so
                    // it has to be unregistered through that same context when the boost ends.
                    window.windowManager.addView(window.rootView, window.layoutParams);
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                    BoostWindow.dismiss();
                    return;
                }
                window.screenReceiver = new BoostScreenReceiver(window, this);
                IntentFilter filter = new IntentFilter();
                // Phone-state and screen on/off events are routed to BoostScreenReceiver together
                // with the window and this activity.
                filter.addAction("android.intent.action.PHONE_STATE");
                filter.addAction("android.intent.action.SCREEN_ON");
                filter.addAction("android.intent.action.SCREEN_OFF");
                getApplicationContext().registerReceiver(window.screenReceiver, filter);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.ufo_animation);
                animation.setInterpolator(new LinearInterpolator());
                if (window.animatedBackground != null) {
                    window.animatedBackground.setVisibility(View.VISIBLE);
                    window.animatedBackground.startAnimation(animation);
                }
                // The listener is attached right after the animation starts, before its first
                // frame is drawn.
                animation.setAnimationListener(new BoostAnimationListener(window, this));
                window.appIcon.bringToFront();
                // Each "appkilled" broadcast goes to this receiver, which updates the window as
                // apps are closed.
                window.appKilledReceiver = new AppKilledReceiver(window);
                IntentFilter appKilledFilter = new IntentFilter();
                appKilledFilter.addAction("com.nevergiveup.doit.appkilled");
                getApplicationContext().registerReceiver(window.appKilledReceiver, appKilledFilter);
                Context dialogContext = getApplicationContext();
                window.systemDialogReceiver = new SystemDialogReceiver(window, dialogContext);
                IntentFilter dialogFilter = new IntentFilter();
                // CLOSE_SYSTEM_DIALOGS is sent by the system for actions such as the home key, so
                // the window can react to the user leaving.
                dialogFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                dialogContext.getApplicationContext().registerReceiver(window.systemDialogReceiver, dialogFilter);
            } else {
                ToastUtils.makeText(this, R.string.no_app_to_boost_text, Toast.LENGTH_SHORT).show();
                // With nothing to boost the running flag is cleared again, leaving later taps free
                // to start a boost.
                BoostWindow.running = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengHelper.onResume(this);
        // Any pending screen watcher from an earlier visit is cancelled before this visit decides
        // what to show.
        if (screenWatcher != null) {
            screenWatcher.cancel();
        }
        // While the clean time has not run out, the dashboard base is shown and a worker waits out
        // the remaining time instead of reloading apps.
        if (!EventTimePrefs.isCleanTimeOver(getApplicationContext())) {
            new Thread(new CleanTimeoutRunnable(this)).start();
            dashboardBase.setVisibility(View.VISIBLE);
        } else {
            dashboardBase.setVisibility(View.GONE);
            // A load older than 60000 ms (one minute) is stale. Example: loaded 70 s ago means the
            // tip is dismissed and the list is reloaded.
            boolean expired = System.currentTimeMillis()
                    - EventTimePrefs.getLoadTime(getApplicationContext()) > 60000;
            if (expired) {
                dismissTips();
            }
            needsCalc = needsRefresh;
            // The screen goes into the calculating state and LoadAppsRunnable loads the apps off
            // the main thread.
            if (expired || needsRefresh) {
                /** 开始计算 */
                needsRefresh = false;
                startLoadingAnimation();
                resetMainView();
                progressView.setVisibility(View.GONE);
                waterButton.setEnabled(false);
                dashboardBase.setVisibility(View.GONE);
                percentText.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                oneTapText.setText(R.string.activity_main_calculate_button_text);
                new Thread(new LoadAppsRunnable(this)).start();
            }
        }

        // The battery-screen row is shown only while the charging locker is disabled in
        // preferences.
        if (SwitchPrefs.isChargingLockerDisabled(getApplicationContext())) {
            batterySaveLayout.setVisibility(View.VISIBLE);
            batteryScreenLine
                    .setVisibility(View.VISIBLE);
            batteryScreenText.setText(R.string.result_screen_save_on_des);
            batteryScreenButton.setVisibility(View.VISIBLE);
        } else {
            batterySaveLayout
                    .setVisibility(View.GONE);
            batteryScreenLine
                    .setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // BACK is handled here only when no boost is running and only on key-down; during a boost
        // every key goes to the default handling.
        if (!BoostWindow.isRunning() && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two BACK presses within 2000 ms exit. Example: a first press shows the toast; a
            // second press 1.5 s later finishes the activity, but one after 2.5 s shows the toast
            // again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.makeText(this,
                        R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                UmengHelper.trackEvent(this, "App_exited_for_double");
                finish();
            }
        } else {
            // Handled BACK presses return false without calling super.onKeyDown, so the default
            // back handling does not start for them.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // The accessibility state is reset only when no boost is running, so an overlay that is
        // still running keeps the service in its boosting state.
        if(!BoostWindow.isRunning()) {
            BoostAccessibilityService.resetState();
        }
        if (runningTasks != null) {
            // For each app whose loaded icon is not null, the drawable's callback is detached and
            // the cached icon cleared so no drawable keeps a view of this activity reachable.
            for (AppInfo appInfo : runningTasks) {
                Drawable appIcon = appInfo.loadIcon(this);
                if (appIcon != null) {
                    appIcon.setCallback(null);
                    appInfo.icon = null;
                }
            }
            runningTasks.clear();
        }

        // Both receivers are registered unconditionally in onCreate, so unregistering them here
        // matches one registration each.
        unregisterReceiver(mReceiver);
        mReceiver = null;
        unregisterReceiver(restartReceiver);
        if (screenWatcher != null) {
            screenWatcher.cancel();
        }
        // Stops a percentage animation that would otherwise keep updating views of a destroyed
        // activity.
        if (animator != null) {
            animator.cancel();
        }
        AdReleaser.release();
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The tip popup is dismissed on stop so it is not left attached to a window that is no
        // longer visible.
        dismissTips();
    }

    /**
     * Null until the first onCreate runs.
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Returns the app-list handler; null until the first onCreate runs.
     */
    public static Handler getStatusHandler() {
        return sAppListHandler;
    }

    void onBoostButtonClicked() {
        // The service state is reset before every attempt, so a failed or cancelled earlier boost
        // does not carry its state over.
        BoostAccessibilityService.resetState();
        // Before ICE_CREAM_SANDWICH the boost starts without checking the accessibility service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            waterButton.setEnabled(false);
            startBoost();
        } else {
            Context applicationContext = getApplicationContext();
            boolean serviceEnabled = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                List<AccessibilityServiceInfo> enabledServices = ((AccessibilityManager) applicationContext
                        .getSystemService("accessibility"))
                        .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
                String packageName = applicationContext.getPackageName();
                String canonicalName = BoostAccessibilityService.class.getCanonicalName();
                // A service counts as enabled when an enabled entry resolves to this app's package
                // and to this class's canonical name.
                for (AccessibilityServiceInfo serviceInfo : enabledServices) {
                    ResolveInfo resolveInfo = serviceInfo.getResolveInfo();
                    if (resolveInfo != null && packageName.equals(resolveInfo.serviceInfo.packageName)
                            && canonicalName.equals(resolveInfo.serviceInfo.name)) {
                        serviceEnabled = true;
                        break;
                    }
                }
                // fall back to the secure setting when the manager does not list the service
                if (!serviceEnabled) {
                    String enabledSetting = Settings.Secure.getString(applicationContext.getContentResolver(),
                            "enabled_accessibility_services");
                    if (enabledSetting != null) {
                        // The setting is a colon-separated list of "package/class" entries; each
                        // one is compared case-insensitively with this app's entry.
                        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                        splitter.setString(enabledSetting);
                        while (splitter.hasNext()) {
                            if (splitter.next().equalsIgnoreCase(packageName + "/" + canonicalName)) {
                                serviceEnabled = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Three outcomes: not enabled shows the accessibility popup; enabled but not yet
            // connected also shows the popup and logs an event; enabled and connected disables the
            // button and starts the boost.
            if (serviceEnabled) {
                if (!BoostAccessibilityService.isConnected) {
                    UmengHelper.trackEvent(this, "Clean_service_not_connected");
                    new OpenAccessibilityPopup(this);
                } else {
                    waterButton.setEnabled(false);
                    startBoost();
                }
            } else {
                new OpenAccessibilityPopup(this);
            }
            UmengHelper.trackEvent(this, "Main_btn_booster_clicked");
        }
    }
}
