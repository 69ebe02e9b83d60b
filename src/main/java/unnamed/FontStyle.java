/*
 * Holds a style record tied to an owning ParsedConfig, with a name, four weights, two seed values
 * and a counter, plus a static integer power helper.
 */
package unnamed;

import xyz.galderel.compat.java.awt.Font;

public class FontStyle
{
  public static final int DEFAULT_SIZE = 49;
  static final int PLAIN = 0;
  static final int BOLD = 1;
  static final int ITALIC = 2;
  public String name;
  static Font font;
  public float[] weights;
  public int seedA;
  public int seedB;
  public int count;
  final ParsedConfig owner;

  FontStyle(ParsedConfig owner)
  {
    this.owner = owner;

    // Weights start as four zeros.
    this.weights = new float[4];
    this.seedA = 72760971;
    this.seedB = -33771755;
    this.count = 0;
  }

  /**
   * Integer power by repeated squaring. The guard argument must be below -2117047939,
   * otherwise an IllegalStateException is thrown.
   */
  public static int power(int base, int exponent, int guard)
  {
    try {
      int result = 1;

      // Squares base each round and multiplies it into result for each odd bit; base 3, exponent 5
      // gives result 3, then base 81, then 243, and int products wrap on overflow.
      while (exponent > 1)
      {
        if (guard >= -2117047939)
          throw new IllegalStateException();

        if ((exponent & 0x1) != 0)
        {
          if (guard >= -2117047939)
            throw new IllegalStateException();

          result *= base;
        }

        base *= base;
        exponent >>= 1;
      }

      // A zero or negative exponent skips both steps and returns 1 without checking guard.
      if (exponent == 1)
      {
        if (guard >= -2117047939)
          throw new IllegalStateException();

        result *= base;
      }

      return result;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "jd.av()");
    }
  }
}
