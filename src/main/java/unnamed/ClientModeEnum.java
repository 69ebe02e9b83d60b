/*
 * Defines seventeen fixed ClientModeEnum constants, each built from a code argument 0 to 16, a
 * rank and three flags, and exposed through the Layout getters. Two unrelated static helpers sit
 * beside them: readLimitedString pulls a bounded string out of a PacketBuffer3, and logError sends
 * an error to client.logger and to the callbacks from CenterX.Texts. The modes methods hand out
 * arrays of all seventeen constants in one fixed order.
 */
package unnamed;

public class ClientModeEnum implements Layout {
    public static final int CODE_1009 = 1009;
    static final ClientModeEnum MODE_MINUS_ONE = new ClientModeEnum(0, -1, true, false, true);
    static final ClientModeEnum MODE_ZERO = new ClientModeEnum(1, 0, true, true, true);
    static final ClientModeEnum MODE_ONE = new ClientModeEnum(2, 1, true, true, false);
    static final ClientModeEnum MODE_TWO = new ClientModeEnum(3, 2, false, false, true);
    static final ClientModeEnum MODE_THREE = new ClientModeEnum(4, 3, false, false, true);
    static final ClientModeEnum MODE_TEN = new ClientModeEnum(5, 10, false, false, true);
    static final ClientModeEnum MODE_TWENTY_TWO = new ClientModeEnum(6, 22, false, false, true);
    static final ClientModeEnum MODE_FORTY_ONE = new ClientModeEnum(7, 41, false, false, true);
    static final ClientModeEnum MODE_FORTY_TWO = new ClientModeEnum(8, 42, false, false, true);
    static final ClientModeEnum MODE_FORTY_THREE = new ClientModeEnum(9, 43, false, false, true);
    static final ClientModeEnum MODE_FORTY_FOUR = new ClientModeEnum(10, 44, false, false, true);
    static final ClientModeEnum MODE_FORTY_FIVE = new ClientModeEnum(11, 45, false, false, true);
    static final ClientModeEnum MODE_FORTY_SIX = new ClientModeEnum(12, 46, false, false, true);
    static final ClientModeEnum MODE_FORTY_SEVEN = new ClientModeEnum(13, 47, false, false, true);
    static final ClientModeEnum MODE_FORTY_EIGHT = new ClientModeEnum(14, 48, false, false, true);
    static final ClientModeEnum MODE_FORTY_NINE = new ClientModeEnum(15, 49, false, false, true);
    static final ClientModeEnum MODE_FIFTY_TWO = new ClientModeEnum(16, 52, false, false, true);
    final int code;
    public final int rank;
    public final boolean highlighted;
    public final boolean ignorable;

    /**
     * A new array is built on every call, so a caller may reorder or overwrite it without
     * affecting others; modesB, modesC and modesD list the same constants in the same order.
     */
    public static ClientModeEnum[] modesA() {
        return new ClientModeEnum[]{
            MODE_FORTY_SEVEN, MODE_FORTY_EIGHT, MODE_FIFTY_TWO, MODE_FORTY_THREE, MODE_MINUS_ONE,
            MODE_FORTY_SIX, MODE_FORTY_TWO, MODE_FORTY_ONE, MODE_THREE, MODE_FORTY_FIVE,
            MODE_TEN, MODE_FORTY_FOUR, MODE_ZERO, MODE_TWENTY_TWO, MODE_ONE,
            MODE_FORTY_NINE, MODE_TWO
        };
    }

    public static ClientModeEnum[] modesB() {
        return new ClientModeEnum[]{
            MODE_FORTY_SEVEN, MODE_FORTY_EIGHT, MODE_FIFTY_TWO, MODE_FORTY_THREE, MODE_MINUS_ONE,
            MODE_FORTY_SIX, MODE_FORTY_TWO, MODE_FORTY_ONE, MODE_THREE, MODE_FORTY_FIVE,
            MODE_TEN, MODE_FORTY_FOUR, MODE_ZERO, MODE_TWENTY_TWO, MODE_ONE,
            MODE_FORTY_NINE, MODE_TWO
        };
    }

    public static ClientModeEnum[] modesC() {
        return new ClientModeEnum[]{
            MODE_FORTY_SEVEN, MODE_FORTY_EIGHT, MODE_FIFTY_TWO, MODE_FORTY_THREE, MODE_MINUS_ONE,
            MODE_FORTY_SIX, MODE_FORTY_TWO, MODE_FORTY_ONE, MODE_THREE, MODE_FORTY_FIVE,
            MODE_TEN, MODE_FORTY_FOUR, MODE_ZERO, MODE_TWENTY_TWO, MODE_ONE,
            MODE_FORTY_NINE, MODE_TWO
        };
    }

    public static ClientModeEnum[] modesD() {
        return new ClientModeEnum[]{
            MODE_FORTY_SEVEN, MODE_FORTY_EIGHT, MODE_FIFTY_TWO, MODE_FORTY_THREE, MODE_MINUS_ONE,
            MODE_FORTY_SIX, MODE_FORTY_TWO, MODE_FORTY_ONE, MODE_THREE, MODE_FORTY_FIVE,
            MODE_TEN, MODE_FORTY_FOUR, MODE_ZERO, MODE_TWENTY_TWO, MODE_ONE,
            MODE_FORTY_NINE, MODE_TWO
        };
    }

    // Reads a length-prefixed string cut to maxLength bytes; returns "Cabbage" on any failure.
    static String readLimitedString(PacketBuffer3 buffer, int maxLength, int guard) {
        try {
            int length = PacketBuffer3.getSmallIntChecked(buffer, -2079065432);
            // A length above maxLength is cut to maxLength, so 300 with a limit of 80 reads 80
            // bytes; a shorter length, such as 5, replaces the limit.
            if (length > maxLength) {
                // When guard has this value an oversized length throws instead, and the catch
                // below turns that into the fallback string.
                if (guard == 560090080) {
                    throw new IllegalStateException();
                }
            } else {
                maxLength = length;
            }
            // A negative length makes this allocation throw, which also ends in the fallback.
            byte[] bytes = new byte[maxLength];
            // The buffer position is advanced by the decoder's return value scaled by a constant
            // before the bytes are turned into text.
            buffer.position += CompressionHelper.decoder.decode(buffer.buffer, buffer.position * 2108391709, bytes, 0, maxLength, 285570138) * 1741769013;
            return RouteTarget.decodeBytes(bytes, 0, maxLength, 1895064943);
        } catch (Exception e) {
            return "Cabbage";
        }
    }

    /**
     * code and rank are stored as products of their arguments with constants, and flagB and flagC
     * become highlighted and ignorable.
     */
    ClientModeEnum(int codeValue, int rankValue, boolean flagA, boolean flagB, boolean flagC) {
        code = codeValue * 726814749;
        rank = rankValue * -612019283;
        this.highlighted = flagB;
        this.ignorable = flagC;
    }

    /**
     * All four Layout getters return the same product of code, so getIndex, getCount, getOffset
     * and getValue agree for any constant.
     */
    @Override
    public int getIndex() {
        return code * 2013458997;
    }

    @Override
    public int getCount() {
        return code * 2013458997;
    }

    @Override
    public int getOffset() {
        return code * 2013458997;
    }

    @Override
    public int getValue(byte b) {
        try {
            return code * 2013458997;
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "pq.av()");
        }
    }

    /**
     * An ErrorWrapper with an empty message only wraps the real error, so its cause is logged
     * instead.
     */
    public static void logError(String message, Throwable e, int severity) {
        Throwable error = e;
        if (e instanceof ErrorWrapper) {
            ErrorWrapper ce = (ErrorWrapper) e;
            // Only one layer is unwrapped, and only when the message is empty; a wrapper carrying
            // text is logged as it is.
            if ("".equals(ce.getMessage())) {
                error = ce.getCause();
            }
        }
        // A null message selects the shorter log line; the callbacks below receive the message
        // unchanged, null included.
        if (message == null) {
            client.logger.error("Client error", error);
        } else {
            client.logger.error("Client error: {}", message, error);
        }
        CenterX.Texts.getCallbacks().error(message, error);
    }
}
