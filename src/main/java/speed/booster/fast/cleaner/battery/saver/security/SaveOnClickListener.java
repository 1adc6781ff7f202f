package speed.booster.fast.cleaner.battery.saver.security;

import android.view.View;

import speed.booster.fast.cleaner.battery.saver.security.prefs.SwitchPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.ToastUtils;

final class SaveOnClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    SaveOnClickListener(MainActivity this$0) {
        this.mainActivity = this$0;
    }

    public void onClick(View v) {
        // Does nothing if the charging locker is already enabled. Otherwise it re-enables it,
        // hides the button and shows a confirmation.
        if (SwitchPrefs.isChargingLockerDisabled(this.mainActivity.getApplicationContext())) {
            SwitchPrefs.setChargingLockerDisabled(this.mainActivity.getApplicationContext(), false);
            this.mainActivity.batteryScreenText.setText(R.string.result_screen_save_on_summery);
            // 8 is View.GONE, so the button also gives up its layout space.
            this.mainActivity.batteryScreenButton.setVisibility(8);
            ToastUtils.makeText(this.mainActivity.getApplicationContext(), R.string.result_screen_save_on_summery, 0).show();
        }
    }
}
