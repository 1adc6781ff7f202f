/*
 * setPercent stores the value and redraws the view. onDraw fits the largest centred square into
 * the view and insets it by half the stroke width. It then draws the full faint track, and over it
 * a round-capped white arc of 3.6 degrees per percent.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc, from the top clockwise, shows a percent.
 */
public final class MainProgressView extends View {
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int percent;

	public MainProgressView(Context context) {
		this(context, null);
	}

	public MainProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Six density-independent pixels, for example 18 px at density 3.
		float stroke = 6.0F * getResources().getDisplayMetrics().density;
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(stroke);
		trackPaint.setColor(0x33FFFFFF);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setColor(0xFFFFFFFF);
	}

	public final void setPercent(int percent) {
		this.percent = percent;
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = arcPaint.getStrokeWidth() / 2.0F;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2.0F;
		float top = (getHeight() - size) / 2.0F;
		// For a 200×100 view with an 18 px stroke: size is 100, left is 50, top is 0, and the
		// bounds run from (59, 9) to (141, 91), so the stroke stays inside.
		bounds.set(left + half, top + half, left + size - half, top + size - half);
		canvas.drawArc(bounds, 0.0F, 360.0F, false, trackPaint);
		// -90 degrees starts the arc at twelve o'clock; at 25 percent it sweeps 90 degrees and
		// ends at three o'clock.
		canvas.drawArc(bounds, -90.0F, percent * 3.6F, false, arcPaint);
	}
}
