/*
 * Loads a table of keyed integer lists from one archive file. The data holds a descriptor count,
 * then for each descriptor an id, a record count, and for each record a key read according to that
 * descriptor's FieldType, an item count and the items. Each descriptor yields one map at the same
 * index in entries, from key to list of Integer. Lookups select a map by index, clamping negative
 * indexes to 0, and return the list for a key, or null when the key is absent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyedListTable extends LinkedEntry {

    public static final int INDEX_ZERO = 0;
    static final int INDEX_ZERO_2 = 0;

    List entries;
    FieldType[] descriptors;

    public KeyedListTable(Archive archive, int groupId, int fileId) {
        // Reads file fileId + 1 of the group, not fileId itself.
        byte[] data = archive.getFile(groupId, fileId + 1, 1420649065);
        KeyedListTable.readEntries(this, new PacketBuffer3(data), (byte) 45);
    }

    public KeyedListTable(Archive archive, int groupId) {
        // This form always reads file 0 of the group.
        byte[] rawBuffer = archive.getFile(groupId, INDEX_ZERO, -1455829675);
        KeyedListTable.readEntries(this, new PacketBuffer3(rawBuffer), (byte) 4);
    }

    public static void readEntries(KeyedListTable table, PacketBuffer3 buffer, byte b) {
        if (table == null) {
            table.readEntriesInstance(buffer, b);
        }

        try {
            int descriptorCount = buffer.getVarIntLoop(11040826);
            table.descriptors = new FieldType[descriptorCount];

            // Both arrays are sized by the descriptor count so that index i in entries matches
            // descriptors[i].
            table.entries = new ArrayList(descriptorCount);
            for (int i = 0; i < descriptorCount; ++i) {
                if (b == 0) {
                    throw new IllegalStateException();
                }

                int descriptorId = buffer.getUVarInt(-120180691);
                table.descriptors[i] = (FieldType) ClientHelper.findNodeById(FieldType.getAllTypes((byte) (-111)), descriptorId);

                int recordCount = buffer.getVarIntLoop(900656658);
                // If the data repeats a key, the later list replaces the earlier one.
                Map recordMap = new HashMap(recordCount);
                for (int j = 0; j < recordCount; ++j) {
                    if (b == 0) {
                        throw new IllegalStateException();
                    }

                    // The key's Java type depends on the descriptor, and HashMap lookups use
                    // equals, so a lookup key must be of the same type to match.
                    Object recordKey = FieldType.readTyped(table.descriptors[i], buffer, -789663089);
                    int itemCount = buffer.getVarIntLoop(-894482097);
                    List itemList = new ArrayList();

                    for (int k = 0; k < itemCount; ++k) {
                        if (b == 0) {
                            return;
                        }

                        Integer value = buffer.getVarIntLoop(-1254136591);
                        itemList.add(value);
                    }

                    recordMap.put(recordKey, itemList);
                }

                // entries holds exactly i maps at this point, so adding at index i appends and
                // keeps it aligned with descriptors.
                table.entries.add(i, recordMap);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wu.av()");
        }
    }

    /**
     * Same format as readEntries, read with the same buffer calls but with no guard byte or error
     * wrapping.
     */
    void readEntriesFromBuffer(PacketBuffer3 buffer) {
        int descriptorCount = buffer.getVarIntLoop(957840331);
        descriptors = new FieldType[descriptorCount];

        entries = new ArrayList(descriptorCount);
        for (int i = 0; i < descriptorCount; ++i) {
            int descriptorId = buffer.getUVarInt(-366819656);
            descriptors[i] = (FieldType) ClientHelper.findNodeById(FieldType.getAllTypes((byte) 58), descriptorId);

            int recordCount = buffer.getVarIntLoop(-606410013);
            Map recordMap = new HashMap(recordCount);
            for (int j = 0; j < recordCount; ++j) {
                Object recordKey = FieldType.readTyped(descriptors[i], buffer, 24597715);
                int itemCount = buffer.getVarIntLoop(-1649773238);
                List itemList = new ArrayList();

                for (int k = 0; k < itemCount; ++k) {
                    Integer value = buffer.getVarIntLoop(-1588312815);
                    itemList.add(value);
                }

                recordMap.put(recordKey, itemList);
            }

            entries.add(i, recordMap);
        }
    }

    /**
     * Unlike readEntries, record counts come from getSmallIntSignedChecked and item counts and
     * values from getPositiveInt, so it reads data written in that encoding.
     */
    void readEntriesInstance(PacketBuffer3 buffer, byte b) {
        try {
            int descriptorCount = buffer.getVarIntLoop(11040826);
            descriptors = new FieldType[descriptorCount];

            entries = new ArrayList(descriptorCount);
            for (int i = 0; i < descriptorCount; ++i) {
                if (b == 0) {
                    throw new IllegalStateException();
                }

                int descriptorId = buffer.getUVarInt(-120180691);
                descriptors[i] = (FieldType) ClientHelper.findNodeById(FieldType.getAllTypes((byte) (-111)), descriptorId);

                int recordCount = buffer.getSmallIntSignedChecked(900656658);
                Map recordMap = new HashMap(recordCount);
                for (int j = 0; j < recordCount; ++j) {
                    if (b == 0) {
                        throw new IllegalStateException();
                    }

                    Object recordKey = FieldType.readTyped(descriptors[i], buffer, -789663089);
                    int itemCount = buffer.getPositiveInt(-894482097);
                    List itemList = new ArrayList();

                    for (int k = 0; k < itemCount; ++k) {
                        if (b == 0) {
                            return;
                        }

                        Integer value = buffer.getPositiveInt(-1254136591);
                        itemList.add(value);
                    }

                    recordMap.put(recordKey, itemList);
                }

                entries.add(i, recordMap);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wu.av()");
        }
    }

    public List getListAt(Object key, int index, int dummyParam) {
        try {
            // Negative indexes fall back to map 0 when dummyParam exceeds 539342174.
            if (index < 0) {
                if (dummyParam <= 539342174) {
                    throw new IllegalStateException();
                }

                index = 0;
            }

            // An index past the last map throws IndexOutOfBoundsException, which is wrapped; a
            // missing key returns null.
            return (List) ((Map) entries.get(index)).get(key);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wu.at()");
        }
    }

    public static List getListStatic(KeyedListTable table, Object key, int index) {
        // Example: index -3 becomes 0 and reads the first map; index 2 reads the third.
        int safeIndex = index < 0 ? INDEX_ZERO : index;
        return (List) ((Map) table.entries.get(safeIndex)).get(key);
    }

    public List getListFor(Object key, int index) {
        int safeIndex = index < 0 ? INDEX_ZERO : index;
        return (List) ((Map) entries.get(safeIndex)).get(key);
    }

    public List getListForKey(Object key, int index) {
        int safeIndex = index < 0 ? INDEX_ZERO_2 : index;
        return (List) ((Map) entries.get(safeIndex)).get(key);
    }

    public static int getCount(Handle packetBuffer) {
        if (packetBuffer == null) {
            packetBuffer.close();
        }
        // The count is stored multiplied by a constant, and this multiplies it by -508056495 to
        // produce the value returned.
        return packetBuffer.count * -508056495;
    }

    /**
     * Both fromCache and fromPool make the same LocationShape call with the same arguments.
     */
    public static KeyedListTable fromCache(int id) {
        return LocationShape.getCachedWidget(id, (byte) 30);
    }

    public static KeyedListTable fromPool(int id) {
        return LocationShape.getCachedWidget(id, (byte) 30);
    }
}
