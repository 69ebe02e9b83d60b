package unnamed;

/**
 * The player update: each of the 2048 player indices has its PlayerList (what was last received
 * for that player: its world tile, its appearance, the actors that show it), and
 * client.playerIndexList holds the indices in view.
 */
public class PlayerSync {
	static final int CAPACITY = 2048;

	int activeCount;
	final int[] activeIndices = new int[CAPACITY];
	final PlayerList[] players = new PlayerList[CAPACITY];

	PlayerSync() {
		for (int i = 0; i < CAPACITY; ++i) {
			this.players[i] = new PlayerList(i);
		}
	}

	void clearActiveCount() {
		this.activeCount = 0;
	}

	/** Forgets every index in view and what was received for each; done when a session ends and when one begins. */
	static void resetIndices(PlayerSync sync, int guard) {
		sync.clearActiveCount();
		client.playerIndexList.count = 0;
		for (int i = 0; i < CAPACITY; ++i) {
			sync.activeIndices[i] = 0;
			sync.players[i].resetPlayers((byte) 0);
			sync.players[i].reset(-1, 0);
		}
	}

	/**
	 * Reads the player info packet into grid. Bits first: of the players the last update listed, how
	 * many stay listed (11 bits; the ones after them go), each with 1 bit (changed) and then 2 bits:
	 * 0 its mask follows, 1 a walk step (a 3-bit direction), 2 a run (two of them), 3 placed on a
	 * world tile (2-bit level, 14-bit x and y), each of 1 to 3 then 1 bit (a mask follows). Then the
	 * new players: an 11-bit index (2047 ends them), the 2-bit level and 14-bit x and y of its world
	 * tile, 1 bit (a mask follows). Then, from the next whole byte, the masks in that order. The
	 * player of client.localPlayerIndex becomes the local player as its actor joins its list.
	 */
	static void readPlayerInfo(PlayerSync sync, TileGrid grid, CipherBuffer buf) {
		PlayerIndexList listed = client.playerIndexList;
		int[] masked = new int[CAPACITY];
		int maskCount = 0;
		CipherBuffer.markPosition(buf, 0);
		int kept = buf.readBitsChecked(11, 1333712909);
		for (int slot = kept; slot < listed.count * 1320060371; ++slot) {
			PlayerList list = sync.players[listed.indices[slot]];
			while (!list.players.isEmpty()) {
				Actor player = (Actor) list.players.get(0);
				list.removePlayerChecked(player, 0);
				player.unlink();
			}
		}
		listed.count = kept * -2117789093;
		for (int slot = 0; slot < kept; ++slot) {
			int index = listed.indices[slot];
			if (buf.readBitsChecked(1, 1333712909) == 0) {
				continue;
			}
			int move = buf.readBitsChecked(2, 1333712909);
			if (move != 0) {
				PlayerList list = sync.players[index];
				int level = list.location.level * 370217423;
				int x = list.location.x * -1931160809;
				int y = list.location.y * -263036313;
				if (move == 3) {
					level = buf.readBitsChecked(2, 1333712909);
					x = buf.readBitsChecked(14, 1333712909);
					y = buf.readBitsChecked(14, 1333712909);
				}
				// Directions 0 to 7 run west to east from the north-west: 0, 1, 2 a step north.
				for (int step = 0; move != 3 && step < move; ++step) {
					int direction = buf.readBitsChecked(3, 1333712909);
					x += direction == 0 || direction == 3 || direction == 5 ? -1 : direction == 2 || direction == 4 || direction == 7 ? 1 : 0;
					y += direction <= 2 ? 1 : direction >= 5 ? -1 : 0;
				}
				Location2.move(list.location, level, x, y, (byte) 0);
				list.updatePlayers(move == 3 ? ArrivalMode.INSTANT : ArrivalMode.NORMAL, (byte) 1);
			}
			if (move == 0 || buf.readBitsChecked(1, 1333712909) == 1) {
				masked[maskCount++] = index;
			}
		}
		while (buf.bitsRemainingChecked(client.currentPacket.size * 253081433, 0) >= 11) {
			int index = buf.readBitsChecked(11, 1333712909);
			if (index == 2047) {
				break;
			}
			Location2.move(sync.players[index].location, buf.readBitsChecked(2, 1333712909), buf.readBitsChecked(14, 1333712909),
					buf.readBitsChecked(14, 1333712909), (byte) 0);
			listPlayer(sync, grid, index);
			if (buf.readBitsChecked(1, 1333712909) == 1) {
				masked[maskCount++] = index;
			}
		}
		buf.alignToByteChecked((byte) 0);
		for (int i = 0; i < maskCount; ++i) {
			readMask(sync.players[masked[i]], buf);
		}
	}

	/**
	 * Puts index's player into grid on its list's world tile and lists it; the player of
	 * client.localPlayerIndex becomes the local player. The login lists the local player so, and
	 * player info each new one.
	 */
	static void listPlayer(PlayerSync sync, TileGrid grid, int index) {
		PlayerList list = sync.players[index];
		Actor player = list.createPlayer(index, grid, 972788795);
		grid.players.put(player, index);
		PlayerList.addPlayer(list, player, 0);
		PlayerIndexList listed = client.playerIndexList;
		listed.indices[listed.count * 1320060371] = index;
		listed.count += -2117789093;
	}

	/**
	 * One player's update mask: a byte, and a second for bits 8 to 15 when 0x80 is set. Then, in
	 * this order: 0x1 appearance (name, a byte length and the appearance block), 0x2 facing (short),
	 * 0x4 overhead text, 0x8 public chat (short colour and effect, byte chat mode, byte 1 for an
	 * automatic line, text), 0x10 hit (short type, short value, byte delay), 0x20 health bar (short
	 * bar, short duration, byte delay, byte health, byte next health), 0x40 tint (short start and end
	 * in cycles from now, four bytes), 0x100 base animations (four shorts: stand, walk, turn left,
	 * turn right), 0x200 exact move (four signed bytes: start and end tile offsets; short start and
	 * end in cycles from now, short direction), 0x400 the three name options.
	 */
	static void readMask(PlayerList list, CipherBuffer buf) {
		int mask = buf.getUnsignedByteChecked(0);
		if ((mask & 0x80) != 0) {
			mask += buf.getUnsignedByteChecked(0) << 8;
		}
		int cycle = client.cycle * 1759706017;
		if ((mask & 0x1) != 0) {
			String name = buf.getCString(0);
			PacketBuffer3 appearance = new PacketBuffer3(new byte[buf.getUnsignedByteChecked(0)]);
			buf.getBytesChecked(appearance.buffer, 0, appearance.buffer.length, (byte) 0);
			appearance.position = appearance.buffer.length * 1741769013;
			list.setScene(appearance);
			for (Object player : list.players) {
				((Actor) player).username = new Bytes(name);
			}
		}
		if ((mask & 0x2) != 0) {
			list.setOrientationChecked(buf.getUShortChecked((byte) 0), 0);
		}
		if ((mask & 0x4) != 0) {
			list.sendChatMessage(buf.getCString(0));
		}
		if ((mask & 0x8) != 0) {
			int colour = buf.getUShortChecked((byte) 0);
			ClientModeEnum mode = (ClientModeEnum) ClientHelper.findNodeById(ClientModeEnum.modesA(), buf.getUnsignedByteChecked(0));
			boolean automatic = buf.getUnsignedByteChecked(0) == 1;
			PlayerList.addOptionText(list, colour, mode, automatic, buf.getCString(0), null, (byte) 3);
		}
		if ((mask & 0x10) != 0) {
			list.applyAll(buf.getUShortChecked((byte) 0), buf.getUShortChecked((byte) 0), -1, -1, buf.getUnsignedByteChecked(0), (byte) 0);
		}
		if ((mask & 0x20) != 0) {
			PlayerList.drawAll(list, buf.getUShortChecked((byte) 0), buf.getUShortChecked((byte) 0), buf.getUnsignedByteChecked(0),
					buf.getUnsignedByteChecked(0), buf.getUnsignedByteChecked(0), 0);
		}
		if ((mask & 0x40) != 0) {
			PlayerList.setColors(list, cycle + buf.getUShortChecked((byte) 0), cycle + buf.getUShortChecked((byte) 0), buf.getByteChecked((byte) 0),
					buf.getByteChecked((byte) 0), buf.getByteChecked((byte) 0), buf.getByteChecked((byte) 0));
		}
		if ((mask & 0x100) != 0) {
			list.setAnim(buf.getUShortChecked((byte) 0), buf.getUShortChecked((byte) 0), buf.getUShortChecked((byte) 0),
					buf.getUShortChecked((byte) 0), (byte) 0);
		}
		if ((mask & 0x200) != 0) {
			list.setBounds(buf.getByteChecked((byte) 0), buf.getByteChecked((byte) 0), buf.getByteChecked((byte) 0), buf.getByteChecked((byte) 0),
					cycle + buf.getUShortChecked((byte) 0), cycle + buf.getUShortChecked((byte) 0), buf.getUShortChecked((byte) 0), -1543563048);
		}
		if ((mask & 0x400) != 0) {
			PlayerList.setOptions(list, new String[] {buf.getCString(0), buf.getCString(0), buf.getCString(0)}, -937676350);
		}
	}
}
