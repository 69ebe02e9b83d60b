package unnamed;

/**
 * The head of an appearance record as SizeComparator.writeHeader sends it: a type (stored:
 * written as type * -1972367910), the seven body slots (0 for an empty slot) and five colours.
 */
public class Header {
	int type;
	final int[] slots = new int[7];
	final byte[] values = new byte[5];
}
