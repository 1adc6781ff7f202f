/*
 * Listens, while the service runs, for screen-off, power connected, power disconnected and unlock
 * broadcasts through one receiver that onCreate registers and onDestroy removes. Screen-off opens
 * ChargingLockActivity when the device is charging and the locker checks pass. A power change is
 * passed on as message 1 or 2 to the status handler of a shown locker. An unlock may request up to
 * two notification ads, each limited by its own interval kept in AdTimePrefs.
 */
package speed.booster.fast.cleaner.battery.saver.security.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import speed.booster.fast.cleaner.battery.saver.security.ChargingLockActivity;
import speed.booster.fast.cleaner.battery.saver.security.prefs.AdTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.BatteryHelper;
import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.FacebookAdManager;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.FacebookAdCache;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.AdIdConfig;

/**
 * Shows the charging locker when the screen goes off while charging, passes power changes to a
 * shown locker, and requests the notification ads when the user unlocks the device.
 */
public class LockScreenService extends Service {
    /**
     * Minimum gap between boost-notification ad requests: 6 × 60 × 60 × 1000 = 21,600,000 ms.
     */
    private static final long NOTIFY_CLEAN_INTERVAL = 6 * 60 * 60 * 1000L;
    /**
     * Minimum gap between recommend-notification ad requests: 43,200,000 ms.
     */
    private static final long NOTIFY_AD_INTERVAL = 12 * 60 * 60 * 1000L;

    /**
     * Registered at runtime, since screen-off broadcasts are not delivered to receivers declared
     * in the manifest.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                lockIfCharging();
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                sendStatus(1);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                sendStatus(2);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                requestNotifyAds();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the process is killed, the system recreates the service with a null intent; the
        // intent is never read here, so that is harmless.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; leaving it out leaks the receiver.
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void lockIfCharging() {
        Context context = getApplicationContext();
        if (BatteryHelper.isCharging(context) && !SwitchPrefs.isChargingLockerDisabled(context)
                && BatteryHelper.hasFirstLaunchExpired(context) && ChargingLockActivity.shouldLock()) {
            Intent lock = new Intent(context, ChargingLockActivity.class);
            // Needed because a Service context has no task to start the activity in.
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lock);
        }
    }

    void sendStatus(int what) {
        Handler handler = ChargingLockActivity.getStatusHandler();
        // No handler means no locker is shown, so the status is dropped.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    void requestNotifyAds() {
        Context context = getApplicationContext();
        long now = System.currentTimeMillis();
        // A time never recorded reads -1, which is always old enough.
        if (SwitchPrefs.getNotifyCleanSwitch(context) == 1
                && now - AdTimePrefs.getNotifyCleanTime(context) > NOTIFY_CLEAN_INTERVAL) {
            // The time is stamped before the request, so a failed request still waits out the full
            // interval. For example, with a stamp at hour 0, an unlock at hour 5 is skipped and
            // one at hour 6.5 requests.
            AdTimePrefs.recordLoadNotifyCleanTime(context);
            FacebookAdManager.requestAd(FacebookAdCache.resolveAppContext(context), AdIdConfig.getPr1Id(context));
        }
        // Independent of the first check, so one unlock can request both ads.
        if (SwitchPrefs.getRecommendSwitch(context) == 1
                && now - AdTimePrefs.getNotifyAdTime(context) > NOTIFY_AD_INTERVAL) {
            AdTimePrefs.recordLoadNotifyAdTime(context);
            FacebookAdManager.requestAd(FacebookAdCache.resolveAppContext(context), AdIdConfig.getP1Id(context));
        }
    }
}
