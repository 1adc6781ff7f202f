package speed.booster.fast.cleaner.battery.saver.security;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final MainActivity mainActivity;

    AnimationEndListener(MainActivity this$0) {
        this.mainActivity = this$0;
    }

    public void onAnimationStart(Animation arg0) {
    }

    public void onAnimationRepeat(Animation arg0) {
    }

    public void onAnimationEnd(Animation arg0) {
        // Runs when the flying icon finishes. The main view is reset only if a copy was created.
        if (this.mainActivity.bg != null) {
            this.mainActivity.contentLayout.removeView(this.mainActivity.bg);
            this.mainActivity.resetMainView();
        }
    }
}
