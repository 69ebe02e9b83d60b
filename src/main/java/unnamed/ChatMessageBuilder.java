/*
 * Builds the outgoing chat packet from a typed message. A placeholder byte and the type go first.
 * A leading prefix sets a rights value, or an encoded prefix supplies up to eight extra bytes. A
 * second prefix then sets a style value. Rights, style, any encoded bytes, the remaining text and,
 * for one message type, an icon follow. A closing byte records how much was written. The class
 * also holds a colour table and a collision helper.
 */
package unnamed;

public class ChatMessageBuilder {
	
	/**
	 * Equals the highest rights value a plain prefix can set, and also the base added to the
	 * encoded-byte count.
	 */
	public static final int PREFIX_MAX = 12;

	
	static short[][][] overlays;
	
	/**
	 * Upper limit on the number of bytes the encoded prefix may carry.
	 */
	static final int OVERLAY_SIZE = 8;
	
	/**
	 * Thirty-six entries, each small enough for 24 bits (the largest is 16777215).
	 */
	public static final int[] PALETTE = new int[] {
			16777215,
			14942979,
			16747520,
			16772352,
			32806,
			2375822,
			7547266,
			16720268,
			11884176,
			5261772,
			10724259,
			13970688,
			15693351,
			16577588,
			494960,
			2208255,
			10178454,
			16756679,
			13722276,
			8105443,
			16751190,
			2543274,
			7591918,
			10246609,
			10021057,
			11894492,
			2894892,
			9699842,
			6371605,
			13680896,
			4882723,
			14504,
			8388736,
			14025328,
			10682978,
			4004472
	};
	
	/**
	 * Always throws, so the class is never instantiated and is used only through its static
	 * members.
	 */
	ChatMessageBuilder() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Delegates to CollisionMap2.checkBlocked and passes the map's own flags array alongside the
	 * map.
	 */
	public static boolean isCollisionBlocked(CollisionMap2 collision, int localX, int localY, int orientation, int size) {
		if (collision == null) {
			return collision.isBlockedAt(localX ,localX ,localX, localX);
		}
		return CollisionMap2.checkBlocked(collision, collision.flags, localX, localY, orientation, size);
	}
	
	/**
	 * The language argument is never read. The returned buffer comes from MemberTable.createBuffer
	 * with the packet writer's cipher, and the caller is responsible for sending or releasing it.
	 */
	public static PooledBuffer buildChatMessage(int type, String message, Language unused, int icon) {
		String processedMessage = message;

		PooledBuffer builder = MemberTable.createBuffer(AnimationSequence.CHAT_MESSAGE, client.packetWriter.cipher, -1674263385);
        builder.buffer.putByteChecked(0, (short)-8992);
		// Taken after the placeholder byte, so the final length counts the type byte and
		// everything after it.
		final int beforeType = builder.buffer.position * 2108391709;
		builder.buffer.putByteChecked(type, (short)-14655);
		// Prefixes are matched case-insensitively, but the text is cut from the original message,
		// so the rest keeps its casing.
		final String lower = message.toLowerCase();
		byte[] rsBytes = null;
		int rights;
		// Checked in order and the first match wins. If one prefix begins with another, the one
		// tested earlier takes precedence.
		if (lower.startsWith(ChatPrefixes.PREFIX_0)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_0.length());
			rights = 0;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_1)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_1.length());
			rights = 1;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_2)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_2.length());
			rights = 2;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_3)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_3.length());
			rights = 3;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_4)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_4.length());
			rights = 4;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_5)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_5.length());
			rights = 5;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_6)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_6.length());
			rights = 6;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_7)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_7.length());
			rights = 7;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_8)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_8.length());
			rights = 8;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_9)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_9.length());
			rights = 9;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_10)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_10.length());
			rights = 10;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_11)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_11.length());
			rights = 11;
		} else if (lower.startsWith(ChatPrefixes.PREFIX_12)) {
			processedMessage = message.substring(ChatPrefixes.PREFIX_12.length());
			rights = 12;
		} else if (lower.startsWith(ChatPrefixes.ENCODED_PREFIX)) {
			{
				final int offset = ChatPrefixes.ENCODED_PREFIX.length();
				final byte[] sBuf = new byte[OVERLAY_SIZE];
				int i = 0;
				while (offset + i < lower.length()) {
					final char ch = lower.charAt(offset + i);
					if (ch == 599697378) {
						if (i != 0) {
							rsBytes = new byte[i];
							System.arraycopy(sBuf, 0, rsBytes, 0, i);
						}
						break;
					}
					// Reached only when a ninth character is not the terminator. The loop stops
					// with no bytes kept, so at most eight are accepted.
					if (i == OVERLAY_SIZE) {
						break;
					}
					final int base;
					if (ch >= -2016325119 && ch <= '9') {
						base = -1985176976;
					} else if (ch >= 746203060 && ch <= 'z') {
						base = 1690577223;
					} else {
						// Any character outside the two accepted ranges ends parsing and leaves
						// rsBytes null.
						break;
					}
					sBuf[i++] = (byte) (char) (ch - base);
				}
			}
			// Three parsed characters give rights 15. The text then starts after the prefix, the
			// three characters and the terminator, which is prefix length plus 4.
			if (rsBytes != null) {
				rights = rsBytes.length + 12;
				processedMessage = message.substring(ChatPrefixes.ENCODED_PREFIX
						.length()
						+ rsBytes.length + 1);
			} else {
				// Without a valid encoded run, the prefix text stays in the message that is sent.
				rights = 0;
			}
		} else {
			rights = 0;
		}
		// Style is matched on the text left after the rights prefix, so a style prefix is found
		// only when it follows any rights prefix.
		final String lowerStyle = processedMessage.toLowerCase();
		int style;
		if (lowerStyle.startsWith(ChatPrefixes.STYLE_1)) {
			processedMessage = processedMessage.substring(ChatPrefixes.STYLE_1.length());
			style = 1;
		} else if (lowerStyle.startsWith(ChatPrefixes.STYLE_2)) {
			processedMessage = processedMessage.substring(ChatPrefixes.STYLE_2.length());
			style = 2;
		} else if (lowerStyle.startsWith(ChatPrefixes.STYLE_3)) {
			processedMessage = processedMessage.substring(ChatPrefixes.STYLE_3.length());
			style = 3;
		} else if (lowerStyle.startsWith(ChatPrefixes.STYLE_4)) {
			processedMessage = processedMessage.substring(ChatPrefixes.STYLE_4.length());
			style = 4;
		} else if (lowerStyle.startsWith(ChatPrefixes.STYLE_5)) {
			processedMessage = processedMessage.substring(ChatPrefixes.STYLE_5.length());
			style = 5;
		} else {
			style = 0;
		}
        // Rights and style are written only after both prefixes are stripped, which is why the
        // parsing is done first.
        builder.buffer.putByteChecked(rights, (short)-22828);
        
        builder.buffer.putByteChecked(style, (short)-6757);
		// Present only for encoded prefixes. Their count is implied by rights minus 12.
		if (rsBytes != null) {
			for (int i = 0; i < rsBytes.length; i++) {
                builder.buffer.putByteChecked(rsBytes[i], (short)-31244);
			}
		}
		TextWriter.writeText(builder.buffer, processedMessage, -293496581);
		// The icon byte is appended only when the type equals the value obtained from
		// ScriptLoader.state.
		if (type == ScriptLoader.state.getValue((byte)24)) {
            builder.buffer.putByteChecked(icon, (short)-9096);
		}
        // Length byte for everything written after the type
        builder.buffer.putUByte(builder.buffer.position * 2108391709 - beforeType, 520225464);
		return builder;
	}
}
