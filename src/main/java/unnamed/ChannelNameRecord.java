/*
 * Reads a channel name record from a packet buffer and copies it onto a ChatChannel. Each decode
 * variant reads a nullable string, and only when it is non-null reads one unsigned byte without
 * keeping it, then the primary and secondary bytes. The apply variants always copy the name but
 * copy the two bytes only when the name is non-null, so a null name leaves the target's bytes
 * unchanged. Apply reads the fields that decode fills, so decoding has to happen first.
 */
package unnamed;

public class ChannelNameRecord extends BaseRecord {
	byte secondary;
	byte primary;
	String name;
	final ChannelUpdate owner;

	ChannelNameRecord(ChannelUpdate owner) {
		this.owner = owner;
	}

	@Override
	void decode(PacketBuffer3 buffer) {
		this.name = buffer.getNullableString(792604665);
		if (this.name != null) {
			// The byte read here is discarded, but it has to be consumed so that the primary and
			// secondary reads start at the right offsets.
			buffer.getUnsignedByteChecked(1125747614);
			this.primary = PacketBuffer3.getByte(buffer, (byte) 77);
			this.secondary = PacketBuffer3.getByte(buffer, (byte) 74);
		}

	}

	@Override
	void decodeBasic(PacketBuffer3 buffer) {
		this.name = buffer.getNullableString(792604665);
		if (this.name != null) {
			buffer.getUnsignedByteChecked(-1447691737);
			this.primary = PacketBuffer3.getByte(buffer, (byte) 42);
			this.secondary = PacketBuffer3.getByte(buffer, (byte) 72);
		}

	}

	@Override
	void decodeExtended(PacketBuffer3 buffer) {
		this.name = buffer.getNullableString(792604665);
		if (this.name != null) {
			buffer.getUnsignedByteChecked(2005762447);
			this.primary = PacketBuffer3.getByte(buffer, (byte) 64);
			this.secondary = PacketBuffer3.getByte(buffer, (byte) 31);
		}

	}

	@Override
	void decode(PacketBuffer3 buffer, byte guard) {
		try {
			this.name = buffer.getNullableString(792604665);
			if (this.name != null) {

				// With any guard other than 23 the method returns once the name is read, leaving
				// primary and secondary at their old values.
				if (guard != 23) {
					return;
				}

				buffer.getUnsignedByteChecked(-1251586102);
				this.primary = PacketBuffer3.getByte(buffer, (byte) 122);
				this.secondary = PacketBuffer3.getByte(buffer, (byte) 41);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gl.av()");
		}
	}

	@Override
	void apply(ChatChannel target) {
		target.name = this.name;
		if (null != this.name) {
			target.primary = this.primary;
			target.secondary = this.secondary;
		}

	}

	@Override
	void applyAlt(ChatChannel target) {
		target.name = this.name;
		if (null != this.name) {
			target.primary = this.primary;
			target.secondary = this.secondary;
		}

	}

	@Override
	void applyWithFlag(ChatChannel target, byte guard) {
		try {
			target.name = this.name;
			if (this.name != null) {

				// The name is written before this check, so when it throws, the target keeps the
				// new name alongside its old primary and secondary values.
				if (guard == 25) {
					throw new IllegalStateException();
				}

				target.primary = this.primary;
				target.secondary = this.secondary;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gl.at()");
		}
	}
}
