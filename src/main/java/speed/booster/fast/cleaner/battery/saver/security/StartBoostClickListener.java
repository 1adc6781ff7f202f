/*
 * A click handler that only calls MainActivity.startBoost, the same call RestartReceiver makes
 * when it receives a broadcast.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.view.View;

final class StartBoostClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    StartBoostClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View v) {
        this.mainActivity.startBoost();
    }
}
