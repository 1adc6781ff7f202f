package speed.booster.fast.cleaner.battery.saver.security.view;

import java.util.Iterator;
import java.util.Random;

/**
 * Moves the bubbles of a BubbleView about every 30 ms until the view is stopped: new bubbles
 * start at the bottom, rise and vanish at the top of the filled part. Sizes and speeds scale
 * with the screen width.
 */
public final class BubbleAnimationThread extends Thread {
	private static final int MAX_BUBBLES = 20;
	final BubbleView view;
	private final float scale;
	private final Random random = new Random();

	public BubbleAnimationThread(BubbleView view, int screenWidth) {
		this.view = view;
		this.scale = screenWidth / 360.0F;
	}

	@Override
	public final void run() {
		while (!view.stopped) {
			int width = view.getWidth();
			int height = view.getHeight();
			float top = height * (1.0F - view.getHeightProp());
			synchronized (view.bubbles) {
				Iterator<BubbleData> iterator = view.bubbles.iterator();
				while (iterator.hasNext()) {
					BubbleData bubble = iterator.next();
					bubble.posX += bubble.velocityX;
					bubble.posY += bubble.velocityY;
					if (bubble.posY - bubble.radius < top) {
						iterator.remove();
					}
				}
				if (width > 0 && view.bubbles.size() < MAX_BUBBLES && random.nextInt(10) == 0) {
					BubbleData bubble = new BubbleData(view, (byte) 0);
					bubble.radius = scale * (2.0F + random.nextFloat() * 4.0F);
					if (height - top > 2.0F * bubble.radius) {
						bubble.posX = bubble.radius + random.nextFloat() * (width - 2.0F * bubble.radius);
						bubble.posY = height - bubble.radius;
						bubble.velocityX = scale * (random.nextFloat() - 0.5F) * 0.6F;
						bubble.velocityY = -scale * (1.0F + random.nextFloat() * 2.0F);
						view.bubbles.add(bubble);
					}
				}
			}
			view.postInvalidate();
			try {
				Thread.sleep(30L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
