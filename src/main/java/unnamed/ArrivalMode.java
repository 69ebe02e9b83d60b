package unnamed;

/**
 * How an actor reaches a tile it is placed on: NORMAL walks there along its path, INSTANT puts it
 * there at once (Actor.applyMovement, PlayerList). cached is a slot released when the client
 * changes stage.
 */
public class ArrivalMode {
    static final ArrivalMode NORMAL = new ArrivalMode();
    static final ArrivalMode INSTANT = new ArrivalMode();

    static Object cached;

    ArrivalMode() {
    }
}
