package unnamed;

/** Light value of each tile column/row of the plane being built (slope light minus shading). */
public class TerrainLight {
    static int[][] light = new int[104][104];
}
