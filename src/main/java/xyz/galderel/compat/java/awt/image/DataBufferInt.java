/*
 * Both constructors discard their arguments, so instances hold no data array.
 */
package xyz.galderel.compat.java.awt.image;

public class DataBufferInt extends DataBuffer {

  public DataBufferInt() {

  }

  public DataBufferInt(int[] data, int size) {

  }

}
