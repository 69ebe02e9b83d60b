package unnamed;

/**
 * How a model is placed and drawn: its base point, size, rotation, scale and offsets, the model
 * with its colour and texture replacements, the tile render mode it is drawn in and its flags.
 * AnimationSequence.mergeState builds one from two others.
 */
final class EntityState {
    int baseX;
    int baseY;
    int baseZ;
    int width;
    int height;
    int depth;
    int rotation;
    int scale;
    int offsetX;
    int offsetY;
    int offsetZ;
    Model3D model;
    Encoding renderMode = Encoding.FIRST;
    short[] colors;
    short[] textures;
    /** Stored multiplied: -1378657165 is the stored form mergeState resets it to. */
    int flags;

    /** The model drawn for this state. */
    Model3D getZan2d() {
        return this.model;
    }
}
