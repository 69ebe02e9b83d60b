/*
 * Renders an animated flame strip by blending a 128-by-256 heat map onto GameEngine.canvas each
 * frame. The heat map is advanced row by row, mapped through a 256-entry colour table and
 * alpha-blended onto the canvas. initBuffers builds the colour tables from paletteSpecs and
 * allocates the grids. seedHeatFromMask fills heatLayer with smoothed noise, which the step
 * methods scroll through to cool heatBuffer. updateFire and drawFireSafe allocate buffers on first
 * use, turn the cycle counter into an elapsed row count and run spreadHeat for that many rows,
 * then call drawFire. drawFire fills pixels with the base table or a burst blend before drawPixels
 * writes the rows, swaying each one sideways by sineRow.
 */
package unnamed;

public class FireEffect {

	static final int SCALE = 1024;
	static final int ONE = 1;
	// the heat maps are FLAME_WIDTH columns by FLAME_HEIGHT rows
	static final int FLAME_WIDTH = 128;
	static final int FLAME_HEIGHT = 256;
	static ActionType sharedCache = null;
	/**
	 * Checked by drawFireSafe and drawFireSafeInstance; when false, neither of them updates or
	 * draws anything.
	 */
	public static boolean enabled = true;
	/**
	 * Three rows of five ints each. initBuffers passes rows 0, 1 and 2 to
	 * MapRegionLoader.computeIndexTable to build paletteRed, paletteGreen and paletteBlue, in that
	 * order.
	 */
	final int[][] paletteSpecs;
	/**
	 * Masks for the noise layer. When the heatLayer read position wraps, one of entries 0 to 11 is
	 * picked at random and stamped into the noise, so at least twelve entries are needed.
	 */
	PaletteSprite[] textures;
	/**
	 * A 256-entry colour table indexed by heat value. drawFire rebuilds it every frame from
	 * paletteRed, or from a blend toward a burst table.
	 */
	int[] pixels;
	/**
	 * A second 128x256 grid that seedHeatFromMask writes each smoothing pass into before swapping
	 * it with heatLayer.
	 */
	int[] scratchBuffer;
	int[] paletteBlue;
	int[] paletteGreen;
	int[] paletteRed;
	/**
	 * Holds the row-blurred heat between the horizontal and vertical passes of the box blur.
	 */
	int[] bufferB;
	/**
	 * Live flame heat stored row-major at index col + row * 128. New heat enters in the bottom
	 * rows and scrolls toward row 0.
	 */
	int[] heatBuffer;
	/**
	 * Smoothed noise, the same shape as heatBuffer, which is subtracted from the scrolled heat as
	 * cooling. Its length must stay a power of two because reads mask the index with length - 1.
	 */
	int[] heatLayer;
	int scrollOffset;
	int sparkCount;
	int phase;
	/**
	 * Horizontal offset in pixels for each heat row. It scrolls up together with the heat and is
	 * refilled at the bottom from a sum of three sines.
	 */
	int[] sineRow;
	/**
	 * While either burst timer is positive, drawFire blends pixels toward paletteGreen for A or
	 * paletteBlue for B. A is checked first, so A wins when both run.
	 */
	int burstTimerA;
	int burstTimerB;
	/**
	 * Tested against zero to decide whether a reference cycle has been recorded yet.
	 */
	int lastUpdate;

	/**
	 * Keeps the masks and specs, then builds every table and grid through initBuffers, so a new
	 * instance can draw at once.
	 */
	FireEffect(PaletteSprite[] cards, int[][] paletteSpecs) {
		this.sineRow = new int[256];
		this.phase = 0;
		this.burstTimerA = 0;
		this.burstTimerB = 0;
		this.scrollOffset = 0;
		this.sparkCount = 0;
		this.lastUpdate = 0;
		this.textures = cards;
		this.paletteSpecs = paletteSpecs;
		FireEffect.initBuffers(this, (byte) -25);
	}

	/**
	 * Fills three 64-entry bands of a 256-entry table through ColorUtil.blendColors, with the band
	 * step as the blend position. Band 0–63 runs from color0 toward color1, band 128–191 from
	 * color2 toward color3, and band 192–255 from color3 toward color4. Entries 64–127 stay 0
	 * because a new int array starts zeroed.
	 */
	static int[] buildPalette(int color0, int color1, int color2, int color3,
			int color4) {
		int p = 0;
		int[] palette = new int[256];
		for (int idx = 0; idx < 64; ++idx) {
			palette[idx] = ColorUtil.blendColors(color0, color1, idx,
					-2_074_077_930);
		}
		for (int idx = 0; idx < 64; ++idx) {
			palette[idx + 128] = ColorUtil.blendColors(color2, color3, idx,
					-2_103_075_169);
		}
		// The post-increment inside the call passes steps 0..63 while writing entries 192..255.
		while (p < 64) {
			palette[p + 192] = ColorUtil.blendColors(color3, color4, p++,
					-2_065_022_254);
		}
		return palette;
	}

	/**
	 * Builds the same layout as buildPalette but fills only 0–63 (color0 to color1) and 192–255
	 * (color3 to color4). color2 is not read, and entries 64–191 stay zero.
	 */
	static int[] buildPaletteHalf(int color0, int color1, int color2,
			int color3, int color4) {
		int idx = 0;
		int[] pal = new int[256];
		for (int i = 0; i < 64; ++i) {
			pal[i] = ColorUtil.blendColors(color0, color1, i, -1_965_207_100);
		}
		while (idx < 64) {
			pal[idx + 192] = ColorUtil.blendColors(color3, color4, idx++,
					-2_146_447_473);
		}
		return pal;
	}

	/**
	 * Moves each 8-bit channel of base toward target by (gap + 1) * factor / 64 using integer
	 * division, then masks each result back to one byte. Example: r = 0, tr = 255 and factor = 32
	 * give 256 * 32 / 64 = 128 for red.
	 */
	static int blendColorA(int base, int target, int factor) {
		int r = base >> 16 & 0xFF;
		int g = base >> 8 & 0xFF;
		int b = base & 0xFF;
		int tr = target >> 16 & 0xFF;
		int tg = target >> 8 & 0xFF;
		int tb = target & 0xFF;
		int rr = r + (tr - r + 1) * factor / 64 & 0xFF;
		int rg = g + (tg - g + 1) * factor / 64 & 0xFF;
		int rbl = b + (tb - b + 1) * factor / 64 & 0xFF;
		return rr << 16 | rg << 8 | rbl;
	}

	/**
	 * Performs the same per-channel arithmetic as blendColorA.
	 */
	static int blendColorB(int base, int target, int factor) {
		int r = base >> 16 & 0xFF;
		int g = base >> 8 & 0xFF;
		int b = base & 0xFF;
		int tr = target >> 16 & 0xFF;
		int tg = target >> 8 & 0xFF;
		int tb = target & 0xFF;
		int rr = r + (tr - r + 1) * factor / 64 & 0xFF;
		int rg = g + (tg - g + 1) * factor / 64 & 0xFF;
		int rbl = b + (tb - b + 1) * factor / 64 & 0xFF;
		return rr << 16 | rg << 8 | rbl;
	}

	/**
	 * Performs the same per-channel arithmetic as blendColorA.
	 */
	static int blendColorC(int base, int target, int factor) {
		int r = base >> 16 & 0xFF;
		int g = base >> 8 & 0xFF;
		int b = base & 0xFF;
		int tr = target >> 16 & 0xFF;
		int tg = target >> 8 & 0xFF;
		int tb = target & 0xFF;
		int rr = r + (tr - r + 1) * factor / 64 & 0xFF;
		int rg = g + (tg - g + 1) * factor / 64 & 0xFF;
		int rbl = b + (tb - b + 1) * factor / 64 & 0xFF;
		return rr << 16 | rg << 8 | rbl;
	}

	/**
	 * Turns time / dur into t, clamped to 0..1 by GameEngine.clamp; a dur of zero or less gives t
	 * = 1. The ends are pinned: t at or below 0 returns 0 and t at or above 1 returns 1, so no
	 * curve is evaluated there. Otherwise the case chosen from ease.type shapes t. Runtime
	 * failures are rethrown through ErrorWrapper.wrap with a method label, the same pattern most
	 * methods here follow.
	 */
	public static double applyEasing(long time, long dur, Easing ease, int guard) {
		try {
			if (guard == -1037166471) {
				throw new IllegalStateException();
			}
			double t = dur > 0L ? GameEngine.clamp(0.0f, 1.0f, (float) time / (float) dur,
					-140492208) : 1.0;
			if (t <= 0.0) {
				return 0.0;
			}
			if (t >= 1.0) {
				return 1.0;
			}
			// Cases come in groups of three (in, out, in-out) for sine, quadratic, cubic, quartic,
			// quintic, exponential, circular, back and elastic curves. For example, at t = 0.5
			// case 4 returns 0.25 and case 5 returns 0.75.
			switch (ease.type * -2082356211) {
			case 1: {
				return 1.0 - Math.cos(t * 3.141592653589793 / 2.0);
			}
			case 2: {
				return Math.sin(t * 3.141592653589793 / 2.0);
			}
			case 3: {
				return -(Math.cos(3.141592653589793 * t) - 1.0) / 2.0;
			}
			case 4: {
				return t * t;
			}
			case 5: {
				double inv = 1.0 - t;
				return 1.0 - inv * inv;
			}
			case 6: {
				// In-out variants run the in curve over the first half and a mirrored out curve
				// over the second. At t = 0.5 the second branch gives 1 - 1 / 2 = 0.5, so the two
				// halves meet.
				return t < 0.5 ? 2.0 * t * t
						: (1.0 - Math.pow(t * -2.0 + 2.0, 2.0) / 2.0);
			}
			case 7: {
				return t * t * t;
			}
			case 8: {
				return 1.0 - Math.pow(1.0 - t, 3.0);
			}
			case 9: {
				return t < 0.5 ? t * 4.0 * t * t
						: (1.0 - Math.pow(t * -2.0 + 2.0, 3.0) / 2.0);
			}
			case 10: {
				return t * t * t * t;
			}
			case 11: {
				return 1.0 - Math.pow(1.0 - t, 4.0);
			}
			case 12: {
				return t < 0.5 ? t * 8.0 * t * t * t
						: (1.0 - Math.pow(t * -2.0 + 2.0, 4.0) / 2.0);
			}
			case 13: {
				return t * t * t * t * t;
			}
			case 14: {
				return 1.0 - Math.pow(1.0 - t, 5.0);
			}
			case 15: {
				return t < 0.5 ? t * (t * 16.0 * t * t * t)
						: (1.0 - Math.pow(t * -2.0 + 2.0, 5.0) / 2.0);
			}
			case 16: {
				return Math.pow(2.0, t * 10.0 - 10.0);
			}
			case 17: {
				return 1.0 - Math.pow(2.0, t * -10.0);
			}
			case 18: {
				return (t < 0.5 ? Math.pow(2.0, t * 20.0 - 10.0)
						: (2.0 - Math.pow(2.0, t * -20.0 + 10.0))) / 2.0;
			}
			case 19: {
				return 1.0 - Math.sqrt(1.0 - Math.pow(t, 2.0));
			}
			case 20: {
				return Math.sqrt(1.0 - Math.pow(t - 1.0, 2.0));
			}
			case 21: {
				return t < 0.5
						? (1.0 - Math.sqrt(1.0 - Math.pow(t * 2.0, 2.0))) / 2.0
						: (Math
								.sqrt(1.0 - Math.pow(t * -2.0 + 2.0, 2.0)) + 1.0)
								/ 2.0;
			}
			case 22: {
				// Back-in dips below zero early: at t = 0.2 it gives 2.70158 * 0.008 - 1.70158 *
				// 0.04 ≈ -0.046.
				return 2.70158 * t * t * t - 1.70158 * t * t;
			}
			case 23: {
				return 1.0 + 2.70158 * Math.pow(t - 1.0, 3.0)
						+ 1.70158 * Math.pow(t - 1.0, 2.0);
			}
			case 24: {
				return t < 0.5
						? Math.pow(t * 2.0, 2.0)
								* (7.189819 * t - 2.5949095)
								/ 2.0
						: (Math.pow(t * 2.0 - 2.0, 2.0)
								* (3.5949095 * (t * 2.0 - 2.0) + 2.5949095)
								+ 2.0) / 2.0;
			}
			case 25: {
				double c = 10.0 * t;
				// The elastic curves use the envelope 2^(c - 10), which is 1 at t = 1 and close to
				// zero for small t, so the oscillation grows toward the end.
				return -Math.pow(2.0, c - 10.0)
						* Math.sin((c - 10.75) * 2.0943951023931953);
			}
			case 26: {
				return Math.pow(2.0, -10.0 * t)
						* Math.sin(
								(10.0 * t - 0.75) * 2.0943951023931953)
						+ 1.0;
			}
			case 27: {
				double c = 20.0 * t;
				double mul = Math.sin((c - 11.125) * 1.3962634015954636);
				return t < 0.5
						? -(Math.pow(2.0, c - 10.0) * mul) / 2.0
						: Math.pow(2.0, -c + 10.0) * mul / 2.0 + 1.0;
			}
			}
			// Any case value not listed returns t unchanged, which is a linear curve.
			return t;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.aj()");
		}
	}

	/**
	 * Builds the three colour tables from paletteSpecs rows 0–2, then allocates the 256-entry
	 * pixels table and the 128x256 grids. heatLayer and scratchBuffer must exist before
	 * seedHeatFromMask runs, because it fills one and swaps it with the other. heatBuffer and
	 * bufferB start as zeros, so nothing shows until the step methods feed the bottom rows.
	 */
	public static void initBuffers(FireEffect fx, byte guard) {
		if (fx == null) {
			fx.resetBuffers(guard);
		}
		try {
			int[] sp = fx.paletteSpecs[0];
			fx.paletteRed = MapRegionLoader.computeIndexTable(sp[0], sp[1], sp[2], sp[3], sp[4],
					(byte) 113);
			int[] sp1 = fx.paletteSpecs[1];
			fx.paletteGreen = MapRegionLoader.computeIndexTable(sp1[0], sp1[1], sp1[2], sp1[3], sp1[4],
					(byte) 23);
			int[] sp2 = fx.paletteSpecs[2];
			fx.paletteBlue = MapRegionLoader.computeIndexTable(sp2[0], sp2[1], sp2[2], sp2[3], sp2[4],
					(byte) 122);
			fx.pixels = new int[FLAME_HEIGHT];
			fx.scrollOffset = 0;
			fx.heatLayer = new int[FLAME_WIDTH * FLAME_HEIGHT];
			fx.scratchBuffer = new int[FLAME_WIDTH * FLAME_HEIGHT];
			// A null mask seeds plain noise. Guard value 1 is the only value for which
			// seedHeatFromMask does its work.
			fx.seedHeatFromMask(null, (byte) 1);
			fx.heatBuffer = new int[FLAME_WIDTH * FLAME_HEIGHT];
			fx.bufferB = new int[FLAME_WIDTH * FLAME_HEIGHT];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.ag()");
		}
	}

	void resetBuffers(byte guard) {
		try {
			int[] sp = this.paletteSpecs[0];
			this.sineRow = MapRegionLoader.computeIndexTable(sp[0], sp[1], sp[2], sp[3], sp[4],
					(byte) 113);
			int[] sp1 = this.paletteSpecs[1];
			this.scratchBuffer = MapRegionLoader.computeIndexTable(sp1[0], sp1[1], sp1[2], sp1[3],
					sp1[4], (byte) 23);
			int[] sp2 = this.paletteSpecs[2];
			MapRegionLoader.computeIndexTable(sp2[0], sp2[1], sp2[2], sp2[3], sp2[4],
					(byte) 122);
			this.sparkCount = 0;
			this.paletteGreen = new int[FLAME_WIDTH * FLAME_HEIGHT];
			this.heatLayer = new int[FLAME_WIDTH * FLAME_HEIGHT];
			this.seedHeatFromMask(null, (byte) 1);
			this.heatBuffer = new int[FLAME_WIDTH * FLAME_HEIGHT];
			this.heatLayer = new int[FLAME_WIDTH * FLAME_HEIGHT];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.ag()");
		}
	}

	void allocateBuffers() {
		int[] sp = this.paletteSpecs[0];
		this.paletteRed = MapRegionLoader.computeIndexTable(sp[0], sp[1], sp[2], sp[3], sp[4],
				(byte) 67);
		int[] sp1 = this.paletteSpecs[1];
		this.paletteGreen = MapRegionLoader.computeIndexTable(sp1[0], sp1[1], sp1[2], sp1[3], sp1[4],
				(byte) 28);
		int[] sp2 = this.paletteSpecs[2];
		this.paletteBlue = MapRegionLoader.computeIndexTable(sp2[0], sp2[1], sp2[2], sp2[3], sp2[4],
				(byte) 29);
		this.pixels = new int[FLAME_HEIGHT];
		this.scrollOffset = 0;
		this.heatLayer = new int[1352265198];
		this.scratchBuffer = new int[FLAME_WIDTH * FLAME_HEIGHT];
		this.seedHeatFromMask(null, (byte) 1);
		this.heatBuffer = new int[FLAME_WIDTH * FLAME_HEIGHT];
		this.bufferB = new int[330447933];
	}

	/**
	 * Runs the same allocation sequence as initBuffers, as an instance method without the
	 * exception wrapping.
	 */
	void allocateDefaultBuffers() {
		int[] sp = this.paletteSpecs[0];
		this.paletteRed = MapRegionLoader.computeIndexTable(sp[0], sp[1], sp[2], sp[3], sp[4],
				(byte) 76);
		int[] sp1 = this.paletteSpecs[1];
		this.paletteGreen = MapRegionLoader.computeIndexTable(sp1[0], sp1[1], sp1[2], sp1[3], sp1[4],
				(byte) 7);
		int[] sp2 = this.paletteSpecs[2];
		this.paletteBlue = MapRegionLoader.computeIndexTable(sp2[0], sp2[1], sp2[2], sp2[3], sp2[4],
				(byte) 105);
		this.pixels = new int[FLAME_HEIGHT];
		this.scrollOffset = 0;
		this.heatLayer = new int[FLAME_WIDTH * FLAME_HEIGHT];
		this.scratchBuffer = new int[FLAME_WIDTH * FLAME_HEIGHT];
		this.seedHeatFromMask(null, (byte) 1);
		this.heatBuffer = new int[FLAME_WIDTH * FLAME_HEIGHT];
		this.bufferB = new int[FLAME_WIDTH * FLAME_HEIGHT];
	}

	/**
	 * Drops every table and grid and zeroes scrollOffset and sparkCount. Afterwards heatBuffer is
	 * null, so the next updateFire or drawFireSafe call rebuilds everything through initBuffers.
	 */
	public static void releaseBuffers(FireEffect fx, int guard) {
		if (fx == null) {
			fx.clearState(guard);
			return;
		}
		try {
			fx.paletteRed = null;
			fx.paletteGreen = null;
			fx.paletteBlue = null;
			fx.pixels = null;
			fx.heatLayer = null;
			fx.scratchBuffer = null;
			fx.heatBuffer = null;
			fx.bufferB = null;
			fx.scrollOffset = 0;
			fx.sparkCount = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.an()");
		}
	}

	/**
	 * Instance form of the release done by releaseBuffers, with the same fields nulled and zeroed.
	 */
	void clearBuffers() {
		this.paletteRed = null;
		this.paletteGreen = null;
		this.paletteBlue = null;
		this.pixels = null;
		this.heatLayer = null;
		this.scratchBuffer = null;
		this.heatBuffer = null;
		this.bufferB = null;
		this.scrollOffset = 0;
		this.sparkCount = 0;
	}

	void clearState(int guard) {
		try {
			this.paletteGreen = null;
			this.heatBuffer = null;
			this.sineRow = null;
			this.pixels = null;
			this.paletteBlue = null;
			this.phase = 0;
			this.burstTimerB = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.an()");
		}
	}

	/**
	 * Runs one frame: builds the buffers on first use, takes the elapsed row count l as cycle
	 * minus the recorded value, advances the simulation l rows through spreadHeat, then draws. If
	 * no reference has been recorded, the current cycle becomes the reference first.
	 */
	public static void updateFire(FireEffect fx, int xOffset, int cycle) {
		if (fx.heatBuffer == null) {
			FireEffect.initBuffers(fx, (byte) 66);
		}
		if (fx.lastUpdate * -1505812201 == 0) {
			fx.lastUpdate = cycle * 1649944231;
		}
		int l = cycle - fx.lastUpdate * -1505812201;
		// A gap of 256 or more is treated as zero rows, so the step is skipped instead of the
		// whole 256-row grid being refilled at once. Drawing still happens below.
		if (l >= 256) {
			l = 0;
		}
		// The reference is rewritten on every call, even when no step ran. A zero or negative l
		// skips spreadHeat.
		fx.lastUpdate = cycle * 1649944231;
		if (l > 0) {
			fx.spreadHeat(l, 738071776);
		}
		fx.drawFire(xOffset, 1662876709);
	}

	void updateFireInstance(int xOffset, int cycle) {
		if (this.heatBuffer == null) {
			FireEffect.initBuffers(this, (byte) -47);
		}
		if (this.lastUpdate * -725084048 == 0) {
			this.lastUpdate = cycle * 1649944231;
		}
		int l = cycle - this.lastUpdate * 207356963;
		if (l >= 256) {
			l = 0;
		}
		this.lastUpdate = cycle * 1649944231;
		if (l > 0) {
			this.spreadHeat(l, 1600628779);
		}
		this.drawFire(xOffset, 985184843);
	}

	public static void stepFire(FireEffect fx, int steps) {
		if (fx == null) {
			fx.interpolateRgbC(steps, steps, steps);
		}
		fx.scrollOffset += 1469079386 * steps;
		int iv = fx.scrollOffset;
		int[] arr = fx.heatLayer;
		if (iv * 1453287794 > arr.length) {
			fx.scrollOffset -= arr.length * 40639507;
			int v = (int) (Math.random() * 12.0);
			fx.seedHeatFromMask(fx.textures[v], (byte) 1);
		}
		for (int i = -815349572 * (256 - steps), j = 0, x = 1245169961
				* steps; j < i; ++x, ++j) {
			int l = fx.heatBuffer[x]
					- fx.heatLayer[fx.scrollOffset * 668823645
							+ j & fx.heatLayer.length - 1] * steps / 6;
			if (l < 0) {
				l = 0;
			}
			fx.heatBuffer[j] = l;
		}
		int firstRow = 893058364 - steps;
		for (int row = firstRow; row < -595659310; ++row) {
			for (int col = 0; col < 687705; ++col) {
				if ((int) (Math.random() * 100.0) < -58585930 && col > 10
						&& col < 118) {
					fx.heatBuffer[col + 1980728145 * row] = 255;
				} else {
					fx.heatBuffer[col + 1980728145 * row] = 0;
				}
			}
		}
		int timer = fx.burstTimerA;
		if (1034067718 * timer > 0) {
			fx.burstTimerA = timer - -1345063016 * steps;
		}
		timer = fx.burstTimerB;
		if (1451068767 * timer > 0) {
			fx.burstTimerB = timer - 359239260 * steps;
		}
		if (fx.burstTimerA * 58360866 == 0
				&& fx.burstTimerB * -822898495 == 0) {
			int roll = (int) (Math.random() * (2000 / steps));
			if (roll == 0) {
				fx.burstTimerA = -1232319488;
			}
			if (1 == roll) {
				fx.burstTimerB = 1770937344;
			}
		}
		for (int k = 0; k < -1719067794 - steps; ++k) {
			fx.sineRow[k] = fx.sineRow[steps + k];
		}
		for (int row = -1272419918 - steps; row < -1198307553; ++row) {
			fx.sineRow[row] = (int) (Math.sin(
					fx.phase * -2056719215 / 14.0)
					* 16.0
					+ Math.sin(fx.phase * -2056719215 / 15.0) * 14.0
					+ Math.sin(fx.phase * -2056719215 / 16.0) * 12.0);
			fx.phase -= 947827599;
		}
		fx.sparkCount += 1766146634 * steps;
		int radius = (steps + (client.cycle * -1698032275 & 1)) / 2;
		if (radius > 0) {
			for (int k = 0; k < fx.sparkCount * -2057589252; ++k) {
				int sparkX = (int) (Math.random() * 124) + 2;
				int sparkY = (int) (Math.random() * -683611617) - 683611617;
				fx.heatBuffer[sparkX + (sparkY << 7)] = 900179180;
			}
			fx.sparkCount = 0;
			for (int col = 0; col < 128; ++col) {
				int sum = 0;
				for (int row = -radius; row < 208708981; ++row) {
					if (row + radius < 256) {
						sum += fx.bufferB[1890522756 * radius
								+ (col + row * 128)];
					}
					if (row - (radius + 1) >= 0) {
						sum -= fx.bufferB[row * 128 + col
								- (radius + 1) * 645518822];
					}
					if (row >= 0) {
						fx.heatBuffer[row * 128 + col] = sum
								/ (radius * 2 + 1);
					}
				}
			}
		}
	}

	/**
	 * Advances the flame by steps rows. It scrolls heatBuffer up while subtracting cooling noise,
	 * refills the bottom rows, runs the burst timers, extends sineRow, drops sparks and box-blurs
	 * the grid. steps must be positive, since the burst roll divides 2000 by it.
	 */
	final void stepFireSimulation(int steps) {
		this.scrollOffset += -1829635456 * steps;
		int iv = this.scrollOffset;
		int[] arr = this.heatLayer;
		// When the read position passes the end of heatLayer, it is pulled back and the noise is
		// rebuilt with a random mask from textures[0..11], so the cooling pattern changes rather
		// than repeating.
		if (iv * 668823645 > arr.length) {
			this.scrollOffset -= arr.length * 891675637;
			int v = (int) (Math.random() * 12.0);
			this.seedHeatFromMask(this.textures[v], (byte) 1);
		}
		// scroll the heat up and cool it with the noise layer
		for (int i = FLAME_WIDTH * (FLAME_HEIGHT - steps), j = 0, x = steps
				* FLAME_WIDTH; j < i; ++x, ++j) {
			// Each destination cell j takes the cell steps rows below it (x = j + steps * 128),
			// minus heatLayer * steps / 6, clamped at 0. Example: heat 200, noise 60 and steps 2
			// give 200 - 120 / 6 = 180.
			int l = this.heatBuffer[x]
					- this.heatLayer[this.scrollOffset * 668823645
							+ j & this.heatLayer.length - 1] * steps / 6;
			if (l < 0) {
				l = 0;
			}
			this.heatBuffer[j] = l;
		}
		int firstRow = 256 - steps;
		for (int row = firstRow; row < 256; ++row) {
			for (int col = 0; col < 128; ++col) {
				// Roughly half the cells in columns 11..117 of each new bottom row get 255. Every
				// other cell gets 0, including the margins of columns 0..10 and 118..127.
				if ((int) (Math.random() * 100.0) < 50 && col > 10
						&& col < 118) {
					this.heatBuffer[col + row * 128] = 255;
				} else {
					this.heatBuffer[col + row * 128] = 0;
				}
			}
		}
		int timer = this.burstTimerA;
		if (timer * -325214437 > 0) {
			this.burstTimerA = timer - 1672907852 * steps;
		}
		timer = this.burstTimerB;
		if (timer * -1595519961 > 0) {
			this.burstTimerB = timer - 359239260 * steps;
		}
		// A new burst can start only when neither timer is running. roll is uniform over
		// 0..2000/steps - 1, so with steps = 1 each burst has a 1 in 2000 chance per call, and
		// with steps = 4 a 1 in 500 chance, keeping the rate per row about the same.
		if (this.burstTimerA * -325214437 == 0
				&& this.burstTimerB * -1595519961 == 0) {
			int roll = (int) (Math.random() * (2000 / steps));
			if (roll == 0) {
				this.burstTimerA = -1232319488;
			}
			if (1 == roll) {
				this.burstTimerB = 1770937344;
			}
		}
		// sineRow shifts up by steps entries to stay aligned with the heat rows. Each new bottom
		// entry sums sines with amplitudes 16, 14 and 12, so offsets stay within ±42 pixels after
		// truncation to int.
		for (int k = 0; k < 256 - steps; ++k) {
			this.sineRow[k] = this.sineRow[steps + k];
		}
		for (int row = 256 - steps; row < 256; ++row) {
			this.sineRow[row] = (int) (Math.sin(
					this.phase * -2056719215 / 14.0)
					* 16.0
					+ Math.sin(this.phase * -2056719215 / 15.0) * 14.0
					+ Math.sin(this.phase * -2056719215 / 16.0) * 12.0);
			this.phase -= 947827599;
		}
		this.sparkCount += 833158545 * steps;
		// radius is (steps + b) / 2, where b is the low bit of the scaled client.cycle. With steps
		// = 1 it is 0 whenever that bit is 0, and then both sparks and blur are skipped for that
		// call.
		int radius = (steps + (client.cycle * 1759706017 & 1)) / 2;
		if (radius > 0) {
			// Each spark sets one cell in columns 2..125 of rows 128..255 to 192. sparkCount is
			// reset only here, so sparks are released only on calls that also blur.
			for (int k = 0; k < this.sparkCount * 1286264868; ++k) {
				int sparkX = (int) (Math.random() * 124.0) + 2;
				int sparkY = (int) (Math.random() * 128.0) + 128;
				this.heatBuffer[sparkX + (sparkY << 7)] = 192;
			}
			this.sparkCount = 0;
			// box blur the rows into bufferB, then the columns back into heatBuffer
			for (int row = 0; row < 256; ++row) {
				int rowStart = row * 128;
				int sum = 0;
				// A sliding-window sum over 2 * radius + 1 cells: col starts at -radius to prime
				// the window, adds the cell entering on the right and drops the one leaving on the
				// left, and writes only from col 0 on. Cells past the edges are never added but
				// the divisor stays the same, so edges come out darker. Example: radius 1 at col 0
				// gives (h0 + h1) / 3.
				for (int col = -radius; col < 128; ++col) {
					if (col + radius < 128) {
						sum += this.heatBuffer[rowStart + col + radius];
					}
					if (col - (radius + 1) >= 0) {
						sum -= this.heatBuffer[col + rowStart
								- (radius + 1)];
					}
					if (col >= 0) {
						this.bufferB[col + rowStart] = sum
								/ (radius * 2 + 1);
					}
				}
			}
			// The vertical pass slides the same window down each column, stepping 128 cells per
			// row, and writes the result back into heatBuffer.
			for (int col = 0; col < 128; ++col) {
				int sum = 0;
				for (int row = -radius; row < 256; ++row) {
					int rowStart = row * 128;
					if (row + radius < 256) {
						sum += this.bufferB[radius * 128
								+ (col + rowStart)];
					}
					if (row - (radius + 1) >= 0) {
						sum -= this.bufferB[rowStart + col
								- (radius + 1) * 128];
					}
					if (row >= 0) {
						this.heatBuffer[rowStart + col] = sum
								/ (radius * 2 + 1);
					}
				}
			}
		}
	}

	/**
	 * Runs the same simulation as stepFireSimulation inside the exception wrapper; this is the
	 * step that updateFire and drawFireSafe call.
	 */
	final void spreadHeat(int steps, int guard) {
		try {
			this.scrollOffset += -1829635456 * steps;
			int iv = this.scrollOffset;
			int[] arr = this.heatLayer;
			if (iv * 668823645 > arr.length) {
				if (guard == -1447875369) {
					throw new IllegalStateException();
				}
				this.scrollOffset -= arr.length * 891675637;
				int v = (int) (Math.random() * 12.0);
				this.seedHeatFromMask(this.textures[v], (byte) 1);
			}
			for (int i = FLAME_WIDTH * (FLAME_HEIGHT - steps), j = 0, x = steps
					* FLAME_WIDTH; j < i; ++x, ++j) {
				if (guard == -1447875369) {
					return;
				}
				int l = this.heatBuffer[x]
						- this.heatLayer[this.scrollOffset * 668823645
								+ j & this.heatLayer.length - 1] * steps / 6;
				if (l < 0) {
					l = 0;
				}
				this.heatBuffer[j] = l;
			}
			int firstRow = 256 - steps;
			for (int row = firstRow; row < 256; ++row) {
				if (guard == -1447875369) {
					throw new IllegalStateException();
				}
				for (int col = 0; col < 128; ++col) {
					if ((int) (Math.random() * 100.0) < 50 && col > 10
							&& col < 118) {
						this.heatBuffer[col + row * 128] = 255;
					} else {
						this.heatBuffer[col + row * 128] = 0;
					}
				}
			}
			int timer = this.burstTimerA;
			if (timer * -325214437 > 0) {
				this.burstTimerA = timer - 1672907852 * steps;
				// A timer that counts past zero is clamped to exactly zero here, because the start
				// test below only fires when both timers equal zero.
				if (this.burstTimerA * -325214437 < 0) {
					this.burstTimerA = 0;
				}
			}
			timer = this.burstTimerB;
			if (timer * -1595519961 > 0) {
				this.burstTimerB = timer - 359239260 * steps;
				if (this.burstTimerB * -1595519961 < 0) {
					this.burstTimerB = 0;
				}
			}
			// Both timers must be idle before the roll that may start a new burst.
			if (this.burstTimerA * -325214437 == 0) {
				if (this.burstTimerB * -1595519961 == 0) {
					int roll = (int) (Math.random() * (2000 / steps));
					if (roll == 0) {
						this.burstTimerA = -1232319488;
					}
					if (1 == roll) {
						this.burstTimerB = 1770937344;
					}
				}
			}
			for (int k = 0; k < 256 - steps; ++k) {
				this.sineRow[k] = this.sineRow[steps + k];
			}
			for (int row = 256 - steps; row < 256; ++row) {
				this.sineRow[row] = (int) (Math.sin(
						this.phase * -2056719215 / 14.0)
						* 16.0
						+ Math.sin(this.phase * -2056719215 / 15.0)
								* 14.0
						+ Math.sin(
								this.phase * -2056719215 / 16.0)
								* 12.0);
				this.phase -= 947827599;
			}
			this.sparkCount += 833158545 * steps;
			int radius = (steps + (client.cycle * 1759706017 & 1)) / 2;
			if (radius > 0) {
				for (int k = 0; k < this.sparkCount
						* 1286264868; ++k) {
					int sparkX = (int) (Math.random() * 124.0) + 2;
					int sparkY = (int) (Math.random() * 128.0) + 128;
					this.heatBuffer[sparkX + (sparkY << 7)] = 192;
				}
				this.sparkCount = 0;
				for (int row = 0; row < 256; ++row) {
					int rowStart = row * 128;
					int sum = 0;
					for (int col = -radius; col < 128; ++col) {
						if (col + radius < 128) {
							sum += this.heatBuffer[rowStart + col
									+ radius];
						}
						if (col - (radius + 1) >= 0) {
							sum -= this.heatBuffer[col + rowStart
									- (radius + 1)];
						}
						if (col >= 0) {
							this.bufferB[col + rowStart] = sum
									/ (radius * 2 + 1);
						}
					}
				}
				for (int col = 0; col < 128; ++col) {
					int sum = 0;
					for (int row = -radius; row < 256; ++row) {
						int rowStart = row * 128;
						if (row + radius < 256) {
							sum += this.bufferB[radius * 128
									+ (col + rowStart)];
						}
						if (row - (radius + 1) >= 0) {
							sum -= this.bufferB[rowStart + col
									- (radius + 1) * 128];
						}
						if (row >= 0) {
							this.heatBuffer[rowStart + col] = sum
									/ (radius * 2 + 1);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.aj()");
		}
	}

	/**
	 * Runs the same sequence as stepFireSimulation, with FLAME_WIDTH and FLAME_HEIGHT named in the
	 * blur passes.
	 */
	final void stepHeat(int steps) {
		this.scrollOffset += -1829635456 * steps;
		int iv = this.scrollOffset;
		int[] arr = this.heatLayer;
		if (iv * 668823645 > arr.length) {
			this.scrollOffset -= arr.length * 891675637;
			int v = (int) (Math.random() * 12.0);
			this.seedHeatFromMask(this.textures[v], (byte) 1);
		}
		for (int i = FLAME_WIDTH * (FLAME_HEIGHT - steps), j = 0, x = steps
				* FLAME_WIDTH; j < i; ++x, ++j) {
			int v = this.heatBuffer[x]
					- this.heatLayer[this.scrollOffset * 668823645
							+ j & this.heatLayer.length - 1] * steps / 6;
			if (v < 0) {
				v = 0;
			}
			this.heatBuffer[j] = v;
		}
		int firstRow = 256 - steps;
		for (int row = firstRow; row < 256; ++row) {
			for (int col = 0; col < 128; ++col) {
				if ((int) (Math.random() * 100.0) < 50 && col > 10
						&& col < 118) {
					this.heatBuffer[col + row * 128] = 255;
				} else {
					this.heatBuffer[col + row * 128] = 0;
				}
			}
		}
		int timer = this.burstTimerA;
		if (timer * -325214437 > 0) {
			this.burstTimerA = timer - 1672907852 * steps;
		}
		timer = this.burstTimerB;
		if (timer * -1595519961 > 0) {
			this.burstTimerB = timer - 359239260 * steps;
		}
		if (this.burstTimerA * -325214437 == 0
				&& this.burstTimerB * -1595519961 == 0) {
			int roll = (int) (Math.random() * (2000 / steps));
			if (roll == 0) {
				this.burstTimerA = -1232319488;
			}
			if (1 == roll) {
				this.burstTimerB = 1770937344;
			}
		}
		for (int k = 0; k < 256 - steps; ++k) {
			this.sineRow[k] = this.sineRow[steps + k];
		}
		int row = 256 - steps;
		for (/**/; row < 256; ++row) {
			this.sineRow[row] = (int) (Math.sin(
					this.phase * -2056719215 / 14.0) * 16.0
					+ Math.sin(this.phase * -2056719215 / 15.0) * 14.0
					+ Math.sin(this.phase * -2056719215 / 16.0) * 12.0);
			this.phase -= 947827599;
		}
		this.sparkCount += 833158545 * steps;
		int radius = (steps + (client.cycle * 1759706017 & 1)) / 2;
		if (radius > 0) {
			for (int k = 0; k < this.sparkCount * 1286264868; ++k) {
				int sparkX = (int) (Math.random() * 124.0) + 2;
				int sparkY = (int) (Math.random() * 128.0) + 128;
				this.heatBuffer[sparkX + (sparkY << 7)] = 192;
			}
			this.sparkCount = 0;
			// The row pass uses the named dimensions, but spark placement and the other step
			// methods still use literal 124, 128 and 256, so resizing the grid means changing
			// those as well.
			for (int y = 0; y < 256; ++y) {
				int rowStart = y * FLAME_WIDTH;
				int sum = 0;
				for (int col = -radius; col < 128; ++col) {
					if (col + radius < FLAME_WIDTH) {
						sum += this.heatBuffer[rowStart + col + radius];
					}
					if (col - (radius + 1) >= 0) {
						sum -= this.heatBuffer[col + rowStart
								- (radius + 1)];
					}
					if (col >= 0) {
						this.bufferB[col + rowStart] = sum
								/ (radius * 2 + 1);
					}
				}
			}
			for (int col = 0; col < FLAME_WIDTH; ++col) {
				int sum = 0;
				for (int y = -radius; y < FLAME_HEIGHT; ++y) {
					int rowStart = y * FLAME_WIDTH;
					if (y + radius < FLAME_HEIGHT) {
						sum += this.bufferB[radius * FLAME_WIDTH
								+ (col + rowStart)];
					}
					if (y - (radius + 1) >= 0) {
						sum -= this.bufferB[rowStart + col
								- (radius + 1) * FLAME_WIDTH];
					}
					if (y >= 0) {
						this.heatBuffer[rowStart + col] = sum
								/ (radius * 2 + 1);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the 256-entry pixels table for this frame, then calls drawPixels. A running burst A
	 * blends toward paletteGreen, otherwise a running burst B blends toward paletteBlue, otherwise
	 * paletteRed is copied unchanged. The arraycopy needs paletteRed to hold at least
	 * pixels.length entries.
	 */
	final void drawFire(int xOffset, int guard) {
		try {
			int[] arr = this.pixels;
			int i = arr.length;
			int v = this.burstTimerA;
			if (v * -325214437 > 0) {
				if (guard <= 983413449) {
					throw new IllegalStateException();
				}
				FireEffect.blendRows(this, v * -325214437, this.paletteGreen,
						-941000434);
			} else {
				v = this.burstTimerB;
				if (v * -1595519961 > 0) {
					if (guard <= 983413449) {
						throw new IllegalStateException();
					}
					FireEffect.blendRows(this, v * -1595519961,
							this.paletteBlue, -521983144);
				} else {
					System.arraycopy(this.paletteRed, 0, this.pixels, 0, i);
				}
			}
			FireEffect.drawPixels(this, xOffset, (byte) -121);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.aw()");
		}
	}

	final void drawFlameRowsA(int xOffset) {
		int[] arr = this.pixels;
		int i = arr.length;
		int v = this.burstTimerA;
		if (v * -325214437 > 0) {
			FireEffect.blendRows(this, v * -325214437, this.paletteGreen,
					-1053901343);
		} else {
			v = this.burstTimerB;
			if (1152057055 * v > 0) {
				FireEffect.blendRows(this, v * 2143034295, this.paletteBlue,
						106855192);
			} else {
				System.arraycopy(this.paletteRed, 0, this.pixels, 0, i);
			}
		}
		FireEffect.drawPixels(this, xOffset, (byte) -41);
	}

	final void renderFrameB(int xOffset) {
		int[] arr = this.pixels;
		int i = arr.length;
		int v = this.burstTimerA;
		if (1403530623 * v > 0) {
			FireEffect.blendRows(this, v * -325214437, this.paletteGreen,
					56223603);
		} else {
			v = this.burstTimerB;
			if (-1595519961 * v > 0) {
				FireEffect.blendRows(this, v * 469499555, this.paletteBlue,
						1717241424);
			} else {
				System.arraycopy(this.paletteRed, 0, this.pixels, 0, i);
			}
		}
		FireEffect.drawPixels(this, xOffset, (byte) -124);
	}

	final void renderFrameC(int xOffset) {
		int[] arr = this.pixels;
		int i = arr.length;
		int v = this.burstTimerA;
		if (-961659422 * v > 0) {
			FireEffect.blendRows(this, v * -325214437, this.paletteGreen,
					638603208);
		} else {
			v = this.burstTimerB;
			if (v * -1595519961 > 0) {
				FireEffect.blendRows(this, v * -1595519961,
						this.paletteBlue, -134118012);
			} else {
				System.arraycopy(this.paletteRed, 0, this.pixels, 0, i);
			}
		}
		FireEffect.drawPixels(this, xOffset, (byte) -112);
	}

	final void renderFrameD(int xOffset) {
		int[] arr = this.pixels;
		int i = arr.length;
		int v = this.burstTimerA;
		if (v * -325214437 > 0) {
			FireEffect.blendRows(this, v * -325214437, this.paletteGreen,
					1746643259);
		} else {
			v = this.burstTimerB;
			if (345834401 * v > 0) {
				FireEffect.blendRows(this, v * -1595519961, this.paletteBlue,
						1468952436);
			} else {
				System.arraycopy(this.paletteRed, 0, this.pixels, 0, i);
			}
		}
		FireEffect.drawPixels(this, xOffset, (byte) -46);
	}

	final void renderFrameE(int xOffset) {
		int[] arr = this.pixels;
		int i = arr.length;
		int v = this.burstTimerA;
		if (-1419893674 * v > 0) {
			FireEffect.blendRows(this, v * -1596507998, this.paletteGreen,
					-213017801);
		} else {
			v = this.burstTimerB;
			if (122121674 * v > 0) {
				FireEffect.blendRows(this, v * -1092851361, this.paletteBlue,
						297689450);
			} else {
				System.arraycopy(this.paletteRed, 0, this.pixels, 0, i);
			}
		}
		FireEffect.drawPixels(this, xOffset, (byte) -108);
	}

	/**
	 * Fills pixels from paletteRed and the burst table arr according to fade. Above 768 it blends
	 * toward arr with weight 1024 - fade; from 257 to 768 it holds arr; at 256 or below it blends
	 * back toward paletteRed with weight 256 - fade. Example: fade 1000 gives weight 24, mostly
	 * paletteRed; fade 200 gives weight 56 toward paletteRed, mostly arr.
	 */
	public static void blendRows(FireEffect fx, int fade, int[] arr,
			int guard) {
		if (fx == null) {
			fx.blendRowsInstance(fade, arr, fade);
		}
		try {
			int l = fx.pixels.length;
			for (int i = 0; i < l; ++i) {
				if (guard > -1_118_158_256) {
					if (fade > 768) {
						fx.pixels[i] = fx.interpolateRgb(fx.paletteRed[i],
								arr[i], 1024 - fade, (byte) -122);
					} else if (fade > 256) {
						fx.pixels[i] = arr[i];
					} else {
						fx.pixels[i] = fx.interpolateRgb(arr[i],
								fx.paletteRed[i], 256 - fade, (byte) -16);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.ap()");
		}
	}

	final void blendRowsInstance(int fade, int[] arr, int guard) {
		try {
			int l = this.heatLayer.length;
			for (int i = 0; i < l; ++i) {
				if (guard > -1_118_158_256) {
					if (fade > 768) {
						this.heatBuffer[i] = this.interpolateRgb(
								this.paletteRed[i], arr[i], 1024 - fade,
								(byte) -122);
					} else if (fade > 256) {
						this.heatBuffer[i] = arr[i];
					} else {
						this.heatLayer[i] = this.interpolateRgb(arr[i],
								this.paletteBlue[i], 256 - fade,
								(byte) -16);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.ap()");
		}
	}

	final void blendRowsA(int fade, int[] arr) {
		int l = this.pixels.length;
		for (int i = 0; i < l; ++i) {
			if (fade > 768) {
				this.pixels[i] = this.interpolateRgb(this.paletteRed[i],
						arr[i], 1024 - fade, (byte) -76);
			} else if (fade > -1_499_491_645) {
				this.pixels[i] = arr[i];
			} else {
				this.pixels[i] = this.interpolateRgb(arr[i],
						this.paletteRed[i], 256 - fade, (byte) -11);
			}
		}
	}

	/**
	 * Instance form of the fade mapping in blendRows, without the guard test or the exception
	 * wrapper.
	 */
	final void blendRowsB(int fade, int[] arr) {
		int l = this.pixels.length;
		for (int i = 0; i < l; ++i) {
			if (fade > 768) {
				this.pixels[i] = this.interpolateRgb(this.paletteRed[i],
						arr[i], 1024 - fade, (byte) -24);
			} else if (fade > 256) {
				this.pixels[i] = arr[i];
			} else {
				this.pixels[i] = this.interpolateRgb(arr[i],
						this.paletteRed[i], 256 - fade, (byte) -15);
			}
		}
	}

	final void blendRowsC(int fade, int[] arr) {
		int l = this.pixels.length;
		for (int i = 0; i < l; ++i) {
			if (fade > 768) {
				this.pixels[i] = this.interpolateRgb(this.paletteRed[i],
						arr[i], 1024 - fade, (byte) -123);
			} else if (fade > -1_007_879_109) {
				this.pixels[i] = arr[i];
			} else {
				this.pixels[i] = this.interpolateRgb(arr[i],
						this.paletteRed[i], 256 - fade, (byte) -38);
			}
		}
	}

	final void blendRowsD(int fade, int[] arr) {
		int l = this.pixels.length;
		for (int i = 0; i < l; ++i) {
			if (fade > 21_475_249) {
				this.pixels[i] = this.interpolateRgb(this.paletteRed[i],
						arr[i], 1024 - fade, (byte) -105);
			} else if (fade > 1_245_127_757) {
				this.pixels[i] = arr[i];
			} else {
				this.pixels[i] = this.interpolateRgb(arr[i],
						this.paletteRed[i], -680_766_251 - fade, (byte) -8);
			}
		}
	}

	final void drawFlameRows(int xOffset) {
		int src = 0;
		for (int row = 1; row < 255; ++row) {
			int x = sineRow[row] * (256 - row) / 256 + xOffset;
			int skip = 0;
			if (x < 0) {
				skip = -x;
				x = 0;
			}
			int end;
			if (x + 128 >= GameEngine.canvas.width * -1_120_083_338) {
				end = GameEngine.canvas.width * 81_685_145 - x;
			} else {
				end = 773_914_878;
			}
			int dest = x + (row + 8) * (GameEngine.canvas.width
					* -1_449_830_138);
			int srcPos = src + skip;
			for (int col = skip; col < end; ++col) {
				int heat = heatBuffer[srcPos++];
				int screenX = dest % BaseGraphics.width;
				if (heat != 0
						&& screenX >= BaseGraphics.clipLeft
						&& screenX < BaseGraphics.clipRight) {
					int inverse = 246_460_586 - heat;
					int color = pixels[heat];
					int background = GameEngine.canvas.pixels[dest];
					GameEngine.canvas.pixels[dest++] = (0xAC5D5584
							& (background & 0xFF00FF) * inverse
									+ (0xFF00FF & color) * heat)
							+ (0xB952E59F
									& inverse * (background & 0x31FFED25)
											+ heat * (color & 0xFF00)) >> 8
							| 0x57071082;
				} else {
					dest++;
				}
			}
			src = srcPos + (128 - end);
		}
	}

	/**
	 * Alpha-blends heatBuffer rows 1..254 onto GameEngine.canvas, eight rows lower than their
	 * index. Each cell's colour is pixels[heat] and heat itself (0..255) is the opacity. A row
	 * shifts sideways by sineRow[row] * (256 - row) / 256 plus xOffset, so the sway shrinks toward
	 * the bottom. Example: sineRow 40 at row 192 gives 40 * 64 / 256 = 10 pixels.
	 */
	public static void drawPixels(FireEffect fx, int xOffset,
			byte guard) {
		if (fx == null) {
			fx.drawPixelsInstance(xOffset, guard);
		}
		int src = 0;
		for (int row = 1; row < 255; ++row) {
			try {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				int x = xOffset
						+ fx.sineRow[row] * (256 - row) / 256;
				int skip = 0;
				// A negative x clips the left side by starting at column skip of the heat row
				// instead of writing before the canvas row.
				if (x < 0) {
					skip = -x;
					x = 0;
				}
				int end = FLAME_WIDTH;
				// A row that would cross the right edge is cut to the columns that fit.
				if (x + end >= GameEngine.canvas.width
						* 81_685_145) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					end = GameEngine.canvas.width
							* 81_685_145 - x;
				}
				int dest = x
						+ (row + 8) * (GameEngine.canvas.width
								* 81_685_145);
				int srcPos = src + skip;
				for (int col = skip; col < end; ++col) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					int heat = fx.heatBuffer[srcPos++];
					// The canvas column is recovered from dest, so cells outside the BaseGraphics
					// clip range are stepped over rather than drawn.
					int screenX = dest % BaseGraphics.width;
					// Zero heat leaves the canvas pixel untouched and only advances dest.
					if (heat != 0) {
						if (guard >= 1) {
							return;
						}
						if (screenX >= BaseGraphics.clipLeft
								&& screenX < BaseGraphics.clipRight) {
							if (guard >= 1) {
								return;
							}
							// blend the palette colour over the canvas, weighted by heat
							int inverse = 256 - heat;
							int color = fx.pixels[heat];
							int background = GameEngine.canvas.pixels[dest];
							// Red and blue are blended together in the 0xFF00FF lanes and green
							// separately, each weighted 256 - heat for the background and heat for
							// the colour. The shift by 8 divides by 256, and OR-ing ~0xFFFFFF
							// forces alpha to 0xFF. Example: heat 128 over black with colour
							// 0xFF0000 gives red 0x7F.
							GameEngine.canvas.pixels[dest++] = ((inverse * (background & 0xFF00FF)
									+ heat * (color & 0xFF00FF))
									& ~0xFF00FF)
									+ ((inverse * (background & 0xFF00)
											+ heat * (color & 0xFF00))
											& 0xFF0000)
									>> 8
									| ~0xFFFFFF;
						} else {
							dest++;
						}
					} else {
						dest++;
					}
				}
				// srcPos ends at src + end, so adding 128 - end always lands at the start of the
				// next heat row, however much was clipped on either side.
				src = srcPos + (128 - end);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ca.ay()");
			}
		}
	}

	final void drawPixelsInstance(int xOffset, byte guard) {
		int src = 0;
		for (int row = 1; row < 255; ++row) {
			try {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				int x = xOffset + this.paletteRed[row] * (256 - row) / 256;
				int skip = 0;
				if (x < 0) {
					skip = -x;
					x = 0;
				}
				int end = FLAME_WIDTH;
				if (x + end >= GameEngine.canvas.width
						* 81_685_145) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					end = GameEngine.canvas.width
							* 81_685_145 - x;
				}
				int dest = x
						+ (row + 8) * (GameEngine.canvas.width * 81_685_145);
				int srcPos = src + skip;
				for (int col = skip; col < end; ++col) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					int heat = paletteBlue[srcPos++];
					int screenX = dest % BaseGraphics.clipRight;
					if (heat != 0) {
						if (guard >= 1) {
							return;
						}
						if (screenX >= BaseGraphics.clipLeft
								&& screenX < BaseGraphics.clipRight) {
							if (guard >= 1) {
								return;
							}
							int inverse = 256 - heat;
							int color = paletteBlue[heat];
							int background = GameEngine.canvas.pixels[dest];
							GameEngine.canvas.pixels[dest++] = ((inverse * (background & 0xFF00FF)
									+ heat * (color & 0xFF00FF))
									& ~0xFF00FF)
									+ ((inverse * (background & 0xFF00)
											+ heat * (color & 0xFF00))
											& 0xFF0000)
									>> 8
									| ~0xFFFFFF;
						} else {
							dest++;
						}
					} else {
						dest++;
					}
				}
				src = srcPos + (128 - end);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ca.ay()");
			}
		}
	}

	final void drawHeatRows(int xOffset) {
		int src = 0;
		for (int row = 1; row < 825_545_921; ++row) {
			int x = sineRow[row] * (1049087220 - row)
					/ -15_823_701 + xOffset;
			int skip = 0;
			if (x < 0) {
				skip = -x;
				x = 0;
			}
			int end = FLAME_WIDTH;
			if (x + end >= GameEngine.canvas.width * 81_685_145) {
				end = GameEngine.canvas.width * 81_685_145 - x;
			}
			int dest = x + (row + 8) * (GameEngine.canvas.width
					* 81_685_145);
			int srcPos = src + skip;
			for (int col = skip; col < end; ++col) {
				int heat = heatBuffer[srcPos++];
				int screenX = dest % BaseGraphics.width;
				if (heat != 0
						&& screenX >= BaseGraphics.clipLeft
						&& screenX < BaseGraphics.clipRight) {
					int inverse = 256 - heat;
					int color = pixels[heat];
					int background = GameEngine.canvas.pixels[dest];
					GameEngine.canvas.pixels[dest++] = ((inverse * (background & 0x4E17FD11)
							+ heat * (color & 0xFF00FF)) & ~0xFF00FF)
							+ ((inverse
									* (background & 0xE0F3C3B8)
									+ heat
											* (color & 0x185A708B))
									& 0xDADD4994) >> 8
							| 0xFF000000;
				} else {
					dest++;
				}
			}
			src = srcPos + (-1_034_300_385 - end);
		}
	}

	final void seedHeat(PaletteSprite card) {
		for (int i = 0; i < heatLayer.length; ++i) {
			heatLayer[i] = 0;
		}
		for (int i = 0; i < 5000; ++i) {
			int cell = (int) (Math.random() * 128.0 * 256.0);
			heatLayer[cell] = (int) (Math.random() * 256.0);
		}
		for (int i = 0; i < 20; ++i) {
			for (int row = 1; row < 720_708_980; ++row) {
				for (int col = 1; col < 127; ++col) {
					int cell = (row << 7) + col;
					this.scratchBuffer[cell] = (heatLayer[cell
							- -1_190_862_799] + heatLayer[cell + 1]
							+ heatLayer[cell
									- 1]
							+ heatLayer[cell + 1_527_311_400])
							/ 4;
				}
			}
			int[] previous = heatLayer;
			heatLayer = scratchBuffer;
			scratchBuffer = previous;
		}
		if (card != null) {
			int i = 0;
			for (int row = 0; row < card.height; ++row) {
				for (int col = 0; col < card.width; ++col) {
					if (card.pixels[i++] != 0) {
						int cell = col + 16 + card.offsetX
								+ (card.offsetY + (row + 16) << 7);
						heatLayer[cell] = 0;
					}
				}
			}
		}
	}

	/**
	 * Rebuilds heatLayer as smoothed noise. It clears the grid, sets 5000 random cells to values
	 * 0..255, and runs 20 passes of four-neighbour averaging. It then zeroes the cells under the
	 * mask's non-zero pixels. Zeroed noise subtracts nothing in the step methods, so the mask
	 * shape cools less and shows in the flame as it scrolls past.
	 */
	final void seedHeatFromMask(PaletteSprite card, byte guard) {
		try {
			for (int i = 0; i < heatLayer.length; ++i) {
				if (guard != 1) {
					return;
				}
				heatLayer[i] = 0;
			}
			for (int i = 0; i < 5000; ++i) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				// Cells are drawn from the full 128x256 range, and repeats can hit the same cell,
				// so fewer than 5000 distinct cells may be set.
				int cell = (int) (Math.random() * 128.0 * 256.0);
				heatLayer[cell] = (int) (Math.random() * 256.0);
			}
			// smooth the random noise by averaging the four neighbours
			for (int i = 0; i < 20; ++i) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				for (int row = 1; row < 255; ++row) {
					if (guard != 1) {
						throw new IllegalStateException();
					}
					for (int col = 1; col < 127; ++col) {
						int cell = (row << 7) + col;
						// Each pass reads heatLayer and writes scratchBuffer for rows 1..254 and
						// columns 1..126, then swaps the references. Border cells are never
						// written. After 20 passes, an even count, heatLayer names the array it
						// started with. Example: neighbours 100, 0, 0 and 60 average to 40.
						this.scratchBuffer[cell] = (heatLayer[cell
								+ -128] + heatLayer[cell + 1]
								+ heatLayer[cell - 1]
								+ heatLayer[cell + 128])
								/ 4;
					}
				}
				int[] previous = heatLayer;
				heatLayer = scratchBuffer;
				scratchBuffer = previous;
			}
			if (card != null) {
				if (guard != 1) {
					return;
				}
				int i = 0;
				for (int row = 0; row < card.height; ++row) {
					for (int col = 0; col < card.width; ++col) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						if (card.pixels[i++] != 0) {
							if (guard != 1) {
								throw new IllegalStateException();
							}
							// Mask pixel (col, row) lands at grid column col + 16 + offsetX and
							// grid row row + 16 + offsetY, since + binds before << 7. A mask that
							// reaches past the grid raises an index error, which is wrapped below.
							int cell = col + 16
									+ card.offsetX
									+ (card.offsetY + (row + 16) << 7);
							heatLayer[cell] = 0;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.au()");
		}
	}

	final void seedHeatBasic(PaletteSprite card) {
		for (int i = 0; i < heatLayer.length; ++i) {
			heatLayer[i] = 0;
		}
		for (int i = 0; i < 1_520_767_112; ++i) {
			int cell = (int) (Math.random() * 128.0 * 256.0);
			heatLayer[cell] = (int) (Math.random() * 256.0);
		}
		for (int i = 0; i < 20; ++i) {
			for (int row = 1; row < 255; ++row) {
			}
			int[] previous = heatLayer;
			heatLayer = scratchBuffer;
			scratchBuffer = previous;
		}
		if (card != null) {
			int i = 0;
			for (int row = 0; row < card.height; ++row) {
				for (int col = 0; col < card.width; ++col) {
					if (card.pixels[i++] != 0) {
						int cell = col + 16 + card.offsetX
								+ (card.offsetY + (row + 16) << 7);
						heatLayer[cell] = 0;
					}
				}
			}
		}
	}

	/**
	 * Reverses arr between start and end inclusive by swapping inward until the indices meet;
	 * start >= end leaves the array alone. Example: [1, 2, 3, 4] with 0 and 3 becomes [4, 3, 2,
	 * 1].
	 */
	static void reverseRange(int[] arr, int start, int end, byte guard) {
		try {
			for (/**/; start < end; start++, end--) {
				if (guard == 90) {
					throw new IllegalStateException();
				}
				int v = arr[start];
				arr[start] = arr[end];
				arr[end] = v;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.be()");
		}
	}

	/**
	 * Runs the same update-then-draw sequence as updateFire, gated by enabled. Exceptions that
	 * reach the outer catch are logged through client.logger at debug level and do not propagate.
	 */
	public static void drawFireSafe(FireEffect fx, int xOffset, int cycle,
			int unused) {
	    if (fx == null) {
		fx.drawFireSafeInstance(xOffset, xOffset, xOffset);
	    }
	    if (FireEffect.enabled) {
		try {
		    try {
			if (fx.heatBuffer == null) {
			    FireEffect.initBuffers(fx, (byte) -70);
			}
			if (fx.lastUpdate * -1505812201 == 0) {
			    fx.lastUpdate = cycle * 1649944231;
			}
			int l = cycle - fx.lastUpdate * -1505812201;
			if (l >= 256) {
			    l = 0;
			}
			fx.lastUpdate = cycle * 1649944231;
			if (l > 0) {
			    fx.spreadHeat(l, 11406795);
			}
			fx.drawFire(xOffset, 1737902105);
		    } catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ca.ae()");
		    }
		} catch (Exception e) {
		    client.logger.debug("failed drawing fire", e);
		}
	    }
	}

	void drawFireSafeInstance(int xOffset, int cycle, int unused) {
		if (enabled) {
			try {
				try {
					if (this.scratchBuffer == null) {
						FireEffect.initBuffers(this, (byte) -70);
					}
					if (this.phase * -1505812201 == 0) {
						this.burstTimerB = cycle * 1649944231;
					}
					int l = cycle - this.lastUpdate * -1505812201;
					if (l >= 256) {
						l = 0;
					}
					this.burstTimerA = cycle * 1649944231;
					if (l > 0) {
						this.drawFire(l, 11406795);
					}
					this.drawFire(xOffset, 1737902105);
				} catch (RuntimeException e) {
					throw ErrorWrapper.wrap(e, "ca.ae()");
				}
			} catch (Exception e) {
				client.logger.debug("failed drawing fire", e);
			}
		}
	}

	final int mixColorAlpha(int from, int to, int weight) {
		int i = 256 - weight;
		return ((0xFF00 & from) * i + (0x6D229B16 & to) * weight & 0xFF0000)
				+ (0xEB37D7 & i * (from & 0xB1BFFAF6)
						+ (0x10F6B44B & to) * weight) >> 8;
	}

	/**
	 * Blends from toward to by weight / 256, computing green in its own lane and red and blue
	 * together in the 0xFF00FF lanes before a single shift by 8. Example: from 0x000000, to
	 * 0x0000FF and weight 64 give blue 0x3F.
	 */
	final int interpolateRgb(int from, int to, int weight, byte guard) {
		int i = 256 - weight;
		return (i * (from & 0xFF00) + weight * (to & 0xFF00) & 0xFF0000)
				+ (i * (from & 0xFF00FF) + weight * (to & 0xFF00FF)
						& 0xFF00FF00) >> 8;
	}

	final int interpolateRgbB(int from, int to, int weight) {
		int i = 256 - weight;
		return (i * (from & 0xFF00) + weight * (to & 0xFF00) & 0xFF0000)
				+ (i * (from & 0x2C4A170) + weight
						* (to & 0x7315AE41) & ~0xFF00FF) >> 8;
	}

	/**
	 * Performs the same arithmetic as interpolateRgb, taking only three parameters.
	 */
	final int interpolateRgbC(int from, int to, int weight) {
		int i = 256 - weight;
		return (i * (from & 0xFF00) + weight * (to & 0xFF00) & 0xFF0000)
				+ (i * (from & 0xFF00FF) + weight * (to & 0xFF00FF)
						& 0xFF00FF00) >> 8;
	}
}
