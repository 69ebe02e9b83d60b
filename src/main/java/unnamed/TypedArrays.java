package unnamed;

/** Checks a script array before an operation changes it. */
public final class TypedArrays {

	private TypedArrays() {
	}

	/**
	 * Throws when a write is asked for (write) on a read-only array, or when type is given and the
	 * array holds another type. A null type accepts any array.
	 */
	static void prepare(TypedArray array, FieldType type, boolean write, int guard) {
		if (array == null) {
			throw new NullPointerException("no array");
		}

		if (write && !array.writable) {
			throw new IllegalStateException("read-only array");
		}

		if (type != null && array.type != type) {
			throw new IllegalStateException("array of another type");
		}
	}
}
