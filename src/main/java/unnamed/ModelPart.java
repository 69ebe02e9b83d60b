package unnamed;

/**
 * The bounding box of part of a model, for the mouse ray test (ClientUtils.isReachable): its
 * centre as an offset from the model's origin and its half extents on each axis. Stored
 * multiplied, read as offsetX * -1721312265, offsetY * 1267849313, offsetZ * 266507379, sizeX *
 * 984504841, sizeY * -157622439, sizeZ * 528344083.
 */
final class ModelPart {
    final int offsetX;
    final int offsetY;
    final int offsetZ;
    final int sizeX;
    final int sizeY;
    final int sizeZ;

    ModelPart(int offsetX, int offsetY, int offsetZ, int sizeX, int sizeY, int sizeZ) {
        this.offsetX = offsetX * 1636718023;
        this.offsetY = offsetY * -1477260383;
        this.offsetZ = offsetZ * 767045819;
        this.sizeX = sizeX * -783592391;
        this.sizeY = sizeY * 486635753;
        this.sizeZ = sizeZ * -1423079909;
    }
}
