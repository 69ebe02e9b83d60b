package unnamed;

/** The login screen's flame sprites, and the world-select sort that client scripts set. */
final class HeatSource {
    static FireEffect flameSprites;

    private HeatSource() {
    }

    /**
     * Sorts the world list by a primary and a secondary key (the columns of Body.typeFlags), each
     * ascending or not; the other keys follow, ascending.
     */
    static void configure(int primary, boolean primaryAscending, int secondary, boolean secondaryAscending, int guard) {
        int[] keys = new int[Body.typeFlags.length];
        int[] directions = new int[keys.length];
        int next = 0;
        keys[next] = primary;
        directions[next++] = primaryAscending ? 1 : 0;
        if (secondary != primary) {
            keys[next] = secondary;
            directions[next++] = secondaryAscending ? 1 : 0;
        }
        for (int key = 0; next < keys.length; key++) {
            if (key != primary && key != secondary) {
                keys[next] = key;
                directions[next++] = 1;
            }
        }
        Body.typeFlags = keys;
        Body.subFlags = directions;
        if (Body.entries != null && Body.entries.length > 1) {
            FrameGroup.sortEntries(Body.entries, 0, Body.entries.length - 1, keys, directions, (byte) -22);
        }
    }
}
