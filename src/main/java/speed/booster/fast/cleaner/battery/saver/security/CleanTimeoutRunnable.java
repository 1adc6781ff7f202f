/*
 * Sends message 2 to the main activity's static handler, then logs an analytics event; whoever
 * posts this Runnable decides when that happens.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

final class CleanTimeoutRunnable implements Runnable {
    final MainActivity mainActivity;

    CleanTimeoutRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        MainActivity.mainHandler.sendEmptyMessage(2);
        UmengHelper.trackEvent(this.mainActivity, "Main_event_cleanTimeNotEnough");
    }
}
