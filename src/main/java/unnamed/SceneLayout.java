/*
 * Starts a transition once the first two FadeEntries entries both report ready. It sets bounds,
 * queues a launcher and a parallel pair of delayed fade tasks, then swaps the two entries. It also
 * reports the panel count and clears the shared cache.
 */
package unnamed;

import java.util.ArrayList;

public class SceneLayout extends LinkedEntry {

	public static final int DEFAULT_COUNT = 8;

	static long lastUpdate;

	static LruCache cache;

	static {
		lastUpdate = 0L;
		cache = new LruCache(64);
	}

	/**
	 * Every call to this constructor throws, so the class is used only through its static members.
	 */
	SceneLayout() throws Throwable {
		throw new Error();
	}

	public static void clearCache() {
		cache.clear();
	}

	// guard must be 261830680, any other value fails the call
	public static void buildScene(int x, int y, int width, int height, int guard) {
		try {
			// Checking that size is above 1 keeps get(1) in range; a null first entry makes the
			// call do nothing.
			if (FadeEntries.entries.size() > 1 && FadeEntries.entries.get(0) != null) {
				if (guard != 261830680) {
					throw new IllegalStateException();
				}
				if (FadeEntries.entries.get(0).player.isReady(-502329468)) {
					if (guard != 261830680) {
						return;
					}
					if (FadeEntries.entries.get(1) != null) {
						if (guard != 261830680) {
							throw new IllegalStateException();
						}
						// If either entry is not ready, the method returns with nothing queued and
						// the order unchanged.
						if (FadeEntries.entries.get(1).player.isReady(-372411724)) {
							if (guard != 261830680) {
								throw new IllegalStateException();
							}
							GeometryUtil.setBounds(x, y, width, height, -1625118638);
							FadeEntries.tasks.add(new BrowserLauncher(null));
							ArrayList items = new ArrayList<>();

							items.add(new DelayTask(new FadeInTask(null, 1, false, FadeEntries.padding * -673721945), FadeEntries.gap * 1197280793));
							items.add(new DelayTask(new FadeOutTask(null, 0, false, FadeEntries.duration * 595186573), FadeEntries.offset * 847508035));
							// Both delayed fades go into one ParallelTask, so they join the queue
							// as one entry after the launcher.
							FadeEntries.tasks.add(new ParallelTask(null, items));

							if (FadeEntries.entries.get(0) != null) {
								if (guard != 261830680) {
									throw new IllegalStateException();
								}
								if (FadeEntries.entries.get(1) != null) {
									if (guard != 261830680) {
										return;
									}
									// swap the pair, putting the second loaded entry first
									MusicTrack first = FadeEntries.entries.get(0);
									FadeEntries.entries.set(0, FadeEntries.entries.get(1));
									FadeEntries.entries.set(1, first);
								}
							}
						}
					}
				}
			}
			return;
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ErrorWrapper, tagged with a fixed string.
			throw ErrorWrapper.wrap(e, "he.an()");
		}
	}

	static int getPanelCount(int guard) {
		try {
			int count;
			// Gives 2 when dualPanel is set and 1 otherwise; the guard check applies only on the
			// dual path.
			if (client.dualPanel) {
				if (guard == -340792861) {
					throw new IllegalStateException();
				}
				count = 2;
			} else {
				count = 1;
			}
			return count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "he.ik()");
		}
	}
}
