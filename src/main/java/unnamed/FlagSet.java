/*
 * Collects unrelated static helpers and eighteen shared FlagSet instances. rotatedIndex maps a
 * footprint coordinate inside a 0 to 7 area under a quarter-turn rotation and an optional swap of
 * the footprint's sizes. sortKeyedPairs quicksorts an int key array and moves a parallel Object
 * array in step. getItemModelId reads a 10-bit value from a cached range node, or from the
 * component's own flags when there is none. The other helpers clear NodeRegistry, load sprites
 * only once an archive is ready, and build a Codec over an optional DiskStore.
 */
package unnamed;

public class FlagSet {
    static final long MASK_32 = 4294967295L;

    public static final int SPECIAL_ID = 1008;

    /**
     * The KIND constants are distinct instances of a class with no instance fields, so they differ
     * only by identity.
     */
    static final FlagSet KIND_1;

    static final FlagSet KIND_2;

    static final FlagSet KIND_3;

    static final FlagSet KIND_4;

    static final FlagSet KIND_5;

    static final FlagSet KIND_6;

    static final FlagSet KIND_7;

    static final FlagSet KIND_8;

    static final FlagSet KIND_9;

    static final FlagSet KIND_10;

    static final FlagSet KIND_11;

    static final FlagSet KIND_12;

    static final FlagSet KIND_13;

    static final FlagSet KIND_14;

    static final FlagSet KIND_15;

    static final FlagSet KIND_16;

    static final FlagSet KIND_17;

    static final FlagSet KIND_18;

    public static int rotatedIndex(int x, int y, int rotation, int targetX, int targetY, int mirrored, int arg) {
        // An odd mirrored value swaps the footprint's two sizes before rotating, so a 2-by-3
        // footprint is treated as 3-by-2.
        if (1 == (mirrored & 1)) {
            int swap = targetY;
            targetY = targetX;
            targetX = swap;
        }

        // Only the low two bits count, so rotation 5 acts as 1 and -1 acts as 3.
        rotation &= 3;
        if (rotation != 0) {
            try {
                if (1 == rotation) {
                    // A footprint that starts at x spans x to x+targetX-1, and this returns where
                    // that far end lands when the 0 to 7 range is reversed. Example: x=2 and
                    // targetX=3 give 7-2-2=3.
                    return 7 - x - (targetX - 1);
                }

                if (2 == rotation) {
                    if (arg == -243528685) {
                        throw new IllegalStateException();
                    }

                    return 7 - y - (targetY - 1);
                }

                // Rotation 3 returns x unchanged, while rotation 0 below returns y.
                return x;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "cf.at()");
            }
        } else if (arg != -243528685) {
            return y;
        } else {
            try {
                throw new IllegalStateException();
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "cf.at()");
            }
        }
    }

    static void clearTileCaches(int arg) {
        try {
            // All four registry parts are reset together, and count ends at 0 to match the emptied
            // collections.
            NodeRegistry.groups.clear();
            NodeRegistry.nodes.clear();
            NodeRegistry.queue.removeAll();
            NodeRegistry.count = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.aj()");
        }
    }

    public static int scaledOriginX(PooledQuad quad) {
        return quad.originX * 1346192340;
    }

    public static Sprite[] loadIfReady(Archive archive, int group, int file, int check) {
        try {
            // A null result means the group or file is not ready yet, not that the sprite set is
            // empty.
            return !ColorDefinition.tryLoadArchive(archive, group, file, -1366279867) ? null : CurveLoadTask.createTextures(-270079415);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.ag()");
        }
    }

    public static void sortKeyedPairs(int[] keys, Object[] values, int low, int high, int arg) {
        // Sorts keys ascending over the inclusive range low to high and applies every swap to
        // values as well, so each pair stays together. A range of one element or none returns at
        // once.
        if (low < high) {
            try {
                if (arg != 1772939328) {
                    throw new IllegalStateException();
                }

                // The middle element is the pivot. It is parked at high during partitioning and
                // then swapped into its final slot, store.
                int middle = (high + low) / 2;
                int pivot = keys[middle];
                keys[middle] = keys[high];
                keys[high] = pivot;
                Object pivotValue = values[middle];
                values[middle] = values[high];
                values[high] = pivotValue;
                int tieBreak;
                // A key equal to the pivot goes left only at an odd index, where the test is key <
                // pivot+1, so runs of equal keys are split between both sides. At
                // Integer.MAX_VALUE, pivot+1 would overflow to a negative, so tieBreak 0 keeps the
                // plain key < pivot test. Example: with pivot 5, a key of 5 at index 3 moves left,
                // while one at index 4 stays.
                if (pivot == Integer.MAX_VALUE) {
                    if (arg != 1772939328) {
                        throw new IllegalStateException();
                    }

                    tieBreak = 0;
                } else {
                    tieBreak = 1;
                }

                int store = low;

                int index;
                for (index = low; index < high; ++index) {
                    if (arg != 1772939328) {
                        throw new IllegalStateException();
                    }

                    int key = keys[index];
                    if (key < (index & tieBreak) + pivot) {
                        if (arg != 1772939328) {
                            throw new IllegalStateException();
                        }

                        keys[index] = keys[store];
                        keys[store] = key;
                        Object value = values[index];
                        values[index] = values[store];
                        values[store] = value;
                        ++store;
                    }
                }

                keys[high] = keys[store];
                keys[store] = pivot;
                values[high] = values[store];
                values[store] = pivotValue;
                // The pivot is left out of both recursive ranges because it is already in place.
                sortKeyedPairs(keys, values, low, store - 1, 1772939328);
                sortKeyedPairs(keys, values, store + 1, high, 1772939328);
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "cf.ad()");
            }
        }

    }

    /**
     * The DiskStore source is built only when ColumnReader.dataFile is set; otherwise Codec gets a
     * null source.
     */
    static Codec createCodec(int index, boolean first, boolean second, boolean third, boolean fourth, int check) {
        try {
            DiskStore source;
            if (ColumnReader.dataFile != null) {
                if (check == -891115635) {
                    throw new IllegalStateException();
                }

                source = new DiskStore(ColumnReader.dataFile, ReversibleComparator.spriteArray[index], 1000000);
            } else {
                source = null;
            }

            return new Codec(source, WidgetRecord.shared, BitFieldDefinition.shared, index, first, second, third, fourth, false);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.ha()");
        }
    }

    static int getItemModelId(InterfaceComponent node, byte arg) {
        int result;
        try {
            RangeNode input = FixedMapIcon.findRangeNode((RangeNode)client.rangeCache.get(node.id * 278777747), node.childIndex * 2077538819, (short) -1357);
            if (input == null) {
                // With no range node, the value comes from the component's own flags. Both paths
                // drop bit 0 and keep the next ten bits, giving 0 to 1023. Example: a raw value of
                // 6 yields 3.
                return node.defaultFlags * -1862035483 >> 1 & 1023;
            }

            int value = input.getValue(0) >> 1 & 1023;
            result = value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.os()");
        }

        return result;
    }

    static {
        KIND_1 = new FlagSet();

        KIND_2 = new FlagSet();

        KIND_3 = new FlagSet();

        KIND_4 = new FlagSet();

        KIND_5 = new FlagSet();

        KIND_6 = new FlagSet();

        KIND_7 = new FlagSet();

        KIND_8 = new FlagSet();

        KIND_9 = new FlagSet();

        KIND_10 = new FlagSet();

        KIND_11 = new FlagSet();

        KIND_12 = new FlagSet();

        KIND_13 = new FlagSet();

        KIND_14 = new FlagSet();

        KIND_15 = new FlagSet();

        KIND_16 = new FlagSet();

        KIND_17 = new FlagSet();

        KIND_18 = new FlagSet();
    }

    FlagSet() {
    }
}
