/*
 * Compares GroundItem pairs by the keys that getSortKey returns, splices one TypedArray into
 * another at an index, and picks a non-blank entry string from an interface node. The Comparator
 * path runs compare into compareKeys, which returns the sign of compareTo between the first key
 * and the second, so smaller keys sort first. Runtime failures are rethrown through
 * ErrorWrapper.wrap with a short site tag, and every equals variant is plain Object identity.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders Items by the value from getSortKey. Because this is a raw Comparator, compare casts both
 * arguments to GroundItem. A non-GroundItem argument raises a ClassCastException, which is wrapped like any
 * other RuntimeException.
 */
final class KeyComparator
  implements Comparator {
  static final int SORT_KEY = 28;

  /**
   * Exceptions from either getSortKey call or from compareTo come out wrapped with the tag
   * qp.av(), and compare then wraps them once more with its own tag.
   */
  public static int compareKeys(KeyComparator comparator, GroundItem first, GroundItem second, byte variant) {
    if (comparator == null) {
      return comparator.compareAt(first, first, variant);
    } else {
      try {
        return first.getSortKey((byte) -8).compareTo(second.getSortKey((byte) 24));
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "qp.av()");
      }
    }
  }

  int compareAscending(GroundItem first, GroundItem second) {
    return first.getSortKey((byte) -12).compareTo(second.getSortKey((byte) -116));
  }

  int compareDescending(GroundItem first, GroundItem second) {
    return first.getSortKey((byte) -56).compareTo(second.getSortKey((byte) 39));
  }

  int compareAt(GroundItem first, GroundItem second, byte variant) {
    try {
      return first.getSortKey((byte) -8).compareTo(second.getSortKey((byte) 24));
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qp.av()");
    }
  }

  /**
   * bitOffset is recomputed from position alone, replacing whatever bit offset was set before.
   */
  public static void syncLength(CipherBuffer bits) {
    if (bits == null) {
      bits.readSmart();
    }

    bits.bitOffset = bits.position * -1840678392;
  }


  public int compareVariantA(Object left, Object right) {
    return compareKeys(this, (GroundItem)left, (GroundItem)right, (byte)-82);
  }


  public int compareVariantB(Object left, Object right) {
    return compareKeys(this, (GroundItem)left, (GroundItem)right, (byte)-60);
  }


  @Override
  public int compare(Object left, Object right) {
    try {
      return compareKeys(this, (GroundItem)left, (GroundItem)right, (byte)-3);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qp.compare()");
    }
  }


  @Override
  public boolean equals(Object other) {
    try {
      return super.equals(other);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qp.equals()");
    }
  }

  public boolean matchesDefault(Object other) {
    return super.equals(other);
  }

  public boolean matchesLegacy(Object other) {
    return super.equals(other);
  }

  public boolean matchesStrict(Object other) {
    return super.equals(other);
  }

  /**
   * Inserts all of source into target at index, moving the elements at and after index to make
   * room. Target is validated, element types are matched, and a negative index is rejected. Any
   * flag but the one value then returns with target untouched, and an index past the end is
   * rejected. Example: with 4 elements in target, 2 in source and index 1, elements 1 to 3 move to
   * slots 3 to 5, source fills slots 1 and 2, and target ends with 6.
   */
  public static void spliceInto(TypedArray target, TypedArray source, int index, int flag) {
    try {
      RecordPool.validate(target, null, true, -928498657);
      ArrayOps.checkType(source, target.type);
      if (index < 0) {
        throw new RuntimeException();
      }

      if (flag != 122104396) {
        return;
      }

      if (index > target.length * 1583568339) {
        throw new RuntimeException();
      }


      // An empty source leaves target unchanged and skips the capacity growth.
      if (source.length * 1583568339 != 0) {
        TypedArray.ensureCapacity(target, source.length * 1583568339 + target.length * 1583568339, 831818629);
        // The tail is shifted before source is copied in, so the copy cannot overwrite elements
        // not yet moved; with index at the end nothing shifts and source is appended.
        if (index < target.length * 1583568339) {
          if (flag != 122104396) {
            throw new IllegalStateException();
          }

          ArrayOps.copyElements(target, index, target, index + source.length * 1583568339, target.length * 1583568339 - index);
        }

        ArrayOps.copyElements(source, 0, target, index, source.length * 1583568339);
        target.length += source.length;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qp.al()");
    }
  }

  /**
   * Returns entries[index] as stored, untrimmed, when it holds text other than whitespace, else
   * null. The entry is read when bit index of getItemModelId's result is set or the node has a
   * handler; with the bit clear and no handler the result is null. For example, a value of 5 with
   * index 2 has the bit set. A flag of 0 or more throws IllegalStateException at the first branch
   * reached.
   */
  static String getTrimmedEntry(InterfaceComponent node, int index, byte flag) {
    try {
      if ((FlagSet.getItemModelId(node, (byte)-20) >> index & 1) != 0) {
        if (flag >= 0) {
          throw new IllegalStateException();
        }
      } else if (node.handler == null) {
        if (flag >= 0) {
          throw new IllegalStateException();
        }

        return null;
      }

      if (node.entries != null) {
        if (flag >= 0) {
          throw new IllegalStateException();
        }

        if (node.entries.length > index) {
          if (flag >= 0) {
            throw new IllegalStateException();
          }

          if (node.entries[index] != null) {
            if (flag >= 0) {
              throw new IllegalStateException();
            }

            if (!node.entries[index].trim().isEmpty()) {
              return node.entries[index];
            }

            if (flag >= 0) {
              throw new IllegalStateException();
            }
          }
        }
      }

      return null;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qp.ow()");
    }
  }
}
