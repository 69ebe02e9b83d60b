/*
 * Looks up a player by key across the world views a WorldViewManager iterates. The three
 * Actor-returning methods return the first match found in a view whose scaled id is not -1.
 * Otherwise they return the last match found in a view whose scaled id is -1, or null if there is
 * none. The TileGrid-returning methods return the view that holds a match, or the manager's active
 * view when nothing qualifies.
 */
package unnamed;

public class NodeSearch {
	static final int MODE_ONE = 1;
	static final int MODE_FIVE = 5;
	static final int MODE_MASK = 128;

	/**
	 * Always throws, so the class is used only through its static methods.
	 */
	NodeSearch() throws Throwable {
		throw new Error();
	}

	/**
	 * For views [id -1 holding the key, id 3 holding the key], the id-3 match is returned even
	 * though it comes later. If only -1 views hold the key, the last of them wins.
	 */
	public static Actor findPrimaryEntry(int key, WorldViewManager source) {
		Actor fallback = null;
		for (TileGrid worldView : source) {
			Actor match = (Actor) worldView.players.get(key);
			if (match == null) {
				continue;
			}
			if (-1 == worldView.id * 577964535) {
				fallback = match;
			} else {
				return match;
			}
		}
		return fallback;
	}

	public static Actor findSecondaryEntry(int key, WorldViewManager source) {
		Actor fallback = null;
		for (TileGrid worldView : source) {
			Actor match = (Actor) worldView.players.get(key);
			if (match == null) {
				continue;
			}
			if (-1 == worldView.id * 577964535) {
				fallback = match;
			} else {
				return match;
			}
		}
		return fallback;
	}

	public static Actor findTertiaryEntry(int key, WorldViewManager source) {
		Actor fallback = null;
		for (TileGrid worldView : source) {
			Actor match = (Actor) worldView.players.get(key);
			if (match == null) {
				continue;
			}
			if (-1 == worldView.id * 577964535) {
				fallback = match;
			} else {
				return match;
			}
		}
		return fallback;
	}

	/**
	 * Skips matches found in views whose scaled id is -1, and falls back to getActiveWorldView
	 * rather than returning null.
	 */
	public static TileGrid findActiveEntry(int key, WorldViewManager source) {
		for (TileGrid worldView : source) {
			if ((Actor) worldView.players.get(key) != null && worldView.id * 577964535 != -1) {
				return worldView;
			}
		}
		return source.getActiveWorldView((byte) -9);
	}

	public static TileGrid findActiveEntryAlt(int key, WorldViewManager source) {
		for (TileGrid worldView : source) {
			if ((Actor) worldView.players.get(key) != null && worldView.id * 577964535 != -1) {
				return worldView;
			}
		}
		return source.getActiveWorldView((byte) -48);
	}

	/**
	 * Unlike findActiveEntry, this accepts a match in any view, including views whose scaled id is
	 * -1.
	 */
	public static TileGrid findEntryWithData(int key, WorldViewManager source) {
		for (TileGrid worldView : source) {
			if (worldView.players.get(key) != null) {
				return worldView;
			}
		}
		return source.getActiveWorldView((byte) -112);
	}

	/**
	 * Returns the area's maxY multiplied by a fixed factor.
	 */
	public static int readMaxY(WorldMapArea source) {
		if (source == null) {
			source.getOriginXAlt();
		}
		return -234334363 * source.maxY;
	}
}
