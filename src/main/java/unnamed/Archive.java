package unnamed;

import net.runelite.api.IndexDataBase;

/**
 * One archive (index) of the game cache: its reference table, the packed group containers that
 * have arrived, and the files unpacked from them. Groups and files are addressed by id; names are
 * looked up through their hashes. A group is unpacked on the first read of one of its files. The
 * archive that fetches groups (from the update server or the disk) extends this class, receives
 * the reference table through decodeIndex, stores each container in groups[] and is asked for a
 * missing group through loadGroup.
 *
 * <p>Reference table, as the stand-in server writes it (protocol 5 to 7): protocol byte, for 6
 * and later a 4-byte revision, a flags byte (bit 0: names), the group count, group id deltas,
 * group name hashes (when named), group CRCs, group versions, the file count of each group, the
 * file id deltas of each group, and file name hashes (when named). Counts and deltas are 2 bytes,
 * or big smarts from protocol 7.
 *
 * <p>Many methods carry an unused guard argument, and several reads go by more than one name;
 * all of them follow the same rules as getFile and getFileCount.
 */
public class Archive implements IndexDataBase {
    /** Shared gzip inflater for group containers; RestQueryTask.decompressBytes locks on it. */
    static GzipDecompressor decoder = new GzipDecompressor();

    /** Drop a packed container once it has been unpacked. */
    final boolean releaseGroups;
    /** Drop an unpacked file once it has been read. */
    final boolean releaseFiles;

    int revision;
    /** Number of group slots: the highest group id plus one. */
    int groupCount;
    /** Ids of the groups that exist, in table order. */
    int[] groupIds;
    int[] groupNameHashes;
    IntIntMap nameIndex;
    int[] groupCrcs;
    int[] groupVersions;
    /** Number of files in each group, by group id. */
    int[] fileCounts;
    /** File ids of each group, by group id; null for a group id that is not in the table. */
    int[][] rows;
    /** Highest file id plus one, by group id. */
    int[] fileCapacities;
    /** File name hashes of each group, in the order of its rows entry. */
    int[][] fileNameHashes;
    IntIntMap[] fileNameIndexes;
    /** Packed group containers, by group id. */
    Object[] groups;
    /** Unpacked files, by group id and file id. */
    Object[][] files;

    public Archive(boolean releaseGroups, boolean releaseFiles) {
        this.releaseGroups = releaseGroups;
        this.releaseFiles = releaseFiles;
    }

    /**
     * Reads the archive's reference table from its container and sizes every table by it. Packed
     * and unpacked data held before is dropped.
     */
    void decodeIndex(byte[] container) {
        byte[] table = RestQueryTask.decompressBytes(container, 0);
        int[] at = { 0 };
        int protocol = table[at[0]++] & 255;
        if (protocol < 5 || protocol > 7) {
            throw new RuntimeException("Unsupported reference table protocol " + protocol);
        }
        this.revision = protocol >= 6 ? readInt(table, at) : 0;
        int flags = table[at[0]++] & 255;
        boolean named = (flags & 1) != 0;
        int count = readCount(table, at, protocol);
        this.groupIds = new int[count];
        int maxId = -1;
        for (int index = 0, id = 0; index < count; index++) {
            id += readCount(table, at, protocol);
            this.groupIds[index] = id;
            maxId = Math.max(maxId, id);
        }
        this.groupCount = maxId + 1;
        this.groupCrcs = new int[this.groupCount];
        this.groupVersions = new int[this.groupCount];
        this.fileCounts = new int[this.groupCount];
        this.fileCapacities = new int[this.groupCount];
        this.rows = new int[this.groupCount][];
        this.groups = new Object[this.groupCount];
        this.files = new Object[this.groupCount][];
        if (named) {
            this.groupNameHashes = new int[this.groupCount];
            for (int index = 0; index < count; index++) {
                this.groupNameHashes[this.groupIds[index]] = readInt(table, at);
            }
            this.nameIndex = new IntIntMap(this.groupNameHashes);
        }
        for (int index = 0; index < count; index++) {
            this.groupCrcs[this.groupIds[index]] = readInt(table, at);
        }
        for (int index = 0; index < count; index++) {
            this.groupVersions[this.groupIds[index]] = readInt(table, at);
        }
        for (int index = 0; index < count; index++) {
            this.fileCounts[this.groupIds[index]] = readCount(table, at, protocol);
        }
        for (int index = 0; index < count; index++) {
            int group = this.groupIds[index];
            int[] ids = new int[this.fileCounts[group]];
            int maxFile = -1;
            for (int file = 0, id = 0; file < ids.length; file++) {
                id += readCount(table, at, protocol);
                ids[file] = id;
                maxFile = Math.max(maxFile, id);
            }
            this.rows[group] = ids;
            this.fileCapacities[group] = maxFile + 1;
        }
        if (named) {
            this.fileNameHashes = new int[this.groupCount][];
            this.fileNameIndexes = new IntIntMap[this.groupCount];
            for (int index = 0; index < count; index++) {
                int[] hashes = new int[this.fileCounts[this.groupIds[index]]];
                for (int file = 0; file < hashes.length; file++) {
                    hashes[file] = readInt(table, at);
                }
                this.fileNameHashes[this.groupIds[index]] = hashes;
            }
        }
    }

    /**
     * Asks for a group whose container has not arrived. This class has no source, so nothing
     * happens here; the fetching archive queues the request.
     */
    void loadGroup(int group) {
    }

    private static int readInt(byte[] data, int[] at) {
        int value = (data[at[0]] & 255) << 24 | (data[at[0] + 1] & 255) << 16 | (data[at[0] + 2] & 255) << 8
                | data[at[0] + 3] & 255;
        at[0] += 4;
        return value;
    }

    // Protocol 7 stores counts and ids as big smarts: 2 bytes when the top bit is clear, else 4
    // bytes without the flag bit.
    private static int readCount(byte[] data, int[] at, int protocol) {
        if (protocol >= 7 && data[at[0]] < 0) {
            return readInt(data, at) & Integer.MAX_VALUE;
        }
        int value = (data[at[0]] & 255) << 8 | data[at[0] + 1] & 255;
        at[0] += 2;
        return value;
    }

    /** Names hash the way the reference table stores them, case-insensitively. */
    static int hashName(String name) {
        String lower = name.toLowerCase();
        int hash = 0;
        for (int index = 0; index < lower.length(); index++) {
            hash = lower.charAt(index) + ((hash << 5) - hash);
        }
        return hash;
    }

    boolean isValidGroup(int group) {
        return group >= 0 && group < this.groupCount && this.rows[group] != null;
    }

    boolean isValidFile(int group, int file) {
        return isValidGroup(group) && file >= 0 && file < this.fileCapacities[group];
    }

    /**
     * Unpacks a group's container into its files. Returns false while the container has not
     * arrived.
     */
    boolean unpackGroup(int group) {
        if (this.files[group] != null) {
            return true;
        }
        byte[] container = (byte[]) this.groups[group];
        if (container == null) {
            return false;
        }
        byte[] data = RestQueryTask.decompressBytes(container, 0);
        if (this.releaseGroups) {
            this.groups[group] = null;
        }
        int[] ids = this.rows[group];
        Object[] unpacked = new Object[this.fileCapacities[group]];
        if (ids.length == 1) {
            unpacked[ids[0]] = data;
        } else {
            // Several files: the last byte is the chunk count, and before it each chunk lists the
            // change in every file's chunk size as an int. The chunks follow one another from the
            // start, each holding one piece of every file in order.
            int chunks = data[data.length - 1] & 255;
            int tableStart = data.length - 1 - chunks * ids.length * 4;
            int[] sizes = new int[ids.length];
            int[] at = { tableStart };
            for (int chunk = 0; chunk < chunks; chunk++) {
                int size = 0;
                for (int file = 0; file < ids.length; file++) {
                    size += readInt(data, at);
                    sizes[file] += size;
                }
            }
            byte[][] pieces = new byte[ids.length][];
            for (int file = 0; file < ids.length; file++) {
                pieces[file] = new byte[sizes[file]];
                sizes[file] = 0;
            }
            at[0] = tableStart;
            int offset = 0;
            for (int chunk = 0; chunk < chunks; chunk++) {
                int size = 0;
                for (int file = 0; file < ids.length; file++) {
                    size += readInt(data, at);
                    System.arraycopy(data, offset, pieces[file], sizes[file], size);
                    sizes[file] += size;
                    offset += size;
                }
            }
            for (int file = 0; file < ids.length; file++) {
                unpacked[ids[file]] = pieces[file];
            }
        }
        this.files[group] = unpacked;
        return true;
    }

    /**
     * Returns a copy of a file, or null when the group or file does not exist or the group has
     * not arrived yet (it is then asked for).
     */
    public byte[] getFile(int group, int file, int guard) {
        if (!isValidFile(group, file)) {
            return null;
        }
        if (!unpackGroup(group)) {
            loadGroup(group);
            if (!unpackGroup(group)) {
                return null;
            }
        }
        byte[] data = (byte[]) this.files[group][file];
        if (data == null && this.groups[group] != null) {
            // The file was released after an earlier read; unpack the kept container again.
            this.files[group] = null;
            unpackGroup(group);
            data = (byte[]) this.files[group][file];
        }
        if (data == null) {
            return null;
        }
        if (this.releaseFiles) {
            this.files[group][file] = null;
        }
        return data.clone();
    }

    public byte[] fetch(int group, int file, int guard) {
        return getFile(group, file, guard);
    }

    public byte[] readFile(int group, int file, int guard) {
        return getFile(group, file, guard);
    }

    public byte[] readEntry(int group, int file, int guard) {
        return getFile(group, file, guard);
    }

    public byte[] readEntryIn(int group, int file, int guard) {
        return getFile(group, file, guard);
    }

    public byte[] fetchBytes(int group, int file, int guard) {
        return getFile(group, file, guard);
    }

    public byte[] getFileData(int group, int file, int guard) {
        return getFile(group, file, guard);
    }

    public byte[] takeFile(int group, int file, int guard) {
        return getFile(group, file, guard);
    }

    public byte[] read(int group, int file, int guard) {
        return getFile(group, file, guard);
    }

    public byte[] loadBytes(int group, int file, int guard) {
        return getFile(group, file, guard);
    }

    public static byte[] fetchFile(Archive archive, int group, int file, int guard) {
        return archive.getFile(group, file, guard);
    }

    public static byte[] readFile(Archive archive, int group, int file, int guard) {
        return archive.getFile(group, file, guard);
    }

    /**
     * Reads by a single id: a file of group 0 when the archive has one group, otherwise file 0 of
     * that group.
     */
    public byte[] getFile(int id, int guard) {
        if (this.groupCount == 1) {
            return getFile(0, id, guard);
        }
        return getFile(id, 0, guard);
    }

    public byte[] readEntry(int id, int guard) {
        return getFile(id, guard);
    }

    public byte[] getData(int id, int guard) {
        return getFile(id, guard);
    }

    public byte[] getFileData(int id, int guard) {
        return getFile(id, guard);
    }

    /**
     * True when the group's data is at hand; otherwise the group is asked for and false is
     * returned. A group that does not exist is never ready.
     */
    public boolean isGroupReady(int group, int guard) {
        if (!isValidGroup(group)) {
            return false;
        }
        if (this.files[group] != null || this.groups[group] != null) {
            return true;
        }
        loadGroup(group);
        return this.groups[group] != null;
    }

    public boolean hasGroup(int group, int guard) {
        return isGroupReady(group, guard);
    }

    public boolean ensureLoaded(int group) {
        return isGroupReady(group, 0);
    }

    /** The single-id form of isGroupReady, as getFile(id, guard) reads. */
    public boolean isReady(int id, int guard) {
        return isGroupReady(this.groupCount == 1 ? 0 : id, guard);
    }

    /** Drops the unpacked files of a group; they are unpacked again from the container if kept. */
    public void releaseGroup(int group, byte guard) {
        if (isValidGroup(group)) {
            this.files[group] = null;
        }
    }

    public void releaseEntry(int group, int file, int guard) {
        if (isValidFile(group, file) && this.files[group] != null) {
            this.files[group][file] = null;
        }
    }

    public int getGroupCount(int guard) {
        return this.groupCount;
    }

    public int getFormat(int guard) {
        return this.groupCount;
    }

    public int getArchiveMode(int guard) {
        return this.groupCount;
    }

    public int getIndexMode(int guard) {
        return this.groupCount;
    }

    /** Number of files in a group; 0 for a group that does not exist. */
    public static int getFileCount(Archive archive, int group, byte guard) {
        return archive.isValidGroup(group) ? archive.fileCounts[group] : 0;
    }

    public static int getFileType(Archive archive, int group, byte guard) {
        return getFileCount(archive, group, guard);
    }

    public static int readEntryCount(Archive archive, int group, byte guard) {
        return getFileCount(archive, group, guard);
    }

    /** Highest file id of a group plus one, the length of an array indexed by file id. */
    public static int getFileCapacity(Archive archive, int group, byte guard) {
        return archive.isValidGroup(group) ? archive.fileCapacities[group] : 0;
    }

    /** File ids of a group, or null for a group that does not exist. */
    public static int[] getFileIds(Archive archive, int group, int guard) {
        return archive.isValidGroup(group) ? archive.rows[group] : null;
    }

    public static int[] listFiles(Archive archive, int group, int guard) {
        return getFileIds(archive, group, guard);
    }

    public static int readCrc(Archive archive, int group, byte guard) {
        return archive.isValidGroup(group) ? archive.groupCrcs[group] : 0;
    }

    /** Group id for a name, or -1 when the archive has no names or no such group. */
    public int getGroupId(String name, byte guard) {
        if (this.nameIndex == null) {
            return -1;
        }
        int group = this.nameIndex.getValue(hashName(name));
        return isValidGroup(group) ? group : -1;
    }

    public int getEntryId(String name, byte guard) {
        return getGroupId(name, guard);
    }

    public int findEntryIndex(String name, byte guard) {
        return getGroupId(name, guard);
    }

    public boolean checkName(String name) {
        return getGroupId(name, (byte) 0) != -1;
    }

    /** File id for a name within a group, or -1 when there is none. */
    public static int getFileId(Archive archive, int group, String name, int guard) {
        if (archive.fileNameHashes == null || !archive.isValidGroup(group)) {
            return -1;
        }
        if (archive.fileNameIndexes[group] == null) {
            archive.fileNameIndexes[group] = new IntIntMap(archive.fileNameHashes[group]);
        }
        // The hashes are in table order, so the index found picks the file id from rows.
        int index = archive.fileNameIndexes[group].getValue(hashName(name));
        return index == -1 ? -1 : archive.rows[group][index];
    }

    public static int lookupId(Archive archive, int group, String name, int guard) {
        return getFileId(archive, group, name, guard);
    }

    public static int getEntryHash(Archive archive, int group, String name, int guard) {
        return getFileId(archive, group, name, guard);
    }

    /** True when both the group and the file name exist. */
    public boolean hasEntry(String groupName, String fileName, int guard) {
        int group = getGroupId(groupName, (byte) 0);
        return group != -1 && getFileId(this, group, fileName, guard) != -1;
    }

    public boolean hasFile(String groupName, String fileName, int guard) {
        return hasEntry(groupName, fileName, guard);
    }

    public boolean containsFile(String groupName, String fileName, int guard) {
        return hasEntry(groupName, fileName, guard);
    }

    /**
     * True when the named file exists and its group's data is at hand; otherwise the group is
     * asked for and false is returned.
     */
    public boolean isFileReady(String groupName, String fileName, int guard) {
        int group = getGroupId(groupName, (byte) 0);
        if (group == -1 || getFileId(this, group, fileName, guard) == -1) {
            return false;
        }
        return isGroupReady(group, guard);
    }
}
