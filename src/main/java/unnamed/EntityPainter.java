package unnamed;

/**
 * The four tile setting kinds, found by id (MapRegionLoader.getTileSetting); NONE is the
 * fallback for an id no kind has.
 */
final class EntityPainter implements Layout {
    static final EntityPainter NONE = new EntityPainter(0);
    static final EntityPainter ONE = new EntityPainter(1);
    static final EntityPainter TWO = new EntityPainter(2);
    static final EntityPainter THREE = new EntityPainter(3);

    final int id;

    EntityPainter(int id) {
        this.id = id;
    }

    static EntityPainter[] values() {
        return new EntityPainter[] {NONE, ONE, TWO, THREE};
    }

    @Override
    public int getIndex() {
        return this.id;
    }

    @Override
    public int getCount() {
        return this.id;
    }

    @Override
    public int getOffset() {
        return this.id;
    }

    @Override
    public int getValue(byte guard) {
        return this.id;
    }
}
