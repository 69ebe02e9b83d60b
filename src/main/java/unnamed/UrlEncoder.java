/*
 * Percent-encodes character sequences in form-encoding style. ASCII letters, digits and . - * _
 * are copied as they are, a space becomes '+', and every other char is turned into one byte by
 * FileEntryConfig.encodeCp1252 and written as '%' followed by two uppercase hex digits. The three
 * public methods share this loop and differ only in the second byte passed to encodeCp1252.
 */
package unnamed;

public class UrlEncoder {
    /**
     * Always throws, so the class is used only through its static methods.
     */
    UrlEncoder() throws Throwable { throw new Error(); }

    public static String encode(CharSequence value) {
        final int length = value.length();
        // Capacity equals the input length, which is exact when nothing needs escaping. Each
        // escaped char adds three chars, so the builder grows past it as needed.
        final StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            final char c = value.charAt(i);
            // 97-122, 65-90 and 48-57 are a-z, A-Z and 0-9, and 46, 45, 42 and 95 are '.', '-',
            // '*' and '_', the same set encodeLenient writes as char literals.
            if ((c >= 97 && c <= 122) || (c >= 65 && c <= 90) || (c >= 48 && c <= 57) || (c == 46) || (c == 45) || (42 == c) || (95 == c)) {
                sb.append(c);
            } else if (c == 32) {
                sb.append('+');
            } else {
                // Gives exactly one byte, and so one three-char escape, per char.
                byte value2 = FileEntryConfig.encodeCp1252(c, (byte) 58);
                sb.append('%');
                // value2 is a signed byte, so >> 4 sign-extends negatives, and masking with 15
                // keeps only the high nibble. For example, byte -23 (0xE9) gives 14, written as
                // 'E', and its low nibble 9 gives '9', producing "%E9".
                if ((value2 >> 4 & 15) >= 10) {
                    // 65 + n - 10 maps nibbles 10-15 to 'A'-'F', and the else branch maps 0-9 to
                    // '0'-'9' through 48 + n.
                    sb.append((char) (65 + (value2 >> 4 & 15) - 10));
                } else {
                    sb.append((char) (48 + (value2 >> 4 & 15)));
                }
                if ((value2 & 15) >= 10) {
                    sb.append((char) (65 + (value2 & 15) - 10));
                } else {
                    sb.append((char) (48 + (value2 & 15)));
                }
            }
        }
        // An empty input returns an empty string, and a null input throws NullPointerException at
        // value.length().
        return sb.toString();
    }

    /**
     * Same mapping as encode. Only the byte 32 passed to encodeCp1252 differs.
     */
    public static String encodeLenient(CharSequence value) {
        final int length =  value.length();
        final StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            final char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || (c == '.') || ('-' == c) || ('*' == c) || ('_' == c)) {
                sb.append(c);
            } else if (c == ' ') {
                sb.append('+');
            } else {
                byte value2 = FileEntryConfig.encodeCp1252(c, (byte) 32);
                sb.append('%');
                if ((value2 >> 4 & 15) >= 10) {
                    sb.append((char) (65 + (value2 >> 4 & 15) - 10));
                } else {
                    sb.append((char) (48 + (value2 >> 4 & 15)));
                }
                if ((value2 & 15) >= 10) {
                    sb.append((char) (65 + (value2 & 15) - 10));
                } else {
                    sb.append((char) (48 + (value2 & 15)));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Same as encode except that encodeCp1252 receives 16.
     */
    public static String encodeStrict(CharSequence value) {
        final int length =  value.length();
        final StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            final char c = value.charAt(i);
            if ((c >= 97 && c <= 122) || (c >= 65 && c <= 90) || (c >= 48 && c <= 57) || (c == 46) || (c == 45) || (42 == c) || (95 == c)) {
                sb.append(c);
            } else if (c == 32) {
                sb.append('+');
            } else {
                byte value2 = FileEntryConfig.encodeCp1252(c, (byte) 16);
                sb.append('%');
                if ((value2 >> 4 & 15) >= 10) {
                    sb.append((char) (65 + (value2 >> 4 & 15) - 10));
                } else {
                    sb.append((char) (48 + (value2 >> 4 & 15)));
                }
                if ((value2 & 15) >= 10) {
                    sb.append((char) (65 + (value2 & 15) - 10));
                } else {
                    sb.append((char) (48 + (value2 & 15)));
                }
            }
        }
        return sb.toString();
    }

    static final int ONE = 1;
}
