/*
 * Converts between Java chars and UTF-8 bytes held in caller-owned arrays. The encoders write one,
 * two or three bytes per char and return the number of bytes written. The decoders turn each
 * well-formed one- to three-byte sequence back into a char and put U+FFFD (65533) in place of
 * anything they do not accept. The four decoders share one algorithm line for line, as do the two
 * encoders.
 */
package unnamed;

public final class Utf8Util {
	static final int crcPolynomial = -306674912;
	public static final int MAX_BUFFER = 10000;

	Utf8Util() throws Throwable {
		throw new Error();
	}

	/**
	 * Callers must size buffer for up to 3 bytes per char from offset, or an
	 * ArrayIndexOutOfBoundsException is thrown. Chars up to 127 take one byte, chars up to 2047
	 * take two and the rest take three. A surrogate pair is written as two three-byte groups
	 * rather than one four-byte sequence. For example, 'é' (233) becomes 192|3 = 195 and
	 * (233&63)|128 = 169.
	 */
	public static int encodeUtf8(byte[] buffer, int offset, CharSequence text) {
		int length = text.length();
		int position = offset;

		for (int index = 0; index < length; ++index) {
			char ch = text.charAt(index);
			if (ch <= '\u007f') {
				buffer[position++] = (byte)ch;
			} else if (ch <= 2047) {
				buffer[position++] = (byte)(192 | ch >> 6);
				buffer[position++] = (byte)((ch & 63) | 128);
			} else {
				buffer[position++] = (byte)(224 | ch >> 12);
				buffer[position++] = (byte)((ch >> 6 & 63) | 128);
				buffer[position++] = (byte)((ch & 63) | 128);
			}
		}

		return position - offset;
	}

	/**
	 * Produces exactly the bytes encodeUtf8 does, under the same sizing rule.
	 */
	public static int writeUtf8(byte[] buffer, int offset, CharSequence text) {
		int length = text.length();
		int position = offset;

		for (int index = 0; index < length; ++index) {
			char ch = text.charAt(index);
			if (ch <= 127) {
				buffer[position++] = (byte)ch;
			} else if (ch <= 2047) {
				buffer[position++] = (byte)(192 | ch >> 6);
				buffer[position++] = (byte)((ch & 63) | 128);
			} else {
				buffer[position++] = (byte)(224 | ch >> 12);
				buffer[position++] = (byte)((ch >> 6 & 63) | 128);
				buffer[position++] = (byte)((ch & 63) | 128);
			}
		}

		return position - offset;
	}

	/**
	 * chars is sized to length because every output char uses at least one input byte, so count
	 * never exceeds it.
	 */
	public static String decodeUtf8(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int end = offset + length;
		int count = 0;

		while (offset < end) {
			int next = offset + 1;
			byte first = bytes[offset];
			int value = first & 255;
			if (value < 128) {
				offset = next;
				// A zero byte is decoded as U+FFFD, not as a null char.
				if (value == 0) {
					value = 65533;
				}
			} else if (value >= 192) {
				if (value < 224) {
					if (next < end && (bytes[next] & 192) == 128) {
						value = (first & 31) << 6 | bytes[next] & 63;
						offset += 2;
						// Overlong forms are rejected because a two-byte sequence must give at
						// least 128. For example, bytes 192 128 give 0, which becomes 65533.
						if (value < 128) {
							value = 65533;
						}
					} else {
						// A lead byte without a valid continuation consumes only itself, so the
						// byte that follows is decoded afresh.
						offset = next;
						value = 65533;
					}
				} else if (value < 240) {
					if (offset + 2 < end && (bytes[next] & 192) == 128 && (bytes[offset + 2] & 192) == 128) {
						value = (first & 15) << 12 | (bytes[next] & 63) << 6 | bytes[offset + 2] & 63;
						offset += 3;
						// A three-byte result under 2048 is overlong and is replaced.
						if (value < 2048) {
							value = 65533;
						}
					} else {
						offset = next;
						value = 65533;
					}
				} else {
					// four-byte sequences are skipped and always replaced
					if (value < 248 && offset + 3 < end && (bytes[next] & 192) == 128
							&& (bytes[offset + 2] & 192) == 128 && (bytes[offset + 3] & 192) == 128) {
						offset += 4;
					} else {
						// A lead of 248 or more, or a truncated four-byte sequence, consumes only
						// one byte.
						offset = next;
					}
					value = 65533;
				}
			} else {
				// A stray continuation byte (128 to 191) yields one U+FFFD and advances one byte.
				offset = next;
				value = 65533;
			}

			chars[count++] = (char)value;
		}

		// The result holds count chars, which is fewer than length whenever multi-byte sequences
		// were joined.
		return new String(chars, 0, count);
	}

	/**
	 * Decodes the same way as decodeUtf8, byte for byte.
	 */
	public static String decodeUtf8Checked(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int end = offset + length;
		int count = 0;

		while (offset < end) {
			int next = offset + 1;
			byte first = bytes[offset];
			int value = first & 255;
			if (value < 128) {
				offset = next;
				if (value == 0) {
					value = 65533;
				}
			} else if (value >= 192) {
				if (value < 224) {
					if (next < end && (bytes[next] & 192) == 128) {
						value = (first & 31) << 6 | bytes[next] & 63;
						offset += 2;
						if (value < 128) {
							value = 65533;
						}
					} else {
						offset = next;
						value = 65533;
					}
				} else if (value < 240) {
					if (offset + 2 < end && (bytes[next] & 192) == 128 && (bytes[offset + 2] & 192) == 128) {
						value = (first & 15) << 12 | (bytes[next] & 63) << 6 | bytes[offset + 2] & 63;
						offset += 3;
						if (value < 2048) {
							value = 65533;
						}
					} else {
						offset = next;
						value = 65533;
					}
				} else {
					// four-byte sequences are skipped and always replaced
					if (value < 248 && offset + 3 < end && (bytes[next] & 192) == 128
							&& (bytes[offset + 2] & 192) == 128 && (bytes[offset + 3] & 192) == 128) {
						offset += 4;
					} else {
						offset = next;
					}
					value = 65533;
				}
			} else {
				offset = next;
				value = 65533;
			}

			chars[count++] = (char)value;
		}

		return new String(chars, 0, count);
	}

	/**
	 * Decodes the same way as decodeUtf8, byte for byte.
	 */
	public static String decodeUtf8Lenient(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int end = offset + length;
		int count = 0;

		while (offset < end) {
			int next = offset + 1;
			byte first = bytes[offset];
			int value = first & 255;
			if (value < 128) {
				offset = next;
				if (value == 0) {
					value = 65533;
				}
			} else if (value >= 192) {
				if (value < 224) {
					if (next < end && (bytes[next] & 192) == 128) {
						value = (first & 31) << 6 | bytes[next] & 63;
						offset += 2;
						if (value < 128) {
							value = 65533;
						}
					} else {
						offset = next;
						value = 65533;
					}
				} else if (value < 240) {
					if (offset + 2 < end && (bytes[next] & 192) == 128 && (bytes[offset + 2] & 192) == 128) {
						value = (first & 15) << 12 | (bytes[next] & 63) << 6 | bytes[offset + 2] & 63;
						offset += 3;
						if (value < 2048) {
							value = 65533;
						}
					} else {
						offset = next;
						value = 65533;
					}
				} else {
					// four-byte sequences are skipped and always replaced
					if (value < 248 && offset + 3 < end && (bytes[next] & 192) == 128
							&& (bytes[offset + 2] & 192) == 128 && (bytes[offset + 3] & 192) == 128) {
						offset += 4;
					} else {
						offset = next;
					}
					value = 65533;
				}
			} else {
				offset = next;
				value = 65533;
			}

			chars[count++] = (char)value;
		}

		return new String(chars, 0, count);
	}

	/**
	 * Decodes the same way as decodeUtf8, byte for byte.
	 */
	public static String decodeUtf8Strict(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int end = offset + length;
		int count = 0;

		while (offset < end) {
			int next = offset + 1;
			byte first = bytes[offset];
			int value = first & 255;
			if (value < 128) {
				offset = next;
				if (value == 0) {
					value = 65533;
				}
			} else if (value >= 192) {
				if (value < 224) {
					if (next < end && (bytes[next] & 192) == 128) {
						value = (first & 31) << 6 | bytes[next] & 63;
						offset += 2;
						if (value < 128) {
							value = 65533;
						}
					} else {
						offset = next;
						value = 65533;
					}
				} else if (value < 240) {
					if (offset + 2 < end && (bytes[next] & 192) == 128 && (bytes[offset + 2] & 192) == 128) {
						value = (first & 15) << 12 | (bytes[next] & 63) << 6 | bytes[offset + 2] & 63;
						offset += 3;
						if (value < 2048) {
							value = 65533;
						}
					} else {
						offset = next;
						value = 65533;
					}
				} else {
					// four-byte sequences are skipped and always replaced
					if (value < 248 && offset + 3 < end && (bytes[next] & 192) == 128
							&& (bytes[offset + 2] & 192) == 128 && (bytes[offset + 3] & 192) == 128) {
						offset += 4;
					} else {
						offset = next;
					}
					value = 65533;
				}
			} else {
				offset = next;
				value = 65533;
			}

			chars[count++] = (char)value;
		}

		return new String(chars, 0, count);
	}
}
