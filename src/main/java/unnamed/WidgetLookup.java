/*
 * Declares integer-keyed queries that return counts, arrays, flags and lookups. The static helper
 * decodes a preference's scaled keyValue, and lookupWithDefault calls lookup with a fixed second
 * argument.
 */
package unnamed;

public interface WidgetLookup {
    static int getKeyValue(ClientPreferences varBuilderKey) {
        return varBuilderKey.keyValue * -2135918997;
    }

    int getCount(int i);

    int[] getValues(int i);

    boolean contains(int i, int j);

    int[] getEntries(int i, byte b);

    boolean isEnabled(int i);

    int lookup(int i, int j);

    default int lookupWithDefault(int i) {
        return lookup(i, 55834647);
    }

    int getLength(int i);

    int[] getIds(int i);

    int getIndex(int i);
}
