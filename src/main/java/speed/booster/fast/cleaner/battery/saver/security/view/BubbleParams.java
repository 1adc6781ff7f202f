/*
 * Plain mutable holder for a bubble's position, velocity and radius.
 */
package speed.booster.fast.cleaner.battery.saver.security.view;

final class BubbleParams {
	float posX;
	float posY;
	float velocityX;
	float velocityY;
	float radius;
}
