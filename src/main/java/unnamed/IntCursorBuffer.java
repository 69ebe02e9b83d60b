/*
 * Holds a fixed-size int array with a stored cursor. The three write methods move the stored
 * position by a fixed step, then write to the slot computed from the new position, scaled and less
 * one. Reads index the array directly, and the cursor is reported through scaled getters. Some
 * methods rethrow runtime failures wrapped with a short trace tag.
 */
package unnamed;

public class IntCursorBuffer {

    /**
     * Stored in scaled form; cursor() and getPosition multiply it by the same factor to report the
     * cursor.
     */
    int position;
    /**
     * Its length is fixed at construction, so a computed slot outside 0 to size-1 throws.
     */
    final int[] values;

    public IntCursorBuffer(int size) {
        this.values = new int[size];
    }

    public void appendFirst(int value) {
        // The position update happens inside the index expression, so the cursor has moved even if
        // the store then throws.
        this.values[(this.position -= 131846291) * 1653486181 - 1] = value;
    }

    public void appendNext(int value) {
        this.values[(this.position -= 131846291) * 1653486181 - 1] = value;
    }

    public void pushBack(int value, byte initFlag) {
        try {
            // Moves the cursor, then writes. Any runtime failure
            // is rethrown wrapped with this method's trace tag.
            this.values[(this.position -= 131846291) * 1653486181 - 1] = value;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "sr.av(" + ')');
        }
    }

    public int getValue(int index) {
        return this.values[index];
    }

    public int readAt(int index) {
        return values[index];
    }

    /**
     * Out-of-range indexes raise a runtime exception, which is rethrown through ErrorWrapper.wrap
     * with this method's tag; readAt and readUnchecked let it propagate unwrapped.
     */
    public int readChecked(int index, byte initFlag) {
        try {
            return this.values[index];
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "sr.at(" + ')');
        }
    }

    public int readUnchecked(int index) {
        return values[index];
    }

    /**
     * Same value as cursor(), but any runtime failure is wrapped with a trace tag.
     */
    public int getPosition(int initFlag) {
        try {
            return this.position * 1653486181;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "sr.ag(" + ')');
        }
    }

    public int cursor() {
        return this.position * 1653486181;
    }

    public int cursorScaled() {
        return this.position * -1185371360;
    }

    public static void reset(IntCursorBuffer buffer, int value) {
        if (buffer == null) {
            buffer.appendNext(value);
        } else {
            try {
                // A stored position of zero makes cursor() and getPosition report zero, since zero
                // times any factor is zero.
                buffer.position = 0;
            } catch (RuntimeException runtimeException) {
                throw ErrorWrapper.wrap(runtimeException, "sr.an(" + ')');
            }
        }
    }

    /**
     * Delegates to readChecked, so errors arrive wrapped with that method's tag.
     */
    public int readWithMask(int index) {
        return readChecked(index, (byte) 24);
    }

    public int positionDefault() {
        return getPosition(-2050652984);
    }
}
