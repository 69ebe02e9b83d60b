package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The clan settings that the 3800 script ops read (ActionMenu.selected) and that a FrameGroup's
 * change records are written into. key and version identify the state a group of changes was made
 * against: the group checks both and then steps the version. It holds the flags of the channel,
 * the member list (name, rank byte, flags, mark), the blocked names, the owner and the second
 * owner slot, and a table of numbered settings (ints, whose bits readBits and writeBounds reach,
 * longs and strings).
 */
public class ClanSettings {
    /** Stored; read with -7482329250510979397L. */
    long key;
    /** Stored; read with 2097966703 (FrameGroup's update, apply, process, applyStatic). */
    int version;

    String name;
    boolean enabled;
    byte flagT;
    byte flagG;
    byte flagN;
    byte flagE;
    int status;
    int mode;
    int level;
    int type;

    /** Stored; read with 1184926393. */
    int entryCount;
    long[] entryKeys = new long[0];
    String[] entryNames = new String[0];
    byte[] entryValues = new byte[0];
    int[] entryFlags = new int[0];
    boolean[] entryMarks = new boolean[0];

    /** Stored; read with -890431577. */
    int blockedCount;
    long[] blockedKeys = new long[0];
    String[] blockedNames = new String[0];

    /** Member slot of the owner, stored; read with 1172757763 (-1 when none). */
    int ownerIndex = -1 * -2036828757;
    /** Member slot of the second owner, stored; read with 1673809521 (-1 when none). */
    int secondaryIndex = -1 * -1877626223;

    /** Numbered settings: Integer, Long or String values. */
    final Map<Integer, Object> settings = new HashMap<>();

    /** Member slots sorted by name; built on demand, dropped by markDirty. */
    int[] order;

    ClanSettings() {
    }

    // ---- members -------------------------------------------------------------------------------

    /** Adds a member with the given key, name and rank (MemberAddition' record). */
    static void store(ClanSettings writer, long key, String name, int rank, int guard) {
        writer.addEntry(key, name, rank);
    }

    /** Adds a member with the given key, name and rank (StringEntry's record). */
    static void writeEntry(ClanSettings writer, long key, String name, int rank, int guard) {
        writer.addEntry(key, name, rank);
    }

    private void addEntry(long key, String name, int rank) {
        int count = this.entryCount * 1184926393;
        this.entryKeys = Arrays.copyOf(this.entryKeys, count + 1);
        this.entryNames = Arrays.copyOf(this.entryNames, count + 1);
        this.entryValues = Arrays.copyOf(this.entryValues, count + 1);
        this.entryFlags = Arrays.copyOf(this.entryFlags, count + 1);
        this.entryMarks = Arrays.copyOf(this.entryMarks, count + 1);
        this.entryKeys[count] = key;
        this.entryNames[count] = name;
        this.entryValues[count] = (byte) rank;
        this.entryCount = (count + 1) * -34186359;
        this.markDirty(0);
    }

    /** Sets the rank byte of the member in slot index (ScriptOpHandler's record). */
    void writeEntry(int index, byte rank, int guard) {
        this.entryValues[index] = rank;
    }

    /** Removes the member in slot index; the owner slots after it move down with it. */
    void writeInt(int index, int guard) {
        int count = this.entryCount * 1184926393;
        if (index < 0 || index >= count) {
            return;
        }
        this.entryKeys = remove(this.entryKeys, index);
        this.entryNames = remove(this.entryNames, index);
        byte[] values = new byte[count - 1];
        int[] flags = new int[count - 1];
        boolean[] marks = new boolean[count - 1];
        for (int i = 0, j = 0; i < count; i++) {
            if (i != index) {
                values[j] = this.entryValues[i];
                flags[j] = this.entryFlags[i];
                marks[j++] = this.entryMarks[i];
            }
        }
        this.entryValues = values;
        this.entryFlags = flags;
        this.entryMarks = marks;
        this.entryCount = (count - 1) * -34186359;
        this.ownerIndex = shift(this.ownerIndex * 1172757763, index) * -2036828757;
        this.secondaryIndex = shift(this.secondaryIndex * 1673809521, index) * -1877626223;
        this.markDirty(0);
    }

    private static int shift(int slot, int removed) {
        return slot == removed ? -1 : slot > removed ? slot - 1 : slot;
    }

    /** Adds a blocked name with its key (NamedValueEntry's record). */
    static void writeNamedKey(ClanSettings writer, long key, String name, byte guard) {
        int count = writer.blockedCount * -890431577;
        writer.blockedKeys = Arrays.copyOf(writer.blockedKeys, count + 1);
        writer.blockedNames = Arrays.copyOf(writer.blockedNames, count + 1);
        writer.blockedKeys[count] = key;
        writer.blockedNames[count] = name;
        writer.blockedCount = (count + 1) * -938336233;
    }

    /** Removes the blocked name in slot index (BlockedNameRemoval's record). */
    void au(int index, int guard) {
        int count = this.blockedCount * -890431577;
        if (index < 0 || index >= count) {
            return;
        }
        this.blockedKeys = remove(this.blockedKeys, index);
        this.blockedNames = remove(this.blockedNames, index);
        this.blockedCount = (count - 1) * -938336233;
    }

    private static long[] remove(long[] array, int index) {
        long[] out = new long[array.length - 1];
        System.arraycopy(array, 0, out, 0, index);
        System.arraycopy(array, index + 1, out, index, out.length - index);
        return out;
    }

    private static String[] remove(String[] array, int index) {
        String[] out = new String[array.length - 1];
        System.arraycopy(array, 0, out, 0, index);
        System.arraycopy(array, index + 1, out, index, out.length - index);
        return out;
    }

    /** Member slot of the name (case ignored), or -1. */
    int getInt(String name) {
        int count = this.entryCount * 1184926393;
        for (int i = 0; i < count; i++) {
            if (this.entryNames[i] != null && this.entryNames[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** As getInt, with defaultValue when the name is not a member. */
    int getIntAt(String name, int defaultValue) {
        int slot = this.getInt(name);
        return slot == -1 ? defaultValue : slot;
    }

    /** Member slots in name order (case ignored); position n holds the slot of the n-th name. */
    int[] getOrder(byte guard) {
        if (this.order == null) {
            int count = this.entryCount * 1184926393;
            Integer[] slots = new Integer[count];
            for (int i = 0; i < count; i++) {
                slots[i] = i;
            }
            Arrays.sort(slots, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
                    String.valueOf(this.entryNames[a]), String.valueOf(this.entryNames[b])));
            int[] order = new int[count];
            for (int i = 0; i < count; i++) {
                order[i] = slots[i];
            }
            this.order = order;
        }
        return this.order;
    }

    /** Drops the cached name order after the member list changed. */
    void markDirty(int guard) {
        this.order = null;
    }

    /** True when slot names a member. */
    boolean checkSlot(int slot) {
        return slot >= 0 && slot < this.entryCount * 1184926393;
    }

    // ---- numbered settings ---------------------------------------------------------------------

    /** Sets int setting id to value (PacketRecord's record). */
    void write(int id, int value, int guard) {
        this.settings.put(id, value);
    }

    /** Sets int setting id to 1 or 0. */
    void setBoolean(int id, boolean value, int guard) {
        this.settings.put(id, value ? 1 : 0);
    }

    /** Sets bits low..high (inclusive) of int setting id to value; other bits are kept. */
    void writeBounds(int id, int value, int low, int high, byte guard) {
        int mask = high >= 31 ? -1 >>> low << low : ((1 << (high + 1)) - 1) >>> low << low;
        Object old = this.settings.get(id);
        int current = old instanceof Integer ? (Integer) old : 0;
        this.settings.put(id, current & ~mask | value << low & mask);
    }

    /** Bits low..high (inclusive) of int setting id, shifted down; 0 when it is not set. */
    int readBits(int id, int low, int high, int guard) {
        Object value = this.settings.get(id);
        if (!(value instanceof Integer)) {
            return 0;
        }
        int bits = (Integer) value >>> low;
        return high - low >= 31 ? bits : bits & (1 << (high - low + 1)) - 1;
    }

    /** Sets long setting id (MapRegionEntry's record). */
    static void writeVersion(ClanSettings writer, int id, long value) {
        writer.settings.put(id, value);
    }

    /** Sets string setting id (StringSetting's record). */
    void putIntString(int id, String value, byte guard) {
        this.settings.put(id, value);
    }
}
