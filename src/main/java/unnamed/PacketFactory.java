package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Helpers of the client's outgoing side: the viewport pick's cursor row, the camera focus update
 * sent while the camera is detached from the player, and the files the client saves per account.
 * An instance is a switch (flag) that StringSetting.isFlagSet reads.
 */
public class PacketFactory {
	boolean flag;

	/** The cursor's row in the viewport for the model pick (stored, read with -459009589). */
	static int readCenterY(int guard) {
		return RenderUtil.cursor * -459009589;
	}

	/**
	 * Tells the server the tile the detached camera is focused on (x, y in world tiles, the
	 * plane), so it sends the area around it.
	 */
	static void updatePosition(int x, int y, int plane, boolean detached, int guard) {
		PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_18, client.packetWriter.cipher, -1674263385);
		packet.buffer.putShortChecked(x, 0);
		packet.buffer.putShortChecked(y, 0);
		packet.buffer.putByteChecked(plane, (short) 0);
		packet.buffer.putByteChecked(detached ? 1 : 0, (short) 0);
		PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
	}

	/**
	 * The client's file name under key (the account's file key) in the client's home folder, made
	 * with its folder when create is set. Up to 10000 bytes.
	 */
	static RandomFile openFile(String name, Object key, boolean create, byte guard) {
		File file = new File(ColumnReader.baseDir, "jagex_" + key + "_" + name + ".dat");
		try {
			if (create && file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			return new RandomFile(file, "rw", 10000L);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
