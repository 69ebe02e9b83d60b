/*
 * Declares a Tween subtype whose concrete classes must report integer geometry: edges, width,
 * height, depth, area and volume, plus span, step and offset values looked up by index.
 */
package unnamed;

public abstract class AbstractMetrics extends Tween {
	static final int FLAG_TWENTY_NINE = 29;

	/**
	 * Hands the initial tick and duration to Tween unchanged and adds no state of its own.
	 */
	AbstractMetrics(int initialTick, int duration) {
		super(initialTick, duration);
	}

	public abstract int getLeft();

	public abstract int getSpanAt(int index);

	public abstract int getTop();

	public abstract int getRight();

	public abstract int getBottom();

	public abstract int getWidth();

	public abstract int getStepAt(int index);

	public abstract int getHeight();

	public abstract int getOffsetAt(int index);

	public abstract int getDepth();

	public abstract int getArea();

	public abstract int getVolume();
}
