package speed.booster.fast.cleaner.battery.saver.security;

import android.content.Intent;
import android.view.View;

import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

final class WhiteListBottomClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    WhiteListBottomClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View v) {
        UmengHelper.trackEvent(this.mainActivity, "Main_btn_whiteListBottom");
        Intent i = new Intent(this.mainActivity.getApplicationContext(), IgnoreListActivity.class);
        // Same target as the menu button, logged as a separate event. REORDER_TO_FRONT
        // reuses an open IgnoreListActivity.
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.mainActivity.startActivity(i);
    }
}
