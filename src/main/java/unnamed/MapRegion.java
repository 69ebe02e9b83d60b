package unnamed;

/**
 * The header of a map region's data: its size, which the meta buffer carries only for format 2
 * (stored multiplied, read as sizeValue * -882743441; -1 when unknown).
 */
public class MapRegion {
    int sizeValue = -242669455;

    /** Reads the header fields the format has. */
    void decode(PacketBuffer3 meta, int format, int guard) {
        if (format == 2) {
            this.sizeValue = PacketBuffer3.getUShortSized(meta, (byte) 5) * 242669455;
        }
    }
}
