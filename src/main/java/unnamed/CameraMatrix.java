package unnamed;

/**
 * The camera transform SceneProjector projects through: a 4x4 matrix (row-major, rows x, y, depth
 * and w) that takes scene units to camera space.
 */
public class CameraMatrix {
    final float[] matrix = new float[16];

    /** Writes the camera-space x, y and depth of the scene point (x, y, z) to out[0..2]. */
    void transform(float x, float y, float z, float[] out, int guard) {
        float[] m = this.matrix;
        float cx = m[0] * x + m[1] * y + m[2] * z + m[3];
        float cy = m[4] * x + m[5] * y + m[6] * z + m[7];
        float cz = m[8] * x + m[9] * y + m[10] * z + m[11];
        out[0] = cx;
        out[1] = cy;
        out[2] = cz;
    }

    /**
     * Writes the screen x and y and the depth of the scene point to out[0..2], with the same
     * perspective divide about the screen centre that SceneProjector applies after transform.
     */
    void project(float x, float y, float z, float[] out) {
        this.transform(x, y, z, out, 0);
        float depth = out[2];
        out[0] = out[0] * (float) ColorTable.getScale() / depth + (float) ColorTable.getCenterX();
        out[1] = out[1] * (float) ColorTable.getScale() / depth + (float) ColorTable.getCenterY();
    }

    /** Copies the matrix into dest (16 floats). */
    void getMatrix(float[] dest) {
        System.arraycopy(this.matrix, 0, dest, 0, 16);
    }
}
