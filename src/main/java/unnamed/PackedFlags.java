/*
 * Reads single bits or a six-bit field out of a packed int of flags, each by shifting right and
 * masking; several methods read the same bit under different names.
 */
package unnamed;

public class PackedFlags {
  static final int FLAG_COUNT = 3;
  static final int SHIFT_BITS = 5;

  PackedFlags() throws Throwable {
    throw new Error();
  }

  /**
   * Tests bit 23; isActive, isVisible and isEnabled test this same bit.
   */
  public static boolean isSelected(int flags) {
    return ((flags >> 23) & 1) != 0;
  }

  public static boolean isActive(int flags) {
    return ((flags >> 23) & 1) != 0;
  }

  /**
   * Returns bits 11 to 16 as 0 to 63, e.g. flags 6144 (bits 11 and 12 set) gives 3; getPackedValue
   * is identical.
   */
  public static int getBitField11(int flags) {
    return (flags >> 11) & 63;
  }

  public static int getPackedValue(int flags) {
    return (flags >> 11) & 63;
  }

  /**
   * Tests bit 20, as isHidden also does.
   */
  public static boolean isLocked(int flags) {
    return ((flags >> 20) & 1) != 0;
  }

  public static boolean isVisible(int flags) {
    return ((flags >> 23) & 1) != 0;
  }

  public static boolean isHidden(int flags) {
    return ((flags >> 20) & 1) != 0;
  }

  /**
   * Tests bit 22, which no other method here reads.
   */
  public static boolean isAltFlag(int flags) {
    return ((flags >> 22) & 1) != 0;
  }

  public static boolean isEnabled(int flags) {
    return ((flags >> 23) & 1) != 0;
  }
}
