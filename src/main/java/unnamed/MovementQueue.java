package unnamed;

/** Queues route steps on an actor's path (pathX/pathY, newest first, at most nine). */
final class MovementQueue {
    private MovementQueue() {
    }

    /** Puts a step in front of the path; when the path is full its oldest step is dropped. */
    static void pushStep(Actor actor, int x, int y, MoveType type, int guard) {
        int length = actor.pathLength * -1921456255;
        if (length < actor.pathX.length - 1) {
            length++;
        }
        for (int index = length; index > 0; index--) {
            actor.pathX[index] = actor.pathX[index - 1];
            actor.pathY[index] = actor.pathY[index - 1];
        }
        actor.pathX[0] = x;
        actor.pathY[0] = y;
        actor.pathLength = length * 234838145;
    }
}
