/*
 * Keeps the closest target by squared distance in one pass over the list.
 */
package xyz.galderel.prototype;

import java.util.List;

/**
 * Finds the target nearest to a tap within a given radius.
 */
final class WorldTapAssist {
    private WorldTapAssist() {
    }

    record Target(int x, int y) {
    }

    static Target nearest(List<Target> targets, int x, int y, int radius) {
        Target best = null;
        // Starting at radius² + 1 admits targets exactly on the radius: with radius 10, 100 counts
        // and 101 does not. Ties keep the earlier target, and null means none was in range.
        int bestDistance = radius * radius + 1;
        for (Target target : targets) {
            int dx = x - target.x();
            int dy = y - target.y();
            int distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = target;
            }
        }
        return best;
    }
}
