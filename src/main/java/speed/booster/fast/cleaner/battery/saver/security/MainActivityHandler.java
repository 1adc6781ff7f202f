/*
 * Runs MainActivity's boost screen through message codes. 1 fills the app grid after loading, 3
 * hides the rocket and shows the calculated result, and 2 switches to the cleaned result. 4 shows
 * the white-list tips, 5 and 6 raise and lower the displayed app count, and 7 puts an
 * accessibility tip overlay on screen. Case 1 queues 3 itself, so the results follow the grid. The
 * count lives only as the text of appNumText, which 5 and 6 parse and rewrite.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Timer;

import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdPreloader;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.FacebookAdManager;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.FacebookAdCache;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.view.ScreenWatcher;

final class MainActivityHandler extends Handler {
    /**
     * Static, so all instances share it, and the handler constructed last fixes the activity that
     * every instance updates.
     */
    private static WeakReference activityRef;

    public MainActivityHandler(MainActivity mainActivity) {
        activityRef = new WeakReference(mainActivity);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        MainActivity mainActivity = (MainActivity) activityRef.get();
        // A collected activity turns every message into a no-op.
        if (mainActivity != null) {
            switch (message.what) {
                case 1:
                    mainActivity.setupAppGrid();
                    TextView textView = (TextView) mainActivity.findViewById(R.id.appNumDescription);
                    // The count starts at the number of running tasks; 5 and 6 later adjust this
                    // text rather than any field.
                    mainActivity.appNumText.setText("" + mainActivity.runningTasks.size());
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(R.string.activity_main_n_apps_slow_down_phone);
                    textView.setTextColor(mainActivity.getResources().getColor(R.color.font_color_app_num_desc));
                    mainActivity.appNumText.setVisibility(View.VISIBLE);
                    mainActivity.oneTapText.setText(R.string.one_tap_boost);
                    // This is sent to the static mainHandler and queued, so case 3 runs after this
                    // case finishes, not inside it.
                    MainActivity.mainHandler.sendEmptyMessage(3);
                    // The load time goes to the private event_time preferences under load_time;
                    // apply writes it in the background without blocking this thread.
                    SharedPreferences.Editor edit = mainActivity.getApplicationContext().getSharedPreferences("event_time", Context.MODE_PRIVATE).edit();
                    edit.putLong("load_time", System.currentTimeMillis());
                    edit.apply();
                    // Ad loads and preloads start here, once the list is ready and before
                    // calculatePercent.
                    FacebookAdManager.loadBoostAds(FacebookAdCache.resolveAppContext(mainActivity.getApplicationContext()));
                    AdPreloader.preload(mainActivity.getApplicationContext(), "r", null);
                    mainActivity.calculatePercent();
                    return;
                case 2:
                    mainActivity.endLoadingAnimation();
                    mainActivity.appListContainer.setVisibility(View.GONE);
                    mainActivity.cleanResultLayout.setVisibility(View.VISIBLE);
                    // After the boost, the water button no longer boosts; tapping it logs an event
                    // and closes the activity.
                    mainActivity.waterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            UmengHelper.trackEvent(mainActivity.getApplicationContext(), "Main_btn_boost_ok_clicked");
                            mainActivity.finish();
                        }
                    });
                    mainActivity.oneTapText.setText(R.string.boosted);
                    mainActivity.showCalculateResult(false);
                    return;
                case 3:
                    mainActivity.rocketImage.setVisibility(View.GONE);
                    mainActivity.rocketImage.clearAnimation();
                    // This is the same result call as case 2 but with true, and it comes only
                    // after the rocket view is hidden and its animation cleared.
                    mainActivity.showCalculateResult(true);
                    return;
                case 4:
                    mainActivity.showWhiteListTips();
                    return;
                case 5:
                    String countText = mainActivity.appNumText.getText().toString();
                    try {
                        // If the text is not an integer, for example empty before case 1 has set
                        // it, parseInt throws and the message only logs the stack trace.
                        int count = Integer.parseInt(countText) + 1;
                        mainActivity.appNumText.setText(String.valueOf(count));
                        // Only the step from 0 to 1 animates the bar, from 90 back to
                        // progress. Later increments just update the text.
                        if (count == 1) {
                            mainActivity.animateProgress(90, mainActivity.progress);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 6:
                    String currentText = mainActivity.appNumText.getText().toString();
                    try {
                        // Example: text "3" becomes "2" with no animation, while "1" becomes "0"
                        // and the bar animates from progress to 90.
                        int count = Integer.parseInt(currentText) - 1;
                        // The count is clamped at zero so extra decrements never show a negative
                        // number. A 6 received at 0 still animates the bar from progress to
                        // 90 again.
                        if (count < 0) {
                            count = 0;
                        }

                        if (count == 0) {
                            mainActivity.animateProgress(mainActivity.progress, 90);
                        }

                        mainActivity.appNumText.setText(String.valueOf(count));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 7:
                    // Overlay tip at the bottom of the screen; a timer task runs after 10 s
                    mainActivity.screenWatcher = new ScreenWatcher();
                    ScreenWatcher watcher = mainActivity.screenWatcher;
                    watcher.context = mainActivity.getApplicationContext();
                    // "window" is the WINDOW_SERVICE name, and the application context's window
                    // manager is used, not the activity's.
                    watcher.windowManager = (WindowManager) mainActivity.getApplicationContext().getSystemService("window");
                    watcher.tipView = LayoutInflater.from(mainActivity).inflate(R.layout.view_open_accessible_tip, null);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    // TYPE_TOAST makes the tip a system-level toast window instead of part of the
                    // activity's own window.
                    params.type = WindowManager.LayoutParams.TYPE_TOAST;
                    // Not focusable, so key input stays with whatever is underneath; not touch
                    // modal, so touches outside the tip pass through; watch outside touch still
                    // reports those touches to the tip as ACTION_OUTSIDE.
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                    params.format = PixelFormat.TRANSPARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.BOTTOM;
                    params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    params.windowAnimations = R.style.open_accessibility_tips_anim;
                    watcher.tipView.findViewById(R.id.close).setOnClickListener(new ScreenWatcher.CloseClickListener(watcher));
                    watcher.windowManager.addView(watcher.tipView, params);
                    watcher.callReceiver = new ScreenWatcher.CallReceiver(watcher);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.PHONE_STATE");
                    filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
                    // The receiver listens for phone state changes and new outgoing calls, and it
                    // is registered on the application context, not the activity.
                    watcher.context.registerReceiver(watcher.callReceiver, filter);
                    watcher.timer = new Timer();
                    // The timeout task runs once on the Timer's own background thread, not on this
                    // handler's thread.
                    watcher.timer.schedule(new ScreenWatcher.TimeoutTask(watcher), 10000L);
                    return;
                default:
                    return;
            }
        }
    }
}
