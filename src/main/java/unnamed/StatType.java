/*
 * Defines seven fixed StatType instances and a lazily filled seven-slot table that maps each
 * instance's slot to the code of the matching EventDispatch stat. The four lookup methods share
 * that table and identical fill-in code, so whichever runs first builds it and later calls only
 * index it. Alongside sit separate static helpers: a comparator bridge for chat player entries, a
 * sprite loader from an archive, a sort over Body.entries, and a distance from a point to an
 * actor's span.
 */
package unnamed;

public class StatType {
    final static int hashSeed = 74;
    public static final int arrayLength = 7;
    public static final int maxBufferSize = 524288;
    static Archive handle;

    static final StatType KIND_ZERO = new StatType(0);
    static final StatType KIND_ONE = new StatType(1);
    static final StatType KIND_TWO = new StatType(2);
    static final StatType KIND_THREE = new StatType(3);
    static final StatType KIND_FOUR = new StatType(4);
    static final StatType KIND_FIVE = new StatType(5);
    static final StatType KIND_SIX = new StatType(6);

    /**
     * Stays null until the first lookup call; filled once with arrayLength entries and reused
     * afterwards.
     */
    static int[] lookupTable = null;

    final int value;

    StatType(int ordinal) {
        value = ordinal * -532258371;
    }

    /**
     * Compares two chat entries through the given OnlineSlotComparator; with a comparator present,
     * both objects are cast to ChatPlayerEntry, so any other type throws ClassCastException.
     */
    public static int compare(OnlineSlotComparator index, Object o1,
                              Object o2) {
        if (index == null) {
            return index.compareObjects(o1, o1);
        } else {
            return index.compareChecked((ChatPlayerEntry) o1, (ChatPlayerEntry) o2, (byte) -67);
        }
    }

    public static int lookupOne(int i) {
        // Lazy build: the check is on null only, so once any lookup method fills the table, this
        // one reuses it.
        if (lookupTable == null) {
            lookupTable = new int[arrayLength];

            // Each slot is computed from a kind's value field and holds the matching EventDispatch
            // code, both read through their own multipliers.
            lookupTable[KIND_ZERO.value * 751493525] = EventDispatch.STAT_ZERO.code * 1469073007;
            lookupTable[KIND_ONE.value * 751493525] = EventDispatch.STAT_ONE.code * 1469073007;
            lookupTable[KIND_TWO.value * 751493525] = EventDispatch.STAT_TWO.code * 1469073007;
            lookupTable[KIND_THREE.value * 751493525] = EventDispatch.STAT_THREE.code * 1469073007;
            lookupTable[KIND_FOUR.value * 751493525] = EventDispatch.STAT_FOUR.code * 1469073007;
            lookupTable[KIND_FIVE.value * 751493525] = EventDispatch.STAT_FIVE.code * 1469073007;
            lookupTable[KIND_SIX.value * 751493525] = EventDispatch.STAT_SIX.code * 1469073007;
        }

        // i must lie in 0 to 6, the table length being arrayLength 7; anything else throws
        // ArrayIndexOutOfBoundsException.
        return lookupTable[i];
    }

    public static int lookupTwo(int i) {
        if (lookupTable == null) {
            lookupTable = new int[arrayLength];

            lookupTable[KIND_ZERO.value * 751493525] = EventDispatch.STAT_ZERO.code * 1469073007;
            lookupTable[KIND_ONE.value * 751493525] = EventDispatch.STAT_ONE.code * 1469073007;
            lookupTable[KIND_TWO.value * 751493525] = EventDispatch.STAT_TWO.code * 1469073007;
            lookupTable[KIND_THREE.value * 751493525] = EventDispatch.STAT_THREE.code * 1469073007;
            lookupTable[KIND_FOUR.value * 751493525] = EventDispatch.STAT_FOUR.code * 1469073007;
            lookupTable[KIND_FIVE.value * 751493525] = EventDispatch.STAT_FIVE.code * 1469073007;
            lookupTable[KIND_SIX.value * 751493525] = EventDispatch.STAT_SIX.code * 1469073007;
        }

        // Same table and bounds as lookupOne, so the result is identical for the same i.
        return lookupTable[i];
    }

    public static int lookupThree(int i) {
        if (lookupTable == null) {
            lookupTable = new int[arrayLength];

            lookupTable[KIND_ZERO.value * 751493525] = EventDispatch.STAT_ZERO.code * 1469073007;
            lookupTable[KIND_ONE.value * 751493525] = EventDispatch.STAT_ONE.code * 1469073007;
            lookupTable[KIND_TWO.value * 751493525] = EventDispatch.STAT_TWO.code * 1469073007;
            lookupTable[KIND_THREE.value * 751493525] = EventDispatch.STAT_THREE.code * 1469073007;
            lookupTable[KIND_FOUR.value * 751493525] = EventDispatch.STAT_FOUR.code * 1469073007;
            lookupTable[KIND_FIVE.value * 751493525] = EventDispatch.STAT_FIVE.code * 1469073007;
            lookupTable[KIND_SIX.value * 751493525] = EventDispatch.STAT_SIX.code * 1469073007;
        }

        // Also returns the shared table's slot i, built on first use if still null.
        return lookupTable[i];
    }

    public static int lookupFour(int i, int i2) {
        try {
            if (lookupTable == null) {
                lookupTable = new int[arrayLength];

                lookupTable[KIND_ZERO.value * 751493525] = EventDispatch.STAT_ZERO.code * 1469073007;
                lookupTable[KIND_ONE.value * 751493525] = EventDispatch.STAT_ONE.code * 1469073007;
                lookupTable[KIND_TWO.value * 751493525] = EventDispatch.STAT_TWO.code * 1469073007;
                lookupTable[KIND_THREE.value * 751493525] = EventDispatch.STAT_THREE.code * 1469073007;
                lookupTable[KIND_FOUR.value * 751493525] = EventDispatch.STAT_FOUR.code * 1469073007;
                lookupTable[KIND_FIVE.value * 751493525] = EventDispatch.STAT_FIVE.code * 1469073007;
                lookupTable[KIND_SIX.value * 751493525] = EventDispatch.STAT_SIX.code * 1469073007;
            }

            // Unlike the other lookups, an out-of-range i here surfaces as the exception from
            // ErrorWrapper.wrap tagged hs.av.
            return lookupTable[i];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hs.av(" + ')');
        }
    }

    public static PaletteSprite loadIndex(Archive archive, int i, int i2) {
        try {
            byte[] data = archive.getFileData(i, 1917460165);
            // Missing file: returns null when i2 is above -843432260, otherwise throws
            // IllegalStateException.
            if (data == null) {
                if (i2 <= -843432260) {
                    throw new IllegalStateException();
                }
                if (i2 <= -843432260) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                // The sprite returned comes from createSnapshot after decodeArchive has processed
                // data; data itself is not passed to createSnapshot.
                SpriteLoader.decodeArchive(data);
                return ModelCacheUtil.createSnapshot((byte) 35);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hs.ap(" + ')');
        }
    }

    /**
     * This does nothing while Body.entries is null. Otherwise the whole array from 0 to length - 1
     * is sorted.
     */
    static void resetLayout(int rank, boolean reversed, int depth, boolean stable, int unused) {
        try {
            if (Body.entries != null) {
                // rank, reversed, depth and stable are passed to SortHelper.sortNodes unchanged.
                SortHelper.sortNodes(0, Body.entries.length - 1, rank, reversed, depth, stable, (byte) -97);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hs.an(" + ')');
        }
    }

    static int measureDistance(int x, int y, Actor itemDefinition, int i1) {
        try {
            // Resolves the actor's world view, then maps both its start and end tiles into
            // top-level coordinates in that view.
            TileGrid userWorldView = WorldViewManager.getWorldViewById(client.worldViews, itemDefinition.worldViewId * -686711829, (byte) 1);
            Vector3 start = ItemActionHandler.toTopLevelPoint(userWorldView, itemDefinition.startX * -1252609781, itemDefinition.startY * 1899711959, (byte) 124);
            Vector3 end = ItemActionHandler.toTopLevelPoint(userWorldView, itemDefinition.endX * 127429897, itemDefinition.endY * 1835506585, (byte) 49);
            // Coordinates are copied to ints, truncating any fraction, before the vectors are
            // released, and only the copies are read afterwards.
            int startX = (int) start.x;
            int startY = (int) start.y;
            int endX = (int) end.x;
            int endY = (int) end.y;
            start.release(-804947546);
            end.release(-804947546);
            // Distance to the start/end rectangle less 64, floored at zero: a distance of 100
            // gives 36, while 40 gives 0.
            return Math.max(Bounds.rectangleDistance(x, y, startX, startY, endX, endY, -439804613) - 64, 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hs.an(" + ')');
        }
    }
}
