/*
 * The kinds of update a zone packet can carry, fourteen constants in a fixed order. The client
 * picks a kind by its place in the array that values() returns: from each update's kind byte in a
 * zone batch, or from the packet type's index in client.zonePackets. The order of TYPE_0 to
 * TYPE_13 in these arrays is therefore the numbering both lookups depend on.
 */
package unnamed;

public class ZoneUpdateKind
{

	static final int DEFAULT_SIZE = 24;

	public static final int MAX_SIZE = 8192;

	public static final ZoneUpdateKind TYPE_0;

	public static final ZoneUpdateKind TYPE_1;

	public static final ZoneUpdateKind TYPE_2;

	public static final ZoneUpdateKind TYPE_3;

	public static final ZoneUpdateKind TYPE_4;

	public static final ZoneUpdateKind TYPE_5;

	public static final ZoneUpdateKind TYPE_6;

	public static final ZoneUpdateKind TYPE_7;

	public static final ZoneUpdateKind TYPE_8;

	public static final ZoneUpdateKind TYPE_9;

	public static final ZoneUpdateKind TYPE_10;

	public static final ZoneUpdateKind TYPE_11;

	public static final ZoneUpdateKind TYPE_12;

	public static final ZoneUpdateKind TYPE_13;

	/**
	 * Each call builds a new array, so a caller can't disturb the order for others. A batch kind
	 * byte of 3 gives TYPE_3; a byte of 14 or more throws ArrayIndexOutOfBoundsException at the
	 * lookup.
	 */
	public static ZoneUpdateKind[] values() {
		return new ZoneUpdateKind[]{ZoneUpdateKind.TYPE_0, ZoneUpdateKind.TYPE_1, ZoneUpdateKind.TYPE_2, ZoneUpdateKind.TYPE_3, ZoneUpdateKind.TYPE_4, ZoneUpdateKind.TYPE_5, ZoneUpdateKind.TYPE_6, ZoneUpdateKind.TYPE_7, ZoneUpdateKind.TYPE_8, ZoneUpdateKind.TYPE_9, ZoneUpdateKind.TYPE_10, ZoneUpdateKind.TYPE_11, ZoneUpdateKind.TYPE_12, ZoneUpdateKind.TYPE_13};
	}

	/**
	 * The same fourteen constants in the same order as values(), each call in a fresh array.
	 */
	public static ZoneUpdateKind[] valuesCopy() {
		return new ZoneUpdateKind[]{ZoneUpdateKind.TYPE_0, ZoneUpdateKind.TYPE_1, ZoneUpdateKind.TYPE_2, ZoneUpdateKind.TYPE_3, ZoneUpdateKind.TYPE_4, ZoneUpdateKind.TYPE_5, ZoneUpdateKind.TYPE_6, ZoneUpdateKind.TYPE_7, ZoneUpdateKind.TYPE_8, ZoneUpdateKind.TYPE_9, ZoneUpdateKind.TYPE_10, ZoneUpdateKind.TYPE_11, ZoneUpdateKind.TYPE_12, ZoneUpdateKind.TYPE_13};
	}

	/**
	 * Same contents and order again, also a new array per call.
	 */
	public static ZoneUpdateKind[] valuesList() {
		return new ZoneUpdateKind[]{ZoneUpdateKind.TYPE_0, ZoneUpdateKind.TYPE_1, ZoneUpdateKind.TYPE_2, ZoneUpdateKind.TYPE_3, ZoneUpdateKind.TYPE_4, ZoneUpdateKind.TYPE_5, ZoneUpdateKind.TYPE_6, ZoneUpdateKind.TYPE_7, ZoneUpdateKind.TYPE_8, ZoneUpdateKind.TYPE_9, ZoneUpdateKind.TYPE_10, ZoneUpdateKind.TYPE_11, ZoneUpdateKind.TYPE_12, ZoneUpdateKind.TYPE_13};
	}

	static {
		TYPE_0 = new ZoneUpdateKind(7);
		TYPE_1 = new ZoneUpdateKind(11);
		TYPE_2 = new ZoneUpdateKind(14);
		TYPE_3 = new ZoneUpdateKind(-2);
		TYPE_4 = new ZoneUpdateKind(4);
		TYPE_5 = new ZoneUpdateKind(6);
		TYPE_6 = new ZoneUpdateKind(7);
		TYPE_7 = new ZoneUpdateKind(4);
		TYPE_8 = new ZoneUpdateKind(17);
		TYPE_9 = new ZoneUpdateKind(2);
		TYPE_10 = new ZoneUpdateKind(7);
		TYPE_11 = new ZoneUpdateKind(24);
		TYPE_12 = new ZoneUpdateKind(14);
		TYPE_13 = new ZoneUpdateKind(8);
	}

	ZoneUpdateKind(int size) {
	}
}
