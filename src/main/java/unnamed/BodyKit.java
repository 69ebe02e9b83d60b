package unnamed;

/**
 * A body-kit definition: an entry of group 3 of the config archive, loaded and cached by
 * ConfigLoader.loadDefinition; a player's design names one for each body part, whose models
 * EntityRegistry.buildPlayerModel merges. Also resolves the parent of a component for SlotType's
 * drag start.
 */
public class BodyKit extends LinkedEntry {
    static LruCache cache = new LruCache(64);
    static Archive archive;

    /** The ids of the kit's models; none for a kit without a record. */
    int[] models = new int[0];

    BodyKit() {
    }

    /** Reads the record's opcodes up to 0: 2 the models (an unsigned byte count, then unsigned short ids). */
    void decode(PacketBuffer3 buffer, int guard) {
        for (int opcode = buffer.getUnsignedByteChecked(0); opcode != 0; opcode = buffer.getUnsignedByteChecked(0)) {
            if (opcode == 2) {
                this.models = new int[buffer.getUnsignedByteChecked(0)];
                for (int index = 0; index < this.models.length; ++index) {
                    this.models[index] = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                }
            }
        }
    }

    /** The component host sits in, or null for a top-level component. */
    static InterfaceComponent resolveParent(InterfaceComponent host, byte guard) {
        int parent = host.parentId * 794900977;
        return parent == -1 || SceneTile.cacheBuffer == null ? null : SceneTile.cacheBuffer.getEntry(parent, 0);
    }
}
