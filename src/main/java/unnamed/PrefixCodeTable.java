/*
 * Reads a prefix-coded codebook from a BitReader and decodes symbols with it. The constructor
 * reads the column and symbol counts and one code length per symbol, then calls buildTree to turn
 * those lengths into the lookup array. For a nonzero lookup type it then reads quantized values
 * and expands them into one float row per symbol. The readSymbol methods walk lookup one input bit
 * at a time until they reach a symbol. The readFloatRow methods return the row of the symbol that
 * MiscUtil.findLeaf decodes.
 */
package unnamed;

public class PrefixCodeTable {

	/**
	 * Flattened decode tree. A negative entry is a leaf holding ~symbol. Otherwise a 1 bit moves
	 * to the index stored in the entry and a 0 bit moves to the next index.
	 */
	int[] lookup;
	int symbolCount;
	int columnCount;
	/**
	 * Bits per symbol code, from 1 to 32, or 0 for a symbol with no code; the tree builders skip
	 * those.
	 */
	int[] codeLengths;
	/**
	 * Holds symbolCount rows of columnCount floats. It stays null when the lookup type is 0, so
	 * readFloatRow needs a nonzero type.
	 */
	float[][] table;
	int[] values;

	PrefixCodeTable(BitReader reader) {
		// The first 24 bits are read and discarded before the dimensions.
		BitReader.readBitsFrom(reader, 24, 472488938);
		this.columnCount = BitReader.readBitsFrom(reader, 16, 1952287390);
		this.symbolCount = BitReader.readBitsFrom(reader, 24, -562752432);
		this.codeLengths = new int[symbolCount];
		if(BitReader.readBitFrom(reader, (byte) 4) != 0) {
			// code lengths stored as runs of increasing length
			int codeLength = BitReader.readBitsFrom(reader, 5, -1695891244) + 1;
			int symbol = 0;
			while(symbol < symbolCount) {
				// Each run count is read with MinimapRenderer.floorLog2(symbolCount - symbol)
				// bits. Every symbol in the run gets the current length, and the length then grows
				// by one.
				int runLength = BitReader.readBitsFrom(reader, MinimapRenderer.floorLog2(symbolCount - symbol, -1036196233), -347815361);
				for(int i = 0; i < runLength; i++) {
					codeLengths[symbol] = codeLength;
					symbol++;
				}
				codeLength++;
			}
		} else {
			// one code length per symbol; when sparse, a zero bit marks an unused symbol
			boolean sparse = BitReader.readBitFrom(reader, (byte) 4) != 0;
			for(int symbol = 0; symbol < symbolCount; symbol++) {
				if(sparse && BitReader.readBitFrom(reader, (byte) 4) == 0) {
					codeLengths[symbol] = 0;
				} else {
					codeLengths[symbol] = BitReader.readBitsFrom(reader, 5, -290267736) + 1;
				}
			}
		}
		buildTree();
		// lookup type (0 = none, 1 = implicit, otherwise explicit)
		int lookupType = BitReader.readBitsFrom(reader, 4, -1667290314);
		if(lookupType > 0) {
			float valueMin = VorbisDecoder.unpackFloat(BitReader.readBitsFrom(reader, 32, -1045154173));
			float valueDelta = VorbisDecoder.unpackFloat(BitReader.readBitsFrom(reader, 32, 1440264719));
			int bitsPerEntry = BitReader.readBitsFrom(reader, 4, -918460161) + 1;
			boolean sequence = BitReader.readBitFrom(reader, (byte) 4) != 0;
			int valueCount;
			if(lookupType == 1) {
				// Implicit type: intNthRootD gives the value count per column, and each row draws
				// its columnCount entries from this shared set.
				valueCount = intNthRootD(symbolCount, columnCount);
			} else {
				valueCount = symbolCount * columnCount;
			}
			values = new int[valueCount];
			for(int i = 0; i < valueCount; i++) {
				values[i] = BitReader.readBitsFrom(reader, bitsPerEntry, 1659044030);
			}
			int rows = symbolCount;
			int cols = columnCount;
			table = new float[rows][cols];
			if(lookupType == 1) {
				for(int row = 0; row < symbolCount; row++) {
					float last = 0.0f;
					int stride = 1;
					for(int col = 0; col < columnCount; col++) {
						// The row is read as digits in base valueCount, lowest digit first. With
						// valueCount 3 and two columns, row 7 uses values[1] for column 0 and
						// values[2] for column 1.
						int index = (row / stride) % valueCount;
						// With sequence set, the previous column's result is added, so the row
						// accumulates across columns.
						float value = values[index] * valueDelta + valueMin + last;
						table[row][col] = value;
						if(sequence) {
							last = value;
						}
						stride *= valueCount;
					}
				}
			} else {
				for(int row = 0; row < symbolCount; row++) {
					// Explicit type: values holds columnCount entries per row in order, so row r
					// starts at values[columnCount * r].
					int index = columnCount * row;
					float last = 0.0f;
					for(int col = 0; col < columnCount; col++) {
						float value = values[index] * valueDelta + valueMin + last;
						table[row][col] = value;
						if(sequence) {
							last = value;
						}
						index++;
					}
				}
			}
		}
	}

	/**
	 * Drops the buffer if the scaled PooledBuffer.freeCount already reaches the pool length.
	 * Otherwise it adjusts freeCount and stores the buffer at the slot one below the new scaled
	 * count.
	 */
	public static void pushFrame(PooledBuffer buffer) {
		if(buffer == null) {
			buffer.returnToPoolQuiet();
		}
		if(PooledBuffer.freeCount * -2135827649 >= PooledBuffer.pool.length) {
			return;
		}
		PooledBuffer.pool[(PooledBuffer.freeCount -= 986475329) * -2135827649 - 1] = buffer;
	}

	/**
	 * Starts one above the truncated Math.pow root, so a floating-point result just under the true
	 * root does not skip it. It then steps down while FontStyle.power(candidate, degree) exceeds
	 * value.
	 */
	static int intNthRoot(int value, int degree) {
		int candidate = (int) Math.pow(value, 1.0d / degree) + 1;
		while(FontStyle.power(candidate, degree, -2126471348) > value) {
			candidate--;
		}
		return candidate;
	}

	static int intNthRootB(int value, int degree) {
		int candidate = (int) Math.pow(value, 1.0d / degree) + 1;
		while(FontStyle.power(candidate, degree, -2117250001) > value) {
			candidate--;
		}
		return candidate;
	}

	static int intNthRootC(int value, int degree) {
		int candidate = (int) Math.pow(value, 1.0d / degree) + 1;
		while(FontStyle.power(candidate, degree, -2134345488) > value) {
			candidate--;
		}
		return candidate;
	}

	/**
	 * Same search as intNthRoot; the constructor uses this one for the implicit value count.
	 */
	static int intNthRootD(int value, int degree) {
		int candidate = (int) Math.pow(value, 1.0d / degree) + 1;
		while(FontStyle.power(candidate, degree, -2120438094) > value) {
			candidate--;
		}
		return candidate;
	}

	static int intNthRootE(int value, int degree) {
		int candidate = (int) Math.pow(value, 1.0d / degree) + 1;
		while(FontStyle.power(candidate, degree, -2135652936) > value) {
			candidate--;
		}
		return candidate;
	}

	/**
	 * Rebuilds code.lookup from code.codeLengths with the same two passes as buildTree.
	 */
	public static void buildLookup(PrefixCodeTable code) {
		int[] codes = new int[code.symbolCount];
		int[] lengths = new int[33];
		for(int symbol = 0; symbol < code.symbolCount; symbol++) {
			int length = code.codeLengths[symbol];
			if(length == 0) {
				continue;
			}
			int bit = 1 << (32 - length);
			int previous = lengths[length];
			codes[symbol] = previous;
			int carry;
			if((previous & bit) == 0) {
				carry = bit | previous;
				for(int prefix = length - 1; prefix >= 1; prefix--) {
					int candidate = lengths[prefix];
					if(candidate != previous) {
						break;
					}
					int prefixBit = 1 << (32 - prefix);
					if((candidate & prefixBit) != 0) {
						lengths[prefix] = lengths[prefix - 1];
						break;
					}
					lengths[prefix] = candidate | prefixBit;
				}
			} else {
				carry = lengths[length - 1];
			}
			lengths[length] = carry;
			for(int prefix = length + 1; prefix <= 32; prefix++) {
				if(lengths[prefix] == previous) {
					lengths[prefix] = carry;
				}
			}
		}
		code.lookup = new int[8];
		int nextNode = 0;
		for(int symbol = 0; symbol < code.symbolCount; symbol++) {
			int length = code.codeLengths[symbol];
			if(length == 0) {
				continue;
			}
			int codePrefix = codes[symbol];
			int node = 0;
			for(int bit = 0; bit < length; bit++) {
				if((codePrefix & (Integer.MIN_VALUE >>> bit)) != 0) {
					if(code.lookup[node] == 0) {
						code.lookup[node] = nextNode;
					}
					node = code.lookup[node];
				} else {
					node++;
				}
				if(node >= code.lookup.length) {
					int[] grown = new int[code.lookup.length * 2];
					for(int i = 0; i < code.lookup.length; i++) {
						grown[i] = code.lookup[i];
					}
					code.lookup = grown;
				}
			}
			code.lookup[node] = ~symbol;
			if(node >= nextNode) {
				nextNode = node + 1;
			}
		}
	}

	public static void buildLookupCopy(PrefixCodeTable code) {
		int[] codes = new int[code.symbolCount];
		int[] lengths = new int[33];
		for(int symbol = 0; symbol < code.symbolCount; symbol++) {
			int length = code.codeLengths[symbol];
			if(length == 0) {
				continue;
			}
			int bit = 1 << (32 - length);
			int previous = lengths[length];
			codes[symbol] = previous;
			int carry;
			if((previous & bit) == 0) {
				carry = bit | previous;
				for(int prefix = length - 1; prefix >= 1; prefix--) {
					int candidate = lengths[prefix];
					if(candidate != previous) {
						break;
					}
					int prefixBit = 1 << (32 - prefix);
					if((candidate & prefixBit) != 0) {
						lengths[prefix] = lengths[prefix - 1];
						break;
					}
					lengths[prefix] = candidate | prefixBit;
				}
			} else {
				carry = lengths[length - 1];
			}
			lengths[length] = carry;
			for(int prefix = length + 1; prefix <= 32; prefix++) {
				if(lengths[prefix] == previous) {
					lengths[prefix] = carry;
				}
			}
		}
		code.lookup = new int[8];
		int nextNode = 0;
		for(int symbol = 0; symbol < code.symbolCount; symbol++) {
			int length = code.codeLengths[symbol];
			if(length == 0) {
				continue;
			}
			int codePrefix = codes[symbol];
			int node = 0;
			for(int bit = 0; bit < length; bit++) {
				if((codePrefix & (Integer.MIN_VALUE >>> bit)) != 0) {
					if(code.lookup[node] == 0) {
						code.lookup[node] = nextNode;
					}
					node = code.lookup[node];
				} else {
					node++;
				}
				if(node >= code.lookup.length) {
					int[] grown = new int[code.lookup.length * 2];
					for(int i = 0; i < code.lookup.length; i++) {
						grown[i] = code.lookup[i];
					}
					code.lookup = grown;
				}
			}
			code.lookup[node] = ~symbol;
			if(node >= nextNode) {
				nextNode = node + 1;
			}
		}
	}

	/**
	 * The first pass gives each symbol, in order, the next free codeword of its length, held
	 * left-aligned in 32 bits; lengths[n] is the next free n-bit codeword. For lengths 1, 2, 2 the
	 * codes are 0, 10 and 11. The second pass lays them out as lookup [2, ~0, 4, ~1, ~2], so the
	 * bits 11 go from the root to 2, then to 4, which gives symbol 2.
	 */
	void buildTree() {
		int[] codes = new int[symbolCount];
		int[] lengths = new int[33];
		for(int symbol = 0; symbol < symbolCount; symbol++) {
			int length = codeLengths[symbol];
			if(length == 0) {
				continue;
			}
			// This is the last bit of a left-aligned codeword of this length. Whether previous has
			// it set says whether the codeword just taken ends in 1.
			int bit = 1 << (32 - length);
			int previous = lengths[length];
			codes[symbol] = previous;
			int carry;
			// The codeword ends in 0, so its sibling ending in 1 becomes the next free one.
			// Shorter lengths that shared this prefix are moved past it, stopping at the first one
			// that differs or already ends in 1.
			if((previous & bit) == 0) {
				carry = bit | previous;
				for(int prefix = length - 1; prefix >= 1; prefix--) {
					int candidate = lengths[prefix];
					if(candidate != previous) {
						break;
					}
					int prefixBit = 1 << (32 - prefix);
					if((candidate & prefixBit) != 0) {
						lengths[prefix] = lengths[prefix - 1];
						break;
					}
					lengths[prefix] = candidate | prefixBit;
				}
			} else {
				// The codeword ends in 1, so this length continues from the next free codeword one
				// bit shorter.
				carry = lengths[length - 1];
			}
			lengths[length] = carry;
			// Longer lengths that still started inside the codeword just used move to carry, which
			// keeps the code prefix-free.
			for(int prefix = length + 1; prefix <= 32; prefix++) {
				if(lengths[prefix] == previous) {
					lengths[prefix] = carry;
				}
			}
		}
		// Node 0 is the root. nextNode is one past the highest index used so far, and new
		// 1-branches are placed there.
		lookup = new int[8];
		int nextNode = 0;
		for(int symbol = 0; symbol < symbolCount; symbol++) {
			int length = codeLengths[symbol];
			if(length == 0) {
				continue;
			}
			int codePrefix = codes[symbol];
			int node = 0;
			for(int bit = 0; bit < length; bit++) {
				if((codePrefix & (Integer.MIN_VALUE >>> bit)) != 0) {
					// Zero marks a 1-branch not yet placed. That works because the root at index 0
					// is never a jump target.
					if(lookup[node] == 0) {
						lookup[node] = nextNode;
					}
					node = lookup[node];
				} else {
					node++;
				}
				// Doubles the array as soon as the walk moves past its end, before that index is
				// read or written.
				if(node >= lookup.length) {
					int[] grown = new int[lookup.length * 2];
					for(int i = 0; i < lookup.length; i++) {
						grown[i] = lookup[i];
					}
					lookup = grown;
				}
			}
			// Storing ~symbol makes every leaf negative, even for symbol 0, which becomes -1.
			lookup[node] = ~symbol;
			if(node >= nextNode) {
				nextNode = node + 1;
			}
		}
	}

	void rebuildTree() {
		int[] codes = new int[symbolCount];
		int[] lengths = new int[33];
		for(int symbol = 0; symbol < symbolCount; symbol++) {
			int length = codeLengths[symbol];
			if(length == 0) {
				continue;
			}
			int bit = 1 << (32 - length);
			int previous = lengths[length];
			codes[symbol] = previous;
			int carry;
			if((previous & bit) == 0) {
				carry = bit | previous;
				for(int prefix = length - 1; prefix >= 1; prefix--) {
					int candidate = lengths[prefix];
					if(candidate != previous) {
						break;
					}
					int prefixBit = 1 << (32 - prefix);
					if((candidate & prefixBit) != 0) {
						lengths[prefix] = lengths[prefix - 1];
						break;
					}
					lengths[prefix] = candidate | prefixBit;
				}
			} else {
				carry = lengths[length - 1];
			}
			lengths[length] = carry;
			for(int prefix = length + 1; prefix <= 32; prefix++) {
				if(lengths[prefix] == previous) {
					lengths[prefix] = carry;
				}
			}
		}
		lookup = new int[8];
		int nextNode = 0;
		for(int symbol = 0; symbol < symbolCount; symbol++) {
			int length = codeLengths[symbol];
			if(length == 0) {
				continue;
			}
			int codePrefix = codes[symbol];
			int node = 0;
			for(int bit = 0; bit < length; bit++) {
				if((codePrefix & (Integer.MIN_VALUE >>> bit)) != 0) {
					if(lookup[node] == 0) {
						lookup[node] = nextNode;
					}
					node = lookup[node];
				} else {
					node++;
				}
				if(node >= lookup.length) {
					int[] grown = new int[lookup.length * 2];
					for(int i = 0; i < lookup.length; i++) {
						grown[i] = lookup[i];
					}
					lookup = grown;
				}
			}
			lookup[node] = ~symbol;
			if(node >= nextNode) {
				nextNode = node + 1;
			}
		}
	}

	/**
	 * With the example tree from buildTree, the bits 1 then 0 go from the root to 2, then to 3,
	 * which returns symbol 1.
	 */
	int readSymbol(BitReader reader) {
		int node = 0;
		for(; ; ) {
			int value = lookup[node];
			if(value < 0) {
				return ~value;
			}
			if(BitReader.readBitFrom(reader, (byte) 4) != 0) {
				node = lookup[node];
			} else {
				node++;
			}
		}
	}

	public static int readSymbolFrom(PrefixCodeTable code, BitReader reader) {
		if(code == null) {
			code.readFloatRowC(reader);
		}
		int node = 0;
		for(; ; ) {
			int value = code.lookup[node];
			if(value < 0) {
				return ~value;
			}
			if(BitReader.readBitFrom(reader, (byte) 4) != 0) {
				node = code.lookup[node];
			} else {
				node++;
			}
		}
	}

	int readSymbolB(BitReader reader) {
		int node = 0;
		for(; ; ) {
			int value = lookup[node];
			if(value < 0) {
				return ~value;
			}
			if(BitReader.readBitFrom(reader, (byte) 4) != 0) {
				node = lookup[node];
			} else {
				node++;
			}
		}
	}

	int readSymbolC(BitReader reader) {
		int node = 0;
		for(; ; ) {
			int value = lookup[node];
			if(value < 0) {
				return ~value;
			}
			if(BitReader.readBitFrom(reader, (byte) 4) != 0) {
				node = lookup[node];
			} else {
				node++;
			}
		}
	}

	int readSymbolD(BitReader reader) {
		int node = 0;
		for(; ; ) {
			int value = lookup[node];
			if(value < 0) {
				return ~value;
			}
			if(BitReader.readBitFrom(reader, (byte) 4) != 0) {
				node = lookup[node];
			} else {
				node++;
			}
		}
	}

	int readSymbolE(BitReader reader) {
		int node = 0;
		for(; ; ) {
			int value = lookup[node];
			if(value < 0) {
				return ~value;
			}
			if(BitReader.readBitFrom(reader, (byte) 4) != 0) {
				node = lookup[node];
			} else {
				node++;
			}
		}
	}

	/**
	 * Returns the row array itself, not a copy, so writes to it change table.
	 */
	float[] readFloatRow(BitReader reader) {
		int symbol = MiscUtil.findLeaf(this, reader);
		return table[symbol];
	}

	float[] readFloatRowB(BitReader reader) {
		int symbol = MiscUtil.findLeaf(this, reader);
		return table[symbol];
	}

	float[] readFloatRowC(BitReader reader) {
		int symbol = MiscUtil.findLeaf(this, reader);
		return table[symbol];
	}
}
