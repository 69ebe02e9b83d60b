/*
 * Implements script opcode handlers plus a few client utilities around shared global state. The
 * handlers read operands from a global int stack (ScriptStack.intStack, pointer in
 * StackPointer.intStackSize) and object stack (ScriptStack.objectStack, pointer in
 * SeedProvider.instanceCount), act on them, and push results back. The pointer fields are stored
 * scaled, so each access multiplies by a fixed factor to get the slot index, and any new access
 * must reuse the same multiplier pairs as the code around it. Several client ops build packets and
 * hand them to PacketWriter.queueMessage on client.packetWriter. Each static method rethrows
 * runtime exceptions through ErrorWrapper.wrap with a fixed per-method tag.
 */
package unnamed;

public class ScriptOps
{

	static final int MAX_SCRIPT_ARGS = 1 + 17;

	static final int MAX_LOCAL_ARGS = 1 + 15;

	static final int CONSTANT_BITS = 1076101504;

	static ArchiveCache currentMenu = null;

	static int pendingCount = 0;

	static int frameCounter = 0;

	int[] clipBuffer;

	Object[] objectBuffer;

	Script activeContext;

	int hashSeed = -1406577675;

	ScriptOps()
	{
	}

	// Marks every tile of the area and copies the values of the border tiles from their outer neighbours.
	static final void smoothTiles(TileGrid grid, int startX, int startY, int width, int height, byte guard) {
		// Both loops are inclusive at both ends, so the area covers width + 1 columns and height +
		// 1 rows; guard values of 16 or more make the method throw or return early.
		try
		{
			// Only the first plane of the height array is read or written.
			int[][][] tiles = grid.tileHeights;
			// The far-edge copies use these limits so that a tile at x + 1 or y + 1 is read only
			// when it lies below the grid's scaled size.
			int maxX = grid.sizeX * 2010544793 - 1;
			int maxY = grid.sizeY * 1823353167 - 1;

			// Example: startY = 4 and height = 2 visit rows 4, 5 and 6.
			for (int y = startY; y <= startY + height; ++y)
				if (guard < 16)
				{
					for (int x = startX; x <= startX + width; ++x)
						if (guard >= 16)
							throw new IllegalStateException();
						else if (x >= 0 && x < tiles[0].length - 1 && y >= 0 && y < tiles[0][0].length - 1)
						{
							if (guard >= 16)
								throw new IllegalStateException();

							// Interior tiles get only this mark; their heights stay unchanged.
							TileMarks.marks[0][x][y] = 127;

							// The left border copies from the tile to its left, except at x = 0,
							// which has no such tile.
							if (startX == x && x > 0)
							{
								if (guard >= 16)
									throw new IllegalStateException();

								tiles[0][x][y] = tiles[0][x - 1][y];
							}

							// The right border copies from the tile to its right, unless x is at
							// the upper limit.
							if (x == startX + width && x < maxX)
							{
								if (guard >= 16)
									throw new IllegalStateException();

								tiles[0][x][y] = tiles[0][x + 1][y];
							}

							// The vertical copies run after the horizontal ones, so at a corner
							// they win: at (startX, startY) with both above zero, the tile first
							// takes the value at (x - 1, y) and is then overwritten with the value
							// at (x, y - 1).
							if (y == startY && y > 0)
							{
								if (guard >= 16)
									return;

								tiles[0][x][y] = tiles[0][x][y - 1];
							}

							// The bottom border copies from the row below, unless y is at the
							// upper limit.
							if (startY + height == y && y < maxY)
							{
								if (guard >= 16)
									throw new IllegalStateException();

								tiles[0][x][y] = tiles[0][x][y + 1];
							}
						}
				}
				else
					throw new IllegalStateException();
		}
		catch (RuntimeException e)
		{
			// The tag passed here lets the wrapped exception name this method.
			throw ErrorWrapper.wrap(e, "bt.ag(" + ')');
		}
	}

	public static void clearCaches(int guard) {
		try
		{
			// Both caches are emptied; the guard argument is not read.
			NpcType.primaryCache.clear();
			NpcType.secondaryCache.clear();
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "bt.at(" + ')');
		}
	}

	// Services the first queued task; a failed task clears the whole queue.
	public static boolean serviceMidi(int guard) {
		try
		{
			// An empty queue leaves this false, so the method then reports nothing to service.
			boolean result = false;

			if (!FadeEntries.tasks.isEmpty())
			{
				if (guard <= -662120321)
					throw new IllegalStateException();

				// The head is only looked at here; it stays queued until it reports finished, and
				// a null head is simply removed with false returned. An unfinished head is left in
				// place and its current getResult value is returned.
				MusicTask task = (MusicTask) FadeEntries.tasks.get(0);

				if (task != null)
					if (task.isFinished((byte) 111))
					{
						if (guard <= -662120321)
							throw new IllegalStateException();

						// Failure is checked only once the task is finished.
						boolean failed = task.hasFailed(-1958046830);

						if (failed)
						{
							if (guard <= -662120321)
								throw new IllegalStateException();

							// A failed task reports its error text on standard output and makes
							// the method return false.
							System.out.println("Error in midimanager.service: " + task.getErrorMessage((short) 24882));
							result = false;
						}
						else
						{
							if (task.getFollowUp((byte) -62) != null)
							{
								if (guard <= -662120321)
									throw new IllegalStateException();

								// Inserting at index 1, before the head is removed below, puts the
								// follow-up task at the front of the queue for the next call.
								FadeEntries.tasks.add(1, task.getFollowUp((byte) -84));
							}

							// A finished task that did not fail yields its own result.
							result = task.getResult(872312676);
							failed = false;
						}

						// The finished head is removed in both the failed and the successful case.
						FadeEntries.tasks.remove(0);
						if (failed)
						{
							if (guard <= -662120321)
								throw new IllegalStateException();

							// After a failure, every remaining task is dropped, including any
							// follow-ups, and flushPending is called.
							FadeEntries.tasks.clear();
							ClanSettingsRecord.flushPending(-1310936102);
						}
					}
					else
						result = task.getResult(-1899370864);
				else
					FadeEntries.tasks.remove(0);
			}

			return result;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "bt.ak(" + ')');
		}
	}

	// Returns 1 when the opcode was handled here, 2 otherwise.
	static int runItemOp(int opcode, Script script, boolean nested, byte guard) {
		try
		{

			// The widget id is popped before the opcode is tested, and the widget is looked up
			// through SceneTile.cacheBuffer; each handled branch below then pushes one value.
			InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[((StackPointer.intStackSize -= -1793120611) * 327716789)], -1591114192);

			if (opcode == 2500)
			{
				if (guard != 0)
					throw new IllegalStateException();

				// Each push lowers the scaled pointer field and writes at the slot just below the
				// resulting index, the same pattern used for every push in this class.
				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = widget.x * -814361553;
				return 1;
			}

			if (2501 == opcode)
			{
				if (guard != 0)
					throw new IllegalStateException();

				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = widget.y * -286860451;
				return 1;
			}

			if (2502 == opcode)
			{
				if (guard != 0)
					throw new IllegalStateException();

				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = widget.width * -1946208531;
				return 1;
			}

			if (2503 == opcode)
			{
				if (guard != 0)
					throw new IllegalStateException();

				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = widget.height * -905446999;
				return 1;
			}

			if (opcode == 2504)
			{
				if (guard != 0)
					throw new IllegalStateException();

				// The boolean is pushed as 1 for hidden and 0 for shown.
				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = widget.hidden ? 1 : 0;
				return 1;
			}

			if (2505 == opcode)
			{
				if (guard != 0)
					throw new IllegalStateException();

				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = widget.parentId * 794900977;
				return 1;
			}

			if (opcode == 2506)
			{
				// A parent id of -1 means the widget has no direct parent.
				int value = widget.parentId * 794900977;

				if (value == -1)
				{
					if (guard != 0)
						throw new IllegalStateException();

					// Without a parent, look for the open record of the widget's group.
					for (WidgetRecord record = (WidgetRecord) client.nodeTable.firstNode(); record != null; record = (WidgetRecord) client.nodeTable.nextNode())
					{
						if (guard != 0)
							throw new IllegalStateException();

						// The widget id value shifted right by 16 is compared with each record's
						// id; the first match supplies its hash as the result.
						if (record.id * -1385287145 == widget.id * 278777747 >> 16)
						{
							if (guard != 0)
								throw new IllegalStateException();

							// The node hash is narrowed to int, so only its low 32 bits are
							// pushed.
							value = (int) record.hash;
							break;
						}
					}

					// If no record matches, the -1 from the parent id is pushed unchanged.
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = value;
					return 1;
				}

				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = value;
				return 1;
			}

			return 2;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "bt.bo(" + ')');
		}
	}

	// Returns 1 when the opcode was handled here, 2 otherwise.
	static int runClientOp(int opcode, Script script, boolean nested, byte guard) {
		try
		{
			if (opcode == 5000)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				// Pushes the current chat filter mode; opcode 5001 is what sets it.
				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = client.chatFilterMode * 286094873;
				return 1;
			}



			if (opcode == 5001)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				// Three operands are read from consecutive slots starting at the lowered pointer:
				// chat filter mode, a key looked up in RecordPool, and trade filter mode.
				StackPointer.intStackSize -= -1084394537;
				client.chatFilterMode = ScriptStack.intStack[StackPointer.intStackSize * 327716789] * -870349271;
				AnimationSequence.sequenceCache = RecordPool.findByKey(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1], (byte) 13);
				if (AnimationSequence.sequenceCache == null)
				{
					if (guard >= 1)
						throw new IllegalStateException();

					// Falling back to ShapeKind.ZERO keeps sequenceCache non-null, so the code
					// read for the packet below cannot fail on a missing record.
					AnimationSequence.sequenceCache = ShapeKind.ZERO;
				}

				client.tradeFilterMode = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2] * 1569742059;
				// The three bytes go out in a fixed order: chat mode, the looked-up record's code,
				// then trade mode.
				PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_47, client.packetWriter.cipher, -2027400978);
				packet.buffer.putByteChecked(client.chatFilterMode * 286094873, (short) -28041);
				packet.buffer.putByteChecked(AnimationSequence.sequenceCache.code * -1408231813, (short) 217);
				packet.buffer.putByteChecked(client.tradeFilterMode * -1546032189, (short) -6881);
				PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
				return 1;
			}

			if (5002 == opcode)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				// Pops one string and then two ints; first is read from the lower slot and second
				// from the slot after it.
				String name = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				StackPointer.intStackSize -= 708726074;
				int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
				int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
				PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_10, client.packetWriter.cipher, -1726811434);
				// The leading length byte is the name's encoded length plus two, which accounts
				// for the two single-byte fields written after the name.
				packet.buffer.putByteChecked(RandomFile.encodedLength(name, 922819824) + 2, (short) -140);
				packet.buffer.putCString(name, 998990159);
				// The first value goes out one lower than given, so a script value of 1 is sent as
				// 0.
				packet.buffer.putByteChecked(first - 1, (short) -28642);
				packet.buffer.putByteChecked(second, (short) -2340);
				PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
				return 1;
			}

			if (5003 == opcode)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				StackPointer.intStackSize -= 708726074;
				// Pops two ints that together select a cached chat line.
				ChatLine entry = LayoutUtils.lookupCached(ScriptStack.intStack[StackPointer.intStackSize * 327716789], ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1], (byte) 1);
				if (entry != null)
				{
					// Pushes, in order: key, type, sender, prefix, text, and a status of 1 for a
					// friend, 2 for a clan member, else 0; null strings become empty strings.
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.key * 380472083;
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.type * 1755101527;
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.sender != null ? (guard >= 1 ? null : entry.sender) : "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.prefix != null ? (guard >= 1 ? null : entry.prefix) : "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.text != null ? (guard >= 1 ? null : entry.text) : "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.isFromFriend(1180595798) ? (guard >= 1 ? 0 : 1) : (entry.isFromClanMember(782484908) ? 2 : 0);
				}
				else
				{
					// The not-found branch pushes the same number and kinds of values (-1, 0,
					// three empty strings, 0), so scripts can read a fixed layout either way.
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = -1;
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
				}

				return 1;
			}

			if (5004 == opcode)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				// Same output layout as 5003, but the line is found by a single popped int and its
				// uniqueId is pushed in place of key.
				ChatLine entry = ArchiveProgress.getCachedEntry(ScriptStack.intStack[((StackPointer.intStackSize -= -1793120611) * 327716789)], (byte) 0);
				if (entry != null)
				{
					if (guard >= 1)
						throw new IllegalStateException();

					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.uniqueId * -1475546943;
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.type * 1755101527;
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.sender != null ? (guard >= 1 ? null : entry.sender) : "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.prefix != null ? (guard >= 1 ? null : entry.prefix) : "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.text != null ? (guard >= 1 ? null : entry.text) : "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.isFromFriend(-938754472) ? 1 : (entry.isFromClanMember(782484908) ? (guard >= 1 ? null : 2) : 0);
				}
				else
				{
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = -1;
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
				}

				return 1;
			}

			if (5005 == opcode)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				// Pushes -1 until opcode 5001 has stored a record, after which the record's code
				// is pushed.
				if (AnimationSequence.sequenceCache == null)
				{
					if (guard >= 1)
						throw new IllegalStateException();

					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = -1;
				}
				else
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = AnimationSequence.sequenceCache.code * -1408231813;

				return 1;
			}

			if (opcode == 5008)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				String message = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				// Pops a message and an int and builds the packet with -1 as its fourth argument;
				// opcode 5010 is the form that takes that value from the stack.
				PooledBuffer packet = Bootstrap.createPacket(ScriptStack.intStack[((StackPointer.intStackSize -= -1793120611) * 327716789)], message, QueueDrainer.sharedRegistry, -1, 1509744528);
				PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
				return 1;
			}

			if (opcode == 5009)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				// Pops two strings: the target from the lower slot and the message from the slot
				// above it.
				SeedProvider.instanceCount -= 1663929322;
				String target = (String) ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587];
				String message = (String) ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587 + 1];
				PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_65, client.packetWriter.cipher, -1634406309);
				// A zero placeholder length byte is written first, and start records the position
				// just after it.
				packet.buffer.writeLengthByte(0, -2082017114);
				int start = packet.buffer.position * 2108391709;
				packet.buffer.putCString(target, 998990159);
				TextWriter.writeText(packet.buffer, message, -293496581);
				// The placeholder is then filled with the count of bytes written since start, so
				// the length excludes the length byte itself; for example, if the target and
				// message take 12 bytes, 12 is stored.
				packet.buffer.fillLengthByte(packet.buffer.position * 2108391709 - start, (byte) 127);
				PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
				return 1;
			}

			if (opcode == 5010)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				String message = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				StackPointer.intStackSize -= 708726074;
				int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
				int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
				// Here both ints come from the stack: first is the packet's first argument and
				// second its fourth.
				PooledBuffer packet = Bootstrap.createPacket(first, message, QueueDrainer.sharedRegistry, second, 1636634321);
				PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
				return 1;
			}

			if (opcode == 5015)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				String text = "";

				// If there is no client state or no data, an empty string is pushed.
				if (ByteUtils.clientState != null)
				{
					if (guard >= 1)
						throw new IllegalStateException();

					if (ByteUtils.clientState.data != null)
					{
						if (guard >= 1)
							throw new IllegalStateException();

						// The whole data array is decoded with the Windows-1252 code page.
						text = Windows1252Codec.decodeToString(ByteUtils.clientState.data, 0, ByteUtils.clientState.data.length);
					}
				}

				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = text;
				return 1;
			}

			if (opcode == 5016)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = client.tradeFilterMode * -1546032189;
				return 1;
			}

			if (opcode == 5017)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				int value = ScriptStack.intStack[((StackPointer.intStackSize -= -1793120611) * 327716789)];
				// Opcodes 5017 to 5019 each pop one int and push one derived int, so the stack
				// depth does not change.
				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = NodeRegistry.getGroupSize(value);
				return 1;
			}

			if (5018 == opcode)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				int value = ScriptStack.intStack[((StackPointer.intStackSize -= -1793120611) * 327716789)];
				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = MathUtil.map(value, (byte) -103);
				return 1;
			}

			if (5019 == opcode)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				int value = ScriptStack.intStack[((StackPointer.intStackSize -= -1793120611) * 327716789)];
				ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = FileStorageUtils.resolveSlotId(value, (byte) 20);
				return 1;
			}

			if (5020 == opcode)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				String command = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				// The popped string is passed on unchanged.
				DrawOrderComparator.handleDevCommand(command, 371066558);
				return 1;
			}

			if (5021 == opcode)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				String text = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				// The filter is stored lowercased with the default locale and trimmed, so opcode
				// 5022 returns this normalized form rather than the original text; a null string
				// throws and is wrapped.
				client.chatFilter = text.toLowerCase().trim();
				return 1;
			}

			if (5022 == opcode)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = client.chatFilter;
				return 1;
			}

			if (opcode == 5023)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				String text = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				// The popped string is written to standard output.
				System.out.println(text);
				return 1;
			}

			if (opcode == 5030)
			{
				if (guard >= 1)
					throw new IllegalStateException();

				StackPointer.intStackSize -= 708726074;
				// Same lookup and layout as 5003, followed by one extra empty string and one extra
				// 0.
				ChatLine entry = LayoutUtils.lookupCached(ScriptStack.intStack[StackPointer.intStackSize * 327716789], ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1], (byte) 1);
				if (entry != null)
				{
					if (guard >= 1)
						throw new IllegalStateException();

					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.key * 380472083;
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.type * 1755101527;
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.sender != null ? (guard >= 1 ? null : entry.sender) : "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.prefix != null ? (guard >= 1 ? null : entry.prefix) : "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.text != null ? (guard >= 1 ? null : entry.text) : "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.isFromFriend(-942215167) ? (guard >= 1 ? null : 1) : (entry.isFromClanMember(782484908) ? (guard >= 1 ? null : 2) : 0);
					// Both branches end with these two values, so eight values are pushed in every
					// case.
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
				}
				else
				{
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = -1;
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
				}

				return 1;
			}

			if (opcode == 5031)
			{
				// Same as 5004, including the two trailing values added in 5030.
				ChatLine entry = ArchiveProgress.getCachedEntry(ScriptStack.intStack[((StackPointer.intStackSize -= -1793120611) * 327716789)], (byte) 0);
				if (entry != null)
				{
					if (guard >= 1)
						throw new IllegalStateException();

					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.uniqueId * -1475546943;
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.type * 1755101527;
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.sender != null ? (guard >= 1 ? null : entry.sender) : "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.prefix != null ? (guard >= 1 ? null : entry.prefix) : "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = entry.text != null ? (guard >= 1 ? null : entry.text) : "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = entry.isFromFriend(-314886521) ? (guard >= 1 ? null : 1) : (entry.isFromClanMember(782484908) ? (guard >= 1 ? null : 2) : 0);
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
				}
				else
				{
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = -1;
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.intStack[((StackPointer.intStackSize -= 1793120611) * 327716789 - 1)] = 0;
				}

				return 1;
			}

			// Only the opcodes listed above are handled; for any other, 2 tells the caller to try
			// another handler.
			return 2;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "bt.bn(" + ')');
		}
	}
}
