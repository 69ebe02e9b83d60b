/*
 * Reads bit fields least significant bit first from a byte array, through a cursor made of a byte
 * index and a bit position (0 to 7). Both cursor fields are kept in multiplied form and are
 * multiplied again on every use. One of the four buffer setters must run before any read, and it
 * resets the bit position to 0. The multi-bit and single-bit readers all advance the same cursor,
 * so calls can be mixed freely. The class also holds unrelated static helpers: a radix-number
 * check, an effect-queue guard and a packet sender.
 */
package unnamed;

public class BitReader
{
    public static final int FLAG_BITS = 67;
    static final int BIT_INDEX_MASK = 7;
    static final int BUFFER_SIZE = 512;

    /**
     * Every index into data multiplies this field by 398144779, and every byte advance adds
     * 228060835. Never assign a plain index here; the buffer setters store offset * 228060835.
     */
    int byteOffset; // stored multiplied by 228060835
    /**
     * Bit position in the current byte, read by multiplying by -1807232209. Each consumed bit adds
     * 701256655, and the readers wrap a position of 8 back to 0 while moving to the next byte.
     */
    int bitOffset; // stored multiplied by 701256655
    /**
     * Holds the caller's array by reference and stays null until a buffer setter runs, so a read
     * before then fails on the null array.
     */
    byte[] data;

    BitReader()
    {
        this.byteOffset = 0;
        this.bitOffset = 0;
        this.data = null;
    }

    /**
     * Static twin of readBitsChecked that works on the given reader. Bits come least significant
     * first, and any runtime failure, such as an index past the end of data, is rethrown through
     * ErrorWrapper.wrap tagged em.av().
     */
    public static int readBitsFrom(BitReader reader, int bitCount, int unusedFlag) {
        if (reader == null) {
            return reader.readBitsChecked(bitCount, bitCount);
        }

        int result = 0;
        int shift = 0;

        try {
            int bitPosition;
            while (true) {
                bitPosition = reader.bitOffset;
                // Stops once the request fits inside the current byte. A request that exactly uses
                // the rest of the byte is still taken by the loop, so the position never rests at
                // 8.
                if (bitCount < 8 - bitPosition * -1807232209) {
                    break;
                }

                // Takes every remaining bit of the current byte. The shift drops bits already
                // read, and the mask also strips the sign extension of the byte. Example: position
                // 3 and 10 bits wanted; 5 bits from this byte land at result bits 0 to 4, then 5
                // bits of the next byte land at bits 5 to 9.
                int bitsToRead = 8 - bitPosition * -1807232209;
                byte currentByte = reader.data[398144779 * reader.byteOffset];
                int shiftedByte = currentByte >> bitPosition * -1807232209 & (1 << bitsToRead) - 1;
                result += shiftedByte << shift;
                // The next byte is entered at bit 0, so the position is reset and the byte index
                // moves one encoded step.
                reader.bitOffset = 0;
                reader.byteOffset += 228060835;
                shift += bitsToRead;
                bitCount -= bitsToRead;
            }

            // Fewer bits remain than the byte still holds: take the low bitCount bits above the
            // current position without leaving the byte.
            if (bitCount > 0) {
                if (unusedFlag >= 2102178253) {
                    throw new IllegalStateException();
                }

                int remainingBits = (1 << bitCount) - 1 & reader.data[reader.byteOffset * 398144779] >> bitPosition * -1807232209;
                result += remainingBits << shift;
                // bitPosition is still the raw stored value, so adding the count in the same
                // multiplied form keeps the sum encoded. For example, position 0 plus 5 bits
                // leaves position 5.
                reader.bitOffset = bitPosition + bitCount * 701256655;
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "em.av()");
        }
    }

    /**
     * Same walk without the flag or wrapping. It reads bitCount bits least significant first,
     * crossing byte boundaries as needed. A count of zero or less returns 0 and leaves the cursor
     * where it was.
     */
    int readBits(int bitCount) {
        int result = 0;
        int shift = 0;

        int bitPosition;
        while (true) {
            bitPosition = this.bitOffset;
            if (bitCount < 8 - bitPosition * -1807232209) {
                break;
            }

            int bitsToRead = 8 - bitPosition * -1807232209;
            byte currentByte = this.data[398144779 * this.byteOffset];
            int shiftedByte = currentByte >> bitPosition * -1807232209 & (1 << bitsToRead) - 1;
            result += shiftedByte << shift;
            this.bitOffset = 0;
            this.byteOffset += 228060835;
            shift += bitsToRead;
            bitCount -= bitsToRead;
        }

        if (bitCount > 0) {
            int remainingBits = (1 << bitCount) - 1 & this.data[this.byteOffset * 398144779] >> -1807232209 * bitPosition;
            result += remainingBits << shift;
            this.bitOffset = bitPosition + bitCount * 701256655;
        }

        return result;
    }

    /**
     * Same walk as readBits, but the byte index is kept in a local, which after the loop equals
     * the stored field. Failures such as running past the end of data are rethrown through
     * ErrorWrapper.
     */
    int readBitsChecked(int bitCount, int unusedFlag) {
        int result = 0;
        int shift = 0;

        try {
            int byteIndex;
            int bitPosition;
            while (true) {
                byteIndex = this.byteOffset;
                bitPosition = this.bitOffset;
                if (bitCount < 8 - bitPosition * -1807232209) {
                    break;
                }

                int bitsToRead = 8 - bitPosition * -1807232209;
                byte currentByte = this.data[398144779 * byteIndex];
                int shiftedByte = currentByte >> bitPosition * -1807232209 & (1 << bitsToRead) - 1;
                result += shiftedByte << shift;
                this.bitOffset = 0;
                this.byteOffset = byteIndex + 228060835;
                shift += bitsToRead;
                bitCount -= bitsToRead;
            }

            if (bitCount > 0) {
                // A flag of 2102178253 or more throws only when a partial byte is left to read,
                // because whole-byte reads finish before this check.
                if (unusedFlag >= 2102178253) {
                    throw new IllegalStateException();
                }

                int remainingBits = (1 << bitCount) - 1 & this.data[398144779 * byteIndex] >> -1807232209 * bitPosition;
                result += remainingBits << shift;
                this.bitOffset = bitPosition + bitCount * 701256655;
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "em.av()");
        }
    }

    /**
     * Only runs Bootstrap.runner.execute(). The parameter is ignored, and failures are rethrown
     * tagged em.av().
     */
    public static void releaseResources(int unusedParam) {
        try {
            Bootstrap.runner.execute();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "em.av()");
        }
    }

    /**
     * Static one-bit read on the given reader, with failures wrapped under em.at(). The byte
     * argument plays no part in the read.
     */
    public static int readBitFrom(BitReader reader, byte unusedParam) {
        if (reader == null) {
            reader.readBitAt(unusedParam);
        }

        try {
            // Reads the bit at the current position and then advances. The position goes up by
            // one; a position of 8 shifted right by 3 becomes one byte step, and & 7 brings the
            // position back to 0. Example: position 7 yields bit 7 and leaves byte index + 1 at
            // position 0; position 2 yields bit 2 and stays on the byte at position 3.
            byte currentByte = reader.data[398144779 * reader.byteOffset];
            int bit = currentByte >> reader.bitOffset * -1807232209 & 1;
            reader.bitOffset += 701256655;
            reader.byteOffset += (reader.bitOffset * -1807232209 >> 3) * 228060835;
            reader.bitOffset = (reader.bitOffset * -1807232209 & 7) * 701256655;
            return bit;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "em.at()");
        }
    }

    /**
     * Same one-bit step as readBitFrom, with no exception wrapping.
     */
    public static int readSingleBit(BitReader reader) {
        byte currentByte = reader.data[reader.byteOffset * 398144779];
        int bit = currentByte >> reader.bitOffset * -1807232209 & 1;
        reader.bitOffset += 701256655;
        reader.byteOffset += (reader.bitOffset * -1807232209 >> 3) * 228060835;
        reader.bitOffset = (reader.bitOffset * -1807232209 & 7) * 701256655;
        return bit;
    }

    /**
     * Instance form of the same one-bit step.
     */
    int readOneBit() {
        byte currentByte = this.data[398144779 * this.byteOffset];
        int bit = currentByte >> this.bitOffset * -1807232209 & 1;
        this.bitOffset += 701256655;
        this.byteOffset += (this.bitOffset * -1807232209 >> 3) * 228060835;
        this.bitOffset = (this.bitOffset * -1807232209 & 7) * 701256655;
        return bit;
    }

    /**
     * Same one-bit step as readOneBit.
     */
    int readFlag() {
        byte currentByte = this.data[398144779 * this.byteOffset];
        int bit = currentByte >> this.bitOffset * -1807232209 & 1;
        this.bitOffset += 701256655;
        this.byteOffset += (this.bitOffset * -1807232209 >> 3) * 228060835;
        this.bitOffset = (this.bitOffset * -1807232209 & 7) * 701256655;
        return bit;
    }

    /**
     * Same one-bit step with failures wrapped under em.at(); the byte argument is not used.
     */
    int readBitAt(byte b) {
        try {
            byte currentByte = this.data[398144779 * this.byteOffset];
            int bit = currentByte >> this.bitOffset * -1807232209 & 1;
            this.bitOffset += 701256655;
            this.byteOffset += (this.bitOffset * -1807232209 >> 3) * 228060835;
            this.bitOffset = (this.bitOffset * -1807232209 & 7) * 701256655;
            return bit;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "em.at()");
        }
    }

    /**
     * Only runs StructType.handler.run(), with failures wrapped as em.ag(). The parameter is
     * ignored.
     */
    public static void flushState(int unusedParam) {
        try {
            StructType.handler.run();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "em.ag()");
        }
    }

    /**
     * Points the reader at buffer, starting at byte offset and bit 0. It keeps the caller's array
     * itself, so later writes to that array show up in reads. The flag is unused.
     */
    void setBuffer(byte[] buffer, int offset, int unusedFlag) {
        try {
            this.data = buffer;
            this.byteOffset = offset * 228060835;
            this.bitOffset = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "em.ag()");
        }
    }

    /**
     * Same as setBuffer, without exception wrapping.
     */
    void resetBuffer(byte[] buffer, int offset) {
        this.data = buffer;
        this.byteOffset = offset * 228060835;
        this.bitOffset = 0;
    }

    /**
     * Same as setBuffer, without exception wrapping.
     */
    void rewindBuffer(byte[] buffer, int offset) {
        this.data = buffer;
        this.byteOffset = offset * 228060835;
        this.bitOffset = 0;
    }

    /**
     * Same as setBuffer, without exception wrapping.
     */
    void loadBuffer(byte[] buffer, int offset) {
        this.data = buffer;
        this.byteOffset = offset * 228060835;
        this.bitOffset = 0;
    }

    /**
     * Enqueues an effect only when four conditions hold: the sound effect volume is nonzero, guard
     * exceeds 24, sixth is positive, and fewer than 50 items are already queued. Otherwise it
     * returns with nothing queued.
     */
    static void renderIfReady(int unusedParam, int first, int second, int third, int fourth, int fifth, int sixth,
            int seventh, byte guard) {
        try {
            if (ClientPreferences.readLevel(Client2.preferences, 0) == 0) {
                return;
            }

            if (guard <= 24) {
                return;
            }

            if (sixth <= 0) {
                return;
            }

            if (guard <= 24) {
                throw new IllegalStateException();
            }

            // The stored queueCount is multiplied by 1548103253 before it is compared with 50.
            if (EffectQueue.queueCount * 1548103253 >= 50) {
                return;
            }

            if (guard <= 24) {
                throw new IllegalStateException();
            }

            // The id of EntityRegistry.current is passed multiplied by 577964535, ahead of the
            // seven caller values and a fixed false.
            EffectQueue.enqueueEntry(EntityRegistry.current.id * 577964535, first, second, third, fourth, fifth,
                    sixth, seventh, false);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "em.ag()");
        }
    }

    /**
     * Reports whether seq is a whole number in radix that fits in an int, without returning the
     * value: an optional leading sign followed by at least one digit. A radix outside 2 to 36
     * throws IllegalArgumentException carrying the radix, wrapped like other failures. An empty
     * sequence gives false.
     */
    static boolean isValidRadixNumber(CharSequence seq, int radix, boolean allowStartingPlus, int unusedFlag) {
        try {
            if (radix >= 2) {
                if (radix <= 36) {
                    int length = seq.length();
                    boolean validDigitSeen = false;
                    int negative = 0;
                    int result = 0;

                    for(int i = 0; i < length; ++i) {
                        int character = seq.charAt(i);
                        if (i == 0) {
                            if (unusedFlag == 1603479032) {
                                throw new IllegalStateException();
                            }

                            // A '-' at index 0 makes every later digit negative, so the sum runs
                            // below zero and Integer.MIN_VALUE can be reached.
                            if (character == 45) {
                                if (unusedFlag == 1603479032) {
                                    throw new IllegalStateException();
                                }

                                negative = 1;
                                continue;
                            }

                            // A '+' at index 0 is skipped only when allowStartingPlus is set.
                            // Otherwise it falls into digit parsing, matches no range and makes
                            // the method return false.
                            if (43 == character) {
                                if (unusedFlag == 1603479032) {
                                    throw new IllegalStateException();
                                }

                                if (allowStartingPlus) {
                                    if (unusedFlag == 1603479032) {
                                        throw new IllegalStateException();
                                    }

                                    continue;
                                }
                            }
                        }

                        int digit;
                        digitParse:
                        {
                            // '0' to '9' map to 0 to 9, and both 'A' to 'Z' and 'a' to 'z' map to
                            // 10 to 35. Any other character, including a '-' after index 0,
                            // returns false.
                            if (character >= 48) {
                                if (unusedFlag == 1603479032) {
                                    throw new IllegalStateException();
                                }

                                if (character <= 57) {
                                    if (unusedFlag == 1603479032) {
                                        throw new IllegalStateException();
                                    }

                                    digit = character - 48;
                                    break digitParse;
                                }
                            }

                            if (character >= 65) {
                                if (unusedFlag == 1603479032) {
                                    throw new IllegalStateException();
                                }

                                if (character <= 90) {
                                    if (unusedFlag == 1603479032) {
                                        throw new IllegalStateException();
                                    }

                                    digit = character - 55;
                                    break digitParse;
                                }
                            }

                            if (character < 97 || character > 122) {
                                return false;
                            }

                            if (unusedFlag == 1603479032) {
                                throw new IllegalStateException();
                            }

                            digit = character - 87;
                        }

                        // A letter or digit can still be too large for the radix, for example '9'
                        // in radix 8.
                        if (digit >= radix) {
                            if (unusedFlag == 1603479032) {
                                throw new IllegalStateException();
                            }

                            return false;
                        }

                        if (negative != 0) {
                            if (unusedFlag == 1603479032) {
                                throw new IllegalStateException();
                            }

                            digit = -digit;
                        }

                        // overflow check
                        int previousResult = result;
                        result = result * radix + digit;
                        // Integer division truncates toward zero, so dividing back recovers the
                        // previous value exactly when nothing wrapped. In radix 10, 214748364
                        // followed by digit 8 wraps to -2147483648, whose tenth is -214748364, so
                        // the check gives false. With a leading '-', the sum -2147483648 is exact
                        // and passes.
                        if (previousResult != result / radix) {
                            return false;
                        }

                        validDigitSeen = true;
                    }

                    // True only if a digit was accepted, so "-" or "+" alone is rejected.
                    return validDigitSeen;
                }

                if (unusedFlag == 1603479032) {
                    throw new IllegalStateException();
                }
            }

            // Reached when radix is below 2 or above 36.
            throw new IllegalArgumentException("" + radix);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "em.ag()");
        }
    }

    /**
     * Builds one MESSAGE packet with the writer's cipher and queues it on client.packetWriter.
     * Fields are written as menuId, slotId, an int value, then actionId, and that order fixes the
     * payload layout.
     */
    public static void sendPacket(int menuId, int slotId, int actionId, boolean clearClientState, int unusedFlag) {
        try {
            PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.MESSAGE, client.packetWriter.cipher, -1260524141);
            packet.buffer.putShortPairOffset(menuId, 811949452);
            packet.buffer.putShortPairSigned(slotId, -2036639918);
            int value;
            // With clearClientState set, client.flagValue multiplied by -278553003 is sent;
            // otherwise 0 is sent.
            if (clearClientState) {
                if (unusedFlag >= 864412233) {
                    throw new IllegalStateException();
                }

                value = client.flagValue * -278553003;
            } else {
                value = 0;
            }
            PacketBuffer3.putIntPairOffset(packet.buffer, value, 1810922952);
            packet.buffer.putOffsetByte(actionId, -752314150);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "em.pm()");
        }
    }
}
