package unnamed;

/** Underlay id of each tile by plane, x and y (0 = none, else definition key + 1). */
public class UnderlayMap {
    static short[][][] ids = new short[Scene.PLANES][Scene.SIZE][Scene.SIZE];
}
