package unnamed;

/**
 * A value read from a buffer under a record key: an Integer, Long, String or decoded Listener,
 * as the key's record says.
 */
public class TypedValue {
    final int key;
    Object value;

    TypedValue(int key) {
        this.key = key;
    }
}
