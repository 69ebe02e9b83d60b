/*
 * Reads a residue setup from a bit stream in the layout of a Vorbis residue header, then decodes
 * residue vectors into a float buffer. The constructor fixes the span, partition size, class count
 * and a book table per class and pass. Each decode call zeroes the buffer, reads every partition's
 * class in the first of eight passes, and in each pass adds the rows of that pass's book, if any,
 * into the partition. All four decode methods run the same steps and need the reader positioned at
 * residue data and the codebook array that the stored indices refer to.
 */
package unnamed;

public class ResidueDecoder {

	/**
	 * Zero selects the interleaved layout when decoding; any other value writes rows contiguously.
	 */
	int residueType;
	/**
	 * begin and end bound the decoded span; end is clipped to the requested length when decoding.
	 */
	int begin;
	int end;
	/**
	 * Stored as the read value plus one, so it is at least 1 and the partition division cannot be
	 * by zero.
	 */
	int partitionSize;
	/**
	 * Also plus one, so 1 to 64; it is the radix of the packed class codes.
	 */
	int classifications;
	/**
	 * Index of the codebook whose leaves pack several partition classes into one number.
	 */
	int classBook;
	/**
	 * Eight entries per class, one per pass; entry class*8+pass is a codebook index or -1 for no
	 * book.
	 */
	int[] cascadeBooks;

	ResidueDecoder(BitReader reader) {
		residueType = BitReader.readBitsFrom(reader, 16, -978050246);
		begin = BitReader.readBitsFrom(reader, 24, -631044094);
		end = BitReader.readBitsFrom(reader, 24, 547900971);
		partitionSize = BitReader.readBitsFrom(reader, 24, -1449184764) + 1;
		classifications = BitReader.readBitsFrom(reader, 6, -1494344049) + 1;
		classBook = BitReader.readBitsFrom(reader, 8, -1315985433);
		// One 8-bit cascade mask per classification; a set bit means a book index follows
		int[] cascades = new int[classifications];
		for (int i = 0; i < classifications; ++i) {
			int highBits = 0;
			// Low three bits come first, then a flag and five optional high bits: low 5, flag 1,
			// high 2 gives 2<<3|5 = 21, so passes 0, 2 and 4 have books.
			int lowBits = BitReader.readBitsFrom(reader, 3, 1857827658);
			int hasHighBits = BitReader.readBitFrom(reader, (byte) 4);
			if (hasHighBits != 0) {
				highBits = BitReader.readBitsFrom(reader, 5, 1421042591);
			}

			cascades[i] = highBits << 3 | lowBits;
		}

		cascadeBooks = new int[classifications * 8];

		// i>>3 picks the class and i&7 the pass, so i = 19 tests bit 3 of class 2's mask; book
		// indices are read in exactly this order, so it must match the stream.
		for (int i = 0; i < classifications * 8; ++i) {
			cascadeBooks[i] = (cascades[i >> 3] & 1 << (i & 7)) != 0 ? BitReader.readBitsFrom(reader, 8, -1604620392) : -1;
		}

	}

	// Zeroes the first length samples, then unless skipped adds the decoded vectors of every partition over eight passes
	void decodeResidueBase(float[] output, int length, boolean skip, BitReader reader, PrefixCodeTable[] codebooks) {
		// Zeroing comes first because every pass adds into the buffer, and a skipped call still
		// leaves all zeros.
		for (int i = 0; i < length; ++i) {
			output[i] = 0.0F;
		}

		if (!skip) {
			int classesPerWord = codebooks[classBook].columnCount;
			int limit = Math.min(end, length);
			// Only whole partitions count: begin 0, end 256, length 128 and partition size 32 give
			// 4; if the clipped end is not past begin, nothing is read.
			int partitionCount = limit > begin ? (limit - begin) / partitionSize : 0;
			int[] partitionClasses = new int[partitionCount];

			for (int pass = 0; pass < 8; ++pass) {
				int partition = 0;

				while (partition < partitionCount) {
					// Only the first pass reads classes; one leaf covers classesPerWord
					// partitions, with its base-classifications digits assigned from the last slot
					// backwards.
					if (pass == 0) {
						int classCode = MiscUtil.findLeaf(codebooks[classBook], reader);

						// With 3 classes and 2 per word, code 7 gives partition+1 class 7%3=1,
						// then 7/3=2 gives the partition class 2; slots past the last partition
						// are dropped.
						for (int k = classesPerWord - 1; k >= 0; --k) {
							int target = k + partition;
							if (target < partitionCount) {
								partitionClasses[target] = classCode % classifications;
							}

							classCode /= classifications;
						}
					}

					// Walks the partitions that one class code covered, so later passes advance
					// through them in the same grouping without reading codes.
					for (int word = 0; word < classesPerWord; ++word) {
						int partitionClass = partitionClasses[partition];
						int bookIndex = cascadeBooks[partitionClass * 8 + pass];
						// A -1 entry means this class has no book for this pass; the partition is
						// passed over with no bits read.
						if (bookIndex >= 0) {
							int offset = begin + partition * partitionSize;
							PrefixCodeTable book = codebooks[bookIndex];
							if (residueType == 0) {
								// Interleaved layout: with partition size 8 and 2 columns, step is
								// 4 and row i fills offsets i and i+4; any remainder of the
								// division is left untouched.
								int step = partitionSize / book.columnCount;

								for (int i = 0; i < step; ++i) {
									float[] values = book.readFloatRowB(reader);

									for (int j = 0; j < book.columnCount; ++j) {
										output[offset + i + j * step] += values[j];
									}
								}
							} else {
								// Contiguous layout: whole rows are read and added in order until
								// position reaches the partition size.
								int position = 0;

								while (position < partitionSize) {
									float[] values = book.readFloatRowB(reader);

									for (int j = 0; j < book.columnCount; ++j) {
										output[offset + position] += values[j];
										++position;
									}
								}
							}
						}

						// The break stops a partial last group at partitionCount, which also ends
						// the while loop.
						++partition;
						if (partition >= partitionCount) {
							break;
						}
					}
				}
			}
		}

	}

	/**
	 * Same steps and result as decodeResidueBase for the same arguments and reader position.
	 */
	void decodeResidueCopy(float[] output, int length, boolean skip, BitReader reader, PrefixCodeTable[] codebooks) {
		for (int i = 0; i < length; ++i) {
			output[i] = 0.0F;
		}

		if (!skip) {
			int classesPerWord = codebooks[classBook].columnCount;
			int limit = Math.min(end, length);
			int partitionCount = limit > begin ? (limit - begin) / partitionSize : 0;
			int[] partitionClasses = new int[partitionCount];

			for (int pass = 0; pass < 8; ++pass) {
				int partition = 0;

				while (partition < partitionCount) {
					if (pass == 0) {
						int classCode = MiscUtil.findLeaf(codebooks[classBook], reader);

						for (int k = classesPerWord - 1; k >= 0; --k) {
							int target = k + partition;
							if (target < partitionCount) {
								partitionClasses[target] = classCode % classifications;
							}

							classCode /= classifications;
						}
					}

					for (int word = 0; word < classesPerWord; ++word) {
						int partitionClass = partitionClasses[partition];
						int bookIndex = cascadeBooks[partitionClass * 8 + pass];
						if (bookIndex >= 0) {
							int offset = begin + partition * partitionSize;
							PrefixCodeTable book = codebooks[bookIndex];
							if (residueType == 0) {
								int step = partitionSize / book.columnCount;

								for (int i = 0; i < step; ++i) {
									float[] values = book.readFloatRowB(reader);

									for (int j = 0; j < book.columnCount; ++j) {
										output[offset + i + j * step] += values[j];
									}
								}
							} else {
								int position = 0;

								while (position < partitionSize) {
									float[] values = book.readFloatRowB(reader);

									for (int j = 0; j < book.columnCount; ++j) {
										output[offset + position] += values[j];
										++position;
									}
								}
							}
						}

						++partition;
						if (partition >= partitionCount) {
							break;
						}
					}
				}
			}
		}

	}

	/**
	 * Another decoder with the steps of decodeResidueBase; it consumes the same bits and writes
	 * the same samples.
	 */
	void decodeChannel(float[] output, int length, boolean skip, BitReader reader, PrefixCodeTable[] codebooks) {
		for (int i = 0; i < length; ++i) {
			output[i] = 0.0F;
		}

		if (!skip) {
			int classesPerWord = codebooks[classBook].columnCount;
			int limit = Math.min(end, length);
			int partitionCount = limit > begin ? (limit - begin) / partitionSize : 0;
			int[] partitionClasses = new int[partitionCount];

			for (int pass = 0; pass < 8; ++pass) {
				int partition = 0;

				while (partition < partitionCount) {
					if (pass == 0) {
						int classCode = MiscUtil.findLeaf(codebooks[classBook], reader);

						for (int k = classesPerWord - 1; k >= 0; --k) {
							int target = k + partition;
							if (target < partitionCount) {
								partitionClasses[target] = classCode % classifications;
							}

							classCode /= classifications;
						}
					}

					for (int word = 0; word < classesPerWord; ++word) {
						int partitionClass = partitionClasses[partition];
						int bookIndex = cascadeBooks[partitionClass * 8 + pass];
						if (bookIndex >= 0) {
							int offset = begin + partition * partitionSize;
							PrefixCodeTable book = codebooks[bookIndex];
							if (residueType == 0) {
								int step = partitionSize / book.columnCount;

								for (int i = 0; i < step; ++i) {
									float[] values = book.readFloatRowB(reader);

									for (int j = 0; j < book.columnCount; ++j) {
										output[offset + i + j * step] += values[j];
									}
								}
							} else {
								int position = 0;

								while (position < partitionSize) {
									float[] values = book.readFloatRowB(reader);

									for (int j = 0; j < book.columnCount; ++j) {
										output[offset + position] += values[j];
										++position;
									}
								}
							}
						}

						++partition;
						if (partition >= partitionCount) {
							break;
						}
					}
				}
			}
		}

	}

	/**
	 * Also matches decodeResidueBase: zero the buffer, then, unless skipped, eight additive passes
	 * over whole partitions.
	 */
	void decodeInto(float[] output, int length, boolean skip, BitReader reader, PrefixCodeTable[] codebooks) {
		for (int i = 0; i < length; ++i) {
			output[i] = 0.0F;
		}

		if (!skip) {
			int classesPerWord = codebooks[classBook].columnCount;
			int limit = Math.min(end, length);
			int partitionCount = limit > begin ? (limit - begin) / partitionSize : 0;
			int[] partitionClasses = new int[partitionCount];

			for (int pass = 0; pass < 8; ++pass) {
				int partition = 0;

				while (partition < partitionCount) {
					if (pass == 0) {
						int classCode = MiscUtil.findLeaf(codebooks[classBook], reader);

						for (int k = classesPerWord - 1; k >= 0; --k) {
							int target = k + partition;
							if (target < partitionCount) {
								partitionClasses[target] = classCode % classifications;
							}

							classCode /= classifications;
						}
					}

					for (int word = 0; word < classesPerWord; ++word) {
						int partitionClass = partitionClasses[partition];
						int bookIndex = cascadeBooks[partitionClass * 8 + pass];
						if (bookIndex >= 0) {
							int offset = begin + partition * partitionSize;
							PrefixCodeTable book = codebooks[bookIndex];
							if (residueType == 0) {
								int step = partitionSize / book.columnCount;

								for (int i = 0; i < step; ++i) {
									float[] values = book.readFloatRowB(reader);

									for (int j = 0; j < book.columnCount; ++j) {
										output[offset + i + j * step] += values[j];
									}
								}
							} else {
								int position = 0;

								while (position < partitionSize) {
									float[] values = book.readFloatRowB(reader);

									for (int j = 0; j < book.columnCount; ++j) {
										output[offset + position] += values[j];
										++position;
									}
								}
							}
						}

						++partition;
						if (partition >= partitionCount) {
							break;
						}
					}
				}
			}
		}

	}

	/**
	 * Uses no residue state; returns config's keyType field as is.
	 */
	public static int getKey(Config config) {
		return config.keyType;
	}
}
