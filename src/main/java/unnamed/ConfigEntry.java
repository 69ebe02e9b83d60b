/*
 * Stores one entry's integer and text settings behind paired getters and setters. Each integer
 * setter multiplies its argument by a fixed constant before storing it, and each getter multiplies
 * the field by another constant before returning it, so other code should read and write these
 * values through the accessors rather than the raw fields. Three static helpers sit alongside the
 * entry.
 */
package unnamed;

import java.util.function.Consumer;

public class ConfigEntry {

	int width;
	int height;
	int depth;
	String label;
	int count;
	boolean enabled;
	int offset;
	int mode;
	String title;

	/**
	 * Passes the flags object's own height, scaled by a constant, along with the three booleans
	 * and a fixed trailing argument, to matchesFlags, and returns that answer unchanged.
	 */
	public static boolean checkVisible(RenderFlags flags, boolean first, boolean second, boolean third) {
		return flags.matchesFlags(-784_785_121 * flags.height, first, second, third, 2_011_568_177);
	}

	ConfigEntry() {
	}

	public int getMode() {
		return mode * -785_822_587;
	}

	public void setWidth(int value) {
		width = value * -1_560_334_611;
	}

	public int getWidth() {
		return 679_501_541 * width;
	}

	public void setOffset(int value) {
		offset = value * -1_812_746_979;
	}

	public int getHeight() {
		return height * -261_637_247;
	}

	public void setCount(int value) {
		count = value * -1_699_428_933;
	}

	public int getDepth() {
		return depth * -1_357_223_757;
	}

	public void setMode(int mode) {
		this.mode = mode * 1_867_697_229;
	}

	// Dereferences the handle even when it is null, so a null handle fails here.
	public static void releaseSource(Handle handle) {
		if (handle == null) {
			handle.release();
		}

		handle.source = null;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHeight(int value) {
		height = value * 353_141_889;
	}

	public int getOffset() {
		return offset * 1_849_589_045;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public int getCount() {
		return count * -1_309_657_229;
	}

	public void setDepth(int depth) {
		this.depth = depth * -1_820_948_869;
	}

	/**
	 * Returns the quad's originY multiplied by a constant; int overflow wraps silently, so any
	 * int, including a negative one, can come back.
	 */
	public static int scaledCount(PooledQuad quad) {
		return quad.originY * -22_855_558;
	}

	public Consumer callback;

}
