/*
 * Maps coordinates in the range 0 to 7 through a quarter-turn count taken from the low two bits of
 * the orientation. Some methods also account for a rectangular footprint, whose length and width
 * swap when bit 0 of flags is set. Several methods share identical formulas, so changing one does
 * not change its twins.
 */
package unnamed;

public class RotationUtil {
  public static String text;
  static final int SCALE = 200000000;
  static final int ORIENTATION_COUNT = 2;

  RotationUtil() throws Throwable {
    throw new Error();
  }

  public static int rotateOriginX(final int x, final int y, final int orientation) {
    // Only orientation & 3 counts, so 5 acts as 1; e.g. x=2, y=5 with rotation 2 returns 7 - 2 =
    // 5.
    int rotation = orientation & 3;
    return rotation == 0 ? x : (rotation == 1 ? y : (2 == rotation ? 7 - x : 7 - y));
  }

  /**
   * For x=2, y=5 the rotations 0 to 3 give 5, 5, 2 and 2.
   */
  public static int rotateOriginY(final int x, final int y, final int orientation) {
    int rotation = orientation & 3;
    return rotation == 0 ? y : (rotation == 1 ? 7 - x : (2 == rotation ? 7 - y : x));
  }

  /**
   * Same formula as rotateOriginX.
   */
  public static int rotateOriginZ(final int x, final int y, final int orientation) {
    int rotation = orientation & 3;
    return rotation == 0 ? x : (rotation == 1 ? y : (2 == rotation ? 7 - x : 7 - y));
  }

  public static int rotateRectPoint(
      final int x,
      final int y,
      final int orientation,
      int length,
      int width,
      final int flags) {
    // Bit 0 of flags swaps length and width before rotating, so a 2 by 3 footprint is treated as 3
    // by 2.
    if (1 == (flags & 1)) {
      int temp = width;
      width = length;
      length = temp;
    }
    int rotation = orientation & 3;
    // Subtracting the size minus one keeps the footprint's far edge within 0 to 7, e.g. x=3,
    // length 2, rotation 1 gives 7 - 3 - 1 = 3.
    return rotation == 0 ? y : (1 == rotation ? 7 - x - (length - 1) : 2 == rotation ? 7 - y - (width - 1) : x);
  }

  /**
   * Same formula as rotateOriginX.
   */
  public static int rotateMirrorX(final int x, final int y, final int orientation) {
    int rotation = orientation & 3;
    return rotation == 0 ? x : (rotation == 1 ? y : (2 == rotation ? 7 - x : 7 - y));
  }

  /**
   * Same logic as rotateRectPoint.
   */
  public static int rotateRectPointAlt(
      final int x,
      final int y,
      final int orientation,
      int length,
      int width,
      final int flags) {
    if (1 == (flags & 1)) {
      int temp = width;
      width = length;
      length = temp;
    }
    int rotation = orientation & 3;
    return rotation == 0 ? y : (1 == rotation ? 7 - x - (length - 1) : 2 == rotation ? 7 - y - (width - 1) : x);
  }

  /**
   * Same logic as rotateRectPoint.
   */
  public static int rotateRectPointSwapped(
      final int x,
      final int y,
      final int orientation,
      int length,
      int width,
      final int flags) {
    if (1 == (flags & 1)) {
      int temp = width;
      width = length;
      length = temp;
    }
    int rotation = orientation & 3;
    return rotation == 0 ? y : (1 == rotation ? 7 - x - (length - 1) : 2 == rotation ? 7 - y - (width - 1) : x);
  }
}
