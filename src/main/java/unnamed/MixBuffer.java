package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The streams a PcmMixer has replaced at a loop boundary, kept until their fade-out ends: every
 * write mixes (or skips) each of them and drops the ones that have stopped.
 */
public class MixBuffer {
    final ArrayList<SampleStream> streams = new ArrayList<SampleStream>();

    void add(SampleStream stream) {
        this.streams.add(stream);
    }

    void writeRange(int[] out, int offset, int length) {
        Iterator<SampleStream> iterator = this.streams.iterator();
        while (iterator.hasNext()) {
            SampleStream stream = iterator.next();
            stream.writeRange(out, offset, length);
            if (!SampleStream.isActive(stream)) {
                iterator.remove();
            }
        }
    }

    void writeOne(int length) {
        Iterator<SampleStream> iterator = this.streams.iterator();
        while (iterator.hasNext()) {
            SampleStream stream = iterator.next();
            stream.writeOne(length);
            if (!SampleStream.isActive(stream)) {
                iterator.remove();
            }
        }
    }
}
