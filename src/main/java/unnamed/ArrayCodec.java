/*
 * Converts TypedArray values to and from a PacketBuffer3 for the ValueCodec interface. Every write
 * entry point funnels into encodeArray, which hands the work to the array's own writeTo. The two
 * read methods parse the count, tag and elements themselves and build a new TypedArray.
 * readValueChecked parses the same way as readValue, but it also aborts on a check value of -1 and
 * wraps any RuntimeException with a location tag. The class also carries a static helper that
 * draws a map element's icon and text.
 */
package unnamed;

/**
 * Reads and writes a TypedArray as a ushort count, then a type tag, then the elements.
 */
final class ArrayCodec implements ValueCodec {
	static final int MAX_DEPTH = 4;
	public static final int VERSION = 1339;

	/**
	 * Writes holder through its own writeTo, and the check argument is not read. A
	 * RuntimeException is rewrapped by ErrorWrapper with a location tag so the failing codec can
	 * be told apart from others.
	 */
	void encodeArray(TypedArray holder, PacketBuffer3 buffer, int check) {
		try {
			holder.writeTo(buffer, (byte)3);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wx.ak()");
		}
	}

	/**
	 * A count outside 0 to 5000, or a tag other than 0, 1 or 2, throws a plain RuntimeException
	 * that is not wrapped. Tag 0 reads that many ints, tag 1 reads longs and tag 2 reads C
	 * strings. For example, a count of 3 with tag 2 reads three strings and yields a STRING-typed
	 * array.
	 */
	@Override
	public Object readValue(PacketBuffer3 buffer) {
		int size = PacketBuffer3.getUShortSized(buffer, (byte)5);
		TypedArray holder = null;
		if (size >= 0 && size <= 5000) {
			int type = buffer.getUnsignedByteChecked(-998669175);
			if (type == 0) {
				int[] ints = new int[size];

				for (int index = 0; index < size; ++index) {
					ints[index] = PacketBuffer3.getInt(buffer, -467049854);
				}

				holder = new TypedArray(FieldType.INTEGER, false);
				holder.intData = ints;
				// length and capacity both come from size through fixed multipliers, the same pair
				// used in every branch here and in readValueChecked.
				holder.length = -1205286309 * size;
				holder.capacity = size * -1332440619;
			} else if (1 == type) {
				long[] longs = new long[size];

				for (int index = 0; index < size; ++index) {
					longs[index] = PacketBuffer3.getLong(buffer, -1895761057);
				}

				holder = new TypedArray(FieldType.LONG, false);
				holder.longData = longs;
				holder.length = -1205286309 * size;
				holder.capacity = size * -1332440619;
			} else {
				if (type != 2) {
					throw new RuntimeException();
				}

				String[] strings = new String[size];

				for (int index = 0; index < size; ++index) {
					strings[index] = buffer.getCString(1414125175);
				}

				holder = new TypedArray(FieldType.STRING, false);
				holder.objectData = strings;
				holder.length = -1205286309 * size;
				holder.capacity = size * -1332440619;
			}

			return holder;
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * A check of -1 throws IllegalStateException before each branch and before each element read.
	 * A count above 5000 with check -1 also ends in IllegalStateException rather than
	 * RuntimeException. Every such failure leaves through the catch, wrapped.
	 */
	@Override
	public Object readValueChecked(PacketBuffer3 buffer, byte check) {
		try {
			int size = PacketBuffer3.getUShortSized(buffer, (byte)5);
			TypedArray holder = null;
			if (size >= 0) {
				if (size <= 5000) {
					int type = buffer.getUnsignedByteChecked(-1228051510);

					if (type == 0) {
						if (check == -1) {
							throw new IllegalStateException();
						}

						int[] ints = new int[size];

						for (int index = 0; index < size; ++index) {
							if (check == -1) {
								throw new IllegalStateException();
							}

							ints[index] = PacketBuffer3.getInt(buffer, 1778226634);
						}

						holder = new TypedArray(FieldType.INTEGER, false);
						holder.intData = ints;
						holder.length = -1205286309 * size;
						holder.capacity = size * -1332440619;
					} else if (1 == type) {
						if (check == -1) {
							throw new IllegalStateException();
						}

						long[] longs = new long[size];

						for (int index = 0; index < size; ++index) {
							if (check == -1) {
								throw new IllegalStateException();
							}

							longs[index] = PacketBuffer3.getLong(buffer, -2142551994);
						}

						holder = new TypedArray(FieldType.LONG, false);
						holder.longData = longs;
						holder.length = -1205286309 * size;
						holder.capacity = size * -1332440619;
					} else {
						if (type != 2) {
							throw new RuntimeException();
						}

						String[] strings = new String[size];

						for (int index = 0; index < size; ++index) {
							if (check == -1) {
								throw new IllegalStateException();
							}

							strings[index] = buffer.getCString(568261151);
						}

						holder = new TypedArray(FieldType.STRING, false);
						holder.objectData = strings;
						holder.length = -1205286309 * size;
						holder.capacity = size * -1332440619;
					}

					return holder;
				}

				if (check == -1) {
					throw new IllegalStateException();
				}
			}

			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wx.at()");
		}
	}

	/**
	 * writeValue, writeValueBasic, writeValueSafe and writeValueVersioned all encode the same way.
	 * Only writeValueVersioned adds its own wrap tag, and its check argument is ignored.
	 */
	@Override
	public void writeValue(Object value, PacketBuffer3 buffer) {
		this.encodeArray((TypedArray)value, buffer, 703833178);
	}

	@Override
	public void writeValueBasic(Object value, PacketBuffer3 buffer) {
		this.encodeArray((TypedArray)value, buffer, 703833178);
	}

	@Override
	public void writeValueSafe(Object value, PacketBuffer3 buffer) {
		this.encodeArray((TypedArray)value, buffer, 703833178);
	}

	@Override
	public void writeValueVersioned(Object value, PacketBuffer3 buffer, int check) {
		try {
			this.encodeArray((TypedArray)value, buffer, 703833178);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wx.av()");
		}
	}

	/**
	 * Resolves the element's definition through ModelLoader, then draws the icon image and then
	 * the text at the same x and y. The scale is passed only to the text call.
	 */
	public static void renderOverlay(WorldMapRenderer renderer, MapElement element, int x, int y, float scale) {
		if (renderer == null) {
			renderer.updateLinkedIcons();
		}

		MapElementDefinition definition = ModelLoader.loadDefinition(element.getDefinitionId(1502589952), (byte)0);
		WorldMapRenderer.drawIconImageB(renderer, definition, x, y, 176544304);
		renderer.drawIconText(element, definition, x, y, scale, 1914184916);
	}
}
