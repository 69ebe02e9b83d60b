package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * Reads a version 2 config document, which holds one config object per name, into ParsedConfigs kept by
 * name; ConfigLoader then builds its own config by its name. Also converts a screen offset to an
 * angle on the client's 2048-unit circle.
 */
public class ConfigParser {
    /** The parser ConfigLoader uses for version 2 documents. */
    static ConfigParser instance = new ConfigParser();

    /** Configs read by the last parse, by name. */
    final HashMap configs = new HashMap();

    /**
     * Replaces the parsed configs with those of json: each member whose value is an object is
     * loaded into a new ParsedConfig, and kept when it loads.
     */
    void parse(JSONObject json, int version, UrlRequester loader, int guard) {
        this.configs.clear();
        for (Iterator keys = json.keys(); keys.hasNext(); ) {
            String key = (String) keys.next();
            JSONObject entry = json.optJSONObject(key);
            if (entry != null) {
                ParsedConfig config = new ParsedConfig();
                if (config.load(entry, version, loader, (byte) -62)) {
                    this.configs.put(key, config);
                }
            }
        }
    }

    /** The parsed config for name, or null when the document had none. */
    static ParsedConfig build(ConfigParser parser, String name, short guard) {
        return PathTween.lookup(parser, name);
    }

    /** Direction of (dx, dy) in 2048ths of a turn, 0..2047, counter-clockwise from +x. */
    static int computeAngle(int dy, int dx, byte guard) {
        return (int) (Math.atan2(dy, dx) * 1024.0D / Math.PI) & 2047;
    }
}
