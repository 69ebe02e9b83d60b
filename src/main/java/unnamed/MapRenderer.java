package unnamed;

/** Index checks of the script engine's array opcodes (WorldViewManager, opcodes 45 and 46). */
public class MapRenderer {

    /** Throws when index is outside 0 .. length - 1 of the array. */
    static void checkIndex(TypedArray array, int index, int guard) {
        if (index < 0 || index >= array.getLengthRaw()) {
            throw new RuntimeException();
        }
    }
}
