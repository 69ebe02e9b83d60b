/*
 * Defines four shared value kinds, each pairing a Java class with the ValueCodec that moves its
 * values through a PacketBuffer3. Writers find the kind whose javaType is exactly the value's
 * runtime class. They scan a fresh array ordered LONG, INTEGER, TEXT_TYPE, STRING and hand the
 * value to that kind's codec, while readers call a given kind's codec directly. Unrelated static
 * helpers also convert a sound effect, reset login-screen state and place an object model for an
 * actor.
 */
package unnamed;

/**
 * Typed value kinds, each with a wire id, a Java type and the codec that
 * reads and writes values of that type.
 */
public class FieldType implements Layout {

	public static final FieldType INTEGER = new FieldType(3, 0, Integer.class, new IntegerCodec());
	public static final FieldType LONG = new FieldType(2, 1, Long.class, new LongCodec());
	public static final FieldType STRING = new FieldType(0, 2, String.class, new StringCodec());

	public final int size;
	public final int index;
	public final Class javaType;
	final ValueCodec codec;

	/**
	 * A fileId of 0 converts through toPcm; any other id uses the decoder and ignores the flag.
	 */
	public static SoundSample decodeFrom(SoundEffect effect, boolean flag) {
		return effect.fileId == 0 ? effect.toPcm(flag) : effect.decoder.decodeToPcmChecked((byte) -85);
	}

	/**
	 * Builds a new array on each call; the marker is not read.
	 */
	public static FieldType[] getAllTypes(byte marker) {
		try {
			return new FieldType[] { LONG, INTEGER, TEXT_TYPE, STRING };
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.ae(" + ')');
		}
	}

	/**
	 * size and index are stored multiplied by fixed constants; javaType and codec are kept as
	 * given.
	 */
	FieldType(int size, int index, Class javaType, ValueCodec codec) {
		this.size = size * -1247742243;
		this.index = index * -741808543;
		this.javaType = javaType;
		this.codec = codec;
	}

	/**
	 * Matching uses ==, so a value is accepted only when its class is exactly a kind's javaType,
	 * and the first match wins. A null value fails at getClass, and an unmatched class throws
	 * IllegalArgumentException. A Long, for example, matches LONG in the first slot.
	 */
	public static void writeTyped(Object value, PacketBuffer3 buffer) {
		Class type = value.getClass();
		FieldType[] types = getAllTypes((byte) -82);
		FieldType found = null;
		for (int i = 0; i < types.length; ++i) {
			FieldType candidate = types[i];
			if (type == candidate.javaType) {
				found = candidate;
				break;
			}
		}

		if (found == null) {
			throw new IllegalArgumentException();
		} else {
			found.codec.writeValueVersioned(value, buffer, 1966969717);
		}
	}

	/**
	 * Same lookup as writeTyped, as are writeTypedPlain and writeTypedBuffered; only the constant
	 * passed to the codec differs.
	 */
	public static void writeTypedAlt(Object value, PacketBuffer3 buffer) {
		Class type = value.getClass();
		FieldType[] types = getAllTypes((byte) -47);
		FieldType found = null;
		for (int i = 0; i < types.length; ++i) {
			FieldType candidate = types[i];
			if (type == candidate.javaType) {
				found = candidate;
				break;
			}
		}

		if (found == null) {
			throw new IllegalArgumentException();
		} else {
			found.codec.writeValueVersioned(value, buffer, -164755058);
		}
	}

	/**
	 * With marker 1 the loop returns on its first pass without writing, since the list always has
	 * four entries. Other markers search as writeTyped does, with failures wrapped.
	 */
	public static void writeTypedChecked(Object value, PacketBuffer3 buffer, byte marker) {
		try {
			Class type = value.getClass();
			FieldType[] types = getAllTypes((byte) -27);
			FieldType found = null;
			int i = 0;
			while (true) {
				if (i < types.length) {
					if (marker == 1) {
						return;
					}

					FieldType candidate = types[i];
					if (type != candidate.javaType) {
						++i;
						continue;
					}

					found = candidate;
				}
				break;
			}

			if (null == found) {
				if (1 == marker) {
					throw new IllegalStateException();
				} else {
					throw new IllegalArgumentException();
				}
			} else {
				found.codec.writeValueVersioned(value, buffer, -1722278579);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.aj(" + ')');
		}
	}

	public static void writeTypedPlain(Object value, PacketBuffer3 buffer) {
		Class type = value.getClass();
		FieldType[] types = getAllTypes((byte) -5);
		FieldType found = null;
		for (int i = 0; i < types.length; ++i) {
			FieldType candidate = types[i];
			if (type == candidate.javaType) {
				found = candidate;
				break;
			}
		}

		if (found == null) {
			throw new IllegalArgumentException();
		} else {
			found.codec.writeValueVersioned(value, buffer, -788898396);
		}
	}

	public static void writeTypedBuffered(Object value, PacketBuffer3 buffer) {
		Class type = value.getClass();
		FieldType[] types = getAllTypes((byte) -30);
		FieldType found = null;
		for (int i = 0; i < types.length; ++i) {
			FieldType candidate = types[i];
			if (type == candidate.javaType) {
				found = candidate;
				break;
			}
		}

		if (found == null) {
			throw new IllegalArgumentException();
		} else {
			found.codec.writeValueVersioned(value, buffer, 1375556583);
		}
	}

	/**
	 * All four getters return the same product of the stored index and one constant; none of them
	 * reads size.
	 */
	@Override
	public int getCount() {
		return this.index * 50478497;
	}

	@Override
	public int getIndex() {
		return this.index * 50478497;
	}

	@Override
	public int getOffset() {
		return this.index * 50478497;
	}

	@Override
	public int getValue(byte marker) {
		try {
			return this.index * 50478497;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.av(" + ')');
		}
	}

	/**
	 * These three build the same fresh array as getAllTypes, without its exception wrapping.
	 */
	public static FieldType[] listTypes() {
		return new FieldType[] { LONG, INTEGER, TEXT_TYPE, STRING };
	}

	public static FieldType[] copyTypes() {
		return new FieldType[] { LONG, INTEGER, TEXT_TYPE, STRING };
	}

	public static FieldType[] allTypesArray() {
		return new FieldType[] { LONG, INTEGER, TEXT_TYPE, STRING };
	}

	public static Object readTyped(FieldType type, PacketBuffer3 buffer, int marker) {
		// a null type fails here with a NullPointerException
		if (null == type) {
			type.readValue(buffer, marker);
		}

		// The marker is dropped; a codec failure is wrapped with the same tag readValue uses.
		try {
			return type.codec.readValueChecked(buffer, (byte) -20);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.ak(" + ')');
		}
	}

	public Object readWithCodec(PacketBuffer3 buffer) {
		return this.codec.readValueChecked(buffer, (byte) -56);
	}

	public Object readWithCodecAlt(PacketBuffer3 buffer) {
		return this.codec.readValueChecked(buffer, (byte) -40);
	}

	public Object readValue(PacketBuffer3 buffer, int marker) {
		try {
			return this.codec.readValueChecked(buffer, (byte) -20);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.ak(" + ')');
		}
	}

	/**
	 * The load stage is 12 when the saved preference stage is below the required one. Otherwise it
	 * is 10 if the texts are pending, loading or ready, and 0 if none holds. With marker at or
	 * above 225322252 the method returns or throws at the first check it reaches.
	 */
	static void updateClientState(boolean reset, int marker) {
		try {
			int state;
			if (Client2.preferences.getStage((byte) -124) >= 744188887 * client.requiredStage) {
				if (marker >= 225322252) {
					return;
				}

				if (!CenterX.Texts.isPending(-2137392313)) {
					if (marker >= 225322252) {
						throw new IllegalStateException();
					}

					if (!CenterX.Texts.isLoading((byte) -56)) {
						if (marker >= 225322252) {
							throw new IllegalStateException();
						}

						if (!CenterX.Texts.isReady(1950212571)) {
							state = 0;
						} else {
							if (marker >= 225322252) {
								return;
							}

							state = 10;
						}
					} else {
						state = 10;
					}
				} else {
					state = 10;
				}
			} else {
				state = 12;
			}

			ImageDecoder.setTickCounter(state, 1169646524);
			if (reset) {
				if (marker >= 225322252) {
					throw new IllegalStateException();
				}

				// Reset clears the username and notifies onCredentialsChanged before it clears the
				// password, field index and title.
				ClientFlags.username = "";
				client.onCredentialsChanged(-1);
				ClientFlags.password = "";
				KeyBindings.fieldIndex = 0;
				RecordComparator.title = "";
			}

			// A non-empty username is kept and the saved name is not consulted; a null or empty
			// one falls through.
			if (ClientFlags.username != null) {
				if (marker >= 225322252) {
					return;
				}

				if (!ClientFlags.username.isEmpty()) {
					if (marker >= 225322252) {
						throw new IllegalStateException();
					}

					MapLocation.update((byte) 8);
					return;
				}
			}

			// Without a saved name, rememberName is cleared and the username stays as it was.
			if (null != Client2.preferences.getSavedName(1387249513)) {
				if (marker >= 225322252) {
					throw new IllegalStateException();
				}

				ClientFlags.username = Client2.preferences.getSavedName(1999439209);
				client.onCredentialsChanged(-1);
				client.rememberName = true;
			} else {
				client.rememberName = false;
			}

			MapLocation.update((byte) 8);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.ac(" + ')');
		}
	}

	static void placeEntity(int plane, int x, int y, int type, int rotation, int layer, int configId, int startDelay, int endDelay, int offsetX1, int offsetY1, int offsetX2, int offsetY2, Actor target, int marker) {
		try {
			ObjectDefinition config = EntityRegistry.getConfig(configId, 2045194027);
			int length;
			int width;
			// Rotations 1 and 3 take width from sizeY and length from sizeX, each scaled; other
			// rotations use the opposite pairing.
			if (rotation == 1) {
				width = config.sizeY * -352504863;
				length = 1813358617 * config.sizeX;
			} else {
				if (marker != 72748354) {
					return;
				}

				if (rotation == 3) {
					if (marker != 72748354) {
						throw new IllegalStateException();
					}

					width = -352504863 * config.sizeY;
					length = config.sizeX * 1813358617;
				} else {
					width = config.sizeX * 1813358617;
					length = config.sizeY * -352504863;
				}
			}

			// The corners round half the footprint down and up: width 3 at x 10 gives xLow 11 and
			// xHigh 12, while width 2 gives 11 for both.
			int xLow = x + (width >> 1);
			int xHigh = x + (width + 1 >> 1);
			int yLow = y + (length >> 1);
			int yHigh = y + (length + 1 >> 1);
			int[][] heights = EntityRegistry.current.tileHeights[plane];
			int heightHighHigh = heights[xHigh][yHigh];
			int heightLowHigh = heights[xLow][yHigh];
			int heightLowLow = heights[xLow][yLow];
			int heightHighLow = heights[xHigh][yLow];
			// The right shift averages the four corner heights, so 100, 104, 108 and 112 sum to
			// 424 and give 106.
			int averageHeight = heightHighHigh + heightLowHigh + heightLowLow + heightHighLow >> 2;
			// The position uses 128 units per tile plus half the footprint: x 10 with width 3
			// gives 1280 + 192 = 1472.
			Model3D model = config.getModel(type, rotation, heights, x * 128 + (width << 6), averageHeight, (length << 6) + y * 128, -1306349006);
			// With no model nothing is registered and the actor is left unchanged.
			if (null != model) {
				if (marker != 72748354) {
					throw new IllegalStateException();
				}

				RestQuery.addObject(EntityRegistry.current, plane, x, y, layer, -1, 0, 0, 31, null, 1 + startDelay, 1 + endDelay, (byte) 1);
				target.modelStartCycle = (startDelay + client.cycle * 1759706017) * 791162105;
				target.modelEndCycle = -2067706253 * (endDelay + 1759706017 * client.cycle);
				target.attachedModel = model;
				target.modelX = -216814976 * x + width * 2039076160;
				target.modelY = length * -1875513536 + 543940224 * y;
				target.modelHeight = -648770891 * averageHeight;
				// The X offsets swap unless offsetX1 is already larger, and the Y offsets swap
				// only when offsetY1 is larger, so each minimum uses the smaller offset. Offsets
				// -1 and 2 at x 10 give X bounds from 9 and 12.
				if (offsetX1 > offsetX2) {
					if (marker != 72748354) {
						throw new IllegalStateException();
					}
				} else {
					int swap = offsetX2;
					offsetX2 = offsetX1;
					offsetX1 = swap;
				}

				if (offsetY1 > offsetY2) {
					if (marker != 72748354) {
						throw new IllegalStateException();
					}

					int swapY = offsetY2;
					offsetY2 = offsetY1;
					offsetY1 = swapY;
				}

				target.minTileX = (x + offsetX2) * -740228383;
				target.maxTileX = (x + offsetX1) * 184883939;
				target.minTileY = (y + offsetY1) * -777255183;
				target.maxTileY = (offsetY2 + y) * 204173829;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.kn(" + ')');
		}
	}

	static final int MAX_SIZE = 20;
	static final int MAGIC = 15574765;

	/**
	 * TypedArray values use ArrayCodec and sit third in the lookup order.
	 */
	static final FieldType TEXT_TYPE = new FieldType(1, 5, TypedArray.class, new ArrayCodec());
}
