package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The list panel that script ops 3914 to 3926 read and sort ({@code FontRenderer.panel}): its
 * entries are GroundItem objects. Also holds the glyph cache that a logout drops.
 */
public class FontRenderer {

    /** The open panel, or null when none is shown. */
    static FontRenderer panel;

    /** Glyph pixels kept between frames; null until a font fills it again. */
    static byte[][] glyphs;

    final List items = new ArrayList();

    /** Sorts the entries by the comparator, ascending when ascending is set, else descending. */
    @SuppressWarnings("unchecked")
    void dispatch(Comparator order, boolean ascending, byte guard) {
        Collections.sort(this.items, ascending ? order : Collections.reverseOrder(order));
    }
}
