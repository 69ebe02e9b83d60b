/*
 * Places a fixed icon on the map: a MapElement built from two locations that also keeps a plane, a
 * NamedRegion model and the pixel size of the sprite found for its plane. The constructor looks
 * that sprite up through ModelLoader using the plane it has just stored, so the size is set once
 * and the getters only read final fields back. Two static helpers sit alongside: one searches a
 * linked RangeNode chain for a value, the other hands a loc removal to IntRangeSet for
 * EntityRegistry.current.
 */
package unnamed;

public class FixedMapIcon extends MapElement {
    static Archive cache;
    final int plane;
    final NamedRegion model;
    final int width;
    final int height;

    FixedMapIcon(Location2 location, Location2 region, int plane, NamedRegion model) {
        super(location, region);
        // Must be assigned before the sprite lookup below, since getPlaneIndexed reads this field
        // to pick the sprite.
        this.plane = plane * 262641013;
        this.model = model;
        Sprite loaded = ModelLoader.lookup(this.getPlaneIndexed(1856000626), (byte) 0).getIconVariant(false, 2034607561);
        // A plane with no icon sprite leaves the icon with zero width and height instead of
        // failing.
        if (loaded != null) {
            this.width = loaded.width * 1799484971;
            this.height = loaded.height * -1343394961;
        } else {
            this.width = 0;
            this.height = 0;
        }

    }

    @Override
    public int getPlane() {
        return this.plane * -879570211;
    }

    @Override
    public int getPlaneIndexed(int dummy) {
        try {
            return this.plane * -879570211;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lo.at(" + ')');
        }
    }

    @Override
    public int getPlaneCount() {
        return this.plane * -879570211;
    }

    @Override
    NamedRegion getModel(byte dummy) {
        try {
            return this.model;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lo.ag(" + ')');
        }
    }

    @Override
    NamedRegion getModelCopy() {
        return this.model;
    }

    @Override
    NamedRegion getModelRef() {
        return this.model;
    }

    @Override
    NamedRegion getModelView() {
        return this.model;
    }

    @Override
    int getWidth() {
        return this.width * -402581373;
    }

    @Override
    int getWidthIndexed(int dummy) {
        try {
            return this.width * -402581373;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lo.an(" + ')');
        }
    }

    @Override
    int getHeight() {
        return this.height * -231451761;
    }

    @Override
    int getHeightIndexed(int dummy) {
        try {
            return this.height * -231451761;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lo.ae(" + ')');
        }
    }

    @Override
    int getHeightAlt() {
        return this.height * -231451761;
    }

    @Override
    int getHeightAlt2() {
        return this.height * -231451761;
    }

    // Walks the chain and returns the first node whose [start, end] range contains the value.
    public static RangeNode findRangeNode(RangeNode first, int value, short dummy) {
        try {
            RangeNode node = first;

            while (true) {
                if (null != node) {
                    if (dummy == 10000) {
                        throw new IllegalStateException();
                    }

                    // Both bounds are inclusive: with bounds 10 and 19, values 10 and 19 match,
                    // while 20 moves on to next.
                    if (value < node.start * -1247489297 || value > node.end * 1508033891) {
                        node = node.next;
                        continue;
                    }
                }

                // Reached on a match or when the chain runs out, so null means no node covers the
                // value; a null first returns null at once.
                return node;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lo.an(" + ')');
        }
    }

    static void queueRegionUpdate(int plane, int x, int y, int width, int height, int type, int orientation) {
        try {
            // Forwards plane, position, size and type to IntRangeSet.removeLocEntry on
            // EntityRegistry.current.
            IntRangeSet.removeLocEntry(EntityRegistry.current, plane, x, y, width, height, type, 1090362473);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lo.ku(" + ')');
        }
    }
}
