package unnamed;

/**
 * What a TextBuffer insert reports: the position the insert ended at (stored multiplied, read back
 * with -1432123415) and whether the whole text went in.
 */
public class InsertResult {
    int value;
    final boolean complete;

    InsertResult(int position, boolean complete) {
        this.value = position * -1038106535;
        this.complete = complete;
    }

    /** The position after the inserted text. The guard is not read. */
    int getPosition(byte guard) {
        return this.value * -1432123415;
    }

    int fallback() {
        return this.value * -1432123415;
    }
}
