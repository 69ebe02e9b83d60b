package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The streams a PcmMixer has replaced at a loop boundary, kept until their fade-out ends: every
 * write mixes (or skips) each of them and drops the ones that have stopped.
 */
public class MixBuffer {
    final ArrayList<Rotation> streams = new ArrayList<Rotation>();

    void add(Rotation stream) {
        this.streams.add(stream);
    }

    void writeRange(int[] out, int offset, int length) {
        Iterator<Rotation> iterator = this.streams.iterator();
        while (iterator.hasNext()) {
            Rotation stream = iterator.next();
            stream.writeRange(out, offset, length);
            if (!Rotation.isActive(stream)) {
                iterator.remove();
            }
        }
    }

    void writeOne(int length) {
        Iterator<Rotation> iterator = this.streams.iterator();
        while (iterator.hasNext()) {
            Rotation stream = iterator.next();
            stream.writeOne(length);
            if (!Rotation.isActive(stream)) {
                iterator.remove();
            }
        }
    }
}
