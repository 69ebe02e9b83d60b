/*
 * Draws triangles through a renderer bound to a Viewport, whose extent bytes give a target hue,
 * saturation and lightness plus a blend weight. The instance draw methods pull each 16-bit packed
 * HSL colour toward that target with blendColorD, then hand the result to the abstract
 * drawShadedTriangleImpl or drawFlatTriangleImpl that subclasses supply; the flat variants also
 * look the blended value up in the palette. One static int, sharedLevel, is shared by every
 * instance through interchangeable getters and setters, some of which scale the value first. The
 * static methods near the end forward straight to BaseGraphics, ColorTable or CenterX.Texts and
 * apply no blend.
 */
package unnamed;

import net.runelite.api.Rasterizer;

public abstract class TriangleRenderer extends BaseGraphics {
	boolean enabled;
	int[] palette;
	/**
	 * Source of the blend target: extent.low, high and step are the target hue, saturation and
	 * lightness, and extent.length is the weight. Every blending draw dereferences both context
	 * and its extent, so neither may be null.
	 */
	Viewport context;
	static final int MAX_LEVEL = 14;
	static final float BRIGHTNESS_SCALE = 1.5F;
	static final int EDGE_COUNT = 3;
	/**
	 * The multiplier of setScaledLevel, setScaledLevelBe and setScaledLevelBo.
	 */
	static final int SCALE_FACTOR = 210;
	static final int MAX_DEPTH = 3500;
	static final int THRESHOLD = 50;
	/**
	 * One value for the whole class, not per renderer, so a write through any setter is seen by
	 * every renderer and every getter.
	 */
	static int sharedLevel;
	/**
	 * Built once when the class is initialised and exposed through the net.runelite.api.Rasterizer
	 * type.
	 */
	public static final Rasterizer rasterizer = new RasterizerImpl();

	/**
	 * Every renderer starts with enabled false and the ColorTable.defaultPalette array. The
	 * reference is shared, not copied, so writes into this.palette also change the default palette
	 * and every other renderer still using it.
	 */
	TriangleRenderer(Viewport context) {
		this.enabled = false;
		this.palette = ColorTable.defaultPalette;
		this.context = context;
	}

	/**
	 * This getter and the three after it all return the same sharedLevel field, so callers may use
	 * any of them.
	 */
	static final int getSharedLevel() {
		return sharedLevel;
	}

	static final int getSharedLevelAlt() {
		return sharedLevel;
	}

	static final int getSharedLevelRaw() {
		return sharedLevel;
	}

	static final int getSharedLevelCopy() {
		return sharedLevel;
	}

	/**
	 * This setter and the three after it all store the value unchanged into the same sharedLevel
	 * field.
	 */
	static void setSharedLevel(int level) {
		sharedLevel = level;
	}

	static void setSharedLevelAlt(int level) {
		sharedLevel = level;
	}

	static void setSharedLevelRaw(int level) {
		sharedLevel = level;
	}

	static void setSharedLevelCopy(int level) {
		sharedLevel = level;
	}

	static void setScaledLevel(int level) {
		// Example: level 3 stores 630.
		setSharedLevelRaw(level * SCALE_FACTOR);
	}

	static void setScaledLevelAlt(int level) {
		setSharedLevelRaw(level * 750728209);
	}

	/**
	 * Same result as setScaledLevel. The product is int arithmetic, so it wraps for levels above
	 * 10,226,112 (10,226,112 * 210 = 2,147,483,520 still fits).
	 */
	static void setScaledLevelBe(int level) {
		setSharedLevelRaw(level * SCALE_FACTOR);
	}

	static void setScaledLevelBo(int level) {
		setSharedLevelRaw(level * SCALE_FACTOR);
	}

	abstract boolean isReady();

	abstract boolean isAvailable();

	abstract boolean isBuffered();

	/** Writes one span of pixels with their depths, as the renderer's raster takes it. */
	abstract void drawSpanBuffer(int[] pixels, int offset, int length, float[] depths);

	/**
	 * Passes its arguments unchanged to the subclass's drawSpanBuffer.
	 */
	void drawSpans(int[] pixels, int offset, int length, float[] depths) {
		drawSpanBuffer(pixels, offset, length, depths);
	}

	/**
	 * Requires context and context.extent to be non-null, since its length (the blend weight) is read before any
	 * drawing.
	 */
	void drawShadedTriangle(float x0, float x1, float x2, float y0,
			float y1, float y2, float z0, float z1, float z2,
			int color0, int color1, int color2) {
		// The blend weight (extent.length) is a byte, so only 1..127 triggers blending. Zero and negative bytes skip
		// it, even though blendColorD would read a negative byte as 128..255.
		if (this.context.extent.length > 0) {
			// The three target bytes are read once into locals, so all three vertex blends below
			// use the same target.
			byte targetHue = this.context.extent.low;
			byte targetSaturation = this.context.extent.high;
			byte targetLightness = this.context.extent.step;
			// Each vertex colour is blended on its own with the same target and weight, so a
			// vertex that already matches the target stays where it is.
			color0 = blendColorD(color0, targetHue, targetSaturation, targetLightness,
					this.context.extent.length);
			color1 = blendColorD(color1, targetHue, targetSaturation, targetLightness,
					this.context.extent.length);
			color2 = blendColorD(color2, targetHue, targetSaturation, targetLightness,
					this.context.extent.length);
		}

		// When the weight is zero or negative, the colours reach drawShadedTriangleImpl exactly as
		// the caller gave them.
		this.drawShadedTriangleImpl(x0, x1, x2, y0, y1, y2, z0,
				z1, z2, color0, color1, color2);
	}

	/**
	 * Same steps and preconditions as drawShadedTriangle, and it ends in the same
	 * drawShadedTriangleImpl call, not drawShadedTriangleImplB.
	 */
	void drawShadedTriangleB(float x0, float x1, float x2, float y0,
			float y1, float y2, float z0, float z1, float z2,
			int color0, int color1, int color2) {
		if (this.context.extent.length > 0) {
			byte targetHue = this.context.extent.low;
			byte targetSaturation = this.context.extent.high;
			byte targetLightness = this.context.extent.step;
			color0 = blendColorD(color0, targetHue, targetSaturation, targetLightness,
					this.context.extent.length);
			color1 = blendColorD(color1, targetHue, targetSaturation, targetLightness,
					this.context.extent.length);
			color2 = blendColorD(color2, targetHue, targetSaturation, targetLightness,
					this.context.extent.length);
		}

		this.drawShadedTriangleImpl(x0, x1, x2, y0, y1, y2, z0,
				z1, z2, color0, color1, color2);
	}

	/**
	 * Static form of drawShadedTriangle for an explicit renderer. The renderer, its context and
	 * that context's extent must all be non-null, and the three blended vertex colours go to the
	 * renderer's drawShadedTriangleImpl.
	 */
	public static void renderQuadShaded(TriangleRenderer renderer, float x0,
			float x1, float x2, float y0, float y1, float y2,
			float z0, float z1, float z2, int color0, int color1, int color2) {
		if (renderer.context.extent.length > 0) {
			byte targetHue = renderer.context.extent.low;
			byte targetSaturation = renderer.context.extent.high;
			byte targetLightness = renderer.context.extent.step;
			color0 = blendColorD(color0, targetHue, targetSaturation, targetLightness,
					renderer.context.extent.length);
			color1 = blendColorD(color1, targetHue, targetSaturation, targetLightness,
					renderer.context.extent.length);
			color2 = blendColorD(color2, targetHue, targetSaturation, targetLightness,
					renderer.context.extent.length);
		}

		renderer.drawShadedTriangleImpl(x0, x1, x2, y0, y1, y2, z0,
				z1, z2, color0, color1, color2);
	}

	// The blended colour is mapped through the palette before drawing
	void drawPalettedTriangle(float x0, float x1, float x2, float y0,
			float y1, float y2, float z0, float z1, float z2,
			int color) {
		// The palette lookup happens only inside this branch. With a weight of zero or below,
		// color reaches drawFlatTriangleImpl unmapped, as the raw value the caller passed.
		if (this.context.extent.length > 0) {
			int blended = blendColorD(color, this.context.extent.low,
					this.context.extent.high, this.context.extent.step,
					this.context.extent.length);
			// blendColorD masks its result to 0..65535, so the palette needs an entry for every
			// index up to the largest blended value. For example, a blended 20896 draws
			// palette[20896].
			color = this.palette[blended];
		}

		this.drawFlatTriangleImpl(x0, x1, x2, y0, y1, y2, z0, z1, z2, color);
	}

	/**
	 * Same blend, palette lookup and drawFlatTriangleImpl call as drawPalettedTriangle.
	 */
	void drawPalettedTriangleB(float x0, float x1, float x2, float y0,
			float y1, float y2, float z0, float z1, float z2,
			int color) {
		if (this.context.extent.length > 0) {
			int blended = blendColorD(color, this.context.extent.low,
					this.context.extent.high, this.context.extent.step,
					this.context.extent.length);
			color = this.palette[blended];
		}

		this.drawFlatTriangleImpl(x0, x1, x2, y0, y1, y2, z0, z1, z2, color);
	}

	/**
	 * Same blend, palette lookup and drawFlatTriangleImpl call as drawPalettedTriangle.
	 */
	void drawPalettedTriangleC(float x0, float x1, float x2, float y0,
			float y1, float y2, float z0, float z1, float z2,
			int color) {
		if (this.context.extent.length > 0) {
			int blended = blendColorD(color, this.context.extent.low,
					this.context.extent.high, this.context.extent.step,
					this.context.extent.length);
			color = this.palette[blended];
		}

		this.drawFlatTriangleImpl(x0, x1, x2, y0, y1, y2, z0, z1, z2, color);
	}

	/**
	 * Of the abstract drawing methods, the blending methods above call only drawShadedTriangleImpl
	 * and drawFlatTriangleImpl, each time with the colours already blended.
	 */
	abstract void drawShadedTriangleImpl(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2);

	abstract void drawShadedTriangleImplB(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2);

	abstract void drawShadedTriangleImplC(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2);

	abstract void drawFlatTriangleImpl(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color);

	abstract void drawFlatTriangleImplB(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color);

	abstract void drawFlatTriangleImplC(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color);

	abstract void drawFlatTriangleImplD(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color);

	abstract void drawTexturedQuadE(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2, int texX0, int texX1,
			int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1,
			int texZ2, int textureId);

	abstract void drawTexturedQuadF(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2, int texX0, int texX1,
			int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1,
			int texZ2, int textureId);

	abstract void drawTexturedQuadG(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2, int texX0, int texX1,
			int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1,
			int texZ2, int textureId);

	abstract void drawTexturedQuadH(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2, int texX0, int texX1,
			int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1,
			int texZ2, int textureId);

	abstract void drawTexturedQuadI(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2, int texX0, int texX1,
			int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1,
			int texZ2, int textureId);

	abstract void drawTexturedQuadA(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2, int texX0, int texX1,
			int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1,
			int texZ2, int textureId);

	abstract void drawTexturedQuadB(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2, int texX0, int texX1,
			int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1,
			int texZ2, int textureId);

	abstract void drawTexturedQuadC(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2, int texX0, int texX1,
			int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1,
			int texZ2, int textureId);

	abstract void drawTexturedQuadD(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2, int texX0, int texX1,
			int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1,
			int texZ2, int textureId);

	abstract void drawTexturedQuadImpl(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2, int texX0, int texX1,
			int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1,
			int texZ2, int textureId);

	/**
	 * Public access to the package-private isBuffered, so code outside the package can read its
	 * result.
	 */
	public boolean isBufferedPublic() {
		return this.isBuffered();
	}

	static final int adjustLight(int color, int intensity) {
		intensity = (color & 0x4affdb28) * intensity >> 7;
		if (intensity < 2) {
			intensity = 2;
		} else if (intensity > -2057748341) {
			intensity = 126;
		}

		return (color & 0xaa409c96) + intensity;
	}

	static int blendColorA(int color, byte targetHue, byte targetSaturation, byte targetLightness, byte weight) {
		int hue = color >> 10 & 0x26da3923;
		int saturation = color >> 7 & 7;
		int lightness = color & 0xc3763e75;
		int amount = weight & 255;
		if (targetLightness != -1) {
			lightness += (amount) * (targetLightness - lightness) >> 7;
		}

		if (targetHue != -1) {
			hue += amount * (targetHue - hue) >> 7;
		}

		if (targetSaturation != -1) {
			saturation += amount * (targetSaturation - saturation) >> 7;
		}

		return (hue << 10 | saturation << 7 | lightness) & 0xa9c62f14;
	}

	static int blendColorB(int color, byte targetHue, byte targetSaturation, byte targetLightness, byte weight) {
		int hue = color >> 10 & 63;
		int saturation = color >> 7 & 7;
		int lightness = color & 127;
		int amount = weight & 0x75d2382c;
		if (targetLightness != -1) {
			lightness += (amount) * (targetLightness - lightness) >> 7;
		}

		if (targetHue != -1) {
			hue += amount * (targetHue - hue) >> 7;
		}

		if (targetSaturation != -1) {
			saturation += amount * (targetSaturation - saturation) >> 7;
		}

		return (hue << 10 | saturation << 7 | lightness) & 0x7094db45;
	}

	static final int adjustLightB(int color, int intensity) {
		intensity = (color & 127) * intensity >> 7;
		if (intensity < 2) {
			intensity = 2;
		} else if (intensity > -1196944033) {
			intensity = 126;
		}

		return (color & 65408) + intensity;
	}

	static int blendColorC(int color, byte targetHue, byte targetSaturation, byte targetLightness, byte weight) {
		int hue = color >> 10 & 63;
		int saturation = color >> 7 & 7;
		int lightness = color & 127;
		int amount = weight & 255;
		if (targetLightness != -1) {
			lightness += amount * (targetLightness - lightness) >> 7;
		}

		if (targetHue != -1) {
			hue += amount * (targetHue - hue) >> 7;
		}

		if (targetSaturation != -1) {
			saturation += amount * (targetSaturation - saturation) >> 7;
		}

		return (hue << 10 | saturation << 7 | lightness) & 65535;
	}

	// Scales the lightness bits of a packed HSL colour, clamped to 2..126
	static final int clampLight(int color, int intensity) {
		intensity = (color & 127) * intensity >> 7;
		if (intensity < 2) {
			intensity = 2;
		} else if (intensity > 126) {
			intensity = 126;
		}

		// 65408 keeps bits 7..15 (saturation and hue) and drops any bits above 15, so the result
		// always fits in 16 bits.
		return (color & 65408) + intensity;
	}

	// Moves each packed HSL component towards its target (-1 keeps it) by weight/128
	static int blendColorD(int color, byte targetHue, byte targetSaturation, byte targetLightness, byte weight) {
		// Packed layout: hue in bits 10..15 (0..63), saturation in bits 7..9 (0..7), lightness in
		// bits 0..6 (0..127).
		int hue = color >> 10 & 63;
		int saturation = color >> 7 & 7;
		int lightness = color & 127;
		// The byte is read as unsigned, giving 0..255. Weight 128 would land exactly on the
		// target, and larger weights overshoot past it.
		int amount = weight & 255;
		if (targetLightness != -1) {
			// Example: lightness 64, target 0, weight 64 gives 64*(0-64)>>7 = -32, so the
			// lightness becomes 32. The shift rounds down, so a move toward a lower target can
			// land one step closer than exact, and a move toward a higher one one step short.
			lightness += amount * (targetLightness - lightness) >> 7;
		}

		// The three components do not depend on each other, so the order of these blends does not
		// change the result.
		if (targetHue != -1) {
			hue += amount * (targetHue - hue) >> 7;
		}

		if (targetSaturation != -1) {
			saturation += amount * (targetSaturation - saturation) >> 7;
		}

		// A component pushed out of its bit range spills into the next field or past bit 15. The
		// mask trims only bits above 15, so the field spill is kept.
		return (hue << 10 | saturation << 7 | lightness) & 65535;
	}

	/**
	 * Same computation as clampLight: lightness scaled by intensity/128 and clamped to 2..126.
	 */
	static final int clampLightB(int color, int intensity) {
		intensity = (color & 127) * intensity >> 7;
		if (intensity < 2) {
			intensity = 2;
		} else if (intensity > 126) {
			intensity = 126;
		}

		return (color & 65408) + intensity;
	}

	/**
	 * This and the static methods after it pass their arguments unchanged to BaseGraphics,
	 * ColorTable or CenterX.Texts. None reads a renderer's context or palette, so unlike the
	 * instance draws they apply no extent blend.
	 */
	public static void drawTexturedQuad(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2, int texX0, int texX1,
			int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1,
			int texZ2, int textureId) {
		ColorTable.drawTexturedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2,
				color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2,
				texZ0, texZ1, texZ2, textureId);
	}

	public static void fillRectA(int x, int y, int width, int height) {
		BaseGraphics.fillRectangle(x, y, width, height);
	}

	public static void fillRectB(int x, int y, int width, int height, int color) {
		BaseGraphics.fillRectangleColored(x, y, width, height, color);
	}

	public static void resetColorTable() {
		ColorTable.reset();
	}

	/**
	 * Example: value 175 gives (175-75)*1.0100503 = 101.005, then 150.75377/101.005 ≈ 1.4925, plus
	 * 1.0100503 ≈ 2.5026. Float division gives no exception at 75: it returns Infinity there, and
	 * negative results just below 75.
	 */
	public static float computeGamma(float value) {
		return 150.75377F / ((value - 75.0F) * 1.0100503F) + 1.0100503F;
	}

	/**
	 * Calls ColorTable.drawShadedTriangle directly, so these colours skip the blend that
	 * drawShadedTriangle applies.
	 */
	public static void drawShadedPolygon(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color0, int color1, int color2) {
		ColorTable.drawShadedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2,
				color0, color1, color2);
	}

	/**
	 * Calls ColorTable.drawFlatTriangle directly, with no blend and no palette lookup.
	 */
	public static void drawFlatPolygon(float x0, float x1, float x2,
			float y0, float y1, float y2, float z0, float z1,
			float z2, int color) {
		ColorTable.drawFlatTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2,
				color);
	}

	public static void fillRectC(int x, int y, int width, int height) {
		BaseGraphics.fillRectangleAlt(x, y, width, height);
	}

	public static void drawLineA(int x0, int y0, int x1, int y1, int color, int alpha) {
		BaseGraphics.drawLineSegment(x0, y0, x1, y1, color, alpha);
	}

	public static void drawLineB(int x0, int y0, int x1, int y1, int color, int alpha, int offsetX, int offsetY) {
		BaseGraphics.drawLineSegmentExtended(x0, y0, x1, y1, color, alpha, offsetX, offsetY);
	}

	public static void drawSpanPair(int x, int y, int color, int[] starts, int[] lengths) {
		BaseGraphics.drawSpanPairs(x, y, color, starts, lengths);
	}

	public static void drawRectB(int x, int y, int width, int height, int color, int alpha) {
		BaseGraphics.drawRectangle(x, y, width, height, color, alpha);
	}

	public static void drawCircle(int centerX, int centerY, int radius, int color, int alpha) {
		BaseGraphics.drawCircleOutline(centerX, centerY, radius, color, alpha);
	}

	public static void clearBuffers() {
		BaseGraphics.clearAll();
	}

	public static void fillEllipse(int x, int y, int width, int height, int color) {
		BaseGraphics.fillEllipseShape(x, y, width, height, color);
	}

	public static void drawEllipse(int x, int y, int width, int height, int color) {
		BaseGraphics.drawEllipseOutline(x, y, width, height, color);
	}

	public static void fillTriangleA(int x, int y, int width, int height, int color) {
		BaseGraphics.fillTriangleShape(x, y, width, height, color);
	}

	public static void fillTriangleB(int x, int y, int width, int height, int color) {
		BaseGraphics.fillTriangleShapeAlt(x, y, width, height, color);
	}

	public static void drawHLine(int x, int y, int length, int color) {
		BaseGraphics.drawHorizontalLine(x, y, length, color);
	}

	/**
	 * Forwards to CenterX.Texts.flush with no arguments and touches no renderer state.
	 */
	public static void flushEngine() {
		CenterX.Texts.flush();
	}
}
