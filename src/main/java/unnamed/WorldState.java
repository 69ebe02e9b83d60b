package unnamed;

/**
 * The world flag that ScriptOps2 tests on the current world before switching to a selected one.
 * (The world view of the zone packets, once read here as WorldState.world, is
 * EntityRegistry.current.)
 */
public class WorldState {
    /**
     * The flag Body.isEnabled tests on a world entry. ScriptOps2 compares it on the current
     * world's flags with the selected entry's, and notifies only when they differ.
     */
    static RenderFlag crowns = RenderFlag.FLAG_65536;

    WorldState() throws Throwable {
        throw new Error();
    }
}
