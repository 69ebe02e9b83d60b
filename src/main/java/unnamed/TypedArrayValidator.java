package unnamed;

/** Checks that a script array is there and that its length fits its backing storage. */
public final class TypedArrayValidator {

	private TypedArrayValidator() {
	}

	static void validate(TypedArray array, byte guard) {
		if (array == null) {
			throw new NullPointerException("no array");
		}

		int length = array.getLengthSafe(guard);
		int storage = array.intData != null ? array.intData.length
				: array.longData != null ? array.longData.length
				: array.objectData != null ? array.objectData.length : 0;
		if (length < 0 || length > storage) {
			throw new IllegalStateException("length " + length + " beyond storage " + storage);
		}
	}
}
