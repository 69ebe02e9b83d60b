package unnamed;

import net.runelite.api.BufferProvider;

/**
 * The frame the game draws into: width by height 0xRRGGBB pixels, row after row. apply() hands it
 * to BaseGraphics, and the host receives it as a BufferProvider with each finished frame.
 */
public class FrameBuffer implements BufferProvider {
	public int[] pixels;
	/** Stored multiplied; read as width * 81685145. */
	public int width;
	public int height;

	public FrameBuffer(int width, int height) {
		this.pixels = new int[width * height];
		this.width = width * -1263122007;
		this.height = height;
	}

	/** Makes this frame the raster that BaseGraphics draws into, clip reset to all of it. */
	public final void apply() {
		BaseGraphics.setRaster(this.pixels, this.width * 81685145, this.height);
	}

	@Override
	public int[] getPixels() {
		return this.pixels;
	}

	@Override
	public int getWidth() {
		return this.width * 81685145;
	}

	@Override
	public int getHeight() {
		return this.height;
	}
}
