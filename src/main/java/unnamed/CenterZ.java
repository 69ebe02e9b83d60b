package unnamed;

/**
 * The z of the centre of the bounds box that MemberTable.setBounds stores (stored: read as
 * value * -1714049539; MemberTable writes it as EntityOverlay.centerZ with 2033293141), and the
 * world list's right scroll arrow sprite (LayoutUtils.leftArrow is the left one).
 */
public class CenterZ {
    static int value;
    static ObjectState rightArrow;
}
