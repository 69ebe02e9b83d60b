package unnamed;

/** Decodes the NPC target ids of actors: 0 is no target, 1 stands for NPC index 0, 2 for index 1. */
final class ActorAnim {
    private ActorAnim() {
    }

    static int toIndex(int id, int guard) {
        return id - 1;
    }
}
