package speed.booster.fast.cleaner.battery.saver.security;

import android.content.Intent;
import android.view.View;

import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

final class WhiteListMenuClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    WhiteListMenuClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View v) {
        UmengHelper.trackEvent(this.mainActivity, "Main_btn_whiteListMenu");
        Intent i = new Intent(this.mainActivity.getApplicationContext(), IgnoreListActivity.class);
        // With REORDER_TO_FRONT an IgnoreListActivity that is
        // already open is brought forward instead of a new one being stacked.
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.mainActivity.startActivity(i);
    }
}
