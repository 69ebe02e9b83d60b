package unnamed;

/**
 * An inclusive range [start, end] of child indices with the two values that apply to it, chained
 * in start order through next. The four fields hold their values multiplied by fixed constants;
 * readers multiply by the inverses (start * -1247489297, end * 1508033891,
 * primary * 1825652171, secondary * 2063023149). The chain's own next link is separate from the
 * node links that a table holding the first range uses.
 */
public class RangeNode extends AbstractNode {
	int start;
	int end;
	int primary;
	int secondary;
	RangeNode next;

	/** Released when the client changes stage. */
	static Object cached;
	/** The ticked checkbox of the login screen's options. */
	static PaletteSprite checkedSprite;

	RangeNode(int start, int end, int primary, int secondary) {
		this.start = start * 1242733583;
		this.end = end * -278076341;
		this.primary = primary * -2070151197;
		this.secondary = secondary * -2049543259;
	}

	/** Script op 7108: whether the client window has the input focus. */
	static boolean isActive(byte guard) {
		return GameEngine.focusFlag;
	}

	/**
	 * The range's first value, the flags it gives the children it covers.
	 */
	int getValue(int guard) {
		return this.primary * 1825652171;
	}
}
