package speed.booster.fast.cleaner.battery.saver.security.view;

/**
 * The outline a WaveView fills and borders.
 */
public enum WaveShape {
	CIRCLE, SQUARE
}
