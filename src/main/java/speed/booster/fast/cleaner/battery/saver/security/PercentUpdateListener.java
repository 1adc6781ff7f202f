package speed.booster.fast.cleaner.battery.saver.security;

import com.b.a.x;
import com.b.a.z;

final class PercentUpdateListener implements z {
    final MainActivity mainActivity;

    PercentUpdateListener(MainActivity this$0) {
        this.mainActivity = this$0;
    }

    public void a(x animation) {
        // animation.g() must hold an Integer. The text shows it with a percent sign, such as
        // "42%".
        this.mainActivity.progressView.setPercent(((Integer) animation.g()).intValue());
        this.mainActivity.percentText.setText(animation.g().toString() + "%");
    }
}
