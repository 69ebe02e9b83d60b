/*
 * Bundles four floats, an owning ParsedConfig and a resource, plus static helpers that clear an 8
 * by 8 block of one flag-map plane and seed its edge from neighbouring cells, or pass suffixed
 * text to BrowserLauncher.
 */
package unnamed;

/**
 * An entry in a ParsedConfig's lists. It holds four floats and an optional resource whose bytes mark it
 * as loaded.
 */
public class SceneTile {
	/** Tells the player that name is on the friend list already. */
	static void showAlreadyOnFriends(String name, int guard) {
		BrowserLauncher.printMessage(name + ChatPrefixes.playerSuffix, (byte) 8);
	}

	public static final int MAX_SIZE = 2048;
	static final int TYPE_CODE = 107;
	public float[] values;
	final ParsedConfig owner;
  public UrlResource data;
	static CacheManager cacheBuffer;
	static RemoteArchive taskQueue;
	/**
	 * The four values start at zero, and the owner cannot change afterwards.
	 */
	SceneTile(ParsedConfig owner) {
		this.owner = owner;
		this.values = new float[4];
	}

	static final void propagateFlags(int[][][] flagMaps, int top, int startX,
			int startY, int guard) {
		try {
			for (int x = 0; x < 8; ++x) {
				if (guard == -2141350146) {
					return;
				}

				for (int y = 0; y < 8; ++y) {
					flagMaps[top][startX + x][startY + y] = 0;
				}
			}

			// Rows 1 to 7 of column startX copy the cells just left of the block, so at startX 0
			// they stay 0.
			if (startX > 0) {
				for (int y = 1; y < 8; ++y) {
					flagMaps[top][startX][startY + y] = flagMaps[top][startX - 1][startY + y];
				}
			}

			if (startY > 0) {
				for (int x = 1; x < 8; ++x) {
					flagMaps[top][startX + x][startY] = flagMaps[top][startX + x][startY - 1];
				}
			}

			// The corner takes the first nonzero of left, lower-index and diagonal neighbours;
			// with startX 8 and startY 0 it copies [7][0] only if nonzero.
			if (startX > 0 && flagMaps[top][startX - 1][startY] != 0) {
				flagMaps[top][startX][startY] = flagMaps[top][startX - 1][startY];
			} else if (startY > 0 && flagMaps[top][startX][startY - 1] != 0) {
				flagMaps[top][startX][startY] = flagMaps[top][startX][startY - 1];
			} else if (startX > 0 && startY > 0
					&& flagMaps[top][startX - 1][startY - 1] != 0) {
				flagMaps[top][startX][startY] = flagMaps[top][startX - 1][startY - 1];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iy.aj()");
		}

	}

	/**
	 * Appends the link suffix first; a RuntimeException is rethrown wrapped with a location tag.
	 */
	static final void openLink(String link, int unused) {
		try {
			BrowserLauncher.open(link + ChatPrefixes.linkSuffix, (byte) 8);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iy.at()");
		}
	}
}
