package unnamed;

/**
 * An inventory definition (config group 5), loaded and cached by get: its size, the number of
 * slots (value, stored multiplied: read * -882743441). Opcodes (0 ends the list): 2 the size
 * (unsigned short).
 */
public class InventoryDefinition extends LinkedEntry {
	static LruCache cache = new LruCache(64);

	int value;

	InventoryDefinition() {
	}

	/** The definition of an inventory id, cached; a missing file gives a size of 0. */
	static InventoryDefinition get(int id, int guard) {
		InventoryDefinition definition = (InventoryDefinition) SignalModeEnum.lookup(cache, (long) id);
		if (definition != null) {
			return definition;
		}

		definition = new InventoryDefinition();
		byte[] data = StructType.configArchive == null ? null : StructType.configArchive.getFile(5, id, 0);
		if (data != null) {
			definition.decode(new PacketBuffer3(data));
		}

		cache.put(definition, (long) id);
		return definition;
	}

	void decode(PacketBuffer3 buffer) {
		while (true) {
			int opcode = buffer.getUnsignedByteChecked(0);
			if (opcode == 0) {
				return;
			}

			if (opcode == 2) {
				this.value = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 242669455;
			}
		}
	}
}
