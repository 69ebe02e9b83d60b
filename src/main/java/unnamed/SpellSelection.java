package unnamed;

/**
 * The selected spell's target flags and value, and a parsed version number (major.minor_patch,
 * see ObjectUtil.parseVersion). The varp values are BitField.pixelData.
 */
public class SpellSelection {
    /** Flags of the selected spell's valid targets, stored scaled (read with 485276933). */
    static int spellTargetFlags;
    /** Value chosen with the current selection, stored multiplied by -1208776755. */
    static int selectedValue;

    /** Version parts, stored multiplied by -965599541, 1545588975 and 105412717. */
    int major;
    int minor;
    int patch;

    /** Clears the version parts. */
    void reset() {
        major = 0;
        minor = 0;
        patch = 0;
    }
}
