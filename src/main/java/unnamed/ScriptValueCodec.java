package unnamed;

/**
 * Turns a script int-stack value into the object form that the typed-array operations compare
 * and store.
 */
public class ScriptValueCodec {
    ScriptValueCodec() throws Throwable {
        throw new Error();
    }

    /** The value boxed as an Integer. */
    static Object decode(int value, int guard) {
        return Integer.valueOf(value);
    }
}
