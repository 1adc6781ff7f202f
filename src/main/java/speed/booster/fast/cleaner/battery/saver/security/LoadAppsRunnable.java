package speed.booster.fast.cleaner.battery.saver.security;

import speed.booster.fast.cleaner.battery.saver.security.utils.EventLogger;

final class LoadAppsRunnable implements Runnable {
    final MainActivity mainActivity;

    LoadAppsRunnable(MainActivity this$0) {
        this.mainActivity = this$0;
    }

    public void run() {
        MainActivity.loadRunningTasks(this.mainActivity);
        // A null or empty list sends message 2. Otherwise message 1 is sent, and needsCalc picks
        // the first-load or the reload event.
        if (this.mainActivity.runningTasks == null || this.mainActivity.runningTasks.size() == 0) {
            MainActivity.mainHandler.sendEmptyMessage(2);
        } else {
            MainActivity.mainHandler.sendEmptyMessage(1);
            if (this.mainActivity.needsCalc) {
                EventLogger.trackEvent(this.mainActivity, "Main_event_firstLoadApps");
            } else {
                EventLogger.trackEvent(this.mainActivity, "Main_event_reloadApps");
            }
        }
        // calculatePercent runs in both cases, after the message is queued.
        MainActivity.calculatePercent(this.mainActivity);
    }
}
