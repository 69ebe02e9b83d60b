package unnamed;

public class ModelKind
{

	static final int DEFAULT_SIZE = 24;

	public static final int MAX_SIZE = 8192;

	public static final ModelKind TYPE_0;

	public static final ModelKind TYPE_1;

	public static final ModelKind TYPE_2;

	public static final ModelKind TYPE_3;

	public static final ModelKind TYPE_4;

	public static final ModelKind TYPE_5;

	public static final ModelKind TYPE_6;

	public static final ModelKind TYPE_7;

	public static final ModelKind TYPE_8;

	public static final ModelKind TYPE_9;

	public static final ModelKind TYPE_10;

	public static final ModelKind TYPE_11;

	public static final ModelKind TYPE_12;

	public static final ModelKind TYPE_13;

	/**
	 * Each call builds a new 13-element array in declaration order, so a caller may change it
	 * without affecting later calls.
	 */
	public static ModelKind[] values() {
		return new ModelKind[]{ModelKind.TYPE_0, ModelKind.TYPE_1, ModelKind.TYPE_2, ModelKind.TYPE_3, ModelKind.TYPE_4, ModelKind.TYPE_5, ModelKind.TYPE_6, ModelKind.TYPE_7, ModelKind.TYPE_8, ModelKind.TYPE_9, ModelKind.TYPE_10, ModelKind.TYPE_11, ModelKind.TYPE_12, ModelKind.TYPE_13};
	}

	/**
	 * Same contents and order as values, also a fresh array.
	 */
	public static ModelKind[] valuesCopy() {
		return new ModelKind[]{ModelKind.TYPE_0, ModelKind.TYPE_1, ModelKind.TYPE_2, ModelKind.TYPE_3, ModelKind.TYPE_4, ModelKind.TYPE_5, ModelKind.TYPE_6, ModelKind.TYPE_7, ModelKind.TYPE_8, ModelKind.TYPE_9, ModelKind.TYPE_10, ModelKind.TYPE_11, ModelKind.TYPE_12, ModelKind.TYPE_13};
	}

	/**
	 * Same contents and order as values, also a fresh array.
	 */
	public static ModelKind[] valuesList() {
		return new ModelKind[]{ModelKind.TYPE_0, ModelKind.TYPE_1, ModelKind.TYPE_2, ModelKind.TYPE_3, ModelKind.TYPE_4, ModelKind.TYPE_5, ModelKind.TYPE_6, ModelKind.TYPE_7, ModelKind.TYPE_8, ModelKind.TYPE_9, ModelKind.TYPE_10, ModelKind.TYPE_11, ModelKind.TYPE_12, ModelKind.TYPE_13};
	}

	static {
		// Sizes repeat across kinds, so a size alone does not identify a kind.
		TYPE_0 = new ModelKind(7);
		TYPE_1 = new ModelKind(11);
		TYPE_2 = new ModelKind(14);
		TYPE_3 = new ModelKind(-2);
		TYPE_4 = new ModelKind(4);
		TYPE_5 = new ModelKind(6);
		TYPE_6 = new ModelKind(7);
		TYPE_7 = new ModelKind(4);
		TYPE_8 = new ModelKind(17);
		TYPE_9 = new ModelKind(2);
		TYPE_10 = new ModelKind(7);
		TYPE_11 = new ModelKind(24);
		TYPE_12 = new ModelKind(14);
		TYPE_13 = new ModelKind(8);
	}

	ModelKind(int size) {
	}
}
