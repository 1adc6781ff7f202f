/*
 * Applies UI updates to ChargingLockActivity from messages: clock text, battery level, and showing
 * or hiding the native ad container and the banner. Messages that arrive while the static
 * isResumed flag is false, or after the weakly held activity is collected, are dropped rather than
 * deferred.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Date;

import speed.booster.fast.cleaner.battery.saver.security.entity.IntPair;
import speed.booster.fast.cleaner.battery.saver.security.utils.DateFormatter;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

final class ChargingUiHandler extends Handler {
    private WeakReference activityRef;

    public ChargingUiHandler(ChargingLockActivity chargingLockActivity) {
        activityRef = new WeakReference(chargingLockActivity);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (activityRef != null) {
            ChargingLockActivity chargingLockActivity = (ChargingLockActivity) activityRef.get();
            if (chargingLockActivity != null && ChargingLockActivity.isResumed) {
                Date date;
                switch (message.what) {
                    case 1:
                        // Case 1 needs a Date obj; it renders the time as 24-hour HH:mm and the
                        // date line as the weekday name, two spaces, then MM/dd.
                        date = (Date) message.obj;
                        chargingLockActivity.timeText.setText(DateFormatter.formatDate(date, "HH:mm"));
                        chargingLockActivity.dateText.setText(DateFormatter.getWeekdayName() + "  " + DateFormatter.formatDate(date, "MM/dd"));
                        return;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Codes 2 to 6 all take an IntPair obj and use only its first value as the
                        // battery level.
                        chargingLockActivity.updateBatteryLevel(((IntPair) message.obj).first);
                        return;
                    case 9:
                        // The ad views are swapped only when binding the cached ad succeeds, but
                        // the loaded event is tracked either way.
                        if (chargingLockActivity.bindNativeAd(chargingLockActivity.adManager.getCachedAd())) {
                            chargingLockActivity.adContainer.setVisibility(View.VISIBLE);
                            chargingLockActivity.admobBannerLayout.setVisibility(View.GONE);
                        }
                        UmengHelper.trackEvent(chargingLockActivity.getApplicationContext(), "ad_ChargingAdLoaded");
                        return;
                    case 10:
                        // Code 10 hides only the native ad container; the banner's visibility is
                        // left as it is.
                        chargingLockActivity.adContainer.setVisibility(View.GONE);
                        return;
                    case 11:
                        chargingLockActivity.showAdBanner();
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
