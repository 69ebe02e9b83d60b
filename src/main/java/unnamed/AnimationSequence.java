/*
 * Defines a fixed table of 101 instances, SEQUENCE_0 to SEQUENCE_100, each pairing an id with a
 * size, and the named aliases at the end point at entries of that table. PooledBuffer's factory
 * methods read an entry's size to pick a buffer capacity and write its id as the first ciphered
 * byte. Alongside the table, loadSequence fetches a SequenceDefinition by id through the shared
 * LRU cache, decodes it from the config archive on a miss, and posts a PostAnimation event the
 * first time a definition is returned. mergeState copies placement and model data between
 * EntityState objects.
 */
package unnamed;

import net.runelite.api.events.PostAnimation;

public class AnimationSequence implements StreamUtil
{

	static TileGrid cache;

	static ShapeKind sequenceCache;

	/**
	 * Like every SEQUENCE_n here, this is set in the static block with id n. A few are
	 * package-private rather than public, but all are final, so the table is fixed once the class
	 * has loaded.
	 */
	public static final AnimationSequence SEQUENCE_0;

	public static final AnimationSequence SEQUENCE_1;

	public static final AnimationSequence SEQUENCE_2;

	public static final AnimationSequence SEQUENCE_3;

	public static final AnimationSequence SEQUENCE_4;

	public static final AnimationSequence SEQUENCE_5;

	public static final AnimationSequence SEQUENCE_6;

	public static final AnimationSequence SEQUENCE_7;

	public static final AnimationSequence SEQUENCE_8;

	public static final AnimationSequence SEQUENCE_9;

	/**
	 * Builds target from two states. Placement, size, rotation, scale and offsets come from
	 * source. Model, colors and textures come from other by reference, so target shares those
	 * objects with other instead of holding copies. renderMode and flags are overwritten with
	 * fixed values whatever target held, and target fields not listed keep their old values.
	 */
	public static void mergeState(EntityState target, EntityState source, EntityState other) {
		if (target == null) {
			target.getZan2d();
		}
		target.baseX = source.baseX;
		target.baseY = source.baseY;
		target.baseZ = source.baseZ;
		target.width = source.width;
		target.height = source.height;
		target.depth = source.depth;
		target.rotation = source.rotation;
		target.scale = source.scale;
		target.offsetX = source.offsetX;
		target.offsetY = source.offsetY;
		target.offsetZ = source.offsetZ;
		target.model = other.model;
		target.renderMode = Encoding.FIRST;
		target.colors = other.colors;
		target.textures = other.textures;
		target.flags = -1378657165;
	}

	public static final AnimationSequence SEQUENCE_10;

	public static final AnimationSequence SEQUENCE_11;

	public static final AnimationSequence SEQUENCE_12;

	public static final AnimationSequence SEQUENCE_13;

	public static final AnimationSequence SEQUENCE_14;

	public static final AnimationSequence SEQUENCE_15;

	public static final AnimationSequence SEQUENCE_16;

	public static final AnimationSequence SEQUENCE_17;

	static final AnimationSequence SEQUENCE_18;

	public static final AnimationSequence SEQUENCE_19;

	/**
	 * Holds the constructor id multiplied by -1559805063, not the plain id. PooledBuffer
	 * multiplies it by 922007241 to get the value it writes first, so anything else that sets this
	 * field has to store it in the same form.
	 */
	final int id;

	/**
	 * Holds the size argument multiplied by 1941854631. PooledBuffer multiplies it by -985350633
	 * and compares the result with -1, -2, 18 and 98 to choose the buffer capacity.
	 */
	final int bufferSize;

	public static final AnimationSequence SEQUENCE_20;

	public static final AnimationSequence SEQUENCE_21;

	public static final AnimationSequence SEQUENCE_22;

	public static final AnimationSequence SEQUENCE_23;

	public static final AnimationSequence SEQUENCE_24;

	public static final AnimationSequence SEQUENCE_25;

	public static final AnimationSequence SEQUENCE_26;

	public static final AnimationSequence SEQUENCE_27;

	public static final AnimationSequence SEQUENCE_28;

	public static final AnimationSequence SEQUENCE_29;

	public static final AnimationSequence SEQUENCE_30;

	public static final AnimationSequence SEQUENCE_31;

	public static final AnimationSequence SEQUENCE_32;

	public static final AnimationSequence SEQUENCE_33;

	public static final AnimationSequence SEQUENCE_34;

	public static final AnimationSequence SEQUENCE_35;

	public static final AnimationSequence SEQUENCE_36;

	public static final AnimationSequence SEQUENCE_37;

	public static final AnimationSequence SEQUENCE_38;

	public static final AnimationSequence SEQUENCE_39;

	public static final AnimationSequence SEQUENCE_40;

	public static final AnimationSequence SEQUENCE_41;

	public static final AnimationSequence SEQUENCE_42;

	public static final AnimationSequence SEQUENCE_43;

	public static final AnimationSequence SEQUENCE_44;

	public static final AnimationSequence SEQUENCE_45;

	public static final AnimationSequence SEQUENCE_46;

	public static final AnimationSequence SEQUENCE_47;

	public static final AnimationSequence SEQUENCE_48;

	public static final AnimationSequence SEQUENCE_49;

	public static final AnimationSequence SEQUENCE_50;

	public static final AnimationSequence SEQUENCE_51;

	public static final AnimationSequence SEQUENCE_52;

	public static final AnimationSequence SEQUENCE_53;

	public static final AnimationSequence SEQUENCE_54;

	public static final AnimationSequence SEQUENCE_55;

	public static final AnimationSequence SEQUENCE_56;

	public static final AnimationSequence SEQUENCE_57;

	public static final AnimationSequence SEQUENCE_58;

	public static final AnimationSequence SEQUENCE_59;

	public static final AnimationSequence SEQUENCE_60;

	public static final AnimationSequence SEQUENCE_61;

	public static final AnimationSequence SEQUENCE_62;

	public static final AnimationSequence SEQUENCE_63;

	public static final AnimationSequence SEQUENCE_64;

	public static final AnimationSequence SEQUENCE_65;

	public static final AnimationSequence SEQUENCE_66;

	public static final AnimationSequence SEQUENCE_67;

	public static final AnimationSequence SEQUENCE_68;

	public static final AnimationSequence SEQUENCE_69;

	public static final AnimationSequence SEQUENCE_70;

	public static final AnimationSequence SEQUENCE_71;

	public static final AnimationSequence SEQUENCE_72;

	public static final AnimationSequence SEQUENCE_73;

	public static final AnimationSequence SEQUENCE_74;

	public static final AnimationSequence SEQUENCE_75;

	public static final AnimationSequence SEQUENCE_76;

	public static final AnimationSequence SEQUENCE_77;

	public static final AnimationSequence SEQUENCE_78;

	public static final AnimationSequence SEQUENCE_79;

	public static final AnimationSequence SEQUENCE_80;

	static final AnimationSequence SEQUENCE_81;

	public static final AnimationSequence SEQUENCE_82;

	static final AnimationSequence SEQUENCE_83;

	public static final AnimationSequence SEQUENCE_84;

	public static final AnimationSequence SEQUENCE_85;

	public static final AnimationSequence SEQUENCE_86;

	public static final AnimationSequence SEQUENCE_87;

	public static final AnimationSequence SEQUENCE_88;

	static final AnimationSequence SEQUENCE_89;

	public static final AnimationSequence SEQUENCE_90;

	public static final AnimationSequence SEQUENCE_91;

	static final AnimationSequence SEQUENCE_92;

	public static final AnimationSequence SEQUENCE_93;

	static final AnimationSequence SEQUENCE_94;

	public static final AnimationSequence SEQUENCE_95;

	public static final AnimationSequence SEQUENCE_96;

	public static final AnimationSequence SEQUENCE_97;

	public static final AnimationSequence SEQUENCE_98;

	public static final AnimationSequence SEQUENCE_99;

	public static final AnimationSequence SEQUENCE_100;

	/**
	 * Returns the definition for id, loading it on first use. The whole lookup holds the lock on
	 * SequenceDefinition.cache, so two threads asking for the same id cannot both decode it and
	 * both insert it.
	 */
	public static SequenceDefinition loadSequence(int id, int check)
	{
		SequenceDefinition bl;
		synchronized (SequenceDefinition.cache) {
			try {
				LruCache layouts = SequenceDefinition.cache;
				long key = id;
				bl = (SequenceDefinition) SignalModeEnum.lookup(layouts, key);
				if (bl == null) {
					// A miss reads file id of group 12 from the config archive. A null result
					// still yields a definition that skips decode and keeps its defaults, and that
					// definition is cached like any other, so a missing file is not read again.
					byte[] bytes = StructType.configArchive.getFile(12, id, 1156449154);
					bl = new SequenceDefinition();
					bl.id = -381832165 * id;
					if (bytes != null)
						bl.decode(new PacketBuffer3(bytes), 982817741);
					// postDecode runs before the put, so every cached entry has already been
					// through it and a cache hit skips both steps.
					SequenceDefinition.postDecode(bl, -803457323);
					SequenceDefinition.cache.put(bl, key);
				}
			} catch (RuntimeException e) {
				// Runtime failures in the lookup, archive read or decode leave with the tag
				// "ml.at()" added by ErrorWrapper. A failure before the put caches nothing for
				// that id.
				throw ErrorWrapper.wrap(e, "ml.at()");
			}
			// announce each loaded sequence once
			if (bl.postedId == -1) {
				// Only a definition whose postedId is -1 is announced. Setting postedId to id
				// before posting stops later hits from posting again. For id -1 the field stays
				// -1, so that definition is announced on every call.
				bl.postedId = id;
				// The event is posted while the cache lock is still held, so a listener that waits
				// on another thread needing this cache would deadlock.
				CenterX.Texts.getCallbacks().post(new PostAnimation(bl));
			}
		}
		return bl;
	}

	static {
		// Fills the table in id order from 0 to 100, with the second argument as each entry's
		// size. The only negative sizes used are -1 and -2.
		SEQUENCE_0 = new AnimationSequence(0, 7);
		SEQUENCE_1 = new AnimationSequence(1, -2);
		SEQUENCE_2 = new AnimationSequence(2, 4);
		SEQUENCE_3 = new AnimationSequence(3, -1);
		SEQUENCE_4 = new AnimationSequence(4, 2);
		SEQUENCE_5 = new AnimationSequence(5, 4);
		SEQUENCE_6 = new AnimationSequence(6, 3);
		SEQUENCE_7 = new AnimationSequence(7, 1);
		SEQUENCE_8 = new AnimationSequence(8, 15);
		SEQUENCE_9 = new AnimationSequence(9, 4);
		SEQUENCE_10 = new AnimationSequence(10, -1);
		SEQUENCE_11 = new AnimationSequence(11, 3);
		SEQUENCE_12 = new AnimationSequence(12, 4);
		SEQUENCE_13 = new AnimationSequence(13, 0);
		SEQUENCE_14 = new AnimationSequence(14, 3);
		SEQUENCE_15 = new AnimationSequence(15, 3);
		SEQUENCE_16 = new AnimationSequence(16, 11);
		SEQUENCE_17 = new AnimationSequence(17, 7);
		SEQUENCE_18 = new AnimationSequence(18, 6);
		SEQUENCE_19 = new AnimationSequence(19, 3);
		SEQUENCE_20 = new AnimationSequence(20, 4);
		SEQUENCE_21 = new AnimationSequence(21, -1);
		SEQUENCE_22 = new AnimationSequence(22, 0);
		SEQUENCE_23 = new AnimationSequence(23, 3);
		SEQUENCE_24 = new AnimationSequence(24, -1);
		SEQUENCE_25 = new AnimationSequence(25, -1);
		SEQUENCE_26 = new AnimationSequence(26, 3);
		SEQUENCE_27 = new AnimationSequence(27, -1);
		SEQUENCE_28 = new AnimationSequence(28, 7);
		SEQUENCE_29 = new AnimationSequence(29, 3);
		SEQUENCE_30 = new AnimationSequence(30, -2);
		SEQUENCE_31 = new AnimationSequence(31, 7);
		SEQUENCE_32 = new AnimationSequence(32, -1);
		SEQUENCE_33 = new AnimationSequence(33, 2);
		SEQUENCE_34 = new AnimationSequence(34, 1);
		SEQUENCE_35 = new AnimationSequence(35, -2);
		SEQUENCE_36 = new AnimationSequence(36, 0);
		SEQUENCE_37 = new AnimationSequence(37, -1);
		SEQUENCE_38 = new AnimationSequence(38, -1);
		SEQUENCE_39 = new AnimationSequence(39, 9);
		SEQUENCE_40 = new AnimationSequence(40, 9);
		SEQUENCE_41 = new AnimationSequence(41, 3);
		SEQUENCE_42 = new AnimationSequence(42, 10);
		SEQUENCE_43 = new AnimationSequence(43, 3);
		SEQUENCE_44 = new AnimationSequence(44, 0);
		SEQUENCE_45 = new AnimationSequence(45, 22);
		SEQUENCE_46 = new AnimationSequence(46, 15);
		SEQUENCE_47 = new AnimationSequence(47, 3);
		SEQUENCE_48 = new AnimationSequence(48, 3);
		SEQUENCE_49 = new AnimationSequence(49, 4);
		SEQUENCE_50 = new AnimationSequence(50, 2);
		SEQUENCE_51 = new AnimationSequence(51, 3);
		SEQUENCE_52 = new AnimationSequence(52, 11);
		SEQUENCE_53 = new AnimationSequence(53, -1);
		SEQUENCE_54 = new AnimationSequence(54, 7);
		SEQUENCE_55 = new AnimationSequence(55, 0);
		SEQUENCE_56 = new AnimationSequence(56, 7);
		SEQUENCE_57 = new AnimationSequence(57, 2);
		SEQUENCE_58 = new AnimationSequence(58, -1);
		SEQUENCE_59 = new AnimationSequence(59, 3);
		SEQUENCE_60 = new AnimationSequence(60, 11);
		SEQUENCE_61 = new AnimationSequence(61, 15);
		SEQUENCE_62 = new AnimationSequence(62, -1);
		SEQUENCE_63 = new AnimationSequence(63, 11);
		SEQUENCE_64 = new AnimationSequence(64, 3);
		SEQUENCE_65 = new AnimationSequence(65, -2);
		SEQUENCE_66 = new AnimationSequence(66, -1);
		SEQUENCE_67 = new AnimationSequence(67, -1);
		SEQUENCE_68 = new AnimationSequence(68, 16);
		SEQUENCE_69 = new AnimationSequence(69, 3);
		SEQUENCE_70 = new AnimationSequence(70, -1);
		SEQUENCE_71 = new AnimationSequence(71, 6);
		SEQUENCE_72 = new AnimationSequence(72, 7);
		SEQUENCE_73 = new AnimationSequence(73, -1);
		SEQUENCE_74 = new AnimationSequence(74, -1);
		SEQUENCE_75 = new AnimationSequence(75, 11);
		SEQUENCE_76 = new AnimationSequence(76, -1);
		SEQUENCE_77 = new AnimationSequence(77, 7);
		SEQUENCE_78 = new AnimationSequence(78, 10);
		SEQUENCE_79 = new AnimationSequence(79, 6);
		SEQUENCE_80 = new AnimationSequence(80, 3);
		SEQUENCE_81 = new AnimationSequence(81, -1);
		SEQUENCE_82 = new AnimationSequence(82, 15);
		SEQUENCE_83 = new AnimationSequence(83, -1);
		SEQUENCE_84 = new AnimationSequence(84, 1);
		SEQUENCE_85 = new AnimationSequence(85, 16);
		SEQUENCE_86 = new AnimationSequence(86, 26);
		SEQUENCE_87 = new AnimationSequence(87, 3);
		SEQUENCE_88 = new AnimationSequence(88, 1);
		SEQUENCE_89 = new AnimationSequence(89, 1);
		SEQUENCE_90 = new AnimationSequence(90, 11);
		SEQUENCE_91 = new AnimationSequence(91, 7);
		SEQUENCE_92 = new AnimationSequence(92, 2);
		SEQUENCE_93 = new AnimationSequence(93, 5);
		SEQUENCE_94 = new AnimationSequence(94, 7);
		SEQUENCE_95 = new AnimationSequence(95, -1);
		SEQUENCE_96 = new AnimationSequence(96, 7);
		SEQUENCE_97 = new AnimationSequence(97, -1);
		SEQUENCE_98 = new AnimationSequence(98, 2);
		SEQUENCE_99 = new AnimationSequence(99, 3);
		SEQUENCE_100 = new AnimationSequence(100, 7);
	}

	/**
	 * Package-private, so only this package creates entries. Both values are kept multiplied by
	 * constants rather than as given.
	 */
	AnimationSequence(int id, int bufferSize) {
		this.id = id * -1559805063;
		this.bufferSize = bufferSize * 1941854631;
	}

	/**
	 * Packets the callers know by name, each one of the otherwise unused packets of its size (after
	 * the static block, which fills those): the friends chat channel to join (empty: leave), a
	 * slot's label and a channel line have a byte-sized body; a widget action and the canvas size
	 * are 9 bytes.
	 */
	public static final AnimationSequence SEQUENCE_NAME = SEQUENCE_37;
	/**
	 * These aliases hold the same instances as the numbered constants, so SEQUENCE_38 ==
	 * SEQUENCE_LABEL is true and either name can be passed to the PooledBuffer factories.
	 */
	public static final AnimationSequence SEQUENCE_LABEL = SEQUENCE_38;
	public static final AnimationSequence TEXT_COMMAND = SEQUENCE_53;
	public static final AnimationSequence MESSAGE = SEQUENCE_39;
	public static final AnimationSequence CONNECT = SEQUENCE_40;
	/** A public chat line (ChatMessageBuilder): colour, effect and text, with a byte-sized body. */
	public static final AnimationSequence CHAT_MESSAGE = SEQUENCE_58;
}
