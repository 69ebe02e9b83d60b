/*
 * Runs a slice of StoreTask jobs, from workStart inclusive to workEnd exclusive, as a Callable;
 * the two run methods repeat the same loop without exception wrapping. Static helpers check a
 * character against a shared punctuation set and report the share of elapsed time spent in garbage
 * collection. Another helper turns the shared sprite loader arrays into Sprite objects.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.Callable;

import xyz.galderel.compat.java.lang.management.GarbageCollectorMXBean;
import xyz.galderel.compat.java.lang.management.ManagementFactory;

class CurveLoadTask implements Callable {

	public static final int PRIORITY = 2;
	final int workStart;
	static final int MAX_THREADS = 4;
	final int workEnd;
	final ExtentZ owner;
	final StoreTask[] curveLoadJobs;


	public Object runCurveLoadJobs() {
		for (int index = workStart; index < workEnd; ++index) {
			curveLoadJobs[index].call();
		}


		return null;
	}

	public Object runCurveLoadJobsSerially() {


		for (int index = workStart; index < workEnd; ++index) {
			curveLoadJobs[index].call();
		}


		return null;
	}

	@Override
	public Object call() {

		try {
			// Jobs run in order on the calling thread; a RuntimeException stops the slice and is
			// rethrown through ErrorWrapper, so later jobs in the slice do not run.
			for (int i = workStart; i < workEnd; i++) {
				curveLoadJobs[i].call();
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fw.call()");
		}
	}

	/**
	 * Returns true when c occurs in ClientFlags.punctuation; with a non-negative guard a match
	 * throws instead.
	 */
	static boolean isPunctuation(char c, byte guard) {
		try {
			if (ClientFlags.punctuation.indexOf(c) != -1) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fw.ai()");
		}
	}

	static final byte MARKER_BYTE = 126;


	/**
	 * Returns the percentage of wall time spent in garbage collection since the previous call, or
	 * 0 when no collector bean is found or no previous reading applies. Example: collection time
	 * grew by 50 while wall time grew by 1000, giving 100 * 50 / 1000 = 5.
	 */
	protected static int sampleGcLoad(short guard) {
		try {
			if (Stopwatch.gcBean != null && guard != 165) {
				throw new IllegalStateException();
			}
			// A bean is searched for only when none is cached or the cached one is no longer
			// valid. The loop keeps the last valid bean it sees and resets both stored times, and
			// any Throwable from the lookup is swallowed.
			if (Stopwatch.gcBean == null || !Stopwatch.gcBean.isValid()) {
				try {
					Iterator beans = ManagementFactory.getGarbageCollectorMXBeans().iterator();
					while (beans.hasNext()) {
						if (guard != 165) {
							throw new IllegalStateException();
						}
						GarbageCollectorMXBean bean = (GarbageCollectorMXBean) beans.next();
						if (bean.isValid()) {
							if (guard != 165) {
								throw new IllegalStateException();
							}
							Stopwatch.gcBean = bean;
							GameEngine.lastWallTime = -5524403803700233737L;
							GameEngine.lastGcTime = -4424692208050935839L;
						}
					}
				} catch (Throwable ignored) {
				}
			}

			int percent = 0;
			if (Stopwatch.gcBean != null) {
				if (guard != 165) {
					throw new IllegalStateException();
				}
				long now = Clock.now((byte) 15);
				long collectionTime = Stopwatch.gcBean.getCollectionTime();
				// No percentage is computed when the rescaled previous collection time is -1; the
				// current readings are still stored below for the next call.
				if (-1L != -2422081617647836193L * GameEngine.lastGcTime) {
					if (guard != 165) {
						throw new IllegalStateException();
					}
					long gcDelta = collectionTime - GameEngine.lastGcTime * -2422081617647836193L;
					long wallDelta = now - GameEngine.lastWallTime * -948665066413299655L;
					// A zero wall delta skips the division and leaves the result at 0.
					if (wallDelta != 0L) {
						if (guard != 165) {
							throw new IllegalStateException();
						}
						percent = (int) (100L * gcDelta / wallDelta);
					}
				}
				GameEngine.lastGcTime = 4424692208050935839L * collectionTime;
				GameEngine.lastWallTime = now * 5524403803700233737L;
			}
			return percent;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fw.ap()");
		}
	}

	/**
	 * Builds one Sprite per sprite from the shared loader arrays, then clears those arrays. This
	 * can therefore run only once per load.
	 */
	static Sprite[] createTextures(int guard) {
		try {
			// The result is sized from SpriteLoader.spriteCount, so each of the offset, size and
			// row arrays must hold at least that many entries.
			Sprite[] textures = new Sprite[1626067939 * SpriteLoader.spriteCount];
			for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; i++) {
				if (guard == 210930953) {
					throw new IllegalStateException();
				}
				Sprite texture = new Sprite();
				textures[i] = texture;
				// Every sprite gets the same maximum size, taken from the rescaled revision and
				// build values.
				texture.maxWidth = ClientConfig.revision * -1309012693;
				texture.maxHeight = ClientVersion.build * 722593713;
				texture.offsetX = SpriteLoader.xOffsets[i];
				texture.offsetY = SpriteLoader.yOffsets[i];
				texture.width = IntIntMap.sharedInts[i];
				texture.height = SpriteLoader.heights[i];
				int pixelCount = texture.height * texture.width;
				byte[] indices = Lists.rows[i];
				texture.pixels = new int[pixelCount];
				for (int p = 0; p < pixelCount; p++) {
					if (guard == 210930953) {
						throw new IllegalStateException();
					}
					// Masking with 255 reads the byte as unsigned, so a byte of -1 selects palette
					// entry 255.
					int index = indices[p] & 255;
					texture.pixels[p] = ItemTable.palette[index];
				}
			}

			SpriteLoader.xOffsets = null;
			SpriteLoader.yOffsets = null;
			IntIntMap.sharedInts = null;
			SpriteLoader.heights = null;
			ItemTable.palette = null;
			Lists.rows = null;
			return textures;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fw.au()");
		}
	}

	CurveLoadTask(ExtentZ owner, int workStart, int workEnd, StoreTask[] curveLoadJobs) {
		this.owner = owner;
		this.workStart = workStart;
		this.workEnd = workEnd;
		this.curveLoadJobs = curveLoadJobs;
	}
}
