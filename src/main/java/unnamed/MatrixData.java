/*
 * Turns a byte array into a list of per-entry values, a ragged table of rows and an optional
 * trailing SlotTable. The constructor reads the buffer strictly in order: an entry count, one
 * value per entry, one row length per entry, then every row's contents, then the trailer if bytes
 * remain; getters expose the parsed fields afterwards.
 */
package unnamed;

public class MatrixData extends AbstractNode {
    /** Archive whose index checksum ByteWriters.writeChannelTable sends in its slot. */
    static RemoteArchive key;
  int count;
  int[] values;
  int[][] rows;
  SlotTable trailer;

  public MatrixData(int id, byte[] data) {
    PacketBuffer3 buffer = new PacketBuffer3(data);
    int length = buffer.getUnsignedByteChecked(-1136814911);
    this.count = -1957337219 * length;
    this.values = new int[length];
    this.rows = new int[length][];

    int index;
    for(index = 0; index < this.count * 1593543125; ++index) {
      this.values[index] = buffer.getUnsignedByteChecked(326974169);
    }

    // All row lengths come before any row contents, so every length must be read in its own pass
    // first, or the reads that follow would fall out of step.
    for(index = 0; index < this.count * 1593543125; ++index) {
      this.rows[index] = new int[buffer.getUnsignedByteChecked(-494310617)];
    }

    for(index = 0; index < this.count * 1593543125; ++index) {
      for(int column = 0; column < this.rows[index].length; ++column) {
        this.rows[index][column] = buffer.getUnsignedByteChecked(-471374797);
      }
    }

    // Optional trailing table, present only when bytes remain after the rows
    if (buffer.position * 2108391709 < buffer.buffer.length) {
      int trailerSize = PacketBuffer3.getUShortSized(buffer, (byte)5);
      // A zero or negative size leaves trailer null, just as when no bytes follow the rows.
      if (trailerSize > 0) {
        this.trailer = new SlotTable(buffer, trailerSize);
      }
    }

  }

  public int getCount() {
    return this.count * 1593543125;
  }

  public int getLength() {
    return this.count * 1593543125;
  }

  public int getTotal() {
    return this.count * 1593543125;
  }

  public int getSize() {
    return this.count * 1593543125;
  }

  public int getCountChecked(byte guard) {
    try {
      return this.count * 1593543125;
    } catch (RuntimeException e) {
      throw ErrorWrapper.at(e, "jc.av()");
    }
  }

  /**
   * May return null; see the trailer checks in the constructor.
   */
  public SlotTable getTrailer() {
    return this.trailer;
  }

  public SlotTable getTrailerAt(int guard) {
    try {
      return this.trailer;
    } catch (RuntimeException e) {
      throw ErrorWrapper.at(e, "jc.at()");
    }
  }

  public SlotTable getTrailerCopy() {
    return this.trailer;
  }

  public static final int VARIANT_FIVE = 5;

  public static final int VARIANT_TWO = 2;

  public static final int VARIANT_ONE = 1;

  static RemoteArchive sharedStore;
}
