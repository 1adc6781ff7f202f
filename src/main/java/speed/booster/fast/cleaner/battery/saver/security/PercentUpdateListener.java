package speed.booster.fast.cleaner.battery.saver.security;

import com.nineoldandroids.animation.ValueAnimator;

final class PercentUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity mainActivity;

    PercentUpdateListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // animation.getAnimatedValue() must hold an Integer. The text shows it with a percent sign, such as
        // "42%".
        this.mainActivity.progressView.setPercent(((Integer) animation.getAnimatedValue()).intValue());
        this.mainActivity.percentText.setText(animation.getAnimatedValue().toString() + "%");
    }
}
