/*
 * Decodes a set of integer statistics from one archive entry into this object's public fields.
 * Each decode method fetches the bytes for Transform.LARGE's id, then reads opcode-tagged records
 * until an opcode of 0: opcode 1 carries a value that is discarded, 2 fills eleven stats, 3 fills
 * the 3 by 5 grid and 4 fills the two scale values. Fields are overwritten in place, so
 * constructor values remain for any record absent from the data.
 */
package unnamed;

public class UnitStats {

	/**
	 * Match the opcodes and grid dimensions, but the decoders use literal opcodes and grid.length
	 * instead of these fields.
	 */
	final int tagOne = 1;
	final int tagTwo = 2;
	final int tagThree = 3;
	final int tagFour = 4;
	final int blockRows = 3;
	final int blockColumns = 5;
	/**
	 * Every decoder walks grid.length and grid[i].length, so changing these sizes changes how many
	 * mediums opcode 3 consumes, now 15.
	 */
	public final int[][] grid = new int[3][5];
	public int strength;
	public int defense;
	public int agility;
	public int stamina;
	public int vitality;
	public int attackRange;
	public int attackSpeed;
	public int attackDelay;
	public int critChance;
	public int dodgeChance;
	public int moveSpeed;
	public int scaleX;
	public int scaleY;

	/**
	 * Sets each scalar field to a fixed stored value that remains until a decoded record
	 * overwrites it; grid starts as all zeros.
	 */
	public UnitStats() {
		strength = -859206463;
		defense = -7867203;
		agility = 2044928337;
		stamina = 1794212429;
		vitality = -1683952575;
		attackRange = -701632241;
		attackSpeed = 1932537927;
		attackDelay = -2062591149;
		critChance = -955291403;
		dodgeChance = -1713858195;
		moveSpeed = -1416697743;
		scaleX = -1364767807;
		scaleY = 238294253;
	}

	/**
	 * Runs the same opcode loop as decode, writing into stats.
	 */
	public static void decodeStatic(UnitStats stats, Archive archive) {
		if (stats == null) {
			stats.decode(archive);
		}
		byte[] data = archive.getData(Transform.LARGE.id * 1966855345, 1960172883);
		PacketBuffer3 buffer = new PacketBuffer3(data);
		for (;;) {
			int opcode = buffer.getUnsignedByteChecked(535793677);
			if (opcode == 0) {
				break;
			}

			if (opcode == 1) {
				buffer.getMedium(-149379077);
			} else if (opcode == 2) {
				stats.strength = buffer.getNullableVarInt(-425464922) * 859206463;
				stats.defense = buffer.getNullableVarInt(-1644402153) * 7867203;
				stats.agility = buffer.getNullableVarInt(-185152570) * -2044928337;
				stats.stamina = buffer.getNullableVarInt(-84562039) * -1794212429;
				stats.vitality = buffer.getNullableVarInt(-1919979838) * 1683952575;
				stats.attackRange = buffer.getNullableVarInt(-1704933943) * 701632241;
				stats.attackSpeed = buffer.getNullableVarInt(-2095938820) * -1932537927;
				stats.attackDelay = buffer.getNullableVarInt(-400663438) * 2062591149;
				stats.critChance = buffer.getNullableVarInt(-422819584) * 955291403;
				stats.dodgeChance = buffer.getNullableVarInt(-2040848527) * 1713858195;
				stats.moveSpeed = buffer.getNullableVarInt(-796272214) * 1416697743;
			} else if (opcode == 3) {
				for (int i = 0; i < stats.grid.length; i++) {
					for (int j = 0; j < stats.grid[i].length; j++) {
						stats.grid[i][j] = buffer.getMedium(-475362304);
					}
				}
			} else if (opcode == 4) {
				stats.scaleX = buffer.getNullableVarInt(-1326394373) * 1364767807;
				stats.scaleY = buffer.getNullableVarInt(-1406876310) * -238294253;
			}
		}
	}

	public void decode(Archive archive) {
		byte[] data = archive.getData(Transform.LARGE.id * 1966855345, -531309118);
		PacketBuffer3 buffer = new PacketBuffer3(data);
		for (;;) {
			int opcode = buffer.getUnsignedByteChecked(270734103);
			if (opcode == 0) {
				break;
			}

			// The value after opcode 1 is read only so the next byte read is the following opcode;
			// any opcode other than 0 to 4 reads nothing more, so its next byte is taken as an
			// opcode.
			if (opcode == 1) {
				buffer.getMedium(947832305);
			} else if (opcode == 2) {
				// Eleven values always read in this fixed order, each multiplied by its own factor
				// before storage; the other decoders use the same order and factors.
				strength = buffer.getNullableVarInt(-1256860556) * 859206463;
				defense = buffer.getNullableVarInt(-1118202253) * 7867203;
				agility = buffer.getNullableVarInt(-540972530) * -2044928337;
				stamina = buffer.getNullableVarInt(-1701872114) * -1794212429;
				vitality = buffer.getNullableVarInt(-1264743932) * 1683952575;
				attackRange = buffer.getNullableVarInt(-1732103028) * 701632241;
				attackSpeed = buffer.getNullableVarInt(120114855) * -1932537927;
				attackDelay = buffer.getNullableVarInt(-595284290) * 2062591149;
				critChance = buffer.getNullableVarInt(-1452450832) * 955291403;
				dodgeChance = buffer.getNullableVarInt(-950581049) * 1713858195;
				moveSpeed = buffer.getNullableVarInt(-1020914194) * 1416697743;
			} else if (opcode == 3) {
				// Fills row by row: the first five mediums go to grid[0], the next five to
				// grid[1], the last five to grid[2].
				for (int i = 0; i < grid.length; i++) {
					for (int j = 0; j < grid[i].length; j++) {
						grid[i][j] = buffer.getMedium(571980625);
					}
				}
			} else if (opcode == 4) {
				scaleX = buffer.getNullableVarInt(-1861881882) * 1364767807;
				scaleY = buffer.getNullableVarInt(-451336745) * -238294253;
			}
		}
	}

	/**
	 * Same record layout and factors as decode. Keep the field order
	 * in step with decode.
	 */
	public void decodeVariant(Archive archive) {
		byte[] data = archive.getData(Transform.LARGE.id * 1966855345, -1673817249);
		PacketBuffer3 buffer = new PacketBuffer3(data);
		for (;;) {
			int opcode = buffer.getUnsignedByteChecked(1009884316);
			if (opcode == 0) {
				break;
			}

			if (opcode == 1) {
				buffer.getMedium(696137473);
			} else if (opcode == 2) {
				strength = buffer.getNullableVarInt(-1278837402) * 859206463;
				defense = buffer.getNullableVarInt(-1477710044) * 7867203;
				agility = buffer.getNullableVarInt(-159299336) * -2044928337;
				stamina = buffer.getNullableVarInt(-837061702) * -1794212429;
				vitality = buffer.getNullableVarInt(-1729536472) * 1683952575;
				attackRange = buffer.getNullableVarInt(-1891783721) * 701632241;
				attackSpeed = buffer.getNullableVarInt(-1696720867) * -1932537927;
				attackDelay = buffer.getNullableVarInt(-687081438) * 2062591149;
				critChance = buffer.getNullableVarInt(-1747299791) * 955291403;
				dodgeChance = buffer.getNullableVarInt(51612339) * 1713858195;
				moveSpeed = buffer.getNullableVarInt(-159484713) * 1416697743;
			} else if (opcode == 3) {
				for (int i = 0; i < grid.length; i++) {
					for (int j = 0; j < grid[i].length; j++) {
						grid[i][j] = buffer.getMedium(760468066);
					}
				}
			} else if (opcode == 4) {
				scaleX = buffer.getNullableVarInt(-2146035533) * 1364767807;
				scaleY = buffer.getNullableVarInt(-227878818) * -238294253;
			}
		}
	}

	/**
	 * A non-zero check makes an opcode 3 record throw an IllegalStateException that the catch
	 * wraps; fields set by earlier records keep their new values.
	 */
	public void decodeChecked(Archive archive, byte check) {
		try {
			byte[] data = archive.getData(Transform.LARGE.id * 1966855345, 1248133470);
			PacketBuffer3 buffer = new PacketBuffer3(data);
			for (;;) {
				int opcode = buffer.getUnsignedByteChecked(549914714);
				if (opcode == 0) {
					break;
				}

				if (opcode == 1) {
					buffer.getMedium(415804693);
				} else if (opcode == 2) {
					strength = buffer.getNullableVarInt(-1408083472) * 859206463;
					defense = buffer.getNullableVarInt(-33150711) * 7867203;
					agility = buffer.getNullableVarInt(-1913460770) * -2044928337;
					stamina = buffer.getNullableVarInt(-487791551) * -1794212429;
					vitality = buffer.getNullableVarInt(-1505707631) * 1683952575;
					attackRange = buffer.getNullableVarInt(-1459447161) * 701632241;
					attackSpeed = buffer.getNullableVarInt(-2141718748) * -1932537927;
					attackDelay = buffer.getNullableVarInt(-2103575702) * 2062591149;
					critChance = buffer.getNullableVarInt(-2113520685) * 955291403;
					dodgeChance = buffer.getNullableVarInt(-1264179787) * 1713858195;
					moveSpeed = buffer.getNullableVarInt(-2004167709) * 1416697743;
				} else if (opcode == 3) {
					for (int i = 0; i < grid.length; i++) {
						if (check != 0) {
							throw new IllegalStateException();
						}
						for (int j = 0; j < grid[i].length; j++) {
							if (check != 0) {
								throw new IllegalStateException();
							}
							grid[i][j] = buffer.getMedium(-1698188963);
						}
					}
				} else if (opcode == 4) {
					scaleX = buffer.getNullableVarInt(-562879821) * 1364767807;
					scaleY = buffer.getNullableVarInt(-1145134069) * -238294253;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "uw.av()");
		}
	}

	/**
	 * Reports whether the container's data has an attachment set.
	 */
	public static boolean hasAttachment(ByteContainer container) {
		return container.data.attachment != null;
	}
}
