package unnamed;

/**
 * Per-rotation tables for placing walls and wall decorations. Rotation 0 is the west edge of a
 * tile, 1 the north, 2 the east and 3 the south; for diagonal pieces 0 is the north-west corner,
 * 1 the north-east, 2 the south-east and 3 the south-west.
 */
public class RotationTables {
    /** The straight-wall edge mask of each rotation, 1 << rotation. */
    static final int[] sinTable = {1, 2, 4, 8};
    /** The wall-corner mask of each rotation, 16 << rotation. */
    static final int[] cosTable = {16, 32, 64, 128};
    /** The direction a decoration on a straight wall moves off the wall, into its tile. */
    static final int[] wallOffsetX = {1, 0, -1, 0};
    static final int[] wallOffsetY = {0, -1, 0, 1};
    /** The direction a decoration on a diagonal wall moves off the corner, into its tile. */
    static final int[] diagonalOffsetX = {1, -1, -1, 1};
    static final int[] diagonalOffsetY = {-1, -1, 1, 1};
    /** The lowest plane a loaded object sits on (stored times 84476805). */
    static int minLevel;
}
