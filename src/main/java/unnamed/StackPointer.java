package unnamed;

/**
 * The size of the script VM's int stack (ScriptStack.intStack).
 */
public class StackPointer {

    // Keyed: plain = intStackSize * 327716789, a push adds -1793120611.
    static int intStackSize;

    StackPointer() throws Throwable {
        throw new Error();
    }
}
