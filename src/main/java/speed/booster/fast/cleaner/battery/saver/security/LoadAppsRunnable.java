/*
 * Loads the running tasks into the main activity and reports the result to the static handler:
 * message 2 for a null or empty list, message 1 otherwise, along with an analytics event for which
 * kind of load it was.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

final class LoadAppsRunnable implements Runnable {
    final MainActivity mainActivity;

    LoadAppsRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        this.mainActivity.loadRunningTasks();
        if (this.mainActivity.runningTasks == null || this.mainActivity.runningTasks.size() == 0) {
            MainActivity.mainHandler.sendEmptyMessage(2);
        } else {
            MainActivity.mainHandler.sendEmptyMessage(1);
            // If needsCalc is set, the load is logged as a first load; otherwise it is logged as a
            // reload.
            if (this.mainActivity.needsCalc) {
                UmengHelper.trackEvent(this.mainActivity, "Main_event_firstLoadApps");
            } else {
                UmengHelper.trackEvent(this.mainActivity, "Main_event_reloadApps");
            }
        }
        // The percent is recalculated on both paths, including the empty one.
        this.mainActivity.calculatePercent();
    }
}
