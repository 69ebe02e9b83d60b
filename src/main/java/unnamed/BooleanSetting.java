/*
 * Holds one boolean setting, identified by a 16-bit id, and writes it into a ClanSettings through
 * setBoolean. FrameGroup creates it for record tag 14 and calls decode, and handleEvent or
 * applyEvent later pushes the id and flag into the settings. readData, readHeader and decode all
 * read the same layout: a short from getUShortSized, then one flag byte. hasAccess is a separate
 * static check driven by client.hiddenFlags.
 */
package unnamed;

/**
 * A settings entry that writes a single boolean, keyed by an unsigned 16-bit id, to a
 * ClanSettings.
 */
public class BooleanSetting extends ClanSettingsRecord {
	
	static Archive cache;

	static final int FLAG_LOCK = 8;
	static final int FLAG_HIDDEN = 131072;
	/**
	 * Holds the read id times a constant, and handleEvent and applyEvent multiply it by a second
	 * constant before using it as the setting id, so any other writer of this field must use the
	 * same scaling.
	 */
	int value = 936670383;
	/**
	 * Only a flag byte equal to 1 gives true; 0, 2 or any other byte gives false.
	 */
	boolean enabled;

	public static int getLevel(CollisionMap2 bounds) {
		if (bounds == null) {
			bounds.resetFlagsDefault();
		}
		return bounds.offsetY * -1751058007;
	}
	
	final FrameGroup owner;

	BooleanSetting(FrameGroup owner) {
		this.owner = owner;
	}

	@Override
	void readData(PacketBuffer3 buffer) {
		value = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -936670383;
		enabled = buffer.getUnsignedByteChecked(680257575) == 1;
	}

	@Override
	void readHeader(PacketBuffer3 buffer) {
		value = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -936670383;
		enabled = buffer.getUnsignedByteChecked(371022392) == 1;
	}

	@Override
	void decode(PacketBuffer3 buffer, byte guard) {
		try {
			value = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -936670383;
			// With guard 0, a flag byte of 1 throws after value has already been replaced; any
			// other byte sets false whatever the guard.
			if (buffer.getUnsignedByteChecked(-878254127) == 1) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				enabled = true;
			} else {
				enabled = false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fd.av()");
		}
	}

	@Override
	void handleEvent(ClanSettings writer) {
		writer.setBoolean(value * -919298639, enabled, -498772063);
	}

	@Override
	void applyEvent(ClanSettings writer, byte guard) {
		try {
			writer.setBoolean(value * -919298639, enabled, -624041443);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fd.at()");
		}
	}

	/**
	 * Decides access from client.hiddenFlags. The current client state holder is tested against
	 * bit 8, and any other holder is tested against bits 1 and 2.
	 */
	static boolean hasAccess(Actor holder, byte guard) {
		try {
			if (client.hiddenFlags * -1459845413 == 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				return false;
			} else if (holder != ByteUtils.clientState) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				// Authentication alone grants access, and bits 1 and 2 are each tried in turn only
				// while the result is still false.
				boolean authenticated = GameEngine.isAuthenticated(1612957145);
				if (!authenticated) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					if ((client.hiddenFlags * -1459845413 & 1) != 0) {
						if (guard != 0) {
							throw new IllegalStateException();
						}
						if (guard != 0) {
							throw new IllegalStateException();
						}
						authenticated = holder.matchesPrimary(-614719324) ? true : false;
					} else {
						authenticated = false;
					}
				}
				// Example: a flag value of 2 with no authentication leaves the result false at bit
				// 1, because that bit is clear; bit 2 is set, so matchesSecondary decides the
				// answer.
				if (!authenticated) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					if ((client.hiddenFlags * -1459845413 & 2) != 0) {
						if (guard != 0) {
							throw new IllegalStateException();
						}
						if (guard != 0) {
							throw new IllegalStateException();
						}
						authenticated = holder.matchesSecondary((byte) -19) ? true : false;
					} else {
						authenticated = false;
					}
				}
				return authenticated;
			} else if ((client.hiddenFlags * -1459845413 & 8) != 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fd.jz()");
		}
	}
	
}
