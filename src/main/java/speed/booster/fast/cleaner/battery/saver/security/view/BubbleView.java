package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bubbles rising through the filled part of the battery, the lower heightProp share of the view.
 * A BubbleAnimationThread moves them while stopped is false.
 */
public final class BubbleView extends View {
	public boolean started;
	public boolean stopped;
	/**
	 * Shared with the animation thread: lock it while reading or changing.
	 */
	final List<BubbleData> bubbles = new ArrayList<BubbleData>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float heightProp;

	public BubbleView(Context context) {
		this(context, null);
	}

	public BubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x66FFFFFF);
	}

	/**
	 * The filled share of the height, 0 to 1; an animator property ("heightProp").
	 */
	public final void setHeightProp(float heightProp) {
		this.heightProp = heightProp;
		invalidate();
	}

	public final float getHeightProp() {
		return heightProp;
	}

	/**
	 * Ends the animation thread; with clear the bubbles drawn so far go too.
	 */
	public final void stop(boolean clear) {
		stopped = true;
		started = false;
		if (clear) {
			synchronized (bubbles) {
				bubbles.clear();
			}
		}
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (bubbles) {
			for (BubbleData bubble : bubbles) {
				canvas.drawCircle(bubble.posX, bubble.posY, bubble.radius, paint);
			}
		}
	}
}
