package unnamed;

/**
 * The appearance the player designs on the character screen: a body type (variant), a kit for
 * each of the seven body parts and a colour for each of the five colourable parts. It is sent
 * as the variant byte, the seven kit bytes and the five colour bytes.
 */
public class PlayerDesign {
    static final int PARTS = 7;
    static final int KITS_PER_PART = 256;
    /** How many colours each colourable part offers. */
    static final int[] COLOUR_COUNTS = {25, 16, 16, 6, 8};
    /**
     * The HSL colour (greys) that the body-kit models carry where each colourable part's chosen
     * colour goes (EntityRegistry.buildPlayerModel recolours it with colourOf).
     */
    static final short[] KIT_COLOURS = {10, 30, 50, 70, 90};

    int variant;
    final int[] kits = new int[PARTS];
    final int[] colours = new int[COLOUR_COUNTS.length];

    /** Moves a body part to its next (or previous) kit, wrapping round. */
    static void cycleKit(PlayerDesign design, int part, boolean forward, int guard) {
        design.kits[part] = Math.floorMod(design.kits[part] + (forward ? 1 : -1), KITS_PER_PART);
    }

    /** Moves a part to its next (or previous) colour, wrapping round. */
    void cycleColour(int part, boolean forward, int guard) {
        this.colours[part] = Math.floorMod(this.colours[part] + (forward ? 1 : -1), COLOUR_COUNTS[part]);
    }

    /** Chooses the body type; the kits start again from the first of each part. */
    void setVariant(int variant, int guard) {
        if (variant != this.variant) {
            this.variant = variant;
            java.util.Arrays.fill(this.kits, 0);
        }
    }

    /** Script op 1208: shows the design with another body type. */
    void applyValue(int variant, int guard) {
        this.setVariant(variant, guard);
    }

    /** Script op 1210: shows the design in the given body type with value as its first colour. */
    void applyValueForVariant(int variant, int value, int guard) {
        this.setVariant(variant, guard);
        this.colours[0] = Math.floorMod(value, COLOUR_COUNTS[0]);
    }

    /**
     * The design of an appearance block in the layout writeTo writes (the body type, the seven
     * kits, the five colours), as a player's appearance and script op 1207 hand it; null for a
     * null or short block.
     */
    static PlayerDesign readFrom(byte[] block, int guard) {
        if (block == null || block.length < 1 + PARTS + COLOUR_COUNTS.length) {
            return null;
        }

        PlayerDesign design = new PlayerDesign();
        design.variant = block[0] & 255;
        for (int part = 0; part < PARTS; ++part) {
            design.kits[part] = block[1 + part] & 255;
        }

        for (int part = 0; part < design.colours.length; ++part) {
            design.colours[part] = block[1 + PARTS + part] & 255;
        }
        return design;
    }

    /**
     * The HSL colour of a colourable part's colour choice: the choices spread evenly round the hue
     * wheel, every part at a lightness of its own, never grey (so no KIT_COLOURS value).
     */
    static short colourOf(int part, int colour) {
        return (short) ((colour * 64 / COLOUR_COUNTS[part]) << 10 | 5 << 7 | 64 + part * 12);
    }

    void writeTo(PacketBuffer3 buffer, int guard) {
        PacketBuffer3.putByte(buffer, this.variant);
        for (int kit : this.kits) {
            PacketBuffer3.putByte(buffer, kit);
        }
        for (int colour : this.colours) {
            PacketBuffer3.putByte(buffer, colour);
        }
    }
}
