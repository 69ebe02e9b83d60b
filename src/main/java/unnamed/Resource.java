package unnamed;

/**
 * A record of an archive, made for one entry id and filled by decode from the entry's opcode
 * list. A record counts as loaded once it has been decoded; the record loaders hand out a
 * record's payload only then.
 */
public abstract class Resource {
    /** Entry id the record was made for. */
    final int id;
    boolean loaded;
    /** The kind of value the record's entries carry; an int until a record reads another. */
    FieldType type = FieldType.INTEGER;

    protected Resource(int id) {
        this.id = id;
    }

    abstract void readEntryA(PacketBuffer3 buffer, int check);

    abstract void readEntryB(PacketBuffer3 buffer, int check);

    abstract void readEntryC(PacketBuffer3 buffer, int check);

    abstract void readEntryD(PacketBuffer3 buffer, int check);

    /** Reads the operands of one opcode. */
    abstract void readEntryE(PacketBuffer3 buffer, int opcode, int check);

    /** Reads opcodes until the terminating 0, each through readEntryE, and marks the record loaded. */
    void decode(PacketBuffer3 buffer, int check) {
        while (true) {
            int opcode = buffer.getUnsignedByteChecked(1123297762);
            if (opcode == 0) {
                break;
            }

            this.readEntryE(buffer, opcode, check);
        }

        this.loaded = true;
    }

    boolean isLoaded(byte guard) {
        return this.loaded;
    }

    /** The decoded record itself. */
    static Object getPayload(Resource resource, int guard) {
        return resource;
    }
}
