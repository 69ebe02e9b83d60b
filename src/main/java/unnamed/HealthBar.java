package unnamed;

/**
 * A health bar type: the width its values are measured in (fullWidth), the step a change moves
 * in (stepSize), how long a bar stays after its last change (maxValue cycles) and from when it
 * fades out (minValue, -1 for never), the two sprites it is drawn with and the cap width cut
 * from each end of them. Read from the config archive as opcode-tagged fields ended by 0:
 * 1 fullWidth (byte), 2 stepSize (byte), 3 minValue (short, 65535 for -1), 4 maxValue (short),
 * 5 the filled sprite id, 6 the empty sprite id (shorts, 65535 for none), 7 capWidth (byte).
 * Stored multiplied, read as: fullWidth * 1815503635, stepSize * -35702189, minValue *
 * 1019541041, maxValue * 933043503, capWidth * 1291983265.
 */
public class HealthBar extends LinkedEntry {
    static Archive archive;
    static int group;
    static LruCache cache = new LruCache(64);
    static LruCache spriteCache = new LruCache(64);

    int fullWidth = 30 * -84746469;
    int stepSize = 1 * 275585499;
    int minValue = -1 * 334013137;
    int maxValue = 70 * -456308273;
    int capWidth;
    int leftSpriteId = -1;
    int rightSpriteId = -1;

    static HealthBar lookup(int id) {
        HealthBar bar = (HealthBar) SignalModeEnum.lookup(cache, (long) id);
        if (bar != null) {
            return bar;
        }
        bar = new HealthBar();
        byte[] data = archive == null ? null : archive.fetch(group, id, 0);
        if (data != null) {
            bar.decode(new PacketBuffer3(data));
        }
        cache.put(bar, (long) id);
        return bar;
    }

    void decode(PacketBuffer3 buffer) {
        for (int opcode = buffer.getUnsignedByteChecked(0); opcode != 0; opcode = buffer.getUnsignedByteChecked(0)) {
            if (opcode == 1) {
                this.fullWidth = buffer.getUnsignedByteChecked(0) * -84746469;
            } else if (opcode == 2) {
                this.stepSize = buffer.getUnsignedByteChecked(0) * 275585499;
            } else if (opcode == 3) {
                this.minValue = orNone(PacketBuffer3.getUShortSized(buffer, (byte) 5)) * 334013137;
            } else if (opcode == 4) {
                this.maxValue = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -456308273;
            } else if (opcode == 5) {
                this.leftSpriteId = orNone(PacketBuffer3.getUShortSized(buffer, (byte) 5));
            } else if (opcode == 6) {
                this.rightSpriteId = orNone(PacketBuffer3.getUShortSized(buffer, (byte) 5));
            } else if (opcode == 7) {
                this.capWidth = buffer.getUnsignedByteChecked(0) * -1196160415;
            }
        }
    }

    static int orNone(int value) {
        return value == 65535 ? -1 : value;
    }

    /** The sprite of the filled part, or null while it hasn't arrived. */
    Sprite getLeftSprite(byte guard) {
        return sprite(this.leftSpriteId);
    }

    /** The sprite of the empty part, or null while it hasn't arrived. */
    Sprite getRightSprite(int guard) {
        return sprite(this.rightSpriteId);
    }

    static Sprite sprite(int id) {
        if (id < 0 || Bounds.spriteArchive == null) {
            return null;
        }
        Sprite sprite = (Sprite) SignalModeEnum.lookup(spriteCache, (long) id);
        if (sprite == null) {
            sprite = SortHelper.getCachedSprite(Bounds.spriteArchive, id, 0, 0);
            if (sprite != null) {
                spriteCache.put(sprite, (long) id);
            }
        }
        return sprite;
    }
}
