package unnamed;

/**
 * How an actor takes a queued step. The update packets use FIRST for a single step (move type 1),
 * SECOND for each of the two steps of a run and THIRD for the lone step of move type 2 without the
 * run bit. The class also holds the arrow sprites of the world-select page and the HSL packer
 * used for colour lookups.
 */
public class MoveType {
    static final MoveType FIRST = new MoveType();
    static final MoveType SECOND = new MoveType();
    static final MoveType THIRD = new MoveType();

    /** The four "sl_arrows" sort-column sprites; HealthBarUpdate draws 2 in place of 0 and 3 in place of 1 for the selected order. */
    static PaletteSprite[] arrowSprites;

    MoveType() {
    }

    /**
     * Packs hue, saturation and lightness as (hue / 4) << 10 | (saturation / 32) << 7 |
     * lightness / 2, halving saturation for each of the lightness thresholds 179, 192, 217 and 243
     * that is passed, as MinimapRenderer.packLocation does. The guard is not checked.
     */
    static int packHsl(int hue, int saturation, int lightness, int guard) {
        return MinimapRenderer.packLocation(hue, saturation, lightness, 1128984967);
    }
}
