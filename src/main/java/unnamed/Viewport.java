/*
 * Holds a rectangle of width by height with an anchor point inside it, and derives the signed
 * edges left, right, top and bottom around that anchor. The center methods put the anchor at the
 * middle, and the setBounds variants place it from two differences. The out-of-bounds checks test
 * three values against 0..width and store the result in outOfBounds. Scale, visibility and the
 * edges are exposed through plain accessors.
 */
package unnamed;

public class Viewport {

    public static final float MAX_DISTANCE = 14925.0F;
    static final float MIN_DISTANCE = 75.0F;
    public static final float ZOOM_STEP = 1.0100503F;
    public static final float DEFAULT_ZOOM = 150.75377F;
    static final float NEAR_LIMIT = 15000.0F;
    static final int ZERO_INDEX = 0;
    static final int INITIAL_SCALE = 512;
    static final int SLOT_COUNT = 2;
    static final int INITIAL_CAPACITY = 128;
    static final int SLOT_LIMIT = 2;
    static final int STEP_ONE = 1;
    static final int ORIGIN = 0;
    static final int NO_INDEX = -1;

    /**
     * bottom, top, right and left are offsets from the anchor: left = -halfWidth and right = width
     * - halfWidth, so after any center or setBounds call right - left equals width.
     */
    int bottom;
    int top;
    /**
     * The setBounds variants can set halfWidth and halfHeight to any offset, not only half the
     * size.
     */
    int halfWidth;
    int width;
    int halfHeight;
    int right;
    int left;
    public WidgetLookup target;
    int height;
    ByteQuad extent = new ByteQuad();
    int mode = 2;
    boolean outOfBounds;
    public boolean visible;
    int state;
    public int scale;
    int[] buffer;
    int anchorIndex;
    int focusIndex;

    Viewport() {

        this.extent = new ByteQuad();

        this.outOfBounds = false;
        this.visible = true;
        this.state = ORIGIN;
        this.scale = INITIAL_SCALE;
        // buffer starts with 1024 ints, twice INITIAL_SCALE.
        this.buffer = new int[INITIAL_SCALE * 2];
        // -1 marks that no anchor or focus index is set yet.
        this.anchorIndex = NO_INDEX;
        this.focusIndex = NO_INDEX;
    }

    // Centers the bounds on the middle of the width and height.
    void updateCenter() {
        // Integer halving puts the extra pixel of an odd size on the right and bottom: width 5
        // gives halfWidth 2, left -2 and right 3.
        halfWidth = width / 2;
        halfHeight = height / 2;
        left = -halfWidth;
        right = width - halfWidth;
        top = -halfHeight;
        bottom = height - halfHeight;
    }

    /**
     * refreshCenter, resetCenter and syncCenter repeat updateCenter exactly.
     */
    void refreshCenter() {
        halfWidth = width / 2;
        halfHeight = height / 2;
        left = -halfWidth;
        right = width - halfWidth;
        top = -halfHeight;
        bottom = height - halfHeight;
    }

    void resetCenter() {
        halfWidth = width / 2;
        halfHeight = height / 2;
        left = -halfWidth;
        right = width - halfWidth;
        top = -halfHeight;
        bottom = height - halfHeight;
    }

    void syncCenter() {
        halfWidth = width / 2;
        halfHeight = height / 2;
        left = -halfWidth;
        right = width - halfWidth;
        top = -halfHeight;
        bottom = height - halfHeight;
    }

    void setBounds(int x, int offsetX, int y, int offsetY) {
        // The anchor sits at x - offsetX across: with width 100, x 30 and offsetX 10, halfWidth is
        // 20, left -20 and right 80.
        this.halfWidth = x - offsetX;
        this.halfHeight = y - offsetY;
        this.left = -this.halfWidth;
        this.right = this.width - this.halfWidth;
        this.top = -this.halfHeight;
        this.bottom = this.height - this.halfHeight;
    }

    /**
     * Same formula as setBounds under other parameter names; the scale argument only feeds
     * halfHeight and leaves the scale field unchanged.
     */
    void setBoundsAlt(int viewportWidth, int level, int scale, int offset) {
        this.halfWidth = viewportWidth - level;
        this.halfHeight = scale - offset;
        this.left = -this.halfWidth;
        this.right = this.width - this.halfWidth;
        this.top = -this.halfHeight;
        this.bottom = this.height - this.halfHeight;
    }

    /**
     * Same formula again: halfWidth comes from the first two arguments and halfHeight from the
     * last two.
     */
    void setBoundsFromPoint(int viewportWidth, int viewportHeight, int level, int scale) {
        this.halfWidth = viewportWidth - viewportHeight;
        this.halfHeight = level - scale;
        this.left = -this.halfWidth;
        this.right = this.width - this.halfWidth;
        this.top = -this.halfHeight;
        this.bottom = this.height - this.halfHeight;
    }

    // Out of bounds when any of the three values lies outside 0..width.
    void updateOutOfBounds(int first, int second, int third) {
        // Both 0 and width count as inside, and all three values are tested against width, never
        // height.
        if (first < 0 || first > this.width) {
            this.outOfBounds = true;
        } else if (second >= 0 && second <= this.width) {
            this.outOfBounds = third < 0 || third > this.width;
        } else {
            this.outOfBounds = true;
        }
    }

    public static void updateOutOfBoundsOf(Viewport viewport, int y, int mask, int flags) {
        if (viewport == null) {
            viewport.getLeft();
        }
        // Same rule as updateOutOfBounds, written as one expression.
        boolean outside = y < 0 || y > viewport.width || mask < 0 || mask > viewport.width || flags < 0 || flags > viewport.width;

        viewport.outOfBounds = outside;
    }

    /**
     * The width parameter shadows the field, so this.width is the bound and width is only the
     * first value tested.
     */
    void checkOutOfBounds(int width, int located, int located2) {
        boolean outside = width < 0 || width > this.width || located < 0 || located > this.width || located2 < 0 || located2 > this.width;

        this.outOfBounds = outside;
    }

    /**
     * Same test as checkOutOfBounds, with plainly named parameters.
     */
    void checkOutOfBoundsLocal(int first, int second, int third) {
        boolean outside = first < 0 || first > this.width || second < 0 || second > this.width || third < 0 || third > this.width;
        this.outOfBounds = outside;
    }


    public int getLeft() {
        return left;
    }

    /**
     * No range check is made; getScale returns the value as stored.
     */
    public void setScale(int scale) {
        this.scale = scale;

    }

    public int getScale() {
        return scale;
    }

    public int getHalfWidth() {
        return halfWidth;
    }

    public int getTop() {
        return top;
    }

    public int getHalfHeight() {
        return halfHeight;
    }

    public int getBottom() {
        return bottom;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getRight() {
        return right;
    }
}
