package unnamed;

/**
 * The value kind code of each array tag (the tags ArrayCodec reads: 0 ints, 1 longs, 2 strings), in
 * the codes SlotTable.forCode maps to a FieldType: 1 INTEGER, 2 STRING, 3 LONG.
 */
public final class TypeCodes {
	static final int[] codes = {1, 3, 2};

	private TypeCodes() {
	}
}
