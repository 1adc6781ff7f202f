/*
 * Each draw rebuilds one path. It starts at the bottom left, follows the sine surface in 2 px
 * steps across the width, and closes along the bottom. The path is filled with the translucent
 * water paint, clipped to the inscribed circle in CIRCLE mode. The border is stroked last, on top
 * of the water. The setters only store a value and invalidate, so an animator driving them causes
 * one redraw per frame.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water filled up to waterLevelRatio of the height, its surface a sine wave one view wide. The
 * wave is amplitudeRatio of the height high and moved sideways by waveShiftRatio (0 to 1 is one
 * wave length). The ratios are animator properties (see WaveController). borderPaint, when set,
 * draws the outline.
 */
public final class WaveView extends View {
	public Paint borderPaint;
	private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private float amplitudeRatio = 0.05F;
	private float waterLevelRatio;
	private float waveShiftRatio;
	private WaveShape shapeType = WaveShape.CIRCLE;
	private boolean showWave;

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		waterPaint.setStyle(Paint.Style.FILL);
		waterPaint.setColor(0xB051B355);
	}

	public final void setAmplitudeRatio(float amplitudeRatio) {
		this.amplitudeRatio = amplitudeRatio;
		invalidate();
	}

	public final float getAmplitudeRatio() {
		return amplitudeRatio;
	}

	public final void setWaterLevelRatio(float waterLevelRatio) {
		this.waterLevelRatio = waterLevelRatio;
		invalidate();
	}

	public final float getWaterLevelRatio() {
		return waterLevelRatio;
	}

	public final void setWaveShiftRatio(float waveShiftRatio) {
		this.waveShiftRatio = waveShiftRatio;
		invalidate();
	}

	public final float getWaveShiftRatio() {
		return waveShiftRatio;
	}

	public final void setShapeType(WaveShape shapeType) {
		this.shapeType = shapeType;
		invalidate();
	}

	/**
	 * Without the wave only the border is drawn.
	 */
	public final void setShowWave(boolean showWave) {
		this.showWave = showWave;
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// A zero width would divide by zero in the wave angle below.
		if (width == 0 || height == 0) {
			return;
		}
		float radius = Math.min(width, height) / 2.0F;
		if (showWave) {
			// The water level is measured down from the top: a ratio of 0.25 on a 400 px view puts
			// the surface at y = 300.
			float level = height * (1.0F - waterLevelRatio);
			// The default ratio of 0.05 on a 400 px view moves the surface 20 px up and down
			// around the level.
			float amplitude = height * amplitudeRatio;
			path.reset();
			path.moveTo(0.0F, height);
			// When the width is odd, the last sample is at width − 1; the lineTo to the bottom
			// right still closes the shape.
			for (int x = 0; x <= width; x += 2) {
				// x / width runs from 0 to 1, one full period; a shift of 0.25 moves the wave by a
				// quarter of its length.
				double angle = 2.0 * Math.PI * ((double) x / width + waveShiftRatio);
				path.lineTo(x, level + amplitude * (float) Math.sin(angle));
			}
			path.lineTo(width, height);
			path.close();
			// save and restore keep the circular clip from also cutting the border drawn
			// afterwards.
			canvas.save();
			if (shapeType == WaveShape.CIRCLE) {
				Path circle = new Path();
				circle.addCircle(width / 2.0F, height / 2.0F, radius, Path.Direction.CW);
				canvas.clipPath(circle);
			}
			canvas.drawPath(path, waterPaint);
			canvas.restore();
		}
		if (borderPaint != null) {
			// The outline is inset by half the stroke width so the whole stroke falls inside the
			// view.
			float half = borderPaint.getStrokeWidth() / 2.0F;
			if (shapeType == WaveShape.CIRCLE) {
				canvas.drawCircle(width / 2.0F, height / 2.0F, radius - half, borderPaint);
			} else {
				canvas.drawRect(half, half, width - half, height - half, borderPaint);
			}
		}
	}
}
