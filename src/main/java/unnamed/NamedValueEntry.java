/*
 * Holds a clan-settings record with a long key and a nullable name. The three read methods fill
 * both fields in the same order, reading the key only when the leading byte isn't 255. handleEvent
 * and applyEvent pass the key, multiplied by a constant, and the name to
 * ClanSettings.writeNamedKey.
 */
package unnamed;

/**
 * Holds an optional key and a nullable name, passed on to ClanSettings.writeNamedKey.
 */
public class NamedValueEntry extends ClanSettingsRecord {
    /**
     * Keeps this initial value when the leading byte is 255 and no long is read.
     */
    long key = -4548183003844029171L;
    String name = null;
    /** The recorded sounds (archive 14), samples of the music's instruments that the load step reads. */
    public static Archive sharedStore;
    public static final int MAX_NAME = 51;
    final FrameGroup frameGroup;

    NamedValueEntry(FrameGroup frameGroup) {
        super();
        this.frameGroup = frameGroup;
    }

    @Override
    void readData(PacketBuffer3 packetBuffer) {
        packetBuffer: {
            {
                // A 255 byte means no key follows. Any other byte moves the position back by a
                // constant, and a long is read into key. The name is read in both cases and may
                // come back null.
                if (255 != packetBuffer.getUnsignedByteChecked(-141287667)) {
                    packetBuffer.position -= 1741769013;
                    this.key = 4548183003844029171L * PacketBuffer3.getLong(packetBuffer, -1995379029);
                }
                this.name = packetBuffer.getNullableString(792604665);
            }
        }
    }

    @Override
    void readHeader(PacketBuffer3 packetBuffer) {
        packetBuffer: {
            {
                if (255 != packetBuffer.getUnsignedByteChecked(454941134)) {
                    packetBuffer.position -= 1741769013;
                    this.key = 4548183003844029171L * PacketBuffer3.getLong(packetBuffer, -1906422995);
                }
                this.name = packetBuffer.getNullableString(792604665);
            }
        }
    }

    @Override
    void decode(PacketBuffer3 packetBuffer, byte z) {
        try {
            if (255 != packetBuffer.getUnsignedByteChecked(862566850)) {
                packetBuffer.position -= 1741769013;
                this.key = 4548183003844029171L * PacketBuffer3.getLong(packetBuffer, -2135929802);
            }
            this.name = packetBuffer.getNullableString(792604665);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gh.av()");
        }
    }

    @Override
    void handleEvent(ClanSettings settings) {
        settings: {
            {
                // The name is forwarded even when null. applyEvent makes the same call but wraps
                // any RuntimeException.
                ClanSettings.writeNamedKey(settings, -2004517516642582981L * this.key, this.name, (byte) -114);
            }
        }
    }

    @Override
    void applyEvent(ClanSettings settings, byte z) {
        try {
            ClanSettings.writeNamedKey(settings, -2004517516642582981L * this.key, this.name, (byte) 42);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gh.at()");
        }
    }
}
