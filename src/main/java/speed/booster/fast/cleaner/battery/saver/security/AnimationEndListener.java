/*
 * Cleans up after the flying-icon animation that a white-list click starts: when it ends, the
 * copied icon is taken out of the content layout and the main view is reset.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final MainActivity mainActivity;

    AnimationEndListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Without a flying icon, nothing is removed or reset.
        if (this.mainActivity.flyingIcon != null) {
            this.mainActivity.contentLayout.removeView(this.mainActivity.flyingIcon);
            this.mainActivity.resetMainView();
        }
    }
}
