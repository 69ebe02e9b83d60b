package unnamed;

import java.nio.ByteBuffer;

/**
 * A Packet that keeps its bytes outside the Java heap, in a direct buffer: Packet.wrapBytes wraps
 * large arrays in one. Every read hands out a heap copy. The static side holds a title-screen
 * resource the client drops when it leaves the title screen.
 */
public class PacketBytes extends Packet {
	static Object cached;

	ByteBuffer buffer;

	PacketBytes() {
	}

	@Override
	void setBytes(byte[] bs) {
		this.buffer = ByteBuffer.allocateDirect(bs.length);
		this.buffer.put(bs);
	}

	@Override
	byte[] encode(int i) {
		return this.getData();
	}

	@Override
	byte[] getData() {
		byte[] copy = new byte[this.buffer.capacity()];
		this.buffer.position(0);
		this.buffer.get(copy);
		return copy;
	}

	@Override
	void setData(byte[] bs) {
		this.setBytes(bs);
	}

	@Override
	void store(byte[] bs) {
		this.setBytes(bs);
	}

	@Override
	void load(byte[] bs, byte b) {
		this.setBytes(bs);
	}
}
