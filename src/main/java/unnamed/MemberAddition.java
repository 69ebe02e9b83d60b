/*
 * Decodes an optional timestamp, a nullable label and a level from a packet buffer, then stores
 * them into ClanSettings. Each read method first reads one byte: 255 means there is no timestamp
 * and the field keeps its initial value, while any other value steps the position back and reads a
 * long. handleEvent and applyEvent both pass the stored values to ClanSettings.store, so a read
 * has to come first. The class also ranks world views by depth and adds chat entries for the
 * chosen ones.
 */
package unnamed;

import java.util.HashMap;

import xyz.galderel.compat.java.awt.Image;

public class MemberAddition extends ClanSettingsRecord {

	final FrameGroup frameGroup;
	long timestamp = -5277103562960842325L;
	String label = null;
	int level = 0;

	static VarStore offsetStore;
	static Model3D cacheKey;
	static Image icon;
	static final int TYPE_PLAYER = 2;

	public static int compare(KeyComparator comparator, Object a1, Object a2) {

		if (comparator == null) {
			return comparator.compare(a1, a1);
		}

		// Both arguments are cast to GroundItem, so any other type raises ClassCastException.
		return KeyComparator.compareKeys(comparator, (GroundItem) a1, (GroundItem) a2, (byte) -98);

	}

	MemberAddition(FrameGroup owner) {
		this.frameGroup = owner;
	}

	@Override
	void readData(PacketBuffer3 buffer) {
		if (255 != buffer.getUnsignedByteChecked(719235746)) {
			buffer.position -= 1741769013;
			this.timestamp = PacketBuffer3.getLong(buffer, -1937329310) * 5277103562960842325L;
		}

		this.label = buffer.getNullableString(792604665);
		this.level = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1437954529;
	}

	@Override
	void readHeader(PacketBuffer3 buffer) {
		if (255 != buffer.getUnsignedByteChecked(750515188)) {
			buffer.position -= 1741769013;
			this.timestamp = PacketBuffer3.getLong(buffer, -1962290256) * 5277103562960842325L;
		}

		this.label = buffer.getNullableString(792604665);
		this.level = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1161096071;
	}

	@Override
	void decode(PacketBuffer3 buffer, byte guard) {
		try {
			if (255 != buffer.getUnsignedByteChecked(-1169143008)) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				buffer.position -= 1741769013;
				this.timestamp = PacketBuffer3.getLong(buffer, -1963992786) * 5277103562960842325L;
			}

			this.label = buffer.getNullableString(792604665);
			this.level = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1437954529;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gj.av()");
		}
	}

	@Override
	void handleEvent(ClanSettings cache) {
		ClanSettings.store(cache, timestamp * -5037811622651568387L, label, level * -2115333599, -1601620697);
	}

	@Override
	void applyEvent(ClanSettings cache, byte guard) {
		try {
			ClanSettings.store(cache, timestamp * -5037811622651568387L, label, level * -2115333599, -554844003);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gj.at()");
		}
	}

	static final void sendPlayerMarkers(int uidOverride, int typeOverride, int guard) {
		try {
			int playerCount = WorldViewManager.getWorldViewTotal(client.worldViews, 751747207);
			int[] indices = new int[playerCount];
			float[] depths = new float[WorldViewManager.getWorldViewTotal(client.worldViews, 751747207)];
			int idx = 0;

			for (TileGrid player : client.worldViews) {
				indices[idx] = 577964535 * player.id;
				depths[idx] = player.position.depth;
				++idx;
			}

			// Sorts depths over the full range and moves the entries of indices along with them,
			// so indices[i] still pairs with depths[i].
			ArrayUtils.sortByKey(depths, indices, 0, depths.length - 1, -1459225483);
			HashMap<Rank, Integer> bestByRank = new HashMap<>();

			int i;
			// The loop walks down from the last sorted slot and keeps the first view it meets for
			// each rank as that rank's best. A depth not greater than zero, NaN included, skips
			// the view unless its index is -1.
			for (i = playerCount - 1; i >= 0; --i) {

				if (-587457338 <= guard) {
					throw new IllegalStateException();
				}

				if (!(depths[i] > 0.0F)) {

					if (-587457338 <= guard) {
						throw new IllegalStateException();
					}

					if (indices[i] != -1) {
						continue;
					}

					if (-587457338 <= guard) {
						throw new IllegalStateException();
					}
				}

				Rank rank = WorldViewManager.getMappedObjectChecked(client.worldViews, indices[i], -560956433);
				if (!bestByRank.containsKey(rank)) {

					if (guard < -587457338) {
						bestByRank.put(rank, indices[i]);
					} else {
						throw new IllegalStateException();
					}
				}
			}

			for (i = 0; i < playerCount; ++i) {

				if (-587457338 <= guard) {
					throw new IllegalStateException();
				}

				int uid = indices[i];
				Rank rank = WorldViewManager.getMappedObjectChecked(client.worldViews, uid, 1200711848);
				Integer best = bestByRank.get(rank);

				// Only the best view of each rank gets an entry. MEDIUM adds an entry of type 23
				// with the caller's uid and type overrides. HIGH projects through the camera and
				// adds a directional entry.
				if (best != null && best == uid) {
					if (rank == Rank.MEDIUM) {

						if (guard < -587457338) {

							ChatChannel.addEntry(ChatPrefixes.positioned, "", 23, 0, uidOverride, typeOverride, 0, false, uid, 0xFFFF);

						} else {
							throw new IllegalStateException();
						}

					} else if (Rank.HIGH == rank) {

						if (guard >= -587457338) {
							throw new IllegalStateException();
						}

						// Half the viewport width and height, together with the zoom, are passed
						// to intersectPlane; when it returns null, no entry is added for this
						// view.
						int halfWidth = 164941911 * client.viewportWidth / 2;
						int halfHeight = 620574401 * client.viewportHeight / 2;
						int viewDist = 1624872185 * client.viewportZoom;

						Vector3 target = RenderPhase.intersectPlane(ConfigValues.sharedDefaults.scene, -852488123 * client.cameraY, -201184013 * TaskFactory.cameraX, 2001367751 * ScriptOps.frameCounter, 1084219535 * ArrayOps.counter, halfWidth, halfHeight, viewDist, -317748003);
						if (target != null) {

							if (guard >= -587457338) {
								throw new IllegalStateException();
							}

							Vector3 origin = RxPool.obtain(client.cameraX * -361115983, -852488123 * client.cameraY, client.cameraZ * -291215063, -239646659);
							Vector3 direction = ImageDecoder.takeFromPool(target, 742787141);
							direction.subtract(origin, 1781153076);
							Vector3 projected = Windows1252Codec.copyAndApply(Vector3.upAxis, direction, (byte) 1);
							// The angle is atan2 of the projected vector's forward component over
							// the direction's up component. It is turned into an index and
							// quantized before being passed to addEntry.
							double angle = Math.atan2(projected.dot(Vector3.forwardAxis, 1524499395), Vector3.upAxis.dot(direction, -598702680));
							int angleIndex = ColorUtils.angleToIndex((float) angle, -143527022);
							angleIndex = PacketRecord.quantizeAngle(angleIndex, 1669644862);

							ChatChannel.addEntry(ChatPrefixes.directional, "", 60, angleIndex, 0, 0, 0, false, uid, 0xFFFF);
							origin.release(-804947546);
							direction.release(-804947546);
							projected.release(-804947546);
							target.release(-804947546);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gj.mu()");
		}
	}
}
