/*
 * Orders chat player entries by whether their world matches the client's current world, then falls
 * back to the inherited compareNodes ordering. Every comparison method applies the same rule. When
 * exactly one entry shares the client's world, that entry sorts after the other, or before it when
 * reversed is true. When both entries share it, or neither does, compareNodes decides. The Object
 * overloads cast their arguments to ChatPlayerEntry and route through compareWith.
 */
package unnamed;

public class TupleComparator extends ChainedComparator {

    /**
     * This flag flips only the world-based ordering. A result coming from compareNodes is returned
     * unchanged.
     */
    final boolean reversed;

    public TupleComparator(boolean reversed) {
        this.reversed = reversed;
    }

    public static int compareStatic(TupleComparator comparator, ChatPlayerEntry first, ChatPlayerEntry second) {
        if(comparator == null) {
            comparator.compareLast(first, first);
        }
        // This is the static form of the rule, reading the reversed flag from the comparator
        // argument and using it for the tie-break.
        int clientWorld = client.worldIndex * 1312022025;
        int firstWorld = first.world * 1914416777;
        int result = 1;
        // Example: first on the client's world and second off it yields 1, or -1 if reversed. The
        // mirrored case yields -1, or 1 if reversed.
        if(clientWorld == firstWorld) {
            if(second.world * 1914416777 != client.worldIndex * 1312022025) {
                return comparator.reversed ? -1 : result;
            }
        } else if(second.world * 1914416777 == client.worldIndex * 1312022025) {
            return !comparator.reversed ? -1 : result;
        }
        // Reached only when both entries are on the client's world or neither is.
        return comparator.compareNodes(first, second, (byte) -14);
    }

    /**
     * Applies the same rule as compareLast, differing only in the byte argument handed to
     * compareNodes.
     */
    int compareKeys(ChatPlayerEntry first, ChatPlayerEntry second) {
        {
            int clientWorld = client.worldIndex * 1312022025;
            int firstWorld = first.world * 1914416777;
            int result = 1;
            if(clientWorld == firstWorld) {
                if(second.world * 1914416777 != client.worldIndex * 1312022025) {
                    return reversed ? -1 : result;
                }
            } else if(second.world * 1914416777 == client.worldIndex * 1312022025) {
                return !reversed ? -1 : result;
            }
            return compareNodes(first, second, (byte) -57);
        }
    }

    int compareWith(ChatPlayerEntry first, ChatPlayerEntry second, int mode) {
        try {
            int clientWorld = client.worldIndex * 1312022025;
            int firstWorld = first.world * 1914416777;
            int result = 1;
            if(clientWorld == firstWorld) {
                // Each mode check throws when mode is at or above this bound. The four wrappers
                // below all pass smaller values, so calls through them never reach these throws.
                if(mode >= 1413363659) {
                    throw new IllegalStateException();
                }
                if(second.world * 1914416777 != client.worldIndex * 1312022025) {
                    if(mode >= 1413363659) {
                        throw new IllegalStateException();
                    }
                    if(reversed) {
                        if(mode >= 1413363659) {
                            throw new IllegalStateException();
                        }
                        result = -1;
                    }
                    return result;
                }
            } else if(second.world * 1914416777 == client.worldIndex * 1312022025) {
                if(mode >= 1413363659) {
                    throw new IllegalStateException();
                }
                return !reversed ? -1 : result;
            }
            return compareNodes(first, second, (byte) -37);
        } catch(RuntimeException e) {
            // Failures are rethrown through ErrorWrapper.wrap with a fixed tag naming this method.
            throw ErrorWrapper.wrap(e, "ez.av()");
        }
    }

    int compareLast(ChatPlayerEntry first, ChatPlayerEntry second) {
        int clientWorld = client.worldIndex * 1312022025;
        int firstWorld = first.world * 1914416777;
        int result = 1;
        if(clientWorld == firstWorld) {
            if(second.world * 1914416777 != client.worldIndex * 1312022025) {
                return reversed ? -1 : result;
            }
        } else if(second.world * 1914416777 == client.worldIndex * 1312022025) {
            return !reversed ? -1 : result;
        }
        return compareNodes(first, second, (byte) -96);
    }

    /**
     * These three wrappers differ only in the mode value they pass. Their casts run outside any
     * try, so a wrong argument type raises an unwrapped ClassCastException.
     */
    public int compareDefault(Object first, Object second) {
        return compareWith((ChatPlayerEntry) first, (ChatPlayerEntry) second, -720265426);
    }

    public int compareAlternate(Object first, Object second) {
        return compareWith((ChatPlayerEntry) first, (ChatPlayerEntry) second, -1436160199);
    }

    public int compareThird(Object first, Object second) {
        return compareWith((ChatPlayerEntry) first, (ChatPlayerEntry) second, -1056628976);
    }

    @Override
    public int compare(Object first, Object second) {
        // Here the casts run inside the try, so a non-ChatPlayerEntry argument surfaces as a
        // wrapped ClassCastException carrying this method's tag.
        try {
            return compareWith((ChatPlayerEntry) first, (ChatPlayerEntry) second, 614914088);
        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ez.compare()");
        }
    }

    /**
     * Returns RenderUtil.yOffset times a fixed multiplier, and wraps any RuntimeException from the
     * read with a tag.
     */
    static final int readConfigValue(int checkValue) {
        int yOffset;
        try {
            yOffset = RenderUtil.yOffset;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ez.au()");
        }
        return yOffset * 770621097;
    }
}
