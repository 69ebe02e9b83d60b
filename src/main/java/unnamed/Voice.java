/*
 * A node holding grid sizes, offsets, view and clip integers and four object references: scene,
 * animation, buffer and stream. resetRefs, clearRefs, releaseRefs and releaseAll each set those
 * same four references to null and leave every int field unchanged. directions returns four
 * Direction constants in a fixed order.
 */
package unnamed;

public class Voice extends AbstractNode {

    static final int BUFFER_LIMIT = 1048576;
    public static final int FLAG_ACTIVE = 1;

    int widthCells;
    int heightCells;
    int depth;
    AudioChunk buffer;
    int frameCount;
    Instrument scene;
    SampleStream stream;
    int offsetX;
    int offsetY;
    int offsetZ;
    int channel;
    int tileCount;
    SoundSample animation;
    int cursor;
    int viewX;
    int viewY;
    int viewZ;
    int viewWidth;
    int viewHeight;
    int clipLeft;
    int clipTop;
    int clipRight;

    public static Direction[] directions(byte unused) {
        try {
            // Creates a new array on every call, so a caller may change its copy freely. The order
            // is ZERO, TWO, MINUS_ONE, ONE.
            return new Direction[]{Direction.ZERO, Direction.TWO, Direction.MINUS_ONE, Direction.ONE};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nd.ae()");
        }
    }
    Voice() {
    }

    public static void resetRefs(Voice target) {
        if (target == null) {
            target.releaseRefs();
            return;
        }
        // Works like clearRefs but takes the target as an argument, for use from static code.
        target.scene = null;
        target.animation = null;
        target.buffer = null;
        target.stream = null;
    }

    void clearRefs() {
        scene = null;
        animation = null;
        buffer = null;
        stream = null;
    }

    void releaseRefs() {
        scene = null;
        animation = null;
        buffer = null;
        stream = null;
    }

    void releaseAll(int unused) {
        // Any RuntimeException is passed through ErrorWrapper.wrap with the tag "nd.av()" and
        // rethrown.
        try {
            scene = null;
            animation = null;
            buffer = null;
            stream = null;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nd.av()");
        }
    }

}
