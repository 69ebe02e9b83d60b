package unnamed;

/**
 * A change to one object slot of a tile that the scene keeps pending (TileGrid.entries): the
 * slot kind (0 boundary, 1 decoration, 2 object, 3 ground), the tile, and the object that
 * MapLabelSize.resolveTargetObject finds there (its id, type and turn; id -1 for none).
 * Stored ints, read as: flags * 517473543, kind * 1527879103, plane * 1465889165,
 * x * 1691331269, y * -7912037; the object fields are written multiplied by -122296987,
 * -790368387 and -1682080193.
 */
public class PendingLocChange extends LinkedNode {
    int flags;
    int state;
    int kind;
    int plane;
    int x;
    int y;
    int objectValue;
    int objectType;
    int objectTransform;
    /** The loc that replaces the object (id -1 removes it), as RestQuery.addObject queues it. */
    int id = -1;
    int type;
    int rotation;
    /** Which of the loc's options are offered (bit per option). */
    int opMask;
    String[] actions;
    /** Cycles the change starts and ends at (-1: it stays). */
    int startCycle;
    int endCycle = -1;
}
