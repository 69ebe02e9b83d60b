/*
 * Loads a BitmapFont for each ActionMenu by passing the menu's name and both Archives to
 * Bounds.loadColourSprite. Each loaded sprite is kept in resourceCache, so later lookups of that
 * menu skip the load. The four resolve methods walk the menu array in order and fill a fresh
 * HashMap from the cache or from a new load; they differ in the trailing byte argument and, for
 * resolveChecked, in a guard value. readResourceUpdate separately decodes a flags byte from a
 * CipherBuffer to change an actor's animation sequence and model, and createLayout hands its
 * arguments to ObjectDefinition.applyLayout.
 */
package unnamed;

import java.util.HashMap;

public class ResourceMapper {

	Archive primaryLoader;

	Archive secondaryLoader;

	/**
	 * Keys are ActionMenu instances and values are loaded BitmapFont sprites. Only non-null
	 * sprites are stored, so a menu whose load failed is tried again on every call.
	 */
	HashMap resourceCache;

	public ResourceMapper(final Archive primary, final Archive secondary) {
		this.primaryLoader = primary;
		this.secondaryLoader = secondary;
		this.resourceCache = new HashMap();
	}

	/**
	 * For a non-null mapper this builds a new map on each call, and a menu missing from it had its
	 * load return null. A repeated menu appears once, and its later occurrence is served from the
	 * cache if the first load succeeded. An empty array gives an empty map.
	 */
	public static HashMap resolveAll(final ResourceMapper mapper, final ActionMenu[] menus) {
		if (mapper == null) {
			return mapper.resolveFromPrimary(menus);
		} else {
			final HashMap result = new HashMap();

			for (int index = 0; index < menus.length; ++index) {
				// A null element throws NullPointerException at menu.name, because no null key
				// ever enters the cache.
				final ActionMenu menu = menus[index];
				if (mapper.resourceCache.containsKey(menu)) {
					result.put(menu, mapper.resourceCache.get(menu));
				} else {
					final BitmapFont sprite = Bounds.loadColourSprite(mapper.primaryLoader, mapper.secondaryLoader, menu.name, "",
							(byte) 49);
					if (sprite != null) {
						mapper.resourceCache.put(menu, sprite);
						result.put(menu, sprite);
					}
				}
			}

			return result;
		}
	}

	/**
	 * Runs the same cache-then-load loop as resolveAll, differing only in the byte passed to the
	 * loader.
	 */
	public HashMap resolveFromSecondary(final ActionMenu[] menus) {
		final HashMap result = new HashMap();

		for (int index = 0; index < menus.length; ++index) {
			final ActionMenu menu = menus[index];
			if (this.resourceCache.containsKey(menu)) {
				result.put(menu, this.resourceCache.get(menu));
			} else {
				final BitmapFont sprite = Bounds.loadColourSprite(this.primaryLoader, this.secondaryLoader, menu.name, "",
						(byte) 62);
				if (sprite != null) {
					this.resourceCache.put(menu, sprite);
					result.put(menu, sprite);
				}
			}
		}

		return result;
	}

	public HashMap resolveFromPrimary(final ActionMenu[] menus) {
		final HashMap result = new HashMap();

		for (int index = 0; index < menus.length; ++index) {
			final ActionMenu menu = menus[index];
			if (this.resourceCache.containsKey(menu)) {
				result.put(menu, this.resourceCache.get(menu));
			} else {
				final BitmapFont sprite = Bounds.loadColourSprite(this.primaryLoader, this.secondaryLoader, menu.name, "",
						(byte) 34);
				if (sprite != null) {
					this.resourceCache.put(menu, sprite);
					result.put(menu, sprite);
				}
			}
		}

		return result;
	}

	/**
	 * check must be 1097748137. Any other value throws IllegalStateException on the first element,
	 * and the catch rewraps it through ErrorWrapper.wrap with the tag vj.av(). With an empty array
	 * the check is never tested and an empty map comes back.
	 */
	public HashMap resolveChecked(final ActionMenu[] menus, final int check) {
		try {
			final HashMap result = new HashMap();

			for (int index = 0; index < menus.length; ++index) {
				if (check != 1097748137) {
					throw new IllegalStateException();
				}

				final ActionMenu menu = menus[index];
				if (this.resourceCache.containsKey(menu)) {
					if (check != 1097748137) {
						throw new IllegalStateException();
					}

					result.put(menu, this.resourceCache.get(menu));
				} else {
					final BitmapFont sprite = Bounds.loadColourSprite(this.primaryLoader, this.secondaryLoader, menu.name, "",
							(byte) 78);
					if (sprite != null) {
						this.resourceCache.put(menu, sprite);
						result.put(menu, sprite);
					}
				}
			}

			return result;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vj.av()");
		}
	}

	/**
	 * Reads an unsigned flags byte and then its fields in a fixed order. Bit 1 brings a sequence
	 * id from getUShortSized followed by a start byte, and bit 2 brings a byte that is passed to
	 * setModel. For flags 3 the reads are id, start byte, model byte. A check other than 2 ends
	 * processing through an exception or an early return.
	 */
	static void readResourceUpdate(final WorldEntityImpl actor, final CipherBuffer buffer, final byte check) {
		try {
			int flags = buffer.getUnsignedByteChecked(-595319432);
			int sequenceId;
			SequenceDefinition current;
			if ((flags & 1) != 0) {
				if (check != 2) {
					throw new IllegalStateException();
				}

				sequenceId = PacketBuffer3.getUShortSized(buffer, (byte) 5);
				final int value = buffer.getUnsignedByteChecked(-371816232);
				// 65535 clears the current sequence
				if (65535 == sequenceId) {
					if (check != 2) {
						throw new IllegalStateException();
					}

					AnimationState.setSequenceState(actor.animation, -1, 785237787);
					actor.animation.resetFrameState((byte) 25);
					actor.animStart = value * -1041917121;
				} else {
					current = AnimationState.sequenceOf(actor.animation, 1789745785);
					if (current != null) {
						if (check != 2) {
							throw new IllegalStateException();
						}

						// The same sequence is already playing, so its replayMode picks the
						// action: 1 restarts the frame state and the start value, 2 only resets
						// the frame cycle, and any other mode leaves the animation as it is.
						if (sequenceId == actor.getAnimId(435334531)) {
							if (check != 2) {
								throw new IllegalStateException();
							}

							final int mode = current.replayMode * 564693013;
							if (mode == 1) {
								if (check != 2) {
									return;
								}

								actor.animation.resetFrameState((byte) 103);
								actor.animStart = value * -1041917121;
							}

							if (mode == 2) {
								if (check != 2) {
									throw new IllegalStateException();
								}

								actor.animation.resetFrameCycle((byte) 122);
							}
						} else {
							final SequenceDefinition sequence = AnimationSequence.loadSequence(sequenceId, 1114890188);
							// A different sequence replaces the current one only when its priority
							// is not below the current priority, so a tie replaces.
							if (sequence.priority * -1808717695 < current.priority * -1808717695) {
								if (check != 2) {
									throw new IllegalStateException();
								}
							} else {
								AnimationState.setSequenceState(actor.animation, sequenceId, 905522825);
								actor.animation.resetFrameState((byte) 100);
								actor.animStart = value * -1041917121;
							}
						}
					} else {
						// With no current sequence the new one is applied at once, with no
						// priority test.
						AnimationState.setSequenceState(actor.animation, sequenceId, 905522825);
						actor.animation.resetFrameState((byte) 100);
						actor.animStart = value * -1041917121;
					}
				}
			}

			if ((flags & 2) != 0) {
				if (check != 2) {
					return;
				}

				actor.setModel(buffer.getUnsignedByteChecked(357555266), (byte) 1);
			}

			return;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vj.at()");
		}
	}

	/**
	 * For a non-null config, every argument is passed unchanged to applyLayout, and the Model3D it
	 * builds is returned.
	 */
	public static Model3D createLayout(final ObjectDefinition config, final int first, final int second, final int[][] table,
			final int third, final int fourth, final int fifth, final SequenceDefinition layout, final int sixth,
			final byte check) {
		if (config == null) {
			config.applyLayout(first, first, table, first, first, first, layout, first, check);
		}

		return config.applyLayout(first, second, table, third, fourth, fifth, layout, sixth, check);
	}
}
