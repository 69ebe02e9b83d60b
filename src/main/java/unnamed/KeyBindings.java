package unnamed;

/**
 * A widget's key and character bindings (ActionHandler.reader, InterfaceComponent.getBindings), plus two
 * statics the callers reach under this name: the focused login field, which clearing the
 * credentials resets to the first (0), and the fixed part of the camera's per-frame turn step
 * (stored: read as baseStep * 1039921429).
 */
public class KeyBindings {
    static int fieldIndex;
    static int baseStep;

    /**
     * The binding of each key code (keyModes) and of each character below 256 (values): bit 2 set
     * keeps it out of the field, bit 1 set stops it from reaching anything after the field. 0, the
     * default, lets the field take it and passes it on.
     */
    final int[] keyModes = new int[256];
    final int[] values = new int[256];

    boolean hasIndex(char index, int guard) {
        return index < this.values.length;
    }

    boolean acceptsValue(int mode, byte guard) {
        return mode >= 0 && mode <= 3;
    }

    void put(char index, int mode, int guard) {
        this.values[index] = mode;
    }

    /** Script op 2633: the binding of a key code. */
    int mapValue(int code, byte guard) {
        return code >= 0 && code < this.keyModes.length ? this.keyModes[code] : 0;
    }

    /** Script op 2634: the binding of a character. */
    int mapChar(char c, int guard) {
        return c < this.values.length ? this.values[c] : 0;
    }

    /** Whether the field acts on a key press. */
    boolean allowsKey(int code, int guard) {
        return (this.mapValue(code, (byte) 0) & 2) == 0;
    }

    /** Whether a key press stops at the field. */
    boolean handleKey(int code, int guard) {
        return (this.mapValue(code, (byte) 0) & 1) != 0;
    }

    static boolean allowsChar(KeyBindings bindings, char c, int guard) {
        return (bindings.mapChar(c, 0) & 2) == 0;
    }

    boolean handleChar(char c, int guard) {
        return (this.mapChar(c, 0) & 1) != 0;
    }

    /**
     * Script op 2709: pushes the state of a type 11 component's linked config, or -1 for any other
     * component or one not linked yet.
     */
    static int ao(InterfaceComponent widget, byte guard) {
        ConfigLoader config = widget.type * 928687775 == 11 ? InterfaceComponent.getLinkedConfig(widget, 0) : null;
        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = config != null ? config.getStateValue() : -1;
        return 1;
    }
}
