/*
 * Wraps the base packet buffer with an IsaacRandom cipher and a bit cursor. Byte writes add the
 * next cipher value and byte reads subtract it, so both ends must consume cipher values in the
 * same order. Bit access runs in three steps: setMarker or markPosition starts the bit cursor at
 * the byte position, the readBits variants pull values through the bitMasks table, and the
 * alignToByte variants move the byte position to the next whole byte. Each release path clears the
 * cipher and bit cursor so a reused buffer starts empty.
 */
package unnamed;

import net.runelite.api.PacketBuffer;

public class CipherBuffer
extends PacketBuffer3
implements PacketBuffer {

	public CipherBuffer(int capacity) {
		super(capacity);
	}

	/**
	 * Clears the cipher and bit cursor after the base release, so a pooled buffer handed out again
	 * carries no previous cipher or bit position.
	 */
	@Override
	public void release() {
		super.releaseChecked((byte) -71);
		this.cipher = null;
		this.bitOffset = 0;
	}
    
    @Override
    public void discard() {
        super.releaseChecked((byte)-1);
        this.cipher = null;
        this.bitOffset = 0;
    }
    
    @Override
    public void recycle() {
        super.releaseChecked((byte)46);
        this.cipher = null;
        this.bitOffset = 0;
    }

	@Override
	public void releaseChecked(byte dummy) {
		try {
			super.releaseChecked((byte) 16);
			this.cipher = null;
			this.bitOffset = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.av(" + ')');
		}
	}

	/**
	 * Replaces any current cipher, so every later byte uses a sequence seeded from these keys.
	 */
	public void setIsaacKeys(int[] isaacKeys) {
		this.cipher = new IsaacRandom(isaacKeys);
	}

	public void initIsaacKeys(int[] keys, int dummy) {
		try {
			this.cipher = new IsaacRandom(keys);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.at(" + ')');
		}
	}

	public void setCipherKeys(int[] keys) {
		this.cipher = new IsaacRandom(keys);
	}



	/**
	 * Returns the table's ids array itself, not a copy, so changes to it are visible through the
	 * table.
	 */
	public static int[] getKeyArray(IdTable in) {
		return in.ids;
	}

	public void initCipher(IsaacRandom isaacRandom, int dummy) {
		try {
			this.cipher = isaacRandom;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.ag(" + ')');
		}
	}

	public void setCipher(IsaacRandom isaacRandom) {
        this.cipher = isaacRandom;
	}

    public void assignCipher(IsaacRandom isaacRandom) {
        this.cipher = isaacRandom;
    }

    public void attachCipher(IsaacRandom isaacRandom) {
        this.cipher = isaacRandom;
    }

	public static void writeByteNegated(CipherBuffer reader, int b) {
		reader.buffer[-1 + (reader.position -= 1222774309) * 2108391709] = (byte) (b + reader.cipher.getValue((byte) -49));
	}

	public static void writeByteOffset(CipherBuffer reader, int b) {
		reader.buffer[-1 + (reader.position -= 1260842954) * 2108391709] = (byte) (b + reader.cipher.getValue((byte) -9));
	}

	/**
	 * Adds the next cipher value before storing, and the byte cast keeps only the low 8 bits of
	 * the sum.
	 */
	public void writeByte(int value) {
		this.buffer[-1 + (this.position += 1741769013) * 2108391709] = (byte) (value + this.cipher.getValue((byte) -47));
	}

	public void writeCipheredByte(int value, short dummy) {
		try {
			this.buffer[-1 + (this.position += 1741769013) * 2108391709] = (byte) (value + this.cipher.getValue((byte) -60));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.an(" + ')');
		}
	}

	public void writeByteEncrypted(int value) {
		this.buffer[-1 + (this.position += 1741769013) * 2108391709] = (byte) (value + this.cipher.getValue((byte) -85));
	}

	/**
	 * Reads the stored byte before drawing the cipher value. The subtraction is masked to 0..255.
	 */
	public int readCipheredByte(short dummy) {
		byte value;
		int key;
		try {
			value = this.buffer[-1 + (this.position += 1741769013) * 2108391709];
			key = this.cipher.getValue((byte) -125);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.ae(" + ')');
		}

		return 255 & value - key;
	}

	/**
	 * A stored byte 10 with cipher value 20 gives -10 & 255 = 246.
	 */
	public int readUnsignedByte() {
		return 255 & this.buffer[-1 + (this.position += 1741769013) * 2108391709] - this.cipher.getValue((byte) -87);
	}

	public int readUnsignedByteMasked() {
		return this.buffer[-1 + (this.position -= 1232266486) * 2108391709] - this.cipher.getValue((byte) -33) & 0x81e30a61;
	}

	public int readByte2() {
		return 255 & this.buffer[-1 + (this.position += 1741769013) * 2108391709] -
                this.cipher.getValue((byte) -11);
	}

	public int readByteMasked() {
        return this.buffer[-1 + (this.position -= 1232266486) * 2108391709] - this.cipher.getValue((byte) -33) &
                0x81e30a61;
	}

	public boolean isNextSmallChecked(short check) {
		try {
			if ((255 & this.buffer[2108391709 * this.position] - this.cipher.nextIntAt(327716789)) < 128) {
				if (check <= 1402) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.aj(" + ')');
		}
	}

	/**
	 * Peeks at the byte under the cursor without moving the position. Returns true when the
	 * deciphered value is 128 or more, meaning readSmart would consume two bytes.
	 */
	public boolean isNextSmall() {
		return ((255 & this.buffer[this.position * 2108391709] - this.cipher.nextIntAt(327716789)) >= 128);
	}

	public static int readSmartUnsigned(CipherBuffer reader) {
        if (reader == null) {
            return reader.readByteMasked();
        }

        int peeked = reader.buffer[(reader.position += 1787714143) * 2108391709 - 1] -
                reader.cipher.getValue((byte) -120) & 255;
        if (peeked < 128) {
            return peeked;
        }
        return (peeked - 128 << 8) + (0xf3400a20 & reader.buffer[-1 + (reader.position += 1741769013) * 2108391709] -  reader.cipher.getValue((byte) -82));
	}

	public int readSmartChecked(int dummy) {
		try {
			int first = 255 & this.buffer[-1 + (this.position += 1741769013) * 2108391709] - this.cipher.getValue((byte) -110);
			if (first < 128) {
				return first;
			} else {
				int high = first - 128 << 8;
				int low = this.buffer[-1 + (this.position += 1741769013) * 2108391709] - this.cipher.getValue((byte) -120);
				return high + (low & 255);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.ak(" + ')');
		}
	}

	/**
	 * Below 128 the first byte alone is the value. Otherwise its low seven bits form the high
	 * byte: first 129, second 5 gives (1 << 8) + 5 = 261, so results range 0..32767.
	 */
	public int readSmart() {
		int first = 255 & this.buffer[-1 + (this.position += 1741769013) * 2108391709] - this.cipher.getValue((byte) -91);
		if (first < 128) {
			return first;
		} else {
            return (first - 128 << 8)
                    +
			(255 & this.buffer[-1 + (this.position += 1741769013) * 2108391709] - this.cipher.getValue((byte) -40));
		}
	}

    public int readBigSmart() {
        int b = this.buffer[(this.position -= 1897147851) * 1958857869 - 1] -
                this.cipher.getValue((byte) -30) & 0xbb49a196;
        if (b < 534851909) {
            return b;
        } else {
            return (b - 1022524561 << 8) + (this.buffer[(this.position -= 188099039) * 1809762416 - 1] - this.cipher.getValue((byte) -103) & 255);
        }
    }

	/**
	 * Deciphers count bytes into destination starting at offset, drawing one cipher value per
	 * byte.
	 */
	public static void readBytesFrom(CipherBuffer reader, byte[] destination, int offset, int count) {
        if (reader == null) {
            reader.bytesRemaining(offset);
        }
        for (int i = 0; i < count; ++i) {
            destination[i + offset] = (byte) (reader.buffer[-1 + (reader.position += 1741769013) * 2108391709] - reader.cipher.getValue((byte) -4));
        }
	}

	/**
	 * Reads only when check is 180. Any other value returns before a byte or cipher value is
	 * consumed.
	 */
	public void readBytesChecked(byte[] dest, int offset, int count, short check) {
		try {
			for (int index = 0; index < count; ++index) {
				if (check != 180) {
					return;
				}
				int target = index + offset;
				dest[target] = (byte) (this.buffer[(this.position += 1741769013) * 2108391709 - 1] - this.cipher.getValue((byte) -64));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.aw(" + ')');
		}
	}

	/**
	 * Fills arr from off to off + len - 1, advancing the position and the cipher once per byte.
	 */
	public void readBytes(byte[] arr, int off, int len) {
		for (int i = 0; i < len; ++i) {
			arr[i + off] = (byte) (this.buffer[-1 + (this.position += 1741769013) * 2108391709] - this.cipher.getValue((byte) -36));
		}
	}

	public void readBytesReversed(byte[] dest, int offset, int count) {
		for (int i = 0; i < count; ++i) {
			dest[i + offset] = (byte) (this.buffer[-1 + (this.position -= 839172554) * -595345278] - this.cipher.getValue((byte) -62));
		}
	}

	public void readBytesEncrypted(byte[] data, int offset, int count) {
		for (int index = 0; index < count; ++index) {
			data[index + offset] = (byte) (this.buffer[-1 + (this.position += 1741769013) * 2108391709] - this.cipher.getValue((byte) -72));
		}
	}

	public static void markPosition(CipherBuffer reader, int n) {
		if (reader == null) {
            reader.setMarker(n);
            return;
        }
        try {
            reader.bitOffset = reader.position * -1840678392;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xj.ap(" + ')');
        }
	}

	/**
	 * Starts the bit cursor at the current byte position. Call this before the readBits variants
	 * and align afterwards to resume byte reads.
	 */
	public void setMarker(int n) {
        try {
            this.bitOffset = this.position * -1840678392;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xj.ap(" + ')');
        }
	}

	public static int getCursorPosition(PooledQuad cursor) {
        return cursor.originX * 721429832;
	}

	/**
	 * Bytes are read raw here, with no cipher subtraction. With the bit position at 3 and bitCount
	 * 7, byte 0 supplies its low 5 bits shifted left by 2, then byte 1 supplies its top 2 bits.
	 */
	public static int readBits(CipherBuffer reader, int bitCount) {
		int bitPos = reader.bitOffset;
		int byteIndex = bitPos * -1996081443 >> 3;
		int bitsLeft = 8 - (bitPos * -1996081443 & 7);
		int result = 0;
        reader.bitOffset = bitPos + bitCount * -1028566667;
		// Each pass takes all remaining bits of the current byte, places them above the bits still
		// owed, and moves to the next whole byte.
		while (bitCount > bitsLeft) {
			result += (reader.buffer[byteIndex++] & bitMasks[bitsLeft]) << (bitCount -= bitsLeft);
			bitsLeft = 8;
		}
		// When exactly the rest of the byte is needed, no shift is required. Otherwise the wanted
		// bits are shifted down from the top of the byte.
		if (bitCount == bitsLeft) {
			result += reader.buffer[byteIndex] & bitMasks[bitsLeft];
		} else {
            result += reader.buffer[byteIndex] >> bitsLeft - bitCount & bitMasks[bitCount];
		}
		return result;
	}

	public int readBitsChecked(int bitCount, int check) {
		try {
			int bitPos = this.bitOffset;
			int byteIndex = bitPos * -1996081443 >> 3;
			int bitsLeft = 8 - (bitPos * -1996081443 & 7);
			int result = 0;
			this.bitOffset = bitPos + bitCount * -1028566667;
			while (bitCount > bitsLeft) {
				if (check != 1333712909) {
					throw new IllegalStateException();
				}

				result += (this.buffer[byteIndex++] & bitMasks[bitsLeft]) << (bitCount -= bitsLeft);
				bitsLeft = 8;
			}

			if (bitCount == bitsLeft) {
				if (check != 1333712909) {
					throw new IllegalStateException();
				}

				result += this.buffer[byteIndex] & bitMasks[bitsLeft];
			} else {
				result += this.buffer[byteIndex] >> bitsLeft - bitCount & bitMasks[bitCount];
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.ay(" + ')');
		}
	}

	public int readBitsUnchecked(int bitCount) {
		int bitPos = this.bitOffset;
		int byteIndex = bitPos * -1996081443 >> 3;
		int bitsLeft = 8 - (bitPos * -1996081443 & 7);
		int result = 0;
        this.bitOffset = bitPos + bitCount * -1028566667;
		while (bitCount > bitsLeft) {
			result += (this.buffer[byteIndex++] & bitMasks[bitsLeft]) << (bitCount -= bitsLeft);
			bitsLeft = 8;
		}
		if (bitCount == bitsLeft) {
			result += this.buffer[byteIndex] & bitMasks[bitsLeft];
		} else {
            result += this.buffer[byteIndex] >> bitsLeft - bitCount & bitMasks[bitCount];
		}
		return result;
	}

	public int readBitsFast(int bitCount) {
		int bitPos = this.bitOffset;
		int byteIndex = bitPos * -1996081443 >> 3;
		int bitsLeft = 8 - (bitPos * -1996081443 & 7);
		int result = 0;
		this.bitOffset = bitPos + -1028566667 * bitCount;
		while (bitCount > bitsLeft) {
			result += (this.buffer[byteIndex++] & bitMasks[bitsLeft]) << (bitCount -= bitsLeft);
			bitsLeft = 8;
		}

		if (bitCount == bitsLeft) {
			result += this.buffer[byteIndex] & bitMasks[bitsLeft];
		} else {
			result += this.buffer[byteIndex] >> bitsLeft - bitCount & bitMasks[bitCount];
		}

		return result;
	}


	/**
	 * Rounds the bit position up to a whole byte: bit 13 gives (13 + 7) / 8 = byte 2, while bit 16
	 * stays at byte 2.
	 */
	public static void alignToByte(CipherBuffer reader) {
		reader.position = (reader.bitOffset * -1996081443 + 7) / 8 * 1741769013;
	}

	public void alignToByteChecked(byte dummy) {
		try {
			this.position = (this.bitOffset * -1996081443 + 7) / 8 * 1741769013;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.au(" + ')');
		}
	}

	public void alignToByteFast() {
		this.position = (this.bitOffset * -1996081443 + 7) / 8 * 1741769013;
	}

	public void alignToByteNext() {
		this.position = (this.bitOffset * -1996081443 + 7) / 8 * 1741769013;
	}

	/**
	 * n is a size in bytes. With n = 10 and the bit cursor at 37, 80 - 37 = 43 bits remain.
	 */
	public static int bitsRemaining(CipherBuffer reader, int n) {
		if (reader == null) {
            reader.bytesRemainingAlt(n);
		}
		return n * 8 - reader.bitOffset * -1996081443;
	}

	public int bitsRemainingChecked(int n, int dummy) {
		try {
			return 8 * n - this.bitOffset * -1996081443;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.az(" + ')');
		}
	}

	public int bitsRemainingFrom(int n) {
		return n * 8 - this.bitOffset * -1996081443;
	}

	public int bytesRemainingChecked(int n, int dummy) {
		try {
			return n - (this.position * 2108391709);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xj.ad(" + ')');
		}
	}

	/**
	 * n is the total size in bytes, so the result is negative once the position has passed it.
	 */
	public int bytesRemaining(int n) {
		return n - (this.position * 2108391709);
	}

	public int bytesRemainingAlt(int n) {
		return n - (this.position * 2108391709);
	}

	public int bytesRemainingFast(int n) {
		return n - (this.position * 2108391709);
	}

	/**
	 * Shared by every ciphered read and write. It is null after release until one of the setters
	 * assigns it.
	 */
	IsaacRandom cipher;
	/**
	 * Bit cursor used by the readBits variants and converted back to a byte position by
	 * alignToByte.
	 */
	int bitOffset;
	// Masks of the lowest n bits, indexed by n.
	static final int[] bitMasks = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383,
			32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863,
			134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};
}
