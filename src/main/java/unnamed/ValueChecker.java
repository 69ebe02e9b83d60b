/*
 * Declares yes/no checks on codes, characters, indices, flags and states for implementers to
 * supply. Its static helpers test that a handle's two cached coordinates, once scaled, are not -1,
 * and forward an area test to a collision map using that map's own flags.
 */
package unnamed;

public interface ValueChecker {
	boolean isAllowedCode(int code);
	boolean acceptsChar(char letter, byte mode);
	boolean isValidIndex(int index);
	boolean matchesFlag(boolean flag, int key);
	boolean acceptsOption(boolean flag);
	boolean acceptsFlag(boolean flag);
	boolean matchesByte(int mode, byte key);
	boolean acceptsSetting(boolean flag);
	boolean isReadyState(int state);
	boolean matchesPair(int label, int unusedKey);
	boolean acceptsLetter(char letter);
	static boolean hasValidBounds(Handle handle) {
		return -1 != handle.cachedX * -2_014_116_575 && handle.cachedY * 1_325_693_167 != -1;
	}
	static boolean checkRange(CollisionMap2 map, int x1, int y1, int x2, int y2) {
		return map.testArea(map.flags, x1, y1, x2, y2);
	}
	// Dereferences the writer even when it is null, so a null writer fails here.
	static String unusedText(Rect writer) {
		if (writer == null) {
			writer.reset();
		}
		return null;
	}
	public boolean acceptsMode(boolean key);

}
