/*
 * Builds and holds decoded InterfaceComponent nodes by archive group, loading a whole group at
 * once on first request. Lookups go through getEntry. It returns a node already in entries, or
 * calls ensureGroup to build the group: each file the primary archive returns data for is decoded
 * according to its first byte, and extra data from the fallback archive is applied when present.
 * Each node is then linked into its parent's child index range. The static loaded array records
 * finished groups and is shared by every instance; the constructor replaces it, so building
 * another manager forgets which groups were loaded. The unload and clear methods drop a group's
 * row and reset its flag, while the cache methods only empty the four LRU caches.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches decoded InterfaceComponent entries per archive group. entries[group][fileIndex] holds one node
 * per file, and the static loaded flag marks groups whose build has finished.
 */
public class CacheManager {
    /**
     * Shared across all instances and sized to the group count of the last constructed manager. A
     * true slot means the group's build finished, even if the group had no files and its row in
     * entries stayed null.
     */
    static boolean[] loaded;
    /**
     * Maps each node's lookupKey to its group. An entry is added only when the fallback archive
     * supplies non-empty extra data for that node, and a later node with the same key replaces the
     * earlier group.
     */
    Map keyToGroup;
    /**
     * The four LRU caches have capacities 200, 50, 20 and 8; the code here only creates and clears
     * them.
     */
    LruCache largeCache;
    LruCache mediumCache;
    LruCache smallCache;
    LruCache tinyCache;

    ExpiringCache pendingQueue;
    ExpiringCache requestQueue;
    /**
     * The primary archive supplies group readiness, file counts and main file data to the load
     * methods. The fallback archive supplies optional extra data per file and is the release
     * target of unloadGroup.
     */
    Archive primary;
    Archive secondary;
    Archive tertiary;
    Archive quaternary;
    Archive fallback;
    /**
     * Indexed as entries[group][fileIndex]. A row is null until its group is built, and a slot
     * stays null when the archive returned no data for that file.
     */
    public InterfaceComponent[][] entries;

    /**
     * With a null primary, every archive field stays null and the group count is zero. Both arrays
     * are then empty, and any later group index throws ArrayIndexOutOfBoundsException.
     */
    public CacheManager(Archive primary, Archive secondary, Archive tertiary, Archive quaternary, Archive fallback) {
        this.keyToGroup = new HashMap();
        this.largeCache = new LruCache(200);
        this.mediumCache = new LruCache(50);
        this.smallCache = new LruCache(20);
        this.tinyCache = new LruCache(8);
        this.pendingQueue = new ExpiringCache(10, ExpiryPolicy.DEFAULT);
        this.requestQueue = new ExpiringCache(10, ExpiryPolicy.DEFAULT);
        int groupCount = 0;
        if (null != primary) {
            this.primary = primary;
            this.secondary = secondary;
            this.tertiary = tertiary;
            this.quaternary = quaternary;
            this.fallback = fallback;
            groupCount = primary.getGroupCount(-558769921);
        }

        this.entries = new InterfaceComponent[groupCount][];
        // Reassigning the static array here discards the loaded flags of any other manager, while
        // that manager's entries rows remain.
        CacheManager.loaded = new boolean[groupCount];
    }

    /**
     * Returns the node for a packed id, building its group on a miss. Null means the primary
     * archive does not have the group ready yet, or the group is built but that slot holds no
     * node. The guard only decides whether IllegalStateException is thrown, which happens when it
     * equals 286657663.
     */
    public InterfaceComponent getEntry(int id, int guard) {
        // The group sits in the high 16 bits of the id, the file index in the low 16 bits.
        int group = id >> 16;
        // For id 327683 (0x00050003) the group is 5 and the index 3. A negative id yields a
        // negative group, so the array access throws and the catch wraps it.
        int index = id & '\uffff';
        try {
            InterfaceComponent[] row = this.entries[group];
            if (row != null) {
                if (guard == 286657663) {
                    throw new IllegalStateException();
                }

                // A row can exist with some slots null when the archive returned no data for those
                // files. Such slots fall through to ensureGroup, which returns true at once for a
                // loaded group, and the slot is read as null again.
                if (row[index] != null) {
                    return this.entries[group][index];
                }

                if (guard == 286657663) {
                    throw new IllegalStateException();
                }
            }

            // The guard passed here is below ensureGroup's -1632587821 threshold, so ensureGroup
            // builds the group instead of throwing.
            if (!ensureGroup(this, group, -1793354163)) {
                if (guard == 286657663) {
                    throw new IllegalStateException();
                }
                return null;
            }

            // An index past the row length throws and is wrapped. A group with zero files leaves
            // its row null, so reading it here throws as well.
            return this.entries[group][index];
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown as whatever ErrorWrapper.wrap returns for it,
            // tagged oc.av().
            throw ErrorWrapper.wrap(e, "oc.av(" + ')');
        }
    }

    /**
     * The group parameter is passed to getEntry as the full packed id. A key of -1 returns the
     * node itself. Any other key returns that child of the node, or null when the node or its
     * children array is missing or the key is past the end of the array.
     */
    public static InterfaceComponent getEntryStatic(CacheManager manager, int group, int key) {
        if (manager != null) {
            ;
        } else {
            manager.resetCachesFor(group);
        }

        InterfaceComponent entry = manager.getEntry(group, -956798170);
        // For a node with three children, key 2 returns children[2] and key 3 returns null. A
        // negative key other than -1 passes the length test, and the array access then throws.
        return -1 == key ? entry : (entry != null && entry.children != null && key < entry.children.length ? entry.children[key] : null);
    }

    /**
     * The same lookup as getEntryStatic, run on this instance, with the same -1 and range rules.
     */
    public InterfaceComponent getChild(int group, int key) {
        InterfaceComponent entry = getEntry(group, 2138326454);
        return -1 == key ? entry : (entry != null && entry.children != null && key < entry.children.length ? entry.children[key] : null);
    }

    /**
     * Identical to getChild apart from the guard value passed to getEntry; neither of the two
     * values equals the one that makes getEntry throw.
     */
    public InterfaceComponent getChildAlt(int group, int key) {
        InterfaceComponent entry = getEntry(group, 1474860748);
        return -1 == key ? entry : (entry != null && entry.children != null && key < entry.children.length ? entry.children[key] : null);
    }

    /**
     * Gives the same result as getChild, with errors wrapped under oc.at(). A guard at or above
     * -540723832 instead throws IllegalStateException at the first check reached. That check comes
     * before the return whenever the key is -1 or the node exists.
     */
    public InterfaceComponent getChildChecked(int group, int key, int guard) {
        try {
            InterfaceComponent entry = getEntry(group, 1597491069);
            if (-1 == key) {
                if (guard >= -540723832) {
                    throw new IllegalStateException();
                }
                return entry;
            } else {
                if (null != entry) {
                    if (guard >= -540723832) {
                        throw new IllegalStateException();
                    }

                    if (entry.children != null) {
                        if (key < entry.children.length) {
                            return entry.children[key];
                        }

                        if (guard >= -540723832) {
                            throw new IllegalStateException();
                        }
                    }
                }

                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oc.at(" + ')');
        }
    }

    /**
     * Builds a group from the primary archive using the same steps as ensureGroup, without its
     * guard checks or error wrapping. It returns false, leaving the flag unset, while the archive
     * reports the group not ready, so callers can retry later; otherwise it returns true.
     */
    public static boolean loadGroupStatic(CacheManager manager, int group) {
        InterfaceComponent node;
        int index;
        if (manager != null) {
        } else {
            manager.resetCachesFor(group);
        }

        // A group already marked loaded is not rebuilt here, even if some of its slots are still
        // null.
        if (CacheManager.loaded[group]) {
            return true;
        } else if (!manager.primary.isGroupReady(group, -1281429343)) {
            return false;
        } else {
            int fileCount = Archive.getFileCount(manager.primary, group, (byte) -63);
            // An empty group is marked loaded without creating a row, so entries[group] stays null
            // for it.
            if (fileCount == 0) {
                CacheManager.loaded[group] = true;
                return true;
            } else {
                // An existing row is kept, so nodes from an earlier partial build are reused and
                // only null slots are fetched.
                if (null == manager.entries[group]) {
                    manager.entries[group] = new InterfaceComponent[fileCount];
                }

                for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                    if (null == manager.entries[group][fileIndex]) {
                        // A null result leaves the slot empty, but the group is still marked
                        // loaded at the end.
                        byte[] data = manager.primary.getFile(group, fileIndex, 238879216);
                        if (null != data) {
                            node = new InterfaceComponent();
                            manager.entries[group][fileIndex] = node;
                            // The packed id (group << 16) + fileIndex is stored multiplied by a
                            // fixed constant; for group 5 file 3 the packed id is 327683. The
                            // other int node fields this class reads and writes are likewise
                            // multiplied by constants.
                            node.id = ((group << 16) + fileIndex) * -1191270757;
                            // A first byte of -1 (0xFF) selects decodeNewFormat and any other
                            // value selects decodeOldFormat. Each decoder gets a fresh buffer over
                            // the same bytes.
                            if (data[0] == -1) {
                                node.decodeNewFormat(new PacketBuffer3(data), -938463493);
                            } else {
                                node.decodeOldFormat(new PacketBuffer3(data), -1427762751);
                            }

                            // The fallback archive is optional. A missing or empty extra file
                            // leaves the node as decoded and adds nothing to keyToGroup.
                            if (null != manager.fallback) {
                                byte[] extra = manager.fallback.getFile(group, fileIndex, -755101117);
                                if (extra != null && extra.length > 0) {
                                    node.decodeExtra(new PacketBuffer3(extra), -1640193822);
                                    manager.keyToGroup.put(node.lookupKey, group);
                                }
                            }
                        }
                    }
                }

                // Linking runs as a second pass so that every node of the group exists before any
                // child looks up its parent by index.
                for (index = 0; index < fileCount; ++index) {
                    node = manager.entries[group][index];
                    // A scaled parentId of -1 marks a root node. Otherwise the low 16 bits of the
                    // scaled parentId give the parent's slot in the same group, and that slot must
                    // hold a node or the field access throws.
                    if (node != null && -1 != node.parentId * 794900977) {
                        InterfaceComponent parent = manager.entries[group][node.parentId * 794900977 & '\uffff'];
                        // Each child widens its parent's range. With children at indexes 4 and 7,
                        // the parent ends with a last child index of at least 7 and a first child
                        // index of at most 4, both stored in scaled form.
                        if (index > parent.lastChildIndex * -86298045) {
                            parent.lastChildIndex = -593417621 * index;
                        }

                        if (index < parent.firstChildIndex * -1516264759) {
                            parent.firstChildIndex = -1970530439 * index;
                        }
                    }
                }

                CacheManager.loaded[group] = true;
                return true;
            }
        }
    }

    /**
     * The build path used by getEntry and isLoaded: the same steps as loadGroupStatic, with errors
     * wrapped under oc.ag(). A guard at or above -1632587821 throws IllegalStateException at the
     * first check reached, which comes before every return. The callers shown pass values below
     * that threshold.
     */
    public static boolean ensureGroup(CacheManager manager, int group, int guard) {
        InterfaceComponent node;
        int index;
        if (manager == null) {
            return manager.ensureGroupLocal(group, group);
        }

        try {
            if (CacheManager.loaded[group]) {
                if (guard >= -1632587821) {
                    throw new IllegalStateException();
                }
                return true;
            }

            // A group that is not ready returns false without being marked, so the next getEntry
            // call retries the whole build.
            if (!manager.primary.isGroupReady(group, -1600218315)) {
                if (guard >= -1632587821) {
                    throw new IllegalStateException();
                }
                return false;
            } else {
                int fileCount = Archive.getFileCount(manager.primary, group, (byte) -34);

                if (fileCount == 0) {
                    if (guard >= -1632587821) {
                        throw new IllegalStateException();
                    }
                    CacheManager.loaded[group] = true;
                    return true;
                } else {
                    if (null == manager.entries[group]) {
                        if (guard >= -1632587821) {
                            throw new IllegalStateException();
                        }
                        // The row length is fixed by the file count at the first build and is
                        // reused by later builds of the same group.
                        manager.entries[group] = new InterfaceComponent[fileCount];
                    }

                    for (index = 0; index < fileCount; ++index) {
                        if (guard >= -1632587821) {
                            throw new IllegalStateException();
                        }

                        if (null == manager.entries[group][index]) {
                            if (guard >= -1632587821) {
                                throw new IllegalStateException();
                            }

                            byte[] data = manager.primary.getFile(group, index, 1551679598);
                            if (data != null) {
                                if (guard >= -1632587821) {
                                    throw new IllegalStateException();
                                }

                                node = new InterfaceComponent();
                                manager.entries[group][index] = node;
                                node.id = ((group << 16) + index) * -1191270757;
                                if (data[0] == -1) {
                                    if (guard >= -1632587821) {
                                        throw new IllegalStateException();
                                    }

                                    node.decodeNewFormat(new PacketBuffer3(data), 1982972606);
                                } else {
                                    node.decodeOldFormat(new PacketBuffer3(data), -1427762751);
                                }

                                if (null != manager.fallback) {
                                    if (guard >= -1632587821) {
                                        throw new IllegalStateException();
                                    }

                                    byte[] extra = manager.fallback.getFile(group, index, 2054035804);
                                    // Extra data is applied only when the fallback file exists and
                                    // is non-empty, and only then is the node's lookupKey recorded
                                    // against this group.
                                    if (extra != null) {
                                        if (guard >= -1632587821) {
                                            throw new IllegalStateException();
                                        }

                                        if (extra.length > 0) {
                                            if (guard >= -1632587821) {
                                                throw new IllegalStateException();
                                            }

                                            node.decodeExtra(new PacketBuffer3(extra), -1494150710);
                                            manager.keyToGroup.put(node.lookupKey, group);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // As in loadGroupStatic, child ranges are set only after all nodes of the
                    // group have been decoded.
                    for (index = 0; index < fileCount; ++index) {
                        node = manager.entries[group][index];
                        if (node != null) {
                            if (guard >= -1632587821) {
                                throw new IllegalStateException();
                            }

                            if (-1 != node.parentId * 794900977) {
                                InterfaceComponent parent = manager.entries[group][node.parentId * 794900977 & '\uffff'];
                                if (index > parent.lastChildIndex * -86298045) {
                                    if (guard >= -1632587821) {
                                        throw new IllegalStateException();
                                    }
                                    parent.lastChildIndex = -593417621 * index;
                                }

                                if (index < parent.firstChildIndex * -1516264759) {
                                    if (guard >= -1632587821) {
                                        throw new IllegalStateException();
                                    }
                                    parent.firstChildIndex = -1970530439 * index;
                                }
                            }
                        }
                    }

                    // The flag is set last. A throw during decoding therefore leaves the group
                    // unmarked, and a later call resumes from the slots that are still null.
                    CacheManager.loaded[group] = true;
                    return true;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oc.ag(" + ')');
        }
    }

    /**
     * Builds a group with the archive roles exchanged. Readiness, file count and main data come
     * from the fallback archive, where a first byte of -1 selects decodeExtra and any other value
     * selects decodeNewFormat. Then a non-empty primary file for the same slot is applied with
     * decodeOldFormat and the node's lookupKey is recorded. Guard handling, the linking pass and
     * the loaded flag follow ensureGroup.
     */
    public boolean ensureGroupLocal(int group, int guard) {
        try {
            InterfaceComponent node;
            if (CacheManager.loaded[group]) {
                if (guard >= -1632587821) {
                    throw new IllegalStateException();
                }
                return true;
            }

            // Readiness here comes from hasGroup on the fallback archive.
            if (!this.fallback.hasGroup(group, -1600218315)) {
                if (guard >= -1632587821) {
                    throw new IllegalStateException();
                }
                return false;
            }

            int fileCount = Archive.getFileCount(this.fallback, group, (byte) -34);

            if (fileCount == 0) {
                if (guard >= -1632587821) {
                    throw new IllegalStateException();
                }
                CacheManager.loaded[group] = true;
                return true;
            }

            if (null == this.entries[group]) {
                if (guard >= -1632587821) {
                    throw new IllegalStateException();
                }
                this.entries[group] = new InterfaceComponent[fileCount];
            }

            int index;
            for (index = 0; index < fileCount; ++index) {
                if (guard >= -1632587821) {
                    throw new IllegalStateException();
                }

                if (null == this.entries[group][index]) {
                    if (guard >= -1632587821) {
                        throw new IllegalStateException();
                    }

                    byte[] data = this.fallback.getFile(group, index, 1551679598);
                    if (null != data) {
                        if (guard >= -1632587821) {
                            throw new IllegalStateException();
                        }


                        node = new InterfaceComponent();
                        this.entries[group][index] = node;
                        node.id = ((group << 16) + index) * -1191270757;
                        if (data[0] == -1) {
                            if (guard >= -1632587821) {
                                throw new IllegalStateException();
                            }

                            node.decodeExtra(new PacketBuffer3(data), 1982972606);
                        } else {
                            node.decodeNewFormat(new PacketBuffer3(data), -1427762751);
                        }

                        if (null != this.fallback) {
                            if (guard >= -1632587821) {
                                throw new IllegalStateException();
                            }

                            byte[] extra = this.primary.getFile(group, index, 2054035804);
                            if (null != extra) {
                                if (guard >= -1632587821) {
                                    throw new IllegalStateException();
                                }

                                if (extra.length > 0) {
                                    if (guard >= -1632587821) {
                                        throw new IllegalStateException();
                                    }

                                    node.decodeOldFormat(new PacketBuffer3(extra), -1494150710);
                                    this.keyToGroup.put(node.lookupKey, group);
                                }
                            }
                        }
                    }
                }
            }

            for (index = 0; index < fileCount; ++index) {
                node = this.entries[group][index];
                if (node != null) {
                    if (guard >= -1632587821) {
                        throw new IllegalStateException();
                    }

                    if (-1 != node.parentId * 794900977) {
                        InterfaceComponent parent = this.entries[group][node.parentId * 794900977 & '\uffff'];
                        if (index > parent.lastChildIndex * -86298045) {
                            if (guard >= -1632587821) {
                                throw new IllegalStateException();
                            }

                            parent.lastChildIndex = -593417621 * index;
                        }

                        if (index < parent.firstChildIndex * -1516264759) {
                            if (guard >= -1632587821) {
                                throw new IllegalStateException();
                            }

                            parent.firstChildIndex = -1970530439 * index;
                        }
                    }
                }
            }

            // The shared loaded flag is set whichever archive built the group, so later
            // ensureGroup and getEntry calls treat the group as built.
            CacheManager.loaded[group] = true;
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oc.ag(" + ')');
        }
    }


    /**
     * Another copy of the primary-archive build, without guards or error wrapping. It returns
     * false only while the primary archive reports the group not ready.
     */
    public boolean loadGroupFromStore(int group) {
        InterfaceComponent node;
        int index;
        if (CacheManager.loaded[group]) {
            return true;
        } else if (!this.primary.isGroupReady(group, -1328566794)) {
            return false;
        } else {
            int fileCount = Archive.getFileCount(this.primary, group, (byte) -87);
            if (fileCount == 0) {
                CacheManager.loaded[group] = true;
                return true;
            } else {
                if (this.entries[group] == null) {
                    this.entries[group] = new InterfaceComponent[fileCount];
                }

                for (index = 0; index < fileCount; ++index) {
                    if (null == this.entries[group][index]) {
                        byte[] data = this.primary.getFile(group, index, -306098463);
                        if (null != data) {
                            node = new InterfaceComponent();
                            this.entries[group][index] = node;
                            node.id = ((group << 16) + index) * -1191270757;
                            if (data[0] == -1) {
                                node.decodeNewFormat(new PacketBuffer3(data), 2033083069);
                            } else {
                                node.decodeOldFormat(new PacketBuffer3(data), -1427762751);
                            }

                            if (null != this.fallback) {
                                byte[] extra = this.fallback.getFile(group, index, -1766262839);
                                if (extra != null && extra.length > 0) {
                                    node.decodeExtra(new PacketBuffer3(extra), -221547398);
                                    this.keyToGroup.put(node.lookupKey, group);
                                }
                            }
                        }
                    }
                }

                for (index = 0; index < fileCount; ++index) {
                    node = this.entries[group][index];
                    if (node != null && -1 != node.parentId * 794900977) {
                        InterfaceComponent parent = this.entries[group][node.parentId * 794900977 & '\uffff'];
                        if (index > parent.lastChildIndex * -86298045) {
                            parent.lastChildIndex = -593417621 * index;
                        }

                        if (index < parent.firstChildIndex * -1516264759) {
                            parent.firstChildIndex = -1970530439 * index;
                        }
                    }
                }

                CacheManager.loaded[group] = true;
                return true;
            }
        }
    }

    /**
     * The same build as loadGroupFromStore, differing only in the constant arguments passed to the
     * archive and the decoders.
     */
    public boolean loadGroupSimple(int group) {
        InterfaceComponent node;
        int index;
        if (CacheManager.loaded[group]) {
            return true;
        } else if (!this.primary.isGroupReady(group, -317025730)) {
            return false;
        } else {
            int fileCount = Archive.getFileCount(this.primary, group, (byte) -81);
            if (fileCount == 0) {
                CacheManager.loaded[group] = true;
                return true;
            } else {
                if (this.entries[group] == null) {
                    this.entries[group] = new InterfaceComponent[fileCount];
                }

                for (index = 0; index < fileCount; ++index) {
                    if (null == this.entries[group][index]) {
                        byte[] data = this.primary.getFile(group, index, 230338873);
                        if (null != data) {
                            node = new InterfaceComponent();
                            this.entries[group][index] = node;
                            node.id = ((group << 16) + index) * -1191270757;
                            if (data[0] == -1) {
                                node.decodeNewFormat(new PacketBuffer3(data), 1918780962);
                            } else {
                                node.decodeOldFormat(new PacketBuffer3(data), -1427762751);
                            }

                            if (null != this.fallback) {
                                byte[] extra = this.fallback.getFile(group, index, 226431860);
                                if (extra != null && extra.length > 0) {
                                    node.decodeExtra(new PacketBuffer3(extra), -1498712064);
                                    this.keyToGroup.put(node.lookupKey, group);
                                }
                            }
                        }
                    }
                }

                for (index = 0; index < fileCount; ++index) {
                    node = this.entries[group][index];
                    if (null != node && -1 != node.parentId * 794900977) {
                        InterfaceComponent parent = this.entries[group][node.parentId * 794900977 & '\uffff'];
                        if (index > parent.lastChildIndex * -86298045) {
                            parent.lastChildIndex = -593417621 * index;
                        }

                        if (index < parent.firstChildIndex * -1516264759) {
                            parent.firstChildIndex = -1970530439 * index;
                        }
                    }
                }

                CacheManager.loaded[group] = true;
                return true;
            }
        }
    }

    /**
     * Drops a built group. It releases the group in the primary archive, nulls each slot and then
     * the row, and clears the loaded flag so the next lookup rebuilds the group. A group of -1, or
     * one not marked loaded, is left alone. A guard equal to -240761312 throws
     * IllegalStateException on those no-op paths. The same guard also returns at the first filled
     * slot, leaving that slot, the row and the flag unchanged. Errors are wrapped under oc.an().
     */
    public static void unloadGroupStatic(CacheManager manager, int group, int guard) {
        if (manager == null) {
            manager.unloadGroup(group, group);
        }

        try {
            if (-1 != group) {
                if (!CacheManager.loaded[group]) {
                    if (guard == -240761312) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                // The release happens before the row check. A group built with zero files, whose
                // row is null, is therefore released but keeps its loaded flag set to true.
                manager.primary.releaseGroup(group, (byte) 105);
                if (null == manager.entries[group]) {
                    if (guard == -240761312) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                // Slots are nulled one by one before the row is dropped, so code still holding the
                // row array sees the slots empty too.
                for (int index = 0; index < manager.entries[group].length; ++index) {
                    if (manager.entries[group][index] != null) {
                        if (guard == -240761312) {
                            return;
                        }

                        manager.entries[group][index] = null;
                    }
                }

                manager.entries[group] = null;
                CacheManager.loaded[group] = false;
                return;
            }

            if (guard == -240761312) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oc.an(" + ')');
        }
    }

    /**
     * The same steps as unloadGroupStatic, run on this instance, except that the group is released
     * in the fallback archive rather than the primary.
     */
    public void unloadGroup(int group, int guard) {
        try {
            if (group != -1) {
                if (!CacheManager.loaded[group]) {
                    if (guard == -240761312) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                this.fallback.releaseGroup(group, (byte) 105);
                if (null == this.entries[group]) {
                    if (guard == -240761312) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                for (int index = 0; index < this.entries[group].length; ++index) {
                    if (this.entries[group][index] != null) {
                        if (guard == -240761312) {
                            return;
                        }

                        this.entries[group][index] = null;
                    }
                }

                this.entries[group] = null;
                CacheManager.loaded[group] = false;
                return;
            }

            if (guard == -240761312) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oc.an(" + ')');
        }
    }

    /**
     * An unguarded form of unloadGroupStatic: it releases the group in the primary archive,
     * empties and drops its row and clears its flag. Groups of -1 and unloaded groups are ignored,
     * and a zero-file group keeps its flag, as in the guarded form.
     */
    public void clearGroup(int group) {
        if (group != -1) {
            if (!CacheManager.loaded[group]) return;
            this.primary.releaseGroup(group, (byte) 59);
            if (null == this.entries[group]) return;

            for (int index = 0; index < this.entries[group].length; ++index) {
                if (this.entries[group][index] != null) this.entries[group][index] = null;
            }

            this.entries[group] = null;
            CacheManager.loaded[group] = false;
        }
    }

    /**
     * The same as clearGroup apart from the byte argument passed to releaseGroup.
     */
    public void clearGroupQuiet(int group) {
        if (group != -1) {
            if (!CacheManager.loaded[group]) return;
            this.primary.releaseGroup(group, (byte)-66);
            if (null == this.entries[group]) return;

            for (int index = 0; index < this.entries[group].length; ++index) {
                if (this.entries[group][index] != null) this.entries[group][index] = null;
            }

            this.entries[group] = null;
            CacheManager.loaded[group] = false;
        }
    }

    /**
     * Empties the four LRU caches only; built groups in entries, their loaded flags and the two
     * expiring caches are left untouched.
     */
    public void clearCaches() {
        this.largeCache.clear();
        this.mediumCache.clear();
        this.smallCache.clear();
        this.tinyCache.clear();
    }

    /**
     * The group argument is not used: all four LRU caches are emptied, and any RuntimeException is
     * wrapped under oc.ae().
     */
    public void resetCachesFor(int group) {
        try {
            this.largeCache.clear();
            this.mediumCache.clear();
            this.smallCache.clear();
            this.tinyCache.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oc.ae(" + ')');
        }
    }

    /**
     * Has the same effect as clearCaches.
     */
    public void resetCaches() {
        this.largeCache.clear();
        this.mediumCache.clear();
        this.smallCache.clear();
        this.tinyCache.clear();
    }

    /**
     * Returns the region's id field multiplied by a fixed constant.
     */
    public static int getStoredId(WorldMapArea region) {
        return region.id * -983892273;
    }

    /**
     * For a non-null map, the result is true only when the map is enabled and its targetId is not
     * -1.
     */
    public static boolean isActive(CollisionMap collisionMap) {
        return collisionMap == null ? collisionMap.computeActive() : collisionMap.enabled && collisionMap.targetId != -1;
    }

    /**
     * Not a pure query: it builds the group through ensureGroup if needed. True means the group is
     * built, and false means the primary archive does not have it ready yet.
     */
    public boolean isLoaded(int group) {
        return ensureGroup(this, group, -1746356712);
    }

    /**
     * Looks up a packed id through getEntry, with the same null results.
     */
    public InterfaceComponent lookupEntry(int id) {
        return getEntry(id, -552401114);
    }
}
