package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the tiles actors stand on during a frame (CurveKeyframe.updateActor places them) and the
 * set of the frame before, which is complete once finishFrame runs.
 */
public class Renderer implements CopyListener {
    /** Tiles placed this frame and in the last finished one, packed as view id, x and y. */
    Set<Long> current = new HashSet<>();
    Set<Long> last = new HashSet<>();
    /** The local player's tile this frame (-1 before it is placed). */
    int localX = -1;
    int localY = -1;
    /** Animation frames that changed while this frame was placed: the sequence and the frame. */
    final java.util.List<Object[]> changedFrames = new java.util.ArrayList<>();
    /** Frames finished, and the frame being placed (-1 when none is). */
    int frameCount;
    int frame = -1;
    /** The drawing target the frame was last flushed to. */
    static Object target;

    void placeActor(TileGrid grid, int x, int y, boolean local, int guard) {
        this.current.add(key(grid, x, y));
        if (local) {
            this.localX = x;
            this.localY = y;
        }
    }

    /** Whether an actor stood on the tile in the last finished frame. */
    boolean isOccupied(TileGrid grid, int x, int y) {
        return this.last.contains(key(grid, x, y));
    }

    static long key(TileGrid grid, int x, int y) {
        return (long) (grid.id * 577964535) << 32 | (x & 0xffff) << 16 | y & 0xffff;
    }

    @Override
    public void frameChanged(SequenceDefinition sequence, int frame, int guard) {
        this.changedFrames.add(new Object[] {sequence, frame});
    }

    void setFrame(int frame) {
        this.frame = frame;
    }

    /** Ends the frame's placing: its tiles become the last frame's. */
    static void finishFrame(Renderer renderer, byte guard) {
        renderer.frameCount++;
        renderer.changedFrames.clear();
        Set<Long> finished = renderer.current;
        renderer.current = renderer.last;
        renderer.current.clear();
        renderer.last = finished;
    }

    /** Records the target the frame was drawn to; the next frame's placing starts afresh. */
    static void flush(Object drawTarget, byte guard) {
        target = drawTarget;
    }
}
