package speed.booster.fast.cleaner.battery.saver.security.view;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public final class WaveController {
	public Boolean showWave = true;
	public AnimatorSet animatorSet;
	public float waterLevel;
	public WaveView waveView;

	public WaveController(WaveView wave) {
		this.waveView = wave;
	}

	/**
	 * Builds animators on WaveView properties. waveShiftRatio goes 0 to 1. With animate,
	 * waterLevelRatio goes 0 to waterLevel; otherwise the level is set at once and amplitudeRatio
	 * goes 0.0001 to 0.01. amplitudeRatio then goes 0.01 back to 0.0001.
	 */
	public final void startWave(boolean animate) {
		if (this.showWave) {
			List animatorList = new ArrayList();
			ObjectAnimator localA3 = ObjectAnimator.ofFloat(this.waveView, "waveShiftRatio",
					new float[] { 0.0f, 1.0f });
			localA3.setRepeatCount(ValueAnimator.INFINITE);
			localA3.setDuration(2500L);
			localA3.setInterpolator(new LinearInterpolator());
			animatorList.add(localA3);

			if (animate) {
				ObjectAnimator localA1 = ObjectAnimator.ofFloat(this.waveView,
						"waterLevelRatio", new float[] { 0.0F, this.waterLevel });
				localA1.setDuration(10000L);
				localA1.setInterpolator(new DecelerateInterpolator());
				animatorList.add(localA1);
			} else {
				WaveView localWaveView = this.waveView;
				float f = this.waterLevel;
				localWaveView.setWaterLevelRatio(f);
				ObjectAnimator localA2 = ObjectAnimator.ofFloat(this.waveView,
						"amplitudeRatio", new float[] { 0.0001F, 0.01F });
				localA2.setDuration(3000L);
				localA2.setInterpolator(new DecelerateInterpolator());
				animatorList.add(localA2);
			}

			ObjectAnimator localA4 = ObjectAnimator.ofFloat(this.waveView, "amplitudeRatio",
					new float[] { 0.01F, 0.0001F });
			localA4.setStartDelay(14000L);
			localA4.setDuration(3000L);
			localA4.setInterpolator(new DecelerateInterpolator());
			animatorList.add(localA4);

			this.animatorSet = new AnimatorSet();
			this.animatorSet.playTogether(animatorList);
		} else {
			this.waveView.setShowWave(true);
			this.waveView.setAmplitudeRatio(1.0E-010F);
			this.waveView.setWaterLevelRatio(this.waterLevel);
		}
	}

	/**
	 * Acts only once startWave has built an animator set.
	 */
	public final void stopWave() {
		if (this.animatorSet != null) {
			this.animatorSet.cancel();
		}
	}
}
