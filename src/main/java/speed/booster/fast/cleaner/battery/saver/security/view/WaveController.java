/*
 * Drives a WaveView through nineoldandroids property animators on waveShiftRatio, waterLevelRatio
 * and amplitudeRatio, so WaveView must expose setters with those names. startWave builds an
 * AnimatorSet and stopWave cancels it. waterLevel must be set before startWave, because it is read
 * when the animators are built.
 */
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

	public final void startWave(boolean animate) {
		// When showWave is false, no animators are built; the view is set straight to a near-flat
		// wave at the target level.
		if (this.showWave) {
			List animatorList = new ArrayList();
			ObjectAnimator shiftAnimator = ObjectAnimator.ofFloat(this.waveView, "waveShiftRatio",
					new float[] { 0.0f, 1.0f });
			// The horizontal shift loops forever, one full cycle every 2.5 s at constant speed.
			shiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
			shiftAnimator.setDuration(2500L);
			shiftAnimator.setInterpolator(new LinearInterpolator());
			animatorList.add(shiftAnimator);

			// With animate true, the water rises from 0 to waterLevel over 10 s. With it false,
			// the level is set at once and the amplitude grows over 3 s instead.
			if (animate) {
				ObjectAnimator levelAnimator = ObjectAnimator.ofFloat(this.waveView,
						"waterLevelRatio", new float[] { 0.0F, this.waterLevel });
				levelAnimator.setDuration(10000L);
				levelAnimator.setInterpolator(new DecelerateInterpolator());
				animatorList.add(levelAnimator);
			} else {
				this.waveView.setWaterLevelRatio(this.waterLevel);
				ObjectAnimator amplitudeUpAnimator = ObjectAnimator.ofFloat(this.waveView,
						"amplitudeRatio", new float[] { 0.0001F, 0.01F });
				amplitudeUpAnimator.setDuration(3000L);
				amplitudeUpAnimator.setInterpolator(new DecelerateInterpolator());
				animatorList.add(amplitudeUpAnimator);
			}

			ObjectAnimator amplitudeDownAnimator = ObjectAnimator.ofFloat(this.waveView, "amplitudeRatio",
					new float[] { 0.01F, 0.0001F });
			// After 14 s the amplitude eases back to 0.0001 over 3 s, so the wave has calmed by 17
			// s, well after the 10 s fill has ended.
			amplitudeDownAnimator.setStartDelay(14000L);
			amplitudeDownAnimator.setDuration(3000L);
			amplitudeDownAnimator.setInterpolator(new DecelerateInterpolator());
			animatorList.add(amplitudeDownAnimator);

			// The set is only built here, not started; the caller must call animatorSet.start().
			this.animatorSet = new AnimatorSet();
			this.animatorSet.playTogether(animatorList);
		} else {
			this.waveView.setShowWave(true);
			this.waveView.setAmplitudeRatio(1.0E-010F);
			this.waveView.setWaterLevelRatio(this.waterLevel);
		}
	}

	public final void stopWave() {
		// animatorSet stays null until startWave builds one with showWave true, so an earlier stop
		// does nothing.
		if (this.animatorSet != null) {
			this.animatorSet.cancel();
		}
	}
}
