/*
 * Holds a resource identity made of a kind number, a sub-id and a label, built directly or read
 * from a buffer, and turns it into a string key by joining the two numbers in hex with the label.
 */
package unnamed;

public class ResourceKey {
    final int kind;
    final int subId;
    final String label;

    ResourceKey(int kind, int subId, String label) {
        this.kind = kind;
        this.subId = subId;
        this.label = label;
    }

    /**
     * Reads the kind, then the sub-id, then the label, so the buffer must hold the fields in that
     * order.
     */
    ResourceKey(PacketBuffer3 buffer) {
        this(buffer.getUnsignedByteChecked(-106120678), buffer.getUnsignedByteChecked(-722874917), buffer.getCString(1791062770));
    }

    public static String toKeyString(ResourceKey key) {
        if (key == null) {
            key.buildKindKey();
        }
        // For example, kind 10, sub-id 255 and label "a" give "a" + "ff" + "a" = "affa", since the
        // hex digits are not padded.
        return Integer.toHexString(key.kind) + Integer.toHexString(key.subId) + key.label;
    }

    String formatKey() {
        return Integer.toHexString(kind) + Integer.toHexString(subId) + label;
    }

    String describeKey() {
        return Integer.toHexString(kind) + Integer.toHexString(subId) + label;
    }

    String buildKey() {
        return Integer.toHexString(kind) + Integer.toHexString(subId) + label;
    }

    /**
     * Uses the kind twice where the other key builders pair the kind with the sub-id.
     */
    String buildKindKey() {
        return Integer.toHexString(kind) + Integer.toHexString(kind) + label;
    }

    int getSubId() {
        return subId;
    }

    int getSubIdValue() {
        return subId;
    }

    int getSubIdRaw() {
        return subId;
    }

    int getSubIdCode() {
        return subId;
    }
}
