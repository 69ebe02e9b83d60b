/*
 * Packs names into a long as base-37 digits and unpacks them. encodeIdentifier, encodeName and
 * encodeWide all use the same mapping, and decodeName, decodeAlt and decodeCopy all share one
 * reverse. Letters of either case become 1 to 26, digits become 27 to 36, and any other character
 * becomes 0, which decodes as char 160. Decoding builds the text backwards from the lowest digit,
 * reverses it, and capitalises the first character and any character following a 0 digit.
 */
package unnamed;

public final class Base37Codec {
	static final char[] alphabet = {
			'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
			'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	static long[] powers37;

	public static String decodeName(long encodedName) {
		// Values outside this range, or divisible by 37, give null. The second test keeps the
		// lowest digit nonzero, so the builder is never empty when a 0 digit reaches setCharAt.
		if (encodedName <= 0L || encodedName >= 6582952005840035281L) return null;
		if ((encodedName%37L) == 0L) return null;
		// This count only sizes the builder; the second loop does the decoding.
		int length = 0;
		long encodedName_ = encodedName;
		while (encodedName_ != 0L) {
			encodedName_ /= 37L;
			length++;
		}
		StringBuilder builder = new StringBuilder(length);
		while (0L != encodedName) {
			long tmp = encodedName;
			encodedName /= 37L;
			// For example, 39 yields digit 2 ('b') and leaves 1 ('a'), so the reversed text is
			// "ab" and the result is "Ab".
			char c = alphabet[(int)(tmp-encodedName*37L)];
			// A 0 digit uppercases the character appended just before it, which follows it once
			// the text is reversed, and itself becomes char 160.
			if ('_' == c) {
				int lastIndex = builder.length() - 1;
				builder.setCharAt(lastIndex, Character.toUpperCase(builder.charAt(lastIndex)));
				c = 160;
			}
			builder.append(c);
		}
		builder.reverse();
		builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
		return builder.toString();
	}


	public static long encodeIdentifier(CharSequence chars) {
		int length = chars.length();
		long result = 0L;
		for (int i = 0; i < length; i++) {
			result *= 37L;
			int ch = (int)chars.charAt(i);
			if (ch >= 65 && ch <= 90) {
				ch += -65 + 1;
				result += (long)ch;
			} else if (ch >= 97 && ch <= 122) {
				ch += -97 + 1;
				result += (long)ch;
			} else if (ch >= 48 && ch <= 57) {
				ch += -48 + 27;
				result += (long)ch;
			}
			// Encoding stops at this bound, so later characters are dropped. After the loop,
			// trailing 0 digits from non-alphanumeric tail characters are divided out, so "a."
			// encodes as 1 rather than 37.
			if (result >= 177917621779460413L) break;
		}
		while ((0L == result % 37L) && (result != 0L)) result /= 37L;
		return result;
	}

	public static String decodeAlt(long encodedName) {
		if (encodedName <= 0L || encodedName >= 6582952005840035281L) return null;
		if ((encodedName%37L) == 0L) return null;
		int length = 0;
		long encodedName_ = encodedName;
		while (encodedName_ != 0L) {
			encodedName_ /= 37L;
			length++;
		}
		StringBuilder builder = new StringBuilder(length);
		while (0L != encodedName) {
			long tmp = encodedName;
			encodedName /= 37L;
			char c = alphabet[(int)(tmp-encodedName*37L)];
			if ('_' == c) {
				int lastIndex = builder.length() - 1;
				builder.setCharAt(lastIndex, Character.toUpperCase(builder.charAt(lastIndex)));
				c = 160;
			}
			builder.append(c);
		}
		builder.reverse();
		builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
		return builder.toString();
	}

	/**
	 * Runtime exceptions from reading the handle are rethrown through ErrorWrapper.forward, tagged
	 * with the given string.
	 */
	static Handle lookupEntry(int id) {
		try {
			return Registry.handle;
		} catch (RuntimeException e) {
			throw ErrorWrapper.forward(e, "rp.hg()");
		}
	}

	/**
	 * Any attempt to instantiate the class fails with an Error.
	 */
	Base37Codec() throws Throwable {
		throw new Error();
	}

	public static String decodeCopy(long encodedName) {
		if (encodedName <= 0L || encodedName >= 6582952005840035281L) return null;
		if ((encodedName%37L) == 0L) return null;
		int length = 0;
		long encodedName_ = encodedName;
		while (encodedName_ != 0L) {
			encodedName_ /= 37L;
			length++;
		}
		StringBuilder builder = new StringBuilder(length);
		while (0L != encodedName) {
			long tmp = encodedName;
			encodedName /= 37L;
			char c = alphabet[(int)(tmp-encodedName*37L)];
			if ('_' == c) {
				int lastIndex = builder.length() - 1;
				builder.setCharAt(lastIndex, Character.toUpperCase(builder.charAt(lastIndex)));
				c = 160;
			}
			builder.append(c);
		}
		builder.reverse();
		builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
		return builder.toString();
	}

	public static long encodeName(CharSequence chars) {
		int length = chars.length();
		long result = 0L;
		for (int i = 0; i < length; i++) {
			result *= 37L;
			int ch = (int)chars.charAt(i);
			if (ch >= 65 && ch <= 90) {
				ch += -65 + 1;
				result += (long)ch;
			} else if (ch >= 97 && ch <= 122) {
				ch += -97 + 1;
				result += (long)ch;
			} else if (ch >= 48 && ch <= 57) {
				ch += -48 + 27;
				result += (long)ch;
			}
			if (result >= 177917621779460413L) break;
		}
		while ((0L == result % 37L) && (result != 0L)) result /= 37L;
		return result;
	}

	public static long encodeWide(CharSequence chars) {
		int length = chars.length();
		long result = 0L;
		for (int i = 0; i < length; i++) {
			result *= 37L;
			int ch = (int)chars.charAt(i);
			if (ch >= 65 && ch <= 90) {
				ch += -65 + 1;
				result += (long)ch;
			} else if (ch < 97 || ch > 122) {
				if (ch >= 48 && ch <= 57) {
					// Subtracting 21 maps '0' (48) to 27, the same value the other encoders give.
					ch -= 21;
					result += (long)ch;
				}
			} else {
				ch += -97 + 1;
				result += (long)ch;
			}
			if (result >= 177917621779460413L) break;
		}
		while ((0L == result % 37L) && (result != 0L)) result /= 37L;
		return result;
	}

	static {
		// powers37[i] holds 37 to the power i, for i from 0 to 11.
		powers37 = new long[12];
		for (int i = 0; i < Base37Codec.powers37.length; i++) Base37Codec.powers37[i] = (long)Math.pow(37.0, (double)i);
	}
}
