/*
 * Turns the charging locker back on from the result screen. A click does this only while the
 * stored flag says the locker is disabled: it clears that flag, shows the save-on summary, hides
 * the button and toasts the same summary.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.view.View;
import android.widget.Toast;

import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.ToastUtils;

final class SaveOnClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    SaveOnClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View v) {
        // If the locker is already enabled, the click does nothing.
        if (SwitchPrefs.isChargingLockerDisabled(this.mainActivity.getApplicationContext())) {
            SwitchPrefs.setChargingLockerDisabled(this.mainActivity.getApplicationContext(), false);
            this.mainActivity.batteryScreenText.setText(R.string.result_screen_save_on_summery);
            // GONE also gives up the button's layout space.
            this.mainActivity.batteryScreenButton.setVisibility(View.GONE);
            ToastUtils.makeText(this.mainActivity.getApplicationContext(), R.string.result_screen_save_on_summery, Toast.LENGTH_SHORT).show();
        }
    }
}
