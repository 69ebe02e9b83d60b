/*
 * Base for interchangeable backends, plus two static helpers: one queues an outgoing message
 * packet, the other places a model in the scene at a distance from the camera along an angle. Both
 * helpers rethrow runtime failures wrapped with a short tag.
 */
package unnamed;

public abstract class GraphicsBackend {
	static final int MODE = 9;

	GraphicsBackend() {
	}

	public static GraphicsBackend createInstance() {
		try {
			return new PrimaryBackend();
		} catch (Throwable e) {
			return new RateEstimator();
		}
	}

	static final void sendStringPacket(String message, int value, int extra) {
		try {
			PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_74, client.packetWriter.cipher, -2047326196);
			packet.buffer.putByteChecked(RandomFile.measureString(message, 1440712140) + 1, (short) -3067);
			PacketBuffer3.putInvertedByte(packet.buffer, value, (short) -9943);
			packet.buffer.putCString(message, 998990159);
			PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jx.ap()");
		}
	}

	static void drawAt(TileGrid tile, int angle, Model3D model, byte dummy) {
		try {
			float scale = client.viewportHeight * 620574401 / 334.0F;
			// Distance falls as zoom grows relative to viewport height, but never drops below 512.
			int maxDist = Math.max(512, (int) (1400.0F - client.viewportZoom * 1624872185 * 4.0F / scale));
			int baseX = client.cameraX * -361115983;
			double ratio = LayerType.lookupFlags(angle, 840102612) / 65536.0;
			double dist = maxDist;
			// The x lookup is divided by 65536 before scaling by dist, while the y lookup is
			// scaled directly.
			int x = baseX - (int) (ratio * dist);
			int y = client.cameraY * -291215063 - (int) (SoundOutputFactory.lookupAngle(angle, 192801641) * dist);
			// The tag uses the clamped coordinates, while the entity itself is added at the
			// unclamped x and y.
			long key = ParsedConfig.computeTag(tile.plane * 2115028565, Location2.clamp(x, (byte) -90), Location2.clamp(y, (byte) -28), 5, false, -1, tile.id * 577964535, -1329739818);
			tile.scene.addEntity(2115028565 * tile.plane, x, y, -852488123 * client.cameraZ, 60, model, angle, key, false);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jx.jn()");
		}
	}

	public abstract void reset();

	public abstract void flush();

	public abstract int getIndex(int first, int second);

	public abstract int getCount(int first, int second);

	public abstract void close();

	public abstract int blend(int first, int second, int third);

	public abstract void setAlpha(int first);

	/**
	 * Calls blend with a fixed third argument.
	 */
	public int blendDefault(int first, int second) {
		return this.blend(first, second, 205232251);
	}
}
