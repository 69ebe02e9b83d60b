package unnamed;

/** The "continue" click on a paused dialog's component (menu action 30). */
public final class HashUtil {

	private HashUtil() {
	}

	/** Tells the server which component (interface id, then child index) resumed the paused dialog. */
	static void selectWidget(int widgetId, int childIndex, int guard) {
		PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_71, client.packetWriter.cipher, -1312185664);
		packet.buffer.putInt(widgetId, 0);
		packet.buffer.putShortChecked(childIndex, 0);
		PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
	}
}
