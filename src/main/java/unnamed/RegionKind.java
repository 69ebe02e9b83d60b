/*
 * Defines a fixed set of RegionKind instances, each storing its integer id multiplied by a
 * constant, along with three static helpers. updateBounds widens a node's low and high bounds to
 * cover a value. loadMapRegions reads a map layout from a CipherBuffer and fills shared static
 * tables in MapOffsets, ScriptContext, RxPool and RenderPhase. It runs client.beginLoad first,
 * then either the static or the dynamic branch, then BaseRecord.loadRegion, then
 * client.finishLoad. getIndex returns a color's hue multiplied by a constant.
 */
package unnamed;

import java.lang.reflect.Array;

public class RegionKind {

	static final RegionKind KIND_255;

	public static final RegionKind KIND_0;

	public static final RegionKind KIND_1;

	public static final RegionKind KIND_2;

	public static final RegionKind KIND_3;

	public static final RegionKind KIND_4;

	public static final RegionKind KIND_5;

	public static final RegionKind KIND_6;

	public static final RegionKind KIND_7;

	public static final RegionKind KIND_8;

	public static final RegionKind KIND_9;

	public static final RegionKind KIND_10;

	public static final RegionKind KIND_11;

	public static final RegionKind KIND_12;

	public static final RegionKind KIND_13;

	public static final RegionKind KIND_14;

	public static final RegionKind KIND_15;

	public static final RegionKind KIND_17;

	public static final RegionKind KIND_18;

	public static final RegionKind KIND_19;

	public static final RegionKind KIND_20;

	public static final RegionKind KIND_21;

	public static final RegionKind KIND_22;

	public static final RegionKind KIND_23;

	static final RegionKind KIND_24;

	static final RegionKind KIND_25;

	/**
	 * Holds the constructor id multiplied by a fixed int constant with 32-bit wraparound, so it is
	 * not the raw id; read it only in that scaled form.
	 */
	public final int value;

	RegionKind(int id) {
		(this.value) = 1380391181 * id;
	}

	/**
	 * Widens node's min/max range to include value. This happens only while node.state reads 0 and
	 * node.childIndex reads above -1. A nonzero guard throws or returns without changing anything.
	 */
	static void updateBounds(InterfaceComponent node, int value, byte guard) {
		try {
			// Nodes whose scaled type is not 0 return at once and never reach any guard check, so
			// the guard only has effect on type-0 nodes.
			if (928687775 * node.type == 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (2077538819 * node.childIndex > -1) {
					if (guard != 0) {
						return;
					}

					if (value > -86298045 * node.lastChildIndex) {
						node.lastChildIndex = -593417621 * value;
					}

					// Both bound checks run on every call. If the low bound reads above the high
					// bound, one value can therefore move both, as when the first value arrives.
					if (value < -1516264759 * node.firstChildIndex) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						(node.firstChildIndex) = (-1970530439 * value);
					}
				}
			}

		} catch (RuntimeException e) {
			// Any RuntimeException from the field reads or guard checks is rethrown through
			// ErrorWrapper.wrap, tagged with this method's string.
			throw ErrorWrapper.wrap(e, "qw.aw()");
		}
	}

	static {
		// One instance is made at class load for each id from 0 to 15, for 17 to 25, and for 255;
		// no instance has id 16.
		KIND_255 = new RegionKind(255);
		KIND_0 = new RegionKind(0);
		KIND_1 = new RegionKind(1);
		KIND_2 = new RegionKind(2);
		KIND_3 = new RegionKind(3);
		KIND_4 = new RegionKind(4);
		KIND_5 = new RegionKind(5);
		KIND_6 = new RegionKind(6);
		KIND_7 = new RegionKind(7);
		KIND_8 = new RegionKind(8);
		KIND_9 = new RegionKind(9);
		KIND_10 = new RegionKind(10);
		KIND_11 = new RegionKind(11);
		KIND_12 = new RegionKind(12);
		KIND_13 = new RegionKind(13);
		KIND_14 = new RegionKind(14);
		KIND_15 = new RegionKind(15);
		KIND_17 = new RegionKind(17);
		KIND_18 = new RegionKind(18);
		KIND_19 = new RegionKind(19);
		KIND_20 = new RegionKind(20);
		KIND_21 = new RegionKind(21);
		KIND_22 = new RegionKind(22);
		KIND_23 = new RegionKind(23);
		KIND_24 = new RegionKind(24);
		KIND_25 = new RegionKind(25);
	}

	/**
	 * Every guard check passes only when guard equals -1793120611; with any other value the method
	 * throws, or calls finishLoad and returns early. An escaping exception skips finishLoad, while
	 * beginLoad has already run before the try.
	 */
	static final void loadMapRegions(boolean dynamic, CipherBuffer reader, int guard) {
		client.beginLoad(dynamic, reader);

		try {
			client.loading = dynamic;
			if (false == client.loading) {
				// Static map: load the regions surrounding the given chunk.
				if (guard != -1793120611) {
					throw new IllegalStateException();
				}

				// The static header is read in this order: chunkX, chunkY, one checked byte, then
				// regionCount. The four-int rows follow right after.
				int chunkX = PacketBuffer3.getUShortSized(reader, (byte) 5);
				int chunkY = reader.getShortPairOffset(1021854631);
				// This byte is read only to move past it; its value is discarded.
				reader.getByteChecked((byte) -57);
				int regionCount = PacketBuffer3.getUShortSized(reader, (byte) 5);
				// regionTable becomes regionCount rows of 4 ints, filled row by row straight from
				// reader.
				int[] dimensions = new int[]{regionCount, 4};
				MapOffsets.regionTable = ((int[][]) Array.newInstance(Integer.TYPE, dimensions));

				for (int region = 0; region < regionCount; ++region) {
					if (guard != -1793120611) {
						throw new IllegalStateException();
					}

					for (int key = 0; key < 4; ++key) {
						if (guard != -1793120611) {
							throw new IllegalStateException();
						}

						MapOffsets.regionTable[region][key] = PacketBuffer3.getInt(reader, -355818100);
					}

				}

				// These five arrays are parallel and sized regionCount. The two byte arrays start
				// with all rows null and are left unfilled here.
				ScriptContext.regionIds = new int[regionCount];
				RxPool.pool = new int[regionCount];
				RenderPhase.buffer = new int[regionCount];
				SectionKeyE.secondaryPaintData = new byte[regionCount][];
				BitRangeSetting.rawData = new byte[regionCount][];
				int index = 0;

				// This covers every region within 6 chunks of the centre, with 8 chunks to a
				// region. For chunkX = chunkY = 400, both ranges run 394/8 = 49 to 406/8 = 50,
				// giving 4 regions. regionCount must be at least that many, because index steps
				// once per region.
				for (int regionX = (chunkX - 6) / 8; regionX <= (chunkX + 6) / 8; ++regionX) {
					if (guard != -1793120611) {
						throw new IllegalStateException();
					}

					for (int regionY = (chunkY - 6) / 8; regionY <= (chunkY + 6) / 8; ++regionY) {
						if (guard != -1793120611) {
							throw new IllegalStateException();
						}

						// The region id packs regionX into the high byte, so region (49, 49) gives
						// 49 * 256 + 49 = 12593.
						ScriptContext.regionIds[index] = (regionX << 8) + regionY;
						RxPool.pool[index] = ColourFormatter.mapsArchive.getGroupId("m" + regionX + "_" + regionY, (byte) 29);
						RenderPhase.buffer[index] = ColourFormatter.mapsArchive.getGroupId("l" + regionX + "_" + regionY, (byte) -43);
						++index;
					}

				}

				// The static branch always passes true as the flag argument.
				BaseRecord.loadRegion(chunkX, chunkY, true, -1765432687);
			} else {
				// Dynamic map: every chunk is copied from a template chunk.
				int chunkY = PacketBuffer3.getUShortSized(reader, (byte) 5);
				// The dynamic header reads chunkY, then a flag byte, then chunkX, then
				// regionCount. This is a different order from the static branch.
				int flag;
				if (reader.getUnsignedByteChecked(1657033841) == 1) {
					if (guard != -1793120611) {
						throw new IllegalStateException();
					}

					flag = 1;
				} else {
					flag = 0;
				}

				int chunkX = reader.readUnsignedShort(-1156088784);
				int regionCount = PacketBuffer3.getUShortSized(reader, (byte) 5);
				// markPosition is called before the bit-level reads of the template grid, and
				// alignToByteChecked after them, so that the int reads start on a byte boundary.
				CipherBuffer.markPosition(reader, -1813327222);

				// The grid holds 4 * 13 * 13 = 676 cells. Each cell has one presence bit, followed
				// by a 26-bit template only if that bit is 1; cells with a 0 bit store -1.
				for (int plane = 0; plane < 4; ++plane) {
					if (guard != -1793120611) {
						throw new IllegalStateException();
					}

					for (int x = 0; x < 13; ++x) {
						if (guard != -1793120611) {
							client.finishLoad(dynamic, reader);
							return;
						}

						for (int y = 0; y < 13; ++y) {
							if (guard != -1793120611) {
								throw new IllegalStateException();
							}

							if (reader.readBitsChecked(1, 1333712909) == 1) {
								if (guard != -1793120611) {
									throw new IllegalStateException();
								}

								client.tileTemplates[plane][x][y] = reader.readBitsChecked(26, 1333712909);
							} else {
								client.tileTemplates[plane][x][y] = -1;
							}
						}

					}

				}

				reader.alignToByteChecked((byte) -12);
				int[] dimensions = new int[]{regionCount, 4};
				MapOffsets.regionTable = ((int[][]) Array.newInstance(Integer.TYPE, dimensions));

				for (int region = 0; region < regionCount; ++region) {
					if (guard != -1793120611) {
						throw new IllegalStateException();
					}

					for (int key = 0; key < 4; ++key) {
						MapOffsets.regionTable[region][key] = PacketBuffer3.getInt(reader, 1358192851);
					}

				}

				ScriptContext.regionIds = new int[regionCount];
				RxPool.pool = new int[regionCount];
				RenderPhase.buffer = new int[regionCount];
				SectionKeyE.secondaryPaintData = new byte[regionCount][];
				BitRangeSetting.rawData = new byte[regionCount][];
				// This second pass walks the grid in the same plane, x, y order. count tracks how
				// many distinct regions have been listed so far.
				int plane = 0;
				int count = 0;

				while (plane < 4) {
					if (guard != -1793120611) {
						client.finishLoad(dynamic, reader);
						return;
					}

					for (int x = 0; x < 13; ++x) {

						for (int y = 0; y < 13; ++y) {
							if (guard != -1793120611) {
								client.finishLoad(dynamic, reader);
								return;
							}

							int template = client.tileTemplates[plane][x][y];
							if (template != -1) {
								if (guard != -1793120611) {
									throw new IllegalStateException();
								}

								int templateX = ExpiringCache.extractBits(template, 585341950);
								int templateY = StringObjectSorter.lookupCoord(template, (byte) -37);
								// The region comes from the template coordinates divided by 8. For
								// templateX 400 and templateY 408 it is (50 << 8) + 51 = 12851.
								int regionId = (templateX / 8 << 8) + templateY / 8;

								// Skip regions that are already listed.
								for (int i = 0; i < count; ++i) {
									if (ScriptContext.regionIds[i] == regionId) {
										regionId = -1;
										break;
									}
								}

								// New ids are appended at count, so count must stay within
								// regionCount. Any slots beyond the final count keep their zero
								// defaults.
								if (-1 != regionId) {
									if (guard != -1793120611) {
										throw new IllegalStateException();
									}

									ScriptContext.regionIds[count] = regionId;
									int regionX = regionId >> 8 & 255;
									int regionY = 255 & regionId;
									RxPool.pool[count] = ColourFormatter.mapsArchive.getGroupId("m" + regionX + "_" + regionY, (byte) -53);
									RenderPhase.buffer[count] = ColourFormatter.mapsArchive.getGroupId("l" + regionX + "_" + regionY, (byte) 29);
									++count;
								}
							}
						}
					}

					++plane;
				}

				boolean flagUnset;
				// A flag byte of 1 makes loadRegion's flag argument false; any other byte value
				// makes it true.
				if (flag == 0) {
					if (guard != -1793120611) {
						throw new IllegalStateException();
					}

					flagUnset = true;
				} else {
					flagUnset = false;
				}

				BaseRecord.loadRegion(chunkX, chunkY, flagUnset, -1491427768);
			}

			client.finishLoad(dynamic, reader);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qw.kv()");
		}
	}

	public static int getIndex(ColorDefinition color) {
		return -1914711119 * color.hue;
	}
}
