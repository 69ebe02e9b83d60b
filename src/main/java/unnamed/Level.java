/*
 * Defines three Level constants that implement Layout, plus a script opcode interpreter. Each
 * Level stores its two constructor arguments multiplied by fixed constants, and every Layout
 * getter returns code read back through one other constant, so all four give the same number.
 * executeScriptOp reads operands from the shared ScriptStack arrays and writes results to them;
 * their counters, StackPointer.intStackSize and SeedProvider.instanceCount, are also kept in
 * scaled form. Opcodes 3800, 3801, 3850 and 3851 choose ActionMenu.selected or
 * ConfigLoader.cacheStore, which later opcodes read.
 */
package unnamed;

public class Level implements Layout
{

	public static final int LEVEL_COUNT = 38;
	public static final int DEFAULT_LEVEL = 1;
	public static final Level ZERO = new Level(0, 0);
	static final Level ONE = new Level(1, 1);
	static final Level TWO = new Level(2, 2);
	public final int index;
	final int code;

	/**
	 * Builds a new array on each call, ordered TWO, ONE, ZERO, so a caller may change it without
	 * affecting other callers. The three methods after it return the same content.
	 */
	public static Level[] allLevels() {
		return new Level[] { TWO, ONE, ZERO };
	}

	public static Level[] allLevelsCopy() {
		return new Level[] { TWO, ONE, ZERO };
	}

	public static Level[] allLevelsOrdered() {
		return new Level[] { TWO, ONE, ZERO };
	}

	public static Level[] allLevelsReversed() {
		return new Level[] { TWO, ONE, ZERO };
	}

	/**
	 * Both fields keep the argument times a constant, not the argument itself. No getter reads
	 * index, so code that reads it directly sees the scaled value.
	 */
	Level(int i, int i1)
	{
		this.index = i * 711005403;
		this.code = i1 * 391723361;
	}

	@Override
	public int getIndex()
	{
		return this.code * -216454495;
	}

	@Override
	public int getCount()
	{
		return this.code * -216454495;
	}

	@Override
	public int getOffset()
	{
		return this.code * -216454495;
	}

	@Override
	public int getValue(byte b)
	{
		try
		{
			return this.code * -216454495;
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "xg.av()");
		}
	}

	/**
	 * Points bitreader at data, stores offset scaled by a constant into byteOffset and clears
	 * bitOffset, so an earlier bit position is not carried over.
	 */
	public static void initBuffer(BitReader bitreader, byte[] data, int offset)
	{
		if (bitreader == null)
		{
			bitreader.setBuffer(data, offset, offset);
		}
		bitreader.data = data;
		bitreader.byteOffset = offset * 228060835;
		bitreader.bitOffset = 0;
	}

	/**
	 * Returns 1 when the opcode has a branch below, and 2 otherwise, for example for 3808 or 3823.
	 * Most branches throw IllegalStateException unless dummy is 1893716028. Opcodes 3804, 3806,
	 * 3807, 3810, 3814, 3818 and 3820 never check it, and 3801 and 3803 check it only on one path.
	 * Any RuntimeException, including index and null errors, is rethrown through ErrorWrapper with
	 * this method's tag.
	 */
	static int executeScriptOp(int opcode, Script script, boolean strict, int dummy)
	{
		try
		{
			// When SeedProvider.cachedLoader is set, writes 1 and selects it; otherwise writes 0
			// and leaves ActionMenu.selected as it was for the later opcodes.
			if (3800 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				if (SeedProvider.cachedLoader != null)
				{
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611)
							* 327716789 - 1] = 1;
					ActionMenu.selected = SeedProvider.cachedLoader;
				}
				else
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611)
							* 327716789 - 1] = 0;
				return 1;
			}
			if (opcode == 3801)
			{
				// Reads the menu index at the adjusted counter, then adjusts the counter by the
				// opposite constant and writes the flag one slot below it, as 3800 does. An index
				// outside client.menus throws.
				int childID = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				if (client.menus[childID] != null)
				{
					if (dummy != 1893716028)
						throw new IllegalStateException();
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611)
							* 327716789 - 1] = 1;
					ActionMenu.selected = client.menus[childID];
				}
				else
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611)
							* 327716789 - 1] = 0;
				return 1;
			}
			if (opcode == 3802)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				// String results go on objectStack, indexed through SeedProvider.instanceCount,
				// not on the int stack.
				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = ActionMenu.selected.name;
				return 1;
			}
			if (opcode == 3803) {
				int[] stack = ScriptStack.intStack;
				int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
				int value = 0;
				if (ActionMenu.selected.enabled) {
					if (dummy != 1893716028)
						throw new IllegalStateException();
					value = 1;
				}
				stack[slot] = value;
				return 1;
			}
			if (opcode == 3804)
			{
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ActionMenu.selected.status;
				return 1;
			}
			if (3805 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ActionMenu.selected.mode;
				return 1;
			}
			if (opcode == 3806)
			{
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ActionMenu.selected.level;
				return 1;
			}
			if (3807 == opcode)
			{
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ActionMenu.selected.type;
				return 1;
			}
			if (opcode == 3809) {
				if (dummy != 1893716028) throw new IllegalStateException();
				// entryCount is held scaled and is multiplied by a constant before it is written;
				// blockedCount, ownerIndex and secondaryIndex below are handled the same way.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ActionMenu.selected.entryCount * 1184926393;
				return 1;
			}
			if (opcode == 3810)
			{
				// Writes the entryNames value at the operand index to the object stack. Opcodes
				// 3811, 3813, 3820 and 3822 read the same kind of operand for entryValues,
				// blockedNames, entryFlags and entryMarks.
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = ActionMenu.selected.entryNames[index];
				return 1;
			}
			if (opcode == 3811) {
				if (dummy != 1893716028)
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ActionMenu.selected.entryValues[index];
				return 1;
			}
			if (3812 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ActionMenu.selected.blockedCount * -890431577;
				return 1;
			}
			if (3813 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = ActionMenu.selected.blockedNames[index];
				return 1;
			}
			if (3814 == opcode) {
				// Adjusts the counter by a different constant and reads three operands: the one at
				// the new position and the two slots above it. It passes them to readBits and
				// writes the single result in the usual way.
				int first = ScriptStack.intStack[(StackPointer.intStackSize -= -1084394537) * 327716789];
				int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
				int third = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ActionMenu.selected.readBits(first, second, third, -3979127);
				return 1;
			}
			if (3815 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ActionMenu.selected.ownerIndex * 1172757763;
				return 1;
			}
			if (opcode == 3816) {
				if (dummy != 1893716028) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ActionMenu.selected.secondaryIndex * 1673809521;
				return 1;
			}
			if (3817 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				// Takes a string operand from the object stack by adjusting instanceCount the
				// other way, then looks up an int for that name on the selected menu.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = PackedRect.getIntByName(ActionMenu.selected, (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], 2067715462);
				return 1;
			}
			if (3818 == opcode)
			{
				// Leaves the counter unchanged. The value in the slot just below it serves as an
				// index into getOrder and is replaced by the entry found there, so a value of 4
				// becomes getOrder(...)[4].
				ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1] = ActionMenu.selected.getOrder((byte) 59)[ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1]];
				return 1;
			}
			if (3819 == opcode) {
				if (dummy != 1893716028) {
					throw new IllegalStateException();
				}
				// Reads two operands, the value at the adjusted position and a setting number just
				// above it, and passes both to ChatLine.applySetting; nothing is written back.
				int value = ScriptStack.intStack[(StackPointer.intStackSize -= 708726074) * 327716789];
				ChatLine.applySetting(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1], value, 1066345315);
				return 1;
			}
			if (opcode == 3820)
			{
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ActionMenu.selected.entryFlags[index];
				return 1;
			}
			if (3821 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				int target = ScriptStack.intStack[(StackPointer.intStackSize -= -1084394537) * 327716789];
				boolean enabled;
				// Only an operand of exactly 1 enables; 0, 2 or any other value passes false.
				if (ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1] == 1)
				{
					if (dummy != 1893716028)
						throw new IllegalStateException();
					enabled = true;
				}
				else
					enabled = false;
				SpriteFactory.setFlag(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2], target, enabled, 1927981662);
				return 1;
			}
			if (3822 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				int[] stack = ScriptStack.intStack;
				int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
				int value = 0;
				if (ActionMenu.selected.entryMarks[index])
				{
					if (dummy != 1893716028)
						throw new IllegalStateException();
					value = 1;
				}
				stack[slot] = value;
				return 1;
			}
			if (opcode == 3850)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				// Works like 3800 but for stores: a pending sprite becomes ConfigLoader.cacheStore
				// and 1 is written; otherwise 0 is written and the previous store stays selected.
				if (EffectQueue.pendingSprite != null)
				{
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611)
							* 327716789 - 1] = 1;
					ConfigLoader.cacheStore = EffectQueue.pendingSprite;
				}
				else
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611)
							* 327716789 - 1] = 0;
				return 1;
			}
			if (opcode == 3851)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				// The chosen slot is also kept in BitRangeSetting.counter, where 3859 reads it back.
				int slot = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				if (client.cacheStores[slot] != null)
				{
					if (dummy != 1893716028)
						throw new IllegalStateException();
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611)
							* 327716789 - 1] = 1;
					ConfigLoader.cacheStore = client.cacheStores[slot];
					BitRangeSetting.counter = slot * -606235673;
				}
				else
				{
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611)
							* 327716789 - 1] = 0;
				}
				return 1;
			}
			if (3852 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				// Opcodes 3852 to 3861 all read ConfigLoader.cacheStore, so 3850 or 3851 must have
				// set it; otherwise the access throws and is wrapped.
				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661)
						* -1595015587 - 1] = ConfigLoader.cacheStore.name;
				return 1;
			}
			if (3853 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ConfigLoader.cacheStore.primary;
				return 1;
			}
			if (opcode == 3854)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ConfigLoader.cacheStore.secondary;
				return 1;
			}
			if (3855 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ConfigLoader.cacheStore.getCount(-2089769915);
				return 1;
			}
			if (3856 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611)
						* 327716789];
				// Fetches the entry at the operand index, casts it to Slot and formats its data as
				// a string for the object stack. Opcodes 3857 and 3858 read the same entry's count
				// and flags instead.
				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = (Bytes
						.format(((Slot) ConfigLoader.cacheStore.entries
								.get(index)).data, (byte) -55));
				return 1;
			}
			if (3857 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611)
						* 327716789];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ((Slot) ConfigLoader.cacheStore.entries
						.get(index)).count * 48721243;
				return 1;
			}
			if (3858 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611)
						* 327716789];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ((Slot) ConfigLoader.cacheStore.entries
						.get(index)).flags;
				return 1;
			}
			if (3859 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611)
						* 327716789];
				// The stored counter is read back through a constant and passed along with the
				// index; this opcode writes no result.
				SlotKind.sendSlotLabel(
						BitRangeSetting.counter * 1695010775, index, -844830756);
				return 1;
			}
			if (3860 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				// Takes a name from the object stack and writes the position that indexOf finds
				// for it in the store.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789
						- 1] = ConfigLoader.cacheStore.indexOf(
								(String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661)
										* -1595015587],
								1596368249);
				return 1;
			}
			if (3861 == opcode)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				// Same in-place replacement as 3818, but through the store's getOrder table.
				ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1] = (ConfigLoader.cacheStore
						.getOrder(-453092939)[ScriptStack.intStack[StackPointer.intStackSize
								* 327716789 - 1]]);
				return 1;
			}
			if (opcode == 3890)
			{
				if (dummy != 1893716028)
					throw new IllegalStateException();
				// Writes 1 when Flags.active is set and 0 otherwise, without changing any
				// selection.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (Flags.active != null ? 1 : 0);
				return 1;
			}
			// Reached for any opcode without a branch above, with both stacks untouched.
			return 2;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "xg.ba()");
		}
	}

}
