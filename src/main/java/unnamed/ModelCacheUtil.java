/*
 * Static helpers around shared caches and loader state. They read one value from a cached item
 * container, package the loader's first sprite into a PaletteSprite, compute a sign and handle a
 * single script opcode.
 */
package unnamed;

public class ModelCacheUtil extends LinkedEntry {

	public static final int MAX_MODEL_ID = 38;

	static LruCache store;

	// The sprite archive of the map element definitions (PacketRecord.loadTable).
	static Archive pendingLoad;

	static final int DEFAULT_FLAGS = 51;

	static final int MAX_FLAGS = 73;

	public static LruCache modelCache = new LruCache(64);


	ModelCacheUtil() throws Throwable {
			throw new Error();
	}

	static int getCacheValue(int key, int index, int check) {
		try {
			ItemContainer container = ((ItemContainer) ItemContainer.cache.get(key));
			if (container == null)
				return 0;
			// Returns 0 for a missing container, a negative index or an index past the end of
			// values. The check value is tested only for non-negative indices.
			if (index >= 0) {
				if (check != 1148857744)
					throw new IllegalStateException();
				if (index < container.values.length)
					return container.values[index];
			}
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "if.at()");
		}
	}

	static PaletteSprite createSnapshot( byte b) {
		try {
			PaletteSprite objectstate = new PaletteSprite();
			objectstate.maxWidth = (ClientConfig.revision * -1309012693);
			objectstate.maxHeight = (ClientVersion.build * 722593713);
			objectstate.offsetX = SpriteLoader.xOffsets[0];
			objectstate.offsetY = SpriteLoader.yOffsets[0];
			objectstate.width = IntIntMap.sharedInts[0];
			objectstate.height = SpriteLoader.heights[0];
			objectstate.palette = ItemTable.palette;
			objectstate.pixels = Lists.rows[0];
			// Clears the shared loader arrays after copying. They must be loaded again before
			// another call, or the element reads above throw NullPointerException.
			SpriteLoader.xOffsets = null;
			SpriteLoader.yOffsets = null;
			IntIntMap.sharedInts = null;
			SpriteLoader.heights = null;
			ItemTable.palette = null;
			Lists.rows = null;
			return objectstate;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "if.ay()");
		}
	}

	public static int signum(int i, byte b) {
		if (i > 0)
			return 1;
		// A negative input returns -1 only when b is below 24. Otherwise a wrapped
		// IllegalStateException is thrown.
		if (i < 0) {
			if (b < 24)
				return -1;
			try {
				throw new IllegalStateException();
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "if.ab()");
			}
		}
		return 0;
	}

	static int queueIfMatch(int opcode, Script script, boolean flag, byte check) {
		switch (opcode) {
			case 13337:
				try {
					// Adjusts StackPointer.intStackSize and writes the scaled ScriptStack.opCount
					// into the slot just below the new size. Any other opcode returns 2 and leaves
					// the stack untouched.
					ScriptStack.intStack[327716789 * (StackPointer.intStackSize -= 1793120611) - 1] = ScriptStack.opCount * -2113340171;
					return 1;
				} catch (RuntimeException runtimeexception) {
					throw ErrorWrapper.wrap(runtimeexception, "if.co()");
				}
			default:
				return 2;
		}
	}
}
