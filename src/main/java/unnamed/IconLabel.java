package unnamed;

/**
 * A viewport target (ColorTable.state.target) that draws icons over the scene; after each scene
 * draw it is told the plane the overlays were drawn for.
 */
public class IconLabel {
    int level;

    static void apply(IconLabel label, int level, byte guard) {
        if (label != null) {
            label.level = level;
        }
    }
}
