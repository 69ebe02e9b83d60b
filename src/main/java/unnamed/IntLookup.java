package unnamed;

import java.util.HashMap;

/** Int values by int key, as scripts read them (script opcodes 74 and 76); null for a missing key. */
public class IntLookup {
    final HashMap<Integer, Integer> values = new HashMap<>();

    Integer get(int key, byte guard) {
        return this.values.get(key);
    }
}
