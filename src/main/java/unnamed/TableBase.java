package unnamed;

/**
 * Shape of a rotatable rectangle: its reference offset, half extents and table stride. Fields hold
 * encoded values; readers multiply them by the paired constants (offsetX * 809239137, offsetY *
 * 978893637, halfWidth * 299509079, halfHeight * -1524422205, tableStride * 270921187).
 */
public class TableBase {

    int offsetX;
    int offsetY;
    int halfWidth;
    int halfHeight;
    int tableStride;

    TableBase(int halfWidth, int halfHeight, int offsetX, int offsetY, int stride, int unused) {
        this.halfWidth = halfWidth * 2033620583;
        this.halfHeight = halfHeight * 1523584747;
        this.offsetX = offsetX * 443818401;
        this.offsetY = offsetY * 35495821;
        // Read back through PooledQuad, whose stride field decodes with 524937177.
        this.tableStride = stride * -1351065021;
    }
}
