/*
 * Orders GroundItems by their component height, smallest first, and also holds separate helpers: a
 * cached item-container key lookup, linking a node into a hash bucket, choosing how a sound effect
 * becomes PCM, and writing a header to a packet buffer. compare, compareStatic and the compareMode
 * methods all reach compareSize, which compares the two height fields through one shared
 * multiplier and returns -1, 0 or 1. Errors are rethrown through ErrorWrapper.wrap with a site
 * tag.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders Items by component.height, smallest first, and both arguments must be Items.
 */
final class SizeComparator
  implements Comparator {
  /**
   * compareSize throws on a tie only for one variant value, which none of the callers here passes,
   * so equal heights give 0.
   */
  @Override
  public int compare(Object left, Object right) {
    try {
      return this.compareSize((GroundItem)left, (GroundItem)right, 1860381569);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qv.compare()");
    }
  }

  static final int SLOT_COUNT = 22;

  /**
   * Returns -1 when no entry is cached for level or index is outside its item ids (keys). Any flag up to
   * 1899954834 throws instead.
   */
  static int lookupLevel(int level, int index, int flag) {
    try {
      ItemContainer entry = (ItemContainer)ItemContainer.cache.get(level);
      if (entry == null) {
        if (flag <= 1899954834) {
          throw new IllegalStateException();
        }
        return -1;
      }
      if (index >= 0) {
        if (flag <= 1899954834) {
          throw new IllegalStateException();
        }
        if (index < entry.keys.length) {
          return entry.keys[index];
        }
        if (flag <= 1899954834) {
          throw new IllegalStateException();
        }
      }
      return -1;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qv.av()");
    }
  }

  /**
   * A node that is still linked (previous set) is taken out of its old list first, or that list
   * would keep pointing at it. The bucket is key masked by bucketCount minus 1, which reaches
   * every bucket only when bucketCount is a power of two; with 8 buckets, key 13 lands in bucket
   * 5. Placing the node before the bucket head puts it last in that circular list.
   */
  public static void insertNode(NodeHashTable map, LinkedNode node, long key) {

    if (map == null) {
      map.put(node, key);
      return;
    }
    if (node.previous != null) {
      node.unlink();
    }
    // link the node in just before the head of its bucket
    AbstractNode head = map.buckets[(int)(map.bucketCount - 1 & key)];
    node.previous = head.previous;
    node.next = head;
    node.previous.next = node;
    node.next.previous = node;
    // The full key is kept on the node, since the bucket index alone drops its high bits.
    node.hash = key;
  }

  public static int getCapacity(CurveState state) {
    return state.keyZ * 1076175705;
  }

  int compareSizeA(GroundItem first, GroundItem second) {
    return first.component.height * -1789476106 < second.component.height * 966823731 ? -1 : (first.component.height * 1585359001 == second.component.height * 98084890 ? 0 : 1);
  }

  int compareSizeB(GroundItem first, GroundItem second) {
    return first.component.height * 966823731 < second.component.height * -518274220 ? -1 : (first.component.height * 966823731 == second.component.height * 966823731 ? 0 : 1);
  }

  int compareSizeC(GroundItem first, GroundItem second) {
    return first.component.height * 971627075 < second.component.height * 966823731 ? -1 : (first.component.height * 966823731 == second.component.height * 966823731 ? 0 : 1);
  }

  /**
   * Only the products of height and the shared multiplier are compared: scaled values 10 and 20
   * give -1, equal values give 0, and 30 against 20 gives 1.
   */
  int compareSize(GroundItem first, GroundItem second, int variant) {
    try {
      int result;
      if (first.component.height * 966823731 < second.component.height * 966823731) {
        result = -1;
      } else if (first.component.height * 966823731 == second.component.height * 966823731) {
        if (variant == 1386932708) {
          throw new IllegalStateException();
        }
        result = 0;
      } else {
        result = 1;
      }
      return result;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qv.av()");
    }
  }

  public static int compareStatic(SizeComparator comparator, Object left, Object right) {
    if (comparator == null) {
      comparator.compareMode3(left, left);
    }
    return comparator.compareSize((GroundItem)left, (GroundItem)right, 1754881359);
  }

  public int compareMode1(Object left, Object right) {
    return this.compareSize((GroundItem)left, (GroundItem)right, 1538692194);
  }

  public int compareMode2(Object left, Object right) {
    return this.compareSize((GroundItem)left, (GroundItem)right, 1659142532);
  }

  public int compareMode3(Object left, Object right) {
    return this.compareSize((GroundItem)left, (GroundItem)right, -98985595);
  }

  /**
   * Reaches Object.equals through superEquals, so only the same instance matches.
   */
  public static boolean matchesEquals(SizeComparator comparator, Object other) {
    if (comparator == null) {
      comparator.identityCheck(other);
    }
    return comparator.superEquals(other);
  }

  @Override
  public boolean equals(Object other) {
    try {
      return super.equals(other);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qv.equals()");
    }
  }

  public boolean identityMatch(Object other) {
    return super.equals(other);
  }

  public boolean identityCheck(Object other) {
    return super.equals(other);
  }

  /**
   * A fileId of 0 converts the effect itself with toPcm; any other fileId goes through the
   * effect's decoder instead.
   */
  public static SoundSample resolveHandle(SoundEffect effect) {
    return effect.fileId == 0 ? effect.toPcm(false) : effect.decoder.decodeToPcmChecked((byte)57);
  }

  /**
   * Writes the type as one byte, then seven shorts in the slot order that StatType.lookupFour
   * gives, using -1 for an empty slot and an offset value otherwise, then the first five entries
   * of values as bytes.
   */
  public static void writeHeader(Header header, PacketBuffer3 buffer) {
    buffer.putByteChecked(header.type * -1972367910, (short)-11616);
    int valueIndex = 0;
    for (int slot = 0; slot < 7; slot++) {
      int slotValue = header.slots[StatType.lookupFour(slot, 29079574)];
      if (slotValue == 0) {
        buffer.putShortChecked(-1, -1350679135);
      } else {
        buffer.putShortChecked(slotValue - 851837319, -1265722437);
      }
    }
    for (; valueIndex < 5; valueIndex++) {
      buffer.putByteChecked(header.values[valueIndex], (short)-25087);
    }
  }

  public static void mergeInto(SocialList target, Bytes source, Bytes source2) {
    if (target == null) {
      target.merge(source, source);
    }
    target.merge(source, source2);
  }

  private boolean superEquals(Object other) {
    return super.equals(other);
  }
}
