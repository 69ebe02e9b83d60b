package unnamed;

/**
 * Something placed on the world map: an icon from a region's objects (LocMapIcon) or a view the
 * callers supply (FixedMapIcon). It keeps two coordinates, the screen point it was last drawn at
 * and, through its subclass, a map element definition id, a label and the icon's size.
 *
 * The subclasses answer the same questions under different method names. Each pair below is one
 * question: FixedMapIcon overrides the first name, LocMapIcon the second, and each base form asks the
 * other, so a subclass must override one name of every pair.
 */
public abstract class MapElement {
    /** The model drawn at the tile of the last menu option when it targets a tile (opcode 60). */
    static Model3D marker;

    /** The coordinate in the game world. */
    final Location2 location;
    /** The coordinate on the world map; modulo 64 it is the tile inside its region. */
    final Location2 position;
    /** Screen point of the last draw, stored as screenX * 486465835 and screenY * 1808525725. */
    int screenX;
    int screenY;

    MapElement(Location2 location, Location2 position) {
        this.location = location;
        this.position = position;
    }

    abstract int getWidth();

    abstract int getHeight();

    // The map element definition id.
    int getPlaneIndexed(int guard) {
        return this.getHeightAt(guard);
    }

    int getHeightAt(int guard) {
        return this.getPlaneIndexed(guard);
    }

    int getPlane() {
        return this.getDefId(0);
    }

    int getPlaneCount() {
        return this.getDefId(0);
    }

    int getDefId(int guard) {
        return this.getPlaneIndexed(guard);
    }

    int getDefinitionId(int guard) {
        return this.getDefId(guard);
    }

    // The label drawn under the icon, or null.
    NamedRegion getModel(byte guard) {
        return this.getNode(guard);
    }

    NamedRegion getNode(byte guard) {
        return this.getModel(guard);
    }

    NamedRegion getModelCopy() {
        return this.getLabelInfo((byte) 0);
    }

    NamedRegion getModelRef() {
        return this.getLabelInfo((byte) 0);
    }

    NamedRegion getModelView() {
        return this.getLabelInfo((byte) 0);
    }

    NamedRegion getNodeAlt() {
        return this.getLabelInfo((byte) 0);
    }

    NamedRegion getNodeNorth() {
        return this.getLabelInfo((byte) 0);
    }

    NamedRegion getNodeSouth() {
        return this.getLabelInfo((byte) 0);
    }

    NamedRegion getLabelInfo(byte guard) {
        return this.getModel(guard);
    }

    // The icon sprite's width.
    int getWidthIndexed(int guard) {
        return this.getDepthAt(guard);
    }

    int getDepthAt(int guard) {
        return this.getWidthIndexed(guard);
    }

    int getDepth() {
        return this.getIconWidth(0);
    }

    int getIconWidth(int guard) {
        return this.getWidthIndexed(guard);
    }

    // The icon sprite's height.
    int getHeightIndexed(int guard) {
        return this.getLevelAt(guard);
    }

    int getLevelAt(int guard) {
        return this.getHeightIndexed(guard);
    }

    int getHeightAlt() {
        return this.getIconHeight(0);
    }

    int getHeightAlt2() {
        return this.getIconHeight(0);
    }

    int getLevel() {
        return this.getIconHeight(0);
    }

    int getLevelAlt() {
        return this.getIconHeight(0);
    }

    int getLevelWide() {
        return this.getIconHeight(0);
    }

    int getIconHeight(int guard) {
        return this.getHeightIndexed(guard);
    }

    /** True when the element's definition is marked visible. */
    static boolean isVisible(MapElement element, int guard) {
        return ModelLoader.load(element.getDefId(guard), (byte) 0).visible;
    }

    /**
     * True when the screen point (x, y) falls on the icon, placed at its last screen point by its
     * definition's alignment as WorldMapRenderer draws it, or on its label, centred below that
     * point. Both boxes are half-open.
     */
    boolean containsTile(int x, int y, int guard) {
        int pointX = this.screenX * -1481714301;
        int pointY = this.screenY * 915727541;
        MapElementDefinition definition = ModelLoader.load(this.getDefId(guard), (byte) 0);
        int width = this.getIconWidth(guard);
        int height = this.getIconHeight(guard);
        int left = pointX;
        switch (definition.placement.code * -747709277) {
            case 0:
                left -= width / 2;
                break;
            case 1:
                break;
            default:
                left -= width;
        }

        int top = pointY;
        switch (definition.alignment.code * -1167722475) {
            case 0:
                top -= height / 2;
                break;
            case 2:
                break;
            default:
                top -= height;
        }

        if (x >= left && x < left + width && y >= top && y < top + height) {
            return true;
        }

        NamedRegion label = this.getLabelInfo((byte) 0);
        if (label == null) {
            return false;
        }

        int labelWidth = label.minX * -1322204423;
        int labelHeight = label.minY * -1989742749;
        int labelLeft = pointX - labelWidth / 2;
        return x >= labelLeft && x < labelLeft + labelWidth && y >= pointY && y < pointY + labelHeight;
    }
}
