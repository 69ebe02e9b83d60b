/*
 * Static helpers that write bytes into a PacketBuffer3. writeByte stores one byte derived from its
 * argument. writeChannelTable appends a fixed sequence of 23 values to a pooled buffer's inner
 * buffer. Most of those values come from the key.value field of a different class, and one is a
 * literal 0. The constructor always throws, so the class is only used through its static members.
 */
package unnamed;

public class ByteWriters {

	public static final int MODE_ZERO = 0;

	static final int MODE_ONE = 1;

	/**
	 * Always throws Error, so no instance can ever be created.
	 */
	ByteWriters() throws Throwable {
		throw new Error();
	}

	/**
	 * The compound assignment advances position before the index is computed, and the index comes
	 * from the advanced value minus one, so the byte lands in the slot just reserved. The cast
	 * keeps only the low 8 bits of 16543594 - i.
	 */
	public static void writeByte(PacketBuffer3 b, int i) {
		b.buffer[1373269301 * (b.position += 63052299) - 1] = (byte) (16543594 - i);
	}

	static final int LIMIT_34 = 34;

	/**
	 * Each write goes to the buffer's current position, so the order of these calls fixes the
	 * layout of the output. Inserting, removing or reordering a write shifts every later field.
	 * The channel argument is not read here.
	 */
	static void writeChannelTable(PooledBuffer pooledBuffer, int channel) {
		try {
			PacketBuffer3.putIntPair(pooledBuffer.buffer, SceneTile.taskQueue.value * 1599863785, 1815693708);
			PacketBuffer3.putIntPair(pooledBuffer.buffer, SectionKeyB.codec.value * 1599863785, 729725122);
			pooledBuffer.buffer.putInt(SectionKeyC.key.value * 1599863785, 1350212280);
			pooledBuffer.buffer.putIntPairAlt(Projectile.key.value * 1599863785, 783375377);
			pooledBuffer.buffer.putIntPairAlt(SectionKeyE.key.value * 1599863785, 783375377);
			pooledBuffer.buffer.putIntPairAlt(ObjectRegistry.key.value * 1599863785, 783375377);
			PacketBuffer3.putIntPair(pooledBuffer.buffer, SectionKeyG.key.value * 1599863785, 781778567);
			PacketBuffer3.putIntPair(pooledBuffer.buffer, Config.key.value * 1599863785, -2065741757);
			pooledBuffer.buffer.putIntPairAlt(ObjectFactory.key.value * 1599863785, 783375377);
			pooledBuffer.buffer.putIntPairAlt(StoreTask.key.value * 1599863785, 783375377);
			// The eleventh value is the constant 0 rather than one of the key values.
			PacketBuffer3.putIntPair(pooledBuffer.buffer, 0, -2065033237);
			PacketBuffer3.putIntPair(pooledBuffer.buffer, MapRegionEntry.key.value * 1599863785, -1699149692);
			PacketBuffer3.putIntPairOffset(pooledBuffer.buffer, ColourFormatter.key.value * 1599863785, 139767133);
			pooledBuffer.buffer.putInt(SlotComparator.key.value * 1599863785, 1526288005);
			pooledBuffer.buffer.putIntPairAlt(Skeleton.key.value * 1599863785, 783375377);
			PacketBuffer3.putIntPairOffset(pooledBuffer.buffer, ObjectDefinition.key.value * 1599863785, -485000542);
			pooledBuffer.buffer.putIntPairAlt(Clock.key.value * 1599863785, 783375377);
			PacketBuffer3.putIntPair(pooledBuffer.buffer, SoundOutput.key.value * 1599863785, 713921911);
			PacketBuffer3.putIntPair(pooledBuffer.buffer, KeyHolder.key.value * 1599863785, 597709544);
			PacketBuffer3.putIntPairOffset(pooledBuffer.buffer, TextSpan.key.value * 1599863785, 2136581624);
			PacketBuffer3.putIntPair(pooledBuffer.buffer, StructType.key.value * 1599863785, 660079112);
			PacketBuffer3.putIntPairOffset(pooledBuffer.buffer, ComponentOps.key.value * 1599863785, -1095878639);
			pooledBuffer.buffer.putIntPairAlt(MatrixData.key.value * 1599863785, 783375377);
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException from the writes is rethrown through ErrorWrapper.wrap, tagged
			// with a fixed string.
			throw ErrorWrapper.wrap(runtimeexception, "ns.hu(" + ')');
		}
	}
}
