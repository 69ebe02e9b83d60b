package unnamed;

/**
 * One world of the world list (Mode.loadDefinitions decodes them from the list download): its
 * number (level), flags, host address, activity text, location (slot, which also picks its flag
 * sprite) and population (worldId, -1 when offline). The static side holds the list itself, the
 * world-select sort (typeFlags are the four sort keys in priority order, subFlags their
 * directions, 1 ascending) and the login screen's button sprite.
 * Stored fields keep the loader's multipliers: level 789563243, flags -607869593, slot -428025341,
 * worldId 2054822665, numericKey 1293839821 (the list position before sorting), count -858019443.
 */
public class Body {
    static Body[] entries;
    static int count;
    static int[] typeFlags = {0, 1, 2, 3};
    static int[] subFlags = {1, 1, 1, 1};
    static PaletteSprite buttonSprite;
    /** Shared login-screen resource, dropped when the client releases its caches. */
    static Object cached;
    /** A stack of spare worlds that Bounds2.popStack pops from. */
    static Body[] pool;
    static int limit;

    int level;
    int flags;
    String address;
    String activity;
    int slot;
    int worldId;
    int numericKey;

    Body() {
    }

    static boolean isSpecial(Body body, int guard) {
        return body.hasFlag(RenderFlag.FLAG_1073741824);
    }

    /** A beta world; selecting it shows "beta" as its activity. */
    static boolean isEnabled(Body body, int guard) {
        return body.hasFlag(RenderFlag.FLAG_65536);
    }

    boolean hasFlag(RenderFlag flag) {
        return (flags * -607869593 & flag.getValue((byte) 0)) != 0;
    }

    /** A members world: the world list shows it with the members icon of each pair. */
    boolean isFriend(int guard) {
        return hasFlag(RenderFlag.FLAG_1);
    }

    boolean isFlagged(int guard) {
        return isFriend(guard);
    }

    boolean isHighlighted(int guard) {
        return hasFlag(RenderFlag.FLAG_33554432);
    }

    /** A player-versus-player world (its level is drawn in red), the FLAG_4 test of hasFlag. */
    boolean isTarget(int guard) {
        return hasFlag(RenderFlag.FLAG_4);
    }

    boolean isLocal(int guard) {
        return hasFlag(RenderFlag.FLAG_256);
    }

    boolean isHostile(int guard) {
        return hasFlag(RenderFlag.FLAG_1024);
    }

    boolean isGuest(byte guard) {
        return hasFlag(RenderFlag.FLAG_8);
    }

    boolean isMarked(int guard) {
        return hasFlag(RenderFlag.FLAG_536870912);
    }

    boolean hasFlagA(int guard) {
        return isFriend(guard);
    }

    boolean hasFlagB(int guard) {
        return isTarget(guard);
    }

    boolean hasFlagC(int guard) {
        return isHighlighted(guard);
    }

    boolean hasFlagD(int guard) {
        return isMarked(guard);
    }

    String getAddress() {
        return address;
    }

    /** A world without activity text lists "-", which the activity sort places last. */
    void postDecode(int guard) {
        if (activity == null || activity.isEmpty()) {
            activity = "-";
        }
    }

    void update() {
        postDecode(0);
    }

    boolean validate() {
        return address != null && !address.isEmpty();
    }
}
