package unnamed;

/**
 * An animated loc in a scene: a renderable built per frame from its loc definition (id), shape
 * (type), rotation, plane and tile, running the given sequence. Several decorations on one tile
 * slot are chained through link, the decoration that held the slot before this one. owner is the
 * scene that draws it.
 */
class Decoration extends Renderable {
    final TileGrid grid;
    final int id;
    final int type;
    final int rotation;
    final int plane;
    final int x;
    final int y;
    final AnimationState animation = new AnimationState();
    final Object link;
    CollisionMap owner;

    Decoration(TileGrid grid, int id, int type, int rotation, int plane, int x, int y, int animationId, boolean randomStart, Object link) {
        this.grid = grid;
        this.id = id;
        this.type = type;
        this.rotation = rotation;
        this.plane = plane;
        this.x = x;
        this.y = y;
        this.link = link;
        AnimationState.setSequenceState(this.animation, animationId, 0);
    }
}
