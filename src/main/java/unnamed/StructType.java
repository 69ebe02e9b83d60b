package unnamed;

import net.runelite.api.StructComposition;

/**
 * A struct from the cache (config group 34): a table of int and string params under int keys.
 */
public class StructType extends LinkedEntry implements StructComposition {
    /** Decoded structs by id. */
    static LruCache cache = new LruCache(64);
    /** Config archive the structs are read from. */
    static Archive archive;
    /** Config archive whose group 19 sizes the VarStore. */
    static Archive configArchive;
    /** Archive whose index checksum writeChannelTable sends in this slot. */
    static RemoteArchive key;
    /** The pending work BitReader.flushState runs. */
    static Runnable handler;

    /** Id set when the struct is first loaded; -1 before that. */
    int structId = -1;
    NodeHashTable params;

    /** The struct's data is its params table (ConfigLoader.readParams format). */
    void decode(PacketBuffer3 buffer, byte guard) {
        this.params = ConfigLoader.readParams(buffer, this.params);
    }

    /** Nothing is derived after decoding. */
    void postDecode(int guard) {
    }

    @Override
    public int getId() {
        return this.structId;
    }

    /** The int param under key, or defaultValue when the struct has none. */
    int getIntParam(int key, int defaultValue, int guard) {
        return VorbisDecoder2.lookupValue(this.params, key, defaultValue, 0);
    }

    /** The string param under key, or defaultValue when the struct has none. */
    String getStringParam(int key, String defaultValue, byte guard) {
        return ConfigLoader.getStringParam(this.params, key, defaultValue);
    }

    /** Nothing is buffered. */
    void flush() {
    }
}
