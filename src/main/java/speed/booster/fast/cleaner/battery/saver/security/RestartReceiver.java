/*
 * Whenever it receives a broadcast, brings MainActivity to the front with CLEAR_TOP and
 * SINGLE_TOP, finishes any activity it started with request code 213, and starts a boost.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RestartReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    RestartReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onReceive(Context context, Intent intent) {
        Intent refresh = new Intent(context, MainActivity.class);
        refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        refresh.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(refresh);
        this.mainActivity.finishActivity(213);
        this.mainActivity.startBoost();
    }
}
