/*
 * Holds one long in a node. Its static helpers set a chain entry's tileNormal and ask a
 * CollisionMap2 whether an area can be placed.
 */
package unnamed;

public class LongNode extends AbstractNode {
	public long value;

	public LongNode(long v) {
		value = v;
	}

	public static void applyState(ChainEntry outer, Vector3 progress) {
		if (outer == null) {
			outer.bindTo(progress);
		}
		outer.tileNormal = progress;
	}

	/**
	 * Passes the map's own flags array, together with position, size and checkFlag, to
	 * checkPlaceFlags and returns that answer.
	 */
	public static boolean canPlace(CollisionMap2 map, int x, int y, int sizeX, int sizeY, boolean checkFlag) {
		if (map == null) {
			return map.checkBounds(x, x, x, x, checkFlag);
		}
		return map.checkPlaceFlags(map.flags, x, y, sizeX, sizeY, checkFlag);
	}
}
