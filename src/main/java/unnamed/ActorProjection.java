package unnamed;

/** Projects a point above an actor onto the screen for its overhead label, bars and text. */
public class ActorProjection {
    /**
     * Projects the actor's fine position, height units above the ground, through
     * ScriptOpHandler.projectToScreen. The result is client.viewOffsetX/viewOffsetY (-1 when the
     * point is off screen); projectToScreen stores them there with the
     * same multipliers.
     */
    static void beginDraw(TileGrid grid, Actor actor, int height, int guard) {
        ScriptOpHandler.projectToScreen(grid, actor.x * 340712311, actor.y * -1747310679, height, 0, guard);
    }
}
