/*
 * Rebuilds a standard MIDI file in encoded from a compact encoding that splits every event field
 * into its own stream, and records in nodeCache which pitches each program sounds. The constructor
 * first reads a three-byte footer. A counting pass over the per-track status bytes and the
 * controller numbers then sizes the output and finds where each value stream starts. A second pass
 * merges the streams back into events. Most streams are delta-coded, so the running sums kept in
 * locals must advance in exactly the order the events occur. The static loaders only fetch bytes
 * from an Archive and hand them to the constructor.
 */
package unnamed;

public class MidiSequence extends AbstractNode {
	/**
	 * Holds NoteTrack nodes keyed by a channel's combined bank and program value; each node marks
	 * the pitches started with nonzero velocity.
	 */
	NodeHashTable nodeCache;
	/**
	 * Sized exactly by the counting pass, so the write pass must emit exactly the bytes that pass
	 * counted.
	 */
	byte[] encoded;

	MidiSequence(PacketBuffer3 buffer) {
		nodeCache = new NodeHashTable(16);
		PacketBuffer3 midiBuffer = buffer;
		// the last three bytes hold the track count and the division
		midiBuffer.position = (midiBuffer.buffer.length - 3) * 1741769013;
		int tracks = midiBuffer.getUnsignedByteChecked(-1642846885);
		int divisions = PacketBuffer3.getUShortSized(midiBuffer, (byte) 5);
		// 14 bytes cover the file header, and 10 per track cover each track's chunk header plus
		// the two fixed bytes (47, 0) after its end marker.
		int size = 14 + tracks * 10;
		(midiBuffer).position = 0;
		int tempoCount = 0;
		int noteOnCount = 0;
		int noteOffCount = 0;
		int controllerCount = 0;
		int pitchBendCount = 0;
		int channelPressureCount = 0;
		int keyPressureCount = 0;
		int programChangeCount = 0;
		int trackIndex = 0;

		// count the events of each type from the status stream
		while (trackIndex < tracks) {
			// Starting at -1 makes the first status byte of each track always count as a header
			// byte.
			int lastTypeNybble = -1;

			while (true) {
				int commandByte = midiBuffer.getUnsignedByteChecked(-1042815253);
				// The whole byte is compared with the previous low nybble, so a byte with high
				// bits set always counts as a header. For example, 16 after 0 adds a byte, because
				// 16 != 0 even though both have type 0.
				if (commandByte != lastTypeNybble) {
					++size;
				}

				lastTypeNybble = 15 & commandByte;
				// 7 ends the track and 23 marks a tempo event; both are matched on the whole byte.
				// Otherwise the low nybble selects the kind, and a nybble above 6 throws.
				if (commandByte == 7) {
					++trackIndex;
					break;
				}

				if (commandByte == 23) {
					++tempoCount;
				} else if (0 == lastTypeNybble) {
					++noteOnCount;
				} else if (1 == lastTypeNybble) {
					++noteOffCount;
				} else if (2 == lastTypeNybble) {
					++controllerCount;
				} else if (3 == lastTypeNybble) {
					++pitchBendCount;
				} else if (4 == lastTypeNybble) {
					++channelPressureCount;
				} else if (5 == lastTypeNybble) {
					++keyPressureCount;
				} else {
					if (6 != lastTypeNybble) {
						throw new RuntimeException();
					}
					++programChangeCount;
				}
			}
		}

		int noteCount = noteOnCount + noteOffCount;
		// Data bytes per event: tempo 5 (81, 3 and three value bytes); note on, note off,
		// controller, pitch bend and key pressure 2; channel pressure and program 1. For example,
		// one note-on plus one tempo adds 2 + 5 = 7.
		size += tempoCount * 5 + (noteCount + controllerCount + pitchBendCount + keyPressureCount) * 2 + (channelPressureCount + programChangeCount);
		int deltaTimesStart = midiBuffer.position;
		int deltaTimesOffset = deltaTimesStart * 2108391709;
		// Every event has one delta time, including each track's end marker, which is why tracks
		// is added in.
		int streamCount = tracks + tempoCount + controllerCount + noteOnCount + noteOffCount + pitchBendCount + channelPressureCount + keyPressureCount + programChangeCount;

		for (int i = 0; i < streamCount; ++i) {
			midiBuffer.getUVarInt(-881652491);
		}

		// Adds the input byte length of the delta stream as the room reserved for the rewritten
		// deltas.
		size += (midiBuffer).position * 2108391709 - deltaTimesOffset;
		int controllerPtr = (midiBuffer).position * 2108391709;
		int controllerNumber = 0;
		int switchCount = 0;
		int modWheelCount = 0;
		int modWheelLsbCount = 0;
		int volumeCount = 0;
		int panCount = 0;
		int volumeLsbCount = 0;
		int panLsbCount = 0;
		int nrpnLsbCount = 0;
		int nrpnMsbCount = 0;
		int otherControllerCount = 0;
		int rpnMsbCount = 0;
		int rpnLsbCount = 0;

		// count the values of each controller kind; bank selects share the program stream
		for (int i = 0; i < controllerCount; ++i) {
			// Controller numbers are delta-coded modulo 128: input bytes 7 then 3 give controllers
			// 7 and 10.
			controllerNumber += midiBuffer.getUnsignedByteChecked(1521218484);
			controllerNumber &= 127;
			if (controllerNumber == 0 || controllerNumber == 32) {
				// Bank-select values (0 and 32) live in the program stream, so they enlarge that
				// stream's reservation below.
				++programChangeCount;
			} else if (controllerNumber == 1) {
				++modWheelCount;
			} else if (controllerNumber == 33) {
				++modWheelLsbCount;
			} else if (controllerNumber == 7) {
				++volumeCount;
			} else if (controllerNumber == 39) {
				++volumeLsbCount;
			} else if (controllerNumber == 10) {
				++panCount;
			} else if (controllerNumber == 42) {
				++panLsbCount;
			} else if (controllerNumber == 99) {
				++nrpnMsbCount;
			} else if (controllerNumber == 98) {
				++nrpnLsbCount;
			} else if (controllerNumber == 101) {
				++rpnMsbCount;
			} else if (controllerNumber == 100) {
				++rpnLsbCount;
			} else if (controllerNumber == 64 || controllerNumber == 65 || controllerNumber == 120 || controllerNumber == 121 || controllerNumber == 123) {
				++switchCount;
			} else {
				++otherControllerCount;
			}
		}

		// locate the start of each data stream
		int switchPtr = (midiBuffer).position * 2108391709;
		// Streams follow one another in this fixed order with no gaps, so each start is the
		// previous start plus that stream's count. The order here must match the encoder's layout.
		midiBuffer.position += switchCount * 1741769013;
		int keyPressurePtr = midiBuffer.position * 2108391709;
		midiBuffer.position += keyPressureCount * 1741769013;
		int channelPressurePtr = midiBuffer.position * 2108391709;
		midiBuffer.position += channelPressureCount * 1741769013;
		int pitchBendHighPtr = midiBuffer.position * 2108391709;
		int pitchBendBytes = pitchBendCount * 1741769013;
		midiBuffer.position += pitchBendBytes;
		int modWheelPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += modWheelCount * 1741769013;
		int volumePtr = midiBuffer.position * 2108391709;
		midiBuffer.position += volumeCount * 1741769013;
		int panPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += panCount * 1741769013;
		int notePtr = midiBuffer.position * 2108391709;
		// One shared key stream serves note on, note off and key pressure. Pitch bend has two
		// streams of pitchBendCount bytes each: the high parts above, and the low parts after the
		// programs.
		midiBuffer.position += (noteCount + keyPressureCount) * 1741769013;
		int noteOnVelocityPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += noteOnCount * 1741769013;
		int otherControllerPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += otherControllerCount * 1741769013;
		int noteOffVelocityPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += noteOffCount * 1741769013;
		int modWheelLsbPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += modWheelLsbCount * 1741769013;
		int volumeLsbPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += volumeLsbCount * 1741769013;
		int panLsbPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += panLsbCount * 1741769013;
		int programPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += programChangeCount * 1741769013;
		int pitchBendLowPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += pitchBendBytes;
		int nrpnMsbPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += nrpnMsbCount * 1741769013;
		int nrpnLsbPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += nrpnLsbCount * 1741769013;
		int rpnMsbPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += rpnMsbCount * 1741769013;
		int rpnLsbPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += rpnLsbCount * 1741769013;
		int tempoPtr = midiBuffer.position * 2108391709;
		midiBuffer.position += tempoCount * 930339743;
		encoded = new byte[size];
		PacketBuffer3 outBuffer = new PacketBuffer3(encoded);
		// Header fields: a fixed tag, length 6, format 1 when there is more than one track and 0
		// otherwise, the track count, and the division.
		outBuffer.putInt(1297377380, 204937924);
		outBuffer.putInt(6, -76026460);
		outBuffer.putShortChecked(tracks > 1 ? 1 : 0, -2096493684);
		outBuffer.putShortChecked(tracks, -2075271823);
		outBuffer.putShortChecked(divisions, -1269516401);
		// Delta times are re-read sequentially through position. The status bytes are read by
		// index from statusPtr, which starts at 0 because the status stream opens the buffer.
		midiBuffer.position = deltaTimesStart;
		int[] controllerValues = new int[128];
		int[] channelBanks = new int[16];
		int[] channelPrograms = new int[16];
		// Channel 9 starts with 128 in both arrays. The bank masks below never clear bit 7, so its
		// program keys stay apart from the plain values 0 to 127.
		channelPrograms[9] = 128;
		channelBanks[9] = 128;
		int track = 0;
		int currentController = 0;
		int statusPtr = 0;
		int activeChannel = 0;
		int noteKey = 0;
		int noteOnVelocity = 0;
		int noteOffVelocity = 0;
		int pitchBend = 0;
		int channelPressure = 0;
		int keyPressure = 0;

		while (track < tracks) {
			outBuffer.putInt(1297379947, 1134415379);
			// leave room for the track length
			outBuffer.position -= 1622858540;
			int trackStartPos = (outBuffer).position * 2108391709;
			// Starting at -1 forces a status byte before the first event of each track, matching
			// the counting pass.
			int lastOp = -1;
			int midiEventTime = 0;

			while (true) {
				int deltaTicks = midiBuffer.getUVarInt(-1071320550);
				PacketBuffer3.putVarIntSized(outBuffer, deltaTicks, (byte) -34);
				midiEventTime += deltaTicks;
				byte commandByte = midiBuffer.buffer[statusPtr++];
				int opcodeLo = 255 & commandByte;
				// Uses the same whole-byte-versus-nybble test as the counting pass, so the bytes
				// written match size exactly.
				boolean writeHeader = opcodeLo != lastOp;
				lastOp = 15 & commandByte;
				if (opcodeLo == 7) {
					if (writeHeader) {
						// End of track is written as 255 (when a header is due), 47, 0.
						outBuffer.putByteChecked(255, (short) -17630);
					}

					outBuffer.putByteChecked(47, (short) -16426);
					outBuffer.putByteChecked(0, (short) -22453);
					// Passes the number of bytes written since trackStartPos as the track's
					// length.
					outBuffer.putSizedInt(outBuffer.position * 2108391709 - trackStartPos, 1708490112);
					++track;
					break;
				}

				if (opcodeLo == 23) {
					if (writeHeader) {
						outBuffer.putByteChecked(255, (short) 33);
					}

					outBuffer.putByteChecked(81, (short) -17064);
					outBuffer.putByteChecked(3, (short) -26203);
					// Tempo bytes are copied raw; unlike the other streams they are not
					// delta-coded.
					outBuffer.putByteChecked(midiBuffer.buffer[tempoPtr], (short) -14723);
					outBuffer.putByteChecked(midiBuffer.buffer[tempoPtr + 1], (short) -22433);
					outBuffer.putByteChecked(midiBuffer.buffer[tempoPtr + 2], (short) -13367);
					tempoPtr += 3;
				} else {
					// The channel is delta-coded in the high nybble by XOR. For example, with
					// channel 2 active, status byte 48 gives 2 ^ 3 = 1.
					activeChannel ^= opcodeLo >> 4;
					if (lastOp == 0) {
						if (writeHeader) {
							outBuffer.putByteChecked(144 + activeChannel, (short) -23196);
						}

						// noteKey is one running sum shared by note on, note off and key pressure,
						// so all three must consume the key stream in event order.
						noteKey += midiBuffer.buffer[notePtr++];
						noteOnVelocity += midiBuffer.buffer[noteOnVelocityPtr++];
						int newPitch = noteKey & 127;
						int velocity = noteOnVelocity & 127;
						outBuffer.putByteChecked(newPitch, (short) -18233);
						outBuffer.putByteChecked(velocity, (short) -853);
						if (velocity > 0) {
							// Looks up the node for the channel's current bank plus program,
							// creating one stamped with the current tick when none is found.
							long program = channelPrograms[activeChannel];
							NoteTrack noteTrack = (NoteTrack) nodeCache.pollNode(program);
							if (noteTrack == null) {
								noteTrack = new NoteTrack(midiEventTime);
								nodeCache.insertNode(noteTrack, program);
							}

							noteTrack.bits.set(newPitch);
						}
					} else if (lastOp == 1) {
						if (writeHeader) {
							outBuffer.putByteChecked(128 + activeChannel, (short) -26116);
						}

						noteKey += midiBuffer.buffer[notePtr];
						noteOffVelocity += midiBuffer.buffer[noteOffVelocityPtr];
						outBuffer.putByteChecked(noteKey & 127, (short) -16437);
						outBuffer.putByteChecked(noteOffVelocity & 127, (short) -30231);
						++notePtr;
						++noteOffVelocityPtr;
					} else if (lastOp == 2) {
						if (writeHeader) {
							outBuffer.putByteChecked(176 + activeChannel, (short) -21266);
						}

						// Decodes the controller number the same way as the counting pass, so each
						// value is read from the stream that pass reserved for it.
						currentController += midiBuffer.buffer[controllerPtr++];
						currentController &= 127;
						outBuffer.putByteChecked(currentController, (short) -19947);
						byte dataA;
						if (currentController == 0 || currentController == 32) {
							dataA = midiBuffer.buffer[programPtr++];
						} else if (currentController == 1) {
							dataA = midiBuffer.buffer[modWheelPtr++];
						} else if (currentController == 33) {
							dataA = midiBuffer.buffer[modWheelLsbPtr++];
						} else if (currentController == 7) {
							dataA = midiBuffer.buffer[volumePtr++];
						} else if (currentController == 39) {
							dataA = midiBuffer.buffer[volumeLsbPtr++];
						} else if (currentController == 10) {
							dataA = midiBuffer.buffer[panPtr++];
						} else if (currentController == 42) {
							dataA = midiBuffer.buffer[panLsbPtr++];
						} else if (currentController == 99) {
							dataA = midiBuffer.buffer[nrpnMsbPtr++];
						} else if (currentController == 98) {
							dataA = midiBuffer.buffer[nrpnLsbPtr++];
						} else if (currentController == 101) {
							dataA = midiBuffer.buffer[rpnMsbPtr++];
						} else if (currentController == 100) {
							dataA = midiBuffer.buffer[rpnLsbPtr++];
						} else if (currentController == 64 || currentController == 65 || currentController == 120 || currentController == 121 || currentController == 123) {
							dataA = midiBuffer.buffer[switchPtr++];
						} else {
							dataA = midiBuffer.buffer[otherControllerPtr++];
						}

						// Each controller keeps its own running value. A delta of 5 on controller
						// 7 when it is at 100 gives 105.
						controllerValues[currentController] += dataA;
						int controllerValue = controllerValues[currentController] & 127;
						outBuffer.putByteChecked(controllerValue, (short) -23319);
						// bank select MSB and LSB
						if (currentController == 0) {
							// Bank select MSB fills bits 14 to 20 and LSB fills bits 7 to 13. For
							// example, MSB 1 on channel 9 gives 128 + 16384 = 16512.
							channelBanks[activeChannel] = (channelBanks[activeChannel] & ~0x1fc000) + (controllerValue << 14);
						}

						if (currentController == 32) {
							channelBanks[activeChannel] = (channelBanks[activeChannel] & ~0x3f80) + (controllerValue << 7);
						}
					} else if (lastOp == 3) {
						if (writeHeader) {
							outBuffer.putByteChecked(224 + activeChannel, (short) -19024);
						}

						// Pitch bend is a 14-bit running value: the low delta plus the high delta
						// shifted by 7. It is written as its low 7 bits, then its next 7 bits.
						pitchBend = pitchBend + midiBuffer.buffer[pitchBendLowPtr] + (midiBuffer.buffer[pitchBendHighPtr] << 7);
						outBuffer.putByteChecked(pitchBend & 127, (short) -11720);
						outBuffer.putByteChecked(pitchBend >> 7 & 127, (short) -24214);
						++pitchBendHighPtr;
						++pitchBendLowPtr;
					} else if (lastOp == 4) {
						if (writeHeader) {
							outBuffer.putByteChecked(208 + activeChannel, (short) -30879);
						}

						channelPressure += midiBuffer.buffer[channelPressurePtr];
						outBuffer.putByteChecked(channelPressure & 127, (short) -21209);
						++channelPressurePtr;
					} else if (lastOp == 5) {
						if (writeHeader) {
							outBuffer.putByteChecked(160 + activeChannel, (short) -14295);
						}

						noteKey += midiBuffer.buffer[notePtr];
						keyPressure += midiBuffer.buffer[keyPressurePtr];
						outBuffer.putByteChecked(noteKey & 127, (short) -20867);
						outBuffer.putByteChecked(keyPressure & 127, (short) -7913);
						++notePtr;
						++keyPressurePtr;
					} else {
						if (lastOp != 6) {
							throw new RuntimeException();
						}

						if (writeHeader) {
							outBuffer.putByteChecked(192 + activeChannel, (short) -26493);
						}

						// Program numbers are raw, not delta-coded. The stored key is bank plus
						// program, so program 5 on channel 9 with bank 16512 gives 16517.
						byte program = midiBuffer.buffer[programPtr];
						channelPrograms[activeChannel] = channelBanks[activeChannel] + program;
						outBuffer.putByteChecked(program, (short) -31522);
						++programPtr;
					}
				}
			}
		}

	}

	/**
	 * Returns null when the archive gives no bytes for the group and file; the three loaders
	 * differ only in the constant passed to fetchBytes.
	 */
	public static MidiSequence loadPrimary(Archive archive, int groupId, int fileId) {
		byte[] bytes = archive.fetchBytes(groupId, fileId, 610876975);
		return null == bytes ? null : new MidiSequence(new PacketBuffer3(bytes));
	}

	public static MidiSequence loadSecondary(Archive archive, int groupId, int fileId) {
		byte[] bytes = archive.fetchBytes(groupId, fileId, -53584877);
		return null == bytes ? null : new MidiSequence(new PacketBuffer3(bytes));
	}

	public static MidiSequence loadTertiary(Archive archive, int groupId, int fileId) {
		byte[] bytes = archive.fetchBytes(groupId, fileId, 1230025120);
		return null == bytes ? null : new MidiSequence(new PacketBuffer3(bytes));
	}
}
