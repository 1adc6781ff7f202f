/*
 * Holds one bubble's position, velocity and radius next to a BubbleView. The byte argument only
 * selects the package-visible constructor.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

final class BubbleData {
	float posX;
	float posY;
	float velocityX;
	float velocityY;
	float radius;
	final BubbleView bubbleView;

	private BubbleData(BubbleView bubbleView) {
		this.bubbleView = bubbleView;
	}

	BubbleData(BubbleView bubbleView, byte unused) {
		this(bubbleView);
	}
}
