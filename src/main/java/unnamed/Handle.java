package unnamed;

/**
 * A param definition: the type of a param that items, objects, npcs, structs and components may
 * carry, and the default a lookup gives when the holder lacks it. Read from the config archive as
 * opcode-tagged fields ended by opcode 0: 1 the type char, 2 the int default, 5 the string
 * default.
 */
public class Handle extends LinkedEntry {

    static Archive2 archive;
    static int group;
    static LruCache cache = new LruCache(64);

    /** 's' for a string param, anything else for an int param. */
    char type;
    // Stored multiplied; read as defaultInt * -822826545.
    int defaultInt;
    String defaultString;

    Handle() {
    }

    static void init(Archive2 source, int configGroup) {
        archive = source;
        group = configGroup;
    }

    /**
     * The definition of a param id, cached. An id with no data gives a definition with no
     * defaults (int 0, string null), which is cached too.
     */
    static Handle lookup(int id, int guard) {
        Handle definition = (Handle) SignalModeEnum.lookup(cache, (long) id);
        if (definition != null) {
            return definition;
        }

        definition = new Handle();
        byte[] data = archive == null ? null : archive.fetch(group, id, 0);
        if (data != null) {
            definition.decode(new PacketBuffer3(data));
        }

        cache.put(definition, (long) id);
        return definition;
    }

    void decode(PacketBuffer3 buffer) {
        while (true) {
            int opcode = buffer.getUnsignedByteChecked(0);
            if (opcode == 0) {
                return;
            }

            if (opcode == 1) {
                this.type = (char) buffer.getUnsignedByteChecked(0);
            } else if (opcode == 2) {
                this.defaultInt = PacketBuffer3.getInt(buffer, 0) * -1382433489;
            } else if (opcode == 5) {
                this.defaultString = buffer.getCString(0);
            }
        }
    }

    static boolean isString(Handle definition, int guard) {
        return definition.type == 's';
    }
}
