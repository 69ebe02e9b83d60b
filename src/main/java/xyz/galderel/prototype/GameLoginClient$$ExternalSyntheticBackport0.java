/*
 * Supplies record-style hash and string helpers: the hash combines an array hash of the field
 * values with the type's hash, and the string pairs semicolon-separated names with the values in
 * the same order.
 */
package xyz.galderel.prototype;

import java.util.Arrays;

public final class GameLoginClient$$ExternalSyntheticBackport0 {
    public static int recordHashCode(Class type, Object[] values) {
        return Arrays.hashCode(values) * 31 + type.hashCode();
    }

    public static String recordToString(Object[] values, Class type, String names) {
        // An empty names string yields no fields, giving "Type[]"; otherwise values needs at least
        // as many entries as there are names.
        String[] strings = names.length() == 0 ? new String[0] : names.split(";");
        StringBuilder sb = new StringBuilder();
        sb.append(type.getSimpleName()).append("[");
        for (int i = 0; i < strings.length; i++) {
            String name = strings[i];
            sb.append(name).append("=").append(values[i]);
            if (i != strings.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }
}
