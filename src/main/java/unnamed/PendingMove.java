package unnamed;

/**
 * A projectile that a zone packet announced (client.outgoing): where it starts (plane and tile),
 * its two graphic ids, its start data, the tile it flies to, the actor slot that tracks it, the
 * cycles it starts and ends on, and its two speed values. The names follow the packet's fields.
 */
public class PendingMove {
    final int plane;
    final int localX;
    final int localY;
    final int lineWidth;
    final int map1;
    final int targetX;
    final int targetY;
    final int targetPlane;
    final int srcX;
    final int map2;
    final int trackerIndex;
    final int startCycle;
    final int endCycle;
    final int srcY;
    final int startSpeed;

    PendingMove(int plane, int localX, int localY, int lineWidth, int map1, int targetX, int targetY, int targetPlane,
            int srcX, int map2, int trackerIndex, int startCycle, int endCycle, int srcY, int startSpeed) {
        this.plane = plane;
        this.localX = localX;
        this.localY = localY;
        this.lineWidth = lineWidth;
        this.map1 = map1;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetPlane = targetPlane;
        this.srcX = srcX;
        this.map2 = map2;
        this.trackerIndex = trackerIndex;
        this.startCycle = startCycle;
        this.endCycle = endCycle;
        this.srcY = srcY;
        this.startSpeed = startSpeed;
    }
}
