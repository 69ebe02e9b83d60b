package unnamed;

// Translation between Windows-1252 encoded bytes and Java UTF-16 chars.
public class Windows1252Codec {
    static final int DEFAULT_LIMIT = 14;

    public static final int BUFFER_SIZE = 2048;
    public static int[] scratchInts;

    static final char[] HIGH_CHARS = {
        '\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
        '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000',
        '\u0000', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
        '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'
    };


    Windows1252Codec() throws Throwable {
        throw new Error();
    }

    // Takes a pooled copy of src and copies apply into it.
    public static final Vector3 copyAndApply(Vector3 src, Vector3 apply, byte ignored) {
        try {
            Vector3 dst = ImageDecoder.takeFromPool(src, 742787141);
            Vector3.copyInto(dst, apply, -296521489);
            return dst;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "");
        }
    }

    public static boolean isWindows1252Char(char c) {
        if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) return true;

        if (c != 0) {
            for (int i = 0; i < HIGH_CHARS.length; i++) {
                if (HIGH_CHARS[i] == c) return true;
            }
        }
        return false;
    }
    public static boolean isWindows1252Glyph(char c) {
        if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) return true;

        if (c != 0) {
            for (int i = 0; i < HIGH_CHARS.length; i++) {
                if (HIGH_CHARS[i] == c) return true;
            }
        }
        return false;
    }
    public static boolean isWindows1252CharLoose(char c) {
        if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) return true;

        if (c != 0) {
            for (int i = 0; i < HIGH_CHARS.length; i++) {
                if (HIGH_CHARS[i] == c) return true;
            }
        }
        return false;
    }
    public static boolean isWindows1252Printable(char c) {
        if ((c >= 32 && c < 0x7f) || (c > 127 && c < 160) || (c > 160 && c <= 255))
            return true;

        if (c != 0) {
            for (int i = 0; i < HIGH_CHARS.length; i++) {
                if (c == HIGH_CHARS[i]) return true;
            }
        }

        return false;
    }
    public static boolean isWindows1252CharWide(char c) {
        if ((c >= 32 && c < 127) || (c > 127 && c < 160) || (c > 160 && c <= 255))
            return true;

        if (c != 0) {
            for (int i = 0; i < HIGH_CHARS.length; i++) {
                if (c == HIGH_CHARS[i]) return true;
            }
        }

        return false;
    }
    public static boolean isWindows1252CharExt(char c) {
        if ((c >= 0x20 && c < 0x7f) || (c > 0x7f && c < 0xa0) || (c > 0xa0 && c <= 0xff))
            return true;

        if (c != 0) {
            for (int i = 0; i < HIGH_CHARS.length; i++) {
                if (c == HIGH_CHARS[i]) return true;
            }
        }

        return false;
    }

    static char toTitleCharSafe(char c) {
        // preserve the following characters
        // µ (181)
        if (181 == (int) c) return c;
        // ƒ (402)
        if (402 == (int) c) return c;
        return Character.toTitleCase(c);
    }

    static char toTitleCharSafeAlt(char c) {
        // preserve the following characters
        // µ (181)
        if (181 == (int) c) return c;
        // ƒ (402)
        if (402 == (int) c) return c;
        return Character.toTitleCase(c);
    }

    public static char byteToChar(byte b) {
        int i = b & 0xff;
        if (i == 0) throw new IllegalArgumentException("" + Integer.toString(i, 16));

        boolean alt = i >= (128) && i < (128 + 32);

        if (alt) {
           i = HIGH_CHARS[i - 128];

           if (i == 0) i = (int) '?';
        }

        return (char) i;
    }

    public static char byteToCharAlt(byte b) {
        int i = b & 255;
        if (i == 0) throw new IllegalArgumentException("" + Integer.toString(i, 16));
        boolean alt = i >= (128) && i < (128 + 32);// 128 - 160
        if (alt) {
            i = HIGH_CHARS[i - 128];
            if (i == 0) i = (int) '?';
        }
        return (char) i;
    }
    public static byte[] encodeToBytes(CharSequence s) {
        // you will need at most one output byte per input character
        int count = s.length();
        byte[] out = new byte[count];
        int i=0, j=0;
        for (; i<count; i++) {
            char c = s.charAt(i);
            if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
                out[j++] = (byte) c;
            } else if (c == (char) 8364) {
                out[j++] = (byte) -128;
            } else if (c == 8218) {
                out[j++] = (byte) -126;
            } else if ((char) 402 == c) {
                out[j++] = (byte) -125;
            } else if (8222 == c) {
                out[j++] = (byte) -124;
            } else if (c == 8230) {
                out[j++] = (byte) -123;
            } else if (c == (char) 8224) {
                out[j++] = (byte) -122;
            } else if (c == 8225) {
                out[j++] = (byte) -121;
            } else if (c == (char) 710) {
                out[j++] = (byte) -120;
            } else if (c == (char) 8240) {
                out[j++] = (byte) -119;
            } else if (c == 352) {
                out[j++] = (byte) -118;
            } else if ((char) 8249 == c) {
                out[j++] = (byte) -117;
            } else if ((char) 338 == c) {
                out[j++] = (byte) -116;
            } else if (c == (char) 381) {
                out[j++] = (byte) -114;
            } else if ((char) 8216 == c) {
                out[j++] = (byte) -111;
            } else if ((char) 8217 == c) {
                out[j++] = (byte) -110;
            } else if (c == (char) 8220) {
                out[j++] = (byte) -109;
            } else if (c == 8221) {
                out[j++] = (byte) -108;
            } else if (8226 == c) {
                out[j++] = (byte) -107;
            } else if ((char) 8211 == c) {
                out[j++] = (byte) -106;
            } else if (c == (char) 8212) {
                out[j++] = (byte) -105;
            } else if ((char) 732 == c) {
                out[j++] = (byte) -104;
            } else if (c == 8482) {
                out[j++] = (byte) -103;
            } else if (c == (char) 353) {
                out[j++] = (byte) -102;
            } else if (c == 8250) {
                out[j++] = (byte) -101;
            } else if (c == 339) {
                out[j++] = (byte) -100;
            } else if (c == 382) {
                out[j++] = (byte) -98;
            } else if (c == 376) {
                out[j++] = (byte) -97;
            } else {
                out[j++] = (byte) '?';
            }
        }
        return out;
    }

    public static byte[] encodeToBytesAlt(CharSequence s) {
        // you will need at most one output byte per input character
        int count = s.length();
        byte[] out = new byte[count];
        int i=0, j=0;
        for (; i<count; i++) {
            char c = s.charAt(i);
            boolean latin1 = (c > 0 && c < 128) || (c >= 160 && c <= 255);
            if (latin1) {
                out[j++] = (byte) c;
            } else if (c == (char) 8364) {
                out[j++] = (byte) -128;
            } else if (c == 8218) {
                out[j++] = (byte) -126;
            } else if (402 == c) {
                out[j++] = (byte) -125;
            } else if ((char) 8222 == c) {
                out[j++] = (byte) -124;
            } else if (c == 8230) {
                out[j++] = (byte) -123;
            } else if (c == (char) 8224) {
                out[j++] = (byte) -122;
            } else if (c == (char) 8225) {
                out[j++] = (byte) -121;
            } else if (c == (char) 710) {
                out[j++] = (byte) -120;
            } else if (c == (char) 8240) {
                out[j++] = (byte) -119;
            } else if (c == 352) {
                out[j++] = (byte) -118;
            } else if (8249 == c) {
                out[j++] = (byte) -117;
            } else if (338 == c) {
                out[j++] = (byte) -116;
            } else if (c == 381) {
                out[j++] = (byte) -114;
            } else if (8216 == c) {
                out[j++] = (byte) -111;
            } else if ((char) 8217 == c) {
                out[j++] = (byte) -110;
            } else if (c == (char) 8220) {
                out[j++] = (byte) -109;
            } else if (c == (char) 8221) {
                out[j++] = (byte) -108;
            } else if (8226 == c) {
                out[j++] = (byte) -107;
            } else if (8211 == c) {
                out[j++] = (byte) -106;
            } else if (c == 8212) {
                out[j++] = (byte) -105;
            } else if ((char) 732 == c) {
                out[j++] = (byte) -104;
            } else if (c == (char) 8482) {
                out[j++] = (byte) -103;
            } else if (c == (char) 353) {
                out[j++] = (byte) -102;
            } else if (c == 8250) {
                out[j++] = (byte) -101;
            } else if (c == (char) 339) {
                out[j++] = (byte) -100;
            } else if (c == 382) {
                out[j++] = (byte) -98;
            } else if (c == 376) {
                out[j++] = (byte) -97;
            } else {
                out[j++] = (byte) '?';
            }
        }
        return out;
    }

    public static void flushBuffer(final FireEffect e, int drawValue) {
        int depth = e.pixels.length;
        if (e.burstTimerA * -325214437 > 0) {
            FireEffect.blendRows(e, e.burstTimerA * -325214437, e.paletteGreen, -1083893354);
        } else if (e.burstTimerB * -1595519961 > 0) {
            FireEffect.blendRows(e, e.burstTimerB * -1595519961, e.paletteBlue, 84673717);
        } else {
            System.arraycopy(e.paletteRed, 0, e.pixels, 0, depth);
        }
        FireEffect.drawPixels(e, drawValue, (byte) -107);
    }

    public static int encodeIntoBytes(CharSequence s, int start, int end, byte[] out, int off) {
        int count = end - start;
        for(int i = 0; i < count; ++i) {
            char c = s.charAt(i + start);
            if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
                out[i + off] = (byte)c;
            } else if (c == 8364) {
                out[i + off] = (byte)-128;
            } else if (c == (char) 8218) {
                out[i + off] = (byte)-126;
            } else if ((char) 402 == c) {
                out[i + off] = -125;
            } else if (8222 == c) {
                out[off + i] = (byte)-124;
            } else if (c == 8230) {
                out[off + i] = -123;
            } else if ((char) 8224 == c) {
                out[off + i] = -122;
            } else if (8225 == c) {
                out[off + i] = (byte) -121;
            } else if ((char) 710 == c) {
                out[i + off] = -120;
            } else if (8240 == c) {
                out[i + off] = -119;
            } else if (c == (char) 352) {
                out[i + off] = -118;
            } else if (8249 == c) {
                out[off + i] = (byte)-117;
            } else if (c == (char) 338) {
                out[i + off] = -116;
            } else if ((char) 381 == c) {
                out[off + i] = -114;
            } else if ((char) 8216 == c) {
                out[i + off] = (byte)-111;
            } else if (c == 8217) {
                out[i + off] = (byte)-110;
            } else if ((char) 8220 == c) {
                out[off + i] = (byte)-109;
            } else if (c == 8221) {
                out[i + off] = (byte)-108;
            } else if (c == 8226) {
                out[i + off] = (byte)-107;
            } else if ((char) 8211 == c) {
                out[off + i] = -106;
            } else if ((char) 8212 == c) {
                out[i + off] = -105;
            } else if (c == 732) {
                out[i + off] = (byte)-104;
            } else if ((char) 8482 == c) {
                out[off + i] = -103;
            } else if (353 == c) {
                out[off + i] = -102;
            } else if (8250 == c) {
                out[off + i] = (byte)-101;
            } else if (c == 339) {
                out[i + off] = -100;
            } else if (c == 382) {
                out[i + off] = -98;
            } else if ((char) 376 == c) {
                out[off + i] = (byte)-97;
            } else {
                out[i + off] = (byte)'?';
            }
        }
        return count;
    }
    public static int encodeRangeInto(CharSequence s, int start, int end, byte[] out, int off) {
        final int count = end - start;
        for (int i=0; i<count; i++) {
            char c = s.charAt(i + start);
            if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
                out[i + off] = (byte) c;
            } else if (c == 8364) {
                out[i + off] = -128;
            } else if (c == 8218) {
                out[i + off] = -126;
            } else if (402 == (int) c) {
                out[i + off] = -125;
            } else if (8222 == (int) c){
                out[off + i] = -124;
            } else if (c == 8230) {
                out[off + i] = -123;
            } else if (8224 == (int) c) {
                out[off + i] = -122;
            } else if (8225 == (int) c) {
                out[off + i] = -121;
            } else if (710 == (int) c) {
                out[i + off] = -120;
            } else if (8240 == (int) c) {
                out[i + off] = -119;
            } else if (c == 352) {
                out[i + off] = -118;
            } else if (8249 == (int) c) {
                out[off + i] = -117;
            } else if (c == 338) {
                out[i + off] = -116;
            } else if (381 == (int) c) {
                out[off + i] = -114;
            } else if (8216 == (int) c) {
                out[i + off] = -111;
            } else if (8217 == (int) c) {
                out[i + off] = -110;
            } else if (8220 == (int) c) {
                out[off + i] = -109;
            } else if (c == 8221) {
                out[i + off] = -108;
            } else if (c == 8226) {
                out[i + off] = -107;
            } else if (8211 == (int) c) {
                out[off + i] = -106;
            } else if (8212 == (int) c) {
                out[i + off] = -105;
            } else if (c == 732) {
                out[i + off] = -104;
            } else if (8482 == (int) c) {
                out[off + i] = -103;
            } else if (353 == (int) c) {
                out[off + i] = -102;
            } else if (8250 == (int) c) {
                out[off + i] = -101;
            } else if (c == 339) {
                out[i + off] = -100;
            } else if (382 == (int) c) {
                out[i + off] = -98;
            } else if (376 == (int) c) {
                out[off + i] = -97;
            } else {
                out[i + off] = (byte) '?';
            }
        }
        return count;
    }
    public static int encodeRangeIntoAlt(CharSequence s, int start, int end, byte[] out, int off) {
        final int count = end - start;
        for (int i=0; i<count; i++) {
            char ch = s.charAt(i + start);
            boolean latin1 = (ch > 0 && ch < 128) || (ch >= 160 && ch <= 255);
            if (latin1) {
                out[i + off] = (byte) ch;
            } else if (ch == 8364) {
                out[i + off] = -128;
            } else if (ch == 8218) {
                out[i + off] = -126;
            } else if (402 == (int) ch) {
                out[i + off] = -125;
            } else if (8222 == (int) ch){
                out[off + i] = -124;
            } else if (ch == 8230) {
                out[off + i] = -123;
            } else if (8224 == (int) ch) {
                out[off + i] = -122;
            } else if (8225 == (int) ch) {
                out[off + i] = -121;
            } else if (710 == (int) ch) {
                out[i + off] = -120;
            } else if (8240 == (int) ch) {
                out[i + off] = -119;
            } else if (ch == 352) {
                out[i + off] = -118;
            } else if (8249 == (int) ch) {
                out[off + i] = -117;
            } else if (ch == 338) {
                out[i + off] = -116;
            } else if (381 == (int) ch) {
                out[off + i] = -114;
            } else if (8216 == (int) ch) {
                out[i + off] = -111;
            } else if (8217 == (int) ch) {
                out[i + off] = -110;
            } else if (8220 == (int) ch) {
                out[off + i] = -109;
            } else if (ch == 8221) {
                out[i + off] = -108;
            } else if (ch == 8226) {
                out[i + off] = -107;
            } else if (8211 == (int) ch) {
                out[off + i] = -106;
            } else if (8212 == (int) ch) {
                out[i + off] = -105;
            } else if (ch == 732) {
                out[i + off] = -104;
            } else if (8482 == (int) ch) {
                out[off + i] = -103;
            } else if (353 == (int) ch) {
                out[off + i] = -102;
            } else if (8250 == (int) ch) {
                out[off + i] = -101;
            } else if (ch == 339) {
                out[i + off] = -100;
            } else if (382 == (int) ch) {
                out[i + off] = -98;
            } else if (376 == (int) ch) {
                out[off + i] = -97;
            } else {
                out[i + off] = (byte) '?';
            }
        }
        return count;
    }
    public static int encodeRangeIntoRaw(CharSequence s, int start, int end, byte[] out, int off) {
        final int count = end - start;
        for (int i=0; i<count; i++) {
            char ch = s.charAt(i + start);
            boolean latin1 = (ch > 0 && ch < 128) || (ch >= 160 && ch <= 255);
            if (latin1) {
                out[i + off] = (byte) ch;
            } else if (ch == 8364) {
                out[i + off] = -128;
            } else if (ch == 8218) {
                out[i + off] = (byte) -126;
            } else if (402 == (int) ch) {
                out[i + off] = (byte) -125;
            } else if (8222 == (int) ch){
                out[off + i] = (byte) -124;
            } else if (ch == 8230) {
                out[off + i] = (byte) -123;
            } else if (8224 == (int) ch) {
                out[off + i] = (byte) -122;
            } else if (8225 == (int) ch) {
                out[off + i] = (byte) -121;
            } else if (710 == (int) ch) {
                out[i + off] = -120;
            } else if (8240 == (int) ch) {
                out[i + off] = (byte) -119;
            } else if (ch == 352) {
                out[i + off] = (byte) -118;
            } else if (8249 == (int) ch) {
                out[off + i] = (byte) -117;
            } else if (ch == 338) {
                out[i + off] = (byte) -116;
            } else if (381 == (int) ch) {
                out[off + i] = (byte) -114;
            } else if (8216 == (int) ch) {
                out[i + off] = (byte) -111;
            } else if (ch == 8217) {
                out[i + off] = (byte) -110;
            } else if (8220 == (int) ch) {
                out[off + i] = (byte) -109;
            } else if (ch == 8221) {
                out[i + off] = (byte) -108;
            } else if (ch == 8226) {
                out[i + off] = (byte) -107;
            } else if (8211 == (int) ch) {
                out[off + i] = (byte) -106;
            } else if (8212 == (int) ch) {
                out[i + off] = (byte) -105;
            } else if (ch == 732) {
                out[i + off] = (byte) -104;
            } else if (8482 == (int) ch) {
                out[off + i] = (byte) -103;
            } else if (353 == (int) ch) {
                out[off + i] = (byte) -102;
            } else if (8250 == (int) ch) {
                out[off + i] = (byte) -101;
            } else if (ch == 339) {
                out[i + off] = (byte) -100;
            } else if (ch == 382) {
                out[i + off] = (byte) -98;
            } else if (ch == 376) {
                out[off + i] = (byte) -97;
            } else {
                out[i + off] = (byte) '?';
            }
        }
        return count;
    }

    public static String decodeToString(byte[] in, int off, int len) {
        char[] chars = new char[len];

        int c=0;
        for (int i=0; i<len; i++) {
            int b = in[i + off] & 255;

            if (b == 0) continue;

            boolean alt = b >= (128) && b < (128 + 32);// 128 - 160

            if (alt) {
                b = HIGH_CHARS[b - 128];

                if (b == 0) b = (int) '?';
            }

            chars[c++] = (char) b;
        }

        return new String(chars, 0, c);
    }
    public static String decodeToStringAlt(byte[] in, int off, int len) {
        char[] chars = new char[len];
        int c = 0;
        for(int i = 0; i < len; ++i) {
            int b = in[i + off] & 0xff;
            if (b != 0) {
                boolean alt = b >= 128 && b < 160;
                if (alt) {
                    b = HIGH_CHARS[b - 128];
                    if (b == 0) {
                        b = '?';
                    }
                }
                chars[c++] = (char)b;
            }
        }
        return new String(chars, 0, c);
    }

    public static String decodeToStringShifted(byte[] in, int off, int chars) {
        char[] buffer = new char[chars];
        int c = 0;
        for(int i = 0; i < chars; ++i) {
            int b = in[i + off] & 0xff;
            if (b != 0) {
                if (b >= 128 && b < 160) {
                    b = HIGH_CHARS[b - 128];
                    if (b == 0) {
                        b = '?';
                    }
                }
                buffer[c++] = (char)b;
            }
        }
        return new String(buffer, 0, c);
    }

    public static String decodeRangeToString(byte[] in, int off, int len) {
        char[] chars = new char[len];

        int c=0;
        for (int i=0; i<len; i++) {
            int b = in[i + off] & 255;
            if (b == 0) continue;
            boolean alt = b >= (128) && b < (128 + 32);// 128 - 160
            if (alt) {
                b = HIGH_CHARS[b - 128];
                if (b == 0) b = (int) '?';
            }
            chars[c++] = (char) b;
        }

        return new String(chars, 0, c);
    }
    public static byte charToByte(char c) {
        if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
            return (byte) c;
        } else if (c == 8364) {
            return (byte) -128;
        } else if (8218 == c) {
            return (byte) -126;
        } else if ((char) 402 == c) {
            return (byte) -125;
        } else if (8222 == c) {
            return (byte) -124;
        } else if (8230 == c) {
            return (byte) -123;
        } else if (c == 8224) {
            return (byte) -122;
        } else if ((char) 8225 == c) {
            return (byte) -121;
        } else if (710 == (int) c) {
            return (byte) -120;
        } else if (8240 == c) {
            return (byte) -119;
        } else if (c == 352) {
            return (byte) -118;
        } else if (c == 8249) {
            return (byte) -117;
        } else if (338 == c) {
            return (byte) -116;
        } else if (381 == (int) c) {
            return (byte) -114;
        } else if (c == 8216) {
            return (byte) -111;
        } else if (8217 == c) {
            return (byte) -110;
        } else if (8220 == (int) c) {
            return (byte) -109;
        } else if (c == 8221) {
            return (byte) -108;
        } else if (c == '\u2022') {
            return (byte) -107;
        } else if ('\u2013' == c) {
            return (byte) -106;
        } else if (c == 8212) {
            return (byte) -105;
        } else if (c == 732) {
            return (byte) -104;

        } else if (8482 == (int) c) {
            return (byte) -103;

        } else if (c == 353) {
            return (byte) -102;
        } else if ('\u203a' == c) {
            return (byte) -101;
        } else if (339 == c) {
            return (byte) -100;
        } else if ('\u017e' == c) {
            return (byte) -98;

        } else if (c == 376) {
            return (byte) -97;
        } else {
            return (byte) '?';
        }
    }

    public static byte charToByteStrict(char c) {
        if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
            return (byte) c;
        } else if (c == '\u20ac') {
            return -128;
        } else if (c == '\u201a') {
            return -126;
        } else if ('\u0192' == c) {
            return -125;
        } else if ('\u201e' == c) {
            return -124;
        } else if ('\u2026' == c) {
            return -123;
        } else if ('\u2020' == c) {
            return -122;
        } else if (c == '\u2021') {
            return -121;
        } else if ('\u02c6' == c) {
            return -120;
        } else if ('\u2030' == c) {
            return -119;
        } else if (c == '\u0160') {
            return -118;
        } else if (c == '\u2039') {
            return -117;
        } else if (c == '\u0152') {
            return -116;
        } else if ((char) 381 == c) {
            return -114;
        } else if (c == '\u2018') {
            return -111;
        } else if (c == '\u2019') {
            return -110;
        } else if ('\u201c' == c) {
            return -109;
        } else if ('\u201d' == c) {
            return -108;
        } else if ('\u2022' == c) {
            return -107;
        } else if ('\u2013' == c) {
            return -106;
        } else if ('\u2014' == c) {
            return -105;
        } else if (c == '\u02dc') {
            return -104;
        } else if ('\u2122' == c) {
            return -103;
        } else if (c == '\u0161') {
            return -102;
        } else if (c == '\u203a') {
            return -101;
        } else if ('\u0153' == c) {
            return -100;
        } else if ('\u017e' == c) {
            return -98;
        } else if (c == '\u0178') {
            return -97;
        } else {
            return '?';
        }
    }

    public static byte charToByteCp1252(char c) {
        boolean lowCp1252 = (c > 0 && c < 128) || (c >= 160 && c <= 255);

        if (lowCp1252) {
            return (byte) c;
        } else if (c == '\u20ac') {
            return -128;
        } else if (c == '\u201a') {
            return -126;
        } else if ('\u0192' == c) {
            return -125;
        } else if ('\u201e' == c) {
            return -124;
        } else if ('\u2026' == c) {
            return -123;
        } else if ('\u2020' == c) {
            return -122;
        } else if (c == '\u2021') {
            return -121;
        } else if ('\u02c6' == c) {
            return -120;
        } else if ('\u2030' == c) {
            return -119;
        } else if (c == '\u0160') {
            return -118;
        } else if (c == '\u2039') {
            return -117;
        } else if (c == '\u0152') {
            return -116;
        } else if ((char) 381 == c) {
            return -114;
        } else if (c == '\u2018') {
            return -111;
        } else if (c == '\u2019') {
            return -110;
        } else if ('\u201c' == c) {
            return -109;
        } else if ('\u201d' == c) {
            return -108;
        } else if ('\u2022' == c) {
            return -107;
        } else if ('\u2013' == c) {
            return -106;
        } else if ('\u2014' == c) {
            return -105;
        } else if (c == '\u02dc') {
            return -104;
        } else if ('\u2122' == c) {
            return -103;
        } else if (c == '\u0161') {
            return -102;
        } else if (c == '\u203a') {
            return -101;
        } else if ('\u0153' == c) {
            return -100;
        } else if ('\u017e' == c) {
            return -98;
        } else if (c == '\u0178') {
            return -97;
        } else {
            return '?';
        }
    }

    public static byte charToByteLatin(char c) {
        boolean latin1chars = (c > 0 && c < 128) || (c >= (128 + 32) && c <= 255);

        if (latin1chars) {
            return (byte) c;
        }

        if (c == '\u20ac') {
            return -128;
        } else if (c == '\u201a') {
            return -126;
        } else if ('\u0192' == c) {
            return -125;
        } else if ('\u201e' == c) {
            return -124;
        } else if ('\u2026' == c) {
            return -123;
        } else if ('\u2020' == c) {
            return -122;
        } else if (c == '\u2021') {
            return -121;
        } else if ('\u02c6' == c) {
            return -120;
        } else if ('\u2030' == c) {
            return -119;
        } else if (c == '\u0160') {
            return -118;
        } else if (c == '\u2039') {
            return -117;
        } else if (c == '\u0152') {
            return -116;
        } else if ((char) 381 == c) {
            return -114;
        } else if (c == '\u2018') {
            return -111;
        } else if (c == '\u2019') {
            return -110;
        } else if ('\u201c' == c) {
            return -109;
        } else if ('\u201d' == c) {
            return -108;
        } else if ('\u2022' == c) {
            return -107;
        } else if ('\u2013' == c) {
            return -106;
        } else if ('\u2014' == c) {
            return -105;
        } else if (c == '\u02dc') {
            return -104;
        } else if ('\u2122' == c) {
            return -103;
        } else if (c == '\u0161') {
            return -102;
        } else if (c == '\u203a') {
            return -101;
        } else if ('\u0153' == c) {
            return -100;
        } else if ('\u017e' == c) {
            return -98;
        } else if (c == '\u0178') {
            return -97;
        } else {
            return '?';
        }
    }

    public static byte charToByteMapped(char c) {
        if ((c > 0 && c < 128) || (c >= '\u00A0' && c <= '\u00FF')) {
            return (byte) c;
        } else if (c == '\u20ac') {
            return -128;
        } else if (c == '\u201a') {
            return (byte) -126;
        } else if (c == '\u0192') {
            return -125;
        } else if ('\u201e' == c) {
            return (byte) -124;
        } else if ('\u2026' == c) {
            return -123;
        } else if ('\u2020' == c) {
            return -122;
        } else if (c == '\u2021') {
            return -121;
        } else if ('\u02c6' == c) {
            return -120;
        } else if ('\u2030' == c) {
            return -119;
        } else if (c == '\u0160') {
            return (byte) -118;
        } else if (c == '\u2039') {
            return -117;
        } else if (c == '\u0152') {
            return -116;
        } else if ((char) 381 == c) {
            return -114;
        } else if (c == '\u2018') {
            return (byte) -111;
        } else if (c == '\u2019') {
            return -110;
        } else if ('\u201c' == c) {
            return (byte) -109;
        } else if ('\u201d' == c) {
            return (byte) -108;
        } else if ('\u2022' == c) {
            return (byte) -107;
        } else if ('\u2013' == c) {
            return -106;
        } else if ('\u2014' == c) {
            return -105;
        } else if (c == '\u02dc') {
            return -104;
        } else if ('\u2122' == c) {
            return (byte) -103;
        } else if (c == '\u0161') {
            return -102;
        } else if (c == '\u203a') {
            return (byte) -101;
        } else if ('\u0153' == c) {
            return (byte) -100;
        } else if ('\u017e' == c) {
            return -98;
        } else if (c == '\u0178') {
            return (byte) -97;
        } else {
            return '?';
        }
    }

    /** A pooled vector holding the cross product first x second; the caller releases it. */
    static Vector3 combine(Vector3 first, Vector3 second, byte guard) {
        Vector3 product = ImageDecoder.takeFromPool(first, 742787141);
        Vector3.copyInto(product, second, 0);
        return product;
    }
}
