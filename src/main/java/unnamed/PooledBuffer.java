/*
 * Holds one outgoing buffer. Each factory pairs an AnimationSequence entry with a CipherBuffer
 * sized from that entry's bufferSize, sets the cipher from the given IsaacRandom, writes the entry
 * id first and sets index to 0. recycle and the returnToPool methods store holders in a static
 * 300-slot array, and obtain hands a slot back when the scaled free counter is non-zero.
 * drawMerged and projectsOntoSegment are separate helpers, one for model animation and one for
 * geometry.
 */
package unnamed;

public class PooledBuffer extends AbstractNode
{

	static int freeCount;

	public static final int SMALL_SIZE = 20;

	public static final int LARGE_SIZE = 10000;

	public static final int DEFAULT_SIZE = 260;

	public static final int MEDIUM_LIMIT = 76;

	public static final int SMALL_LIMIT = 48;

	public AnimationSequence type;

	public int index;

	public int typeId;

	public CipherBuffer buffer;

	/**
	 * Capacity is fixed at 300. Once the scaled count reaches pool.length, the return methods drop
	 * the holder instead of storing it.
	 */
	static PooledBuffer[] pool = new PooledBuffer[300];

	PooledBuffer() {}

	public static PooledBuffer obtain()
	{
		// A scaled count of zero means a new instance is made. Otherwise the counter is moved
		// first and the slot at its scaled value is returned, and that slot keeps its reference.
		if (freeCount * -955637529 == 0)
			return new PooledBuffer();
		else {
			PooledBuffer.freeCount -= -986475329;
			return pool[PooledBuffer.freeCount * -2135827649];
		}
	}

	public static PooledBuffer createWithRaw(AnimationSequence type, IsaacRandom cipher)
	{
		// Holders come from ObjectUtil.acquireBuffer, not from obtain. The scaled size picks the
		// capacity: -1 gives 260, -2 gives 10000, 18 or less gives 20, 98 or less gives 100, and
		// anything larger gives 260. So 9 gets a 20-byte buffer and 50 gets 100.
		PooledBuffer buf = ObjectUtil.acquireBuffer((byte) 0);
		buf.type = type;
		int size = type.bufferSize;
		buf.typeId = 422186151 * size;
		if (-1 == -985350633 * size)
			buf.buffer = new CipherBuffer(260);
		else if (-985350633 * size == -2)
			buf.buffer = new CipherBuffer(10000);
		else if (-985350633 * size <= 18)
			buf.buffer = new CipherBuffer(20);
		else if (-985350633 * size <= 98)
			buf.buffer = new CipherBuffer(100);
		else
			buf.buffer = new CipherBuffer(260);
		// The cipher is set before the first write, so the id byte goes out through it. The four
		// factories differ only in the constant passed here.
		buf.buffer.initCipher(cipher, 2058608975);
		buf.buffer.writeCipheredByte(922007241 * buf.type.id, (short) 326);
		buf.index = 0;
		return buf;
	}

	public static PooledBuffer createFromType(AnimationSequence type, IsaacRandom cipher)
	{
		// Same steps as createWithRaw, with a different initCipher constant.
		PooledBuffer buf = ObjectUtil.acquireBuffer((byte) 0);
		buf.type = type;
		int size = type.bufferSize;
		buf.typeId = 422186151 * size;
		if (-1 == -985350633 * size)
			buf.buffer = new CipherBuffer(260);
		else if (-985350633 * size == -2)
			buf.buffer = new CipherBuffer(10000);
		else if (-985350633 * size <= 18)
			buf.buffer = new CipherBuffer(20);
		else if (-985350633 * size <= 98)
			buf.buffer = new CipherBuffer(100);
		else
			buf.buffer = new CipherBuffer(260);
		buf.buffer.initCipher(cipher, 2036839694);
		buf.buffer.writeCipheredByte(922007241 * buf.type.id, (short) 326);
		buf.index = 0;
		return buf;
	}

	public static PooledBuffer createLinked(AnimationSequence type, IsaacRandom cipher)
	{
		PooledBuffer buf = ObjectUtil.acquireBuffer((byte) 0);
		buf.type = type;
		int size = type.bufferSize;
		buf.typeId = 422186151 * size;
		if (-1 == -985350633 * size)
			buf.buffer = new CipherBuffer(260);
		else if (-985350633 * size == -2)
			buf.buffer = new CipherBuffer(10000);
		else if (-985350633 * size <= 18)
			buf.buffer = new CipherBuffer(20);
		else if (-985350633 * size <= 98)
			buf.buffer = new CipherBuffer(100);
		else
			buf.buffer = new CipherBuffer(260);
		buf.buffer.initCipher(cipher, 2131068087);
		buf.buffer.writeCipheredByte(922007241 * buf.type.id, (short) 326);
		buf.index = 0;
		return buf;
	}

	public static PooledBuffer createDefault(AnimationSequence type, IsaacRandom cipher)
	{
		PooledBuffer buf = ObjectUtil.acquireBuffer((byte) 0);
		buf.type = type;
		int size = type.bufferSize;
		buf.typeId = 422186151 * size;
		if (-1 == -985350633 * size)
			buf.buffer = new CipherBuffer(260);
		else if (-985350633 * size == -2)
			buf.buffer = new CipherBuffer(10000);
		else if (-985350633 * size <= 18)
			buf.buffer = new CipherBuffer(20);
		else if (-985350633 * size <= 98)
			buf.buffer = new CipherBuffer(100);
		else
			buf.buffer = new CipherBuffer(260);
		buf.buffer.initCipher(cipher, 2003831590);
		buf.buffer.writeCipheredByte(922007241 * buf.type.id, (short) 326);
		buf.index = 0;
		return buf;
	}

	public static void recycle(PooledBuffer buf, short check)
	{
		if (buf == null)
			buf.recycleSelf(check);
		try {
		// When the scaled count has reached pool.length the buffer is not stored. A check of 148
		// returns quietly, and any other value throws IllegalStateException, which the catch wraps
		// with "mj.ag()".
		if (freeCount * -2135827649 >= pool.length) {
			if (check != 148)
				throw new IllegalStateException();
			return;
		}
		// The counter is changed first, and the slot one below its new scaled value receives buf.
		pool[-1 + ((freeCount -= 986475329) * -2135827649)] = buf;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mj.ag()");
		}
	}

	public void recycleSelf(short check)
	{
		try {
		if (freeCount * -2135827649 >= pool.length) {
			if (check != 148)
				throw new IllegalStateException();
			return;
		}
		pool[-1 + ((freeCount -= 986475329) * -2135827649)] = this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mj.ag()");
		}
	}

	/**
	 * Unlike recycleSelf, a full pool is always ignored without an exception. returnToPoolQuiet
	 * behaves the same way.
	 */
	public void returnToPool()
	{
		if (freeCount * -2135827649 >= pool.length)
			return;
		else
			pool[-1 + ((freeCount -= 986475329) * -2135827649)] = this;
	}

	public void returnToPoolQuiet()
	{
		if ((freeCount * -2135827649) >= pool.length)
			return;
		else
			pool[-1 + ((freeCount -= 986475329) * -2135827649)] = this;
	}

	/**
	 * Applies frame index1 of resources1 and frame index2 of resources2 to one model, split by the
	 * labels in skinList. An index1 of -1 leaves the model untouched. A null skinList or an index2
	 * of -1 animates frame index1 alone.
	 */
	public static void drawMerged(Model3D model3d, IndexedResources resources1, int index1, IndexedResources resources2, int index2, int[] skinList) {
		if (model3d == null) {
			model3d.animateMerged(resources1, index1, resources1, index1, skinList);
		}
		if (index1 == -1) {
			return;
		}
		if (skinList == null || index2 == -1) {
			model3d.animate(resources1, index1);
			return;
		}

		// Both passes read values and rows from the first frame's config, including for the second
		// frame's entries.
		FrameTable frameTBD = resources1.entries[index1];
		FrameTable frameTBD2 = resources2.entries[index2];
		MatrixData config = frameTBD.config;
		Model3D.originX = 0;
		Model3D.originY = 0;
		Model3D.originZ = 0;
		int skin = skinList[0];
		int offset = 1;
		// first frame: labels outside the skin list
		for (int offset2 = 0; offset2 < frameTBD.frameCount; ++offset2) {
			int frame = frameTBD.frameIndices[offset2];
			// skinList must be ascending, and its last value must be at least every label met, or
			// offset runs past the end. With skinList {3, 7, 99} and labels {1, 3, 5}: 1 is
			// applied, 3 is skipped unless its value is 0, and 5 moves skin to 7 and is applied.
			while (frame > skin) {
				skin = skinList[offset++];
			}
			if (frame != skin || config.values[frame] == 0) {
				model3d.transform(config.values[frame], config.rows[frame], frameTBD.frameFlagsA[offset2], frameTBD.frameFlagsB[offset2], frameTBD.frameFlagsC[offset2]);
			}
		}

		// The origin is zeroed again, so the second pass does not start from what the first left.
		Model3D.originX = 0;
		Model3D.originY = 0;
		Model3D.originZ = 0;
		skin = skinList[0];
		offset = 1;
		// second frame: labels inside the skin list
		for (int offset2 = 0; offset2 < frameTBD2.frameCount; ++offset2) {
			int frame = frameTBD2.frameIndices[offset2];
			while (frame > skin) {
				skin = skinList[offset];
				offset++;
			}
			// This test is the reverse of the first pass's, so only listed labels apply here.
			// Labels whose config value is 0 apply in both passes.
			if (frame == skin || config.values[frame] == 0) {
				model3d.transform(config.values[frame], config.rows[frame], frameTBD2.frameFlagsA[offset2], frameTBD2.frameFlagsB[offset2], frameTBD2.frameFlagsC[offset2]);
			}
		}
		model3d.finishTransform();
	}

	/**
	 * Takes the dot product of the point's offset with the segment and accepts values from 0 to
	 * the squared length. Start (0,0), end (10,0) and point (4,7) give 40, which is true; point
	 * (-1,3) gives -10, which is false. A zero-length segment always gives true. The int products
	 * overflow once coordinate differences pass about 32767.
	 */
	static boolean projectsOntoSegment(int x, int y, int startX, int startY, int endX, int endY, int extra)
	{
		int deltaX = endX - startX;
		int deltaY = endY - startY;
		int dot = (y - startY) * deltaY + (x - startX) * deltaX;
		return dot >= 0 && dot <= deltaY * deltaY + deltaX * deltaX;
	}
}
