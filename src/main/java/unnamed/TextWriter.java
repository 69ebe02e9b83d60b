package unnamed;

import java.util.ArrayList;

/** Chat text as packets carry it, and the music fades a new track waits for. */
public class TextWriter {

	/**
	 * Writes a chat text the way ClientModeEnum.readLimitedString reads it: its length as a smart
	 * (one byte below 128, otherwise two with the top bit set), then its Windows-1252 bytes through
	 * the chat compression.
	 */
	static void writeText(PacketBuffer3 buffer, String text, int guard) {
		byte[] bytes = new byte[text.length()];
		Geometry.encodeCp1252(text, 0, text.length(), bytes, 0, 0);
		if (bytes.length < 128) {
			buffer.putByteChecked(bytes.length, (short) 0);
		} else {
			buffer.putShortChecked(bytes.length + 32768, 0);
		}

		buffer.position += CompressionHelper.decoder.encode(bytes, 0, bytes.length, buffer.buffer, buffer.position * 2108391709, 0) * 1741769013;
	}

	/** A copy of the fades that are running, which a new track's fade-out step waits on. */
	static ArrayList listItems(byte guard) {
		return new ArrayList(FadeEntries.fades);
	}
}
