package unnamed;

/**
 * Chained entry holding flags, a count and its owner.
 */
public class Slot2 extends LinkedEntry {
  static final int LIMIT = 5;
  byte flags;
  int count;
  AssertionState owner;

  Slot2() {
  }
}
