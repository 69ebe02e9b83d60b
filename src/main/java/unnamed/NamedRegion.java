/*
 * Holds a region name, an owner and two encoded minimum coordinates; a static helper passes five
 * ints to ClientUtils.removeGroundItem for EntityRegistry.current.
 */
package unnamed;

public class NamedRegion {

    static String label;
    public static final int MAX_LEVEL = 63;
    static int counter;
    final String name;
    final int minX;
    final int minY;
    final MapLabelSize owner;

    NamedRegion(String name, int minX, int minY, MapLabelSize owner) {
        this.name = name;
        // The coordinates are stored multiplied by constants, so readers must apply the paired
        // constant to get back the values passed in.
        this.minX = minX * 405692233;
        this.minY = minY * 1139411531;
        this.owner = owner;
    }

    static void invokeDraw(int first, int second, int third, int fourth, int fifth, byte guard) {
        try {
            ClientUtils.removeGroundItem(EntityRegistry.current, first, second, third, fourth, fifth, -2051956510);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lv.kk()");
        }
    }

}
