package unnamed;

/**
 * Static helpers only.
 */
public class RenderUtil2 {

    public static final int MAX_ITEMS = 5;

    static final int LAYER_INDEX = 3;

    public static final int TIMEOUT_MS = 5000;
    public static final int SIZE_LIMIT = 40000;

    /**
     * Throws, so no instance is ever created.
     */
    RenderUtil2() throws Throwable {
        throw new Error();
    }

    /**
     * Processes the given index range of the array according to its element type.
     *
     * @param array the array to process
     * @param from  start index of the range
     * @param to    end index of the range
     * @param check unused
     */
    public static void renderEntry(TypedArray array, int from, int to, int check) {
        try {

            // A null array, or one with fewer than two elements, is left untouched.
            if (null != array
                && array.getLengthSafe((byte) 15) > 1) {

                // Runs before the data arrays are fetched.
                RecordPool.validate(array, null, true, -928498657);


                if (FieldType.INTEGER == array.type) {
                    ArrayReverser.reverseInts(array.getIntDataSafe(2053374425), array.getLengthSafe((byte) 34), from, to);
                } else if (FieldType.LONG == array.type) {
                    ArrayReverser.reverseLongs(TypedArray.longDataOfSafe(array, (byte) -35), array.getLengthSafe((byte) 120), from, to);
                } else {
                    // Any type other than INTEGER or LONG is handled as an object array.
                    ArrayReverser.reverseObjects(array.objectDataSafe((byte) -26), array.getLengthSafe((byte) 75), from, to);
                }

            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pk.ai()");
        }
    }
}
